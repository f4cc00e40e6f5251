// Stand-in for modlauncher's ITransformerVotingContext: which class is being transformed.
package cpw.mods.modlauncher.api;

public interface ITransformerVotingContext {
	String getClassName();
}
