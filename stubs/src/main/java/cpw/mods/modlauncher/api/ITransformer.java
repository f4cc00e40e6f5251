// Stand-in for modlauncher's ITransformer: changes the node of each class it targets, if its vote is YES.
package cpw.mods.modlauncher.api;

import java.util.Set;

public interface ITransformer<T> {
	T transform(T input, ITransformerVotingContext context);

	TransformerVoteResult castVote(ITransformerVotingContext context);

	Set<Target<T>> targets();

	TargetType<T> getTargetType();

	record Target<T>(String className) {
		public static Target<org.objectweb.asm.tree.ClassNode> targetClass(String className) {
			return new Target<>(className);
		}
	}
}
