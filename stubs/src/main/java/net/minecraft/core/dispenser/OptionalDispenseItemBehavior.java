// Stand-in for Minecraft's OptionalDispenseItemBehavior: a behaviour that may fail; no dispense sound tells of it here.
package net.minecraft.core.dispenser;

public abstract class OptionalDispenseItemBehavior extends DefaultDispenseItemBehavior {
	public void setSuccess(boolean success) {
	}
}
