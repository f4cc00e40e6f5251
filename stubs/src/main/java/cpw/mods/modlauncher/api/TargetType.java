// Stand-in for modlauncher's TargetType: the kind of node a transformer works on (only whole classes here).
package cpw.mods.modlauncher.api;

import org.objectweb.asm.tree.ClassNode;

public final class TargetType<T> {
	public static final TargetType<ClassNode> CLASS = new TargetType<>();

	private TargetType() {
	}
}
