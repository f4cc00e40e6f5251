// Stand-in for modlauncher's ITransformerVotingContext: what a transformer votes on (no transformer here reads it).
package cpw.mods.modlauncher.api;

public interface ITransformerVotingContext {
}
