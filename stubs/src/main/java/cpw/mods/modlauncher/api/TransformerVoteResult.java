// Stand-in for modlauncher's TransformerVoteResult: a transformer's answer whether it runs on a class.
package cpw.mods.modlauncher.api;

public enum TransformerVoteResult {
	YES,
	NO
}
