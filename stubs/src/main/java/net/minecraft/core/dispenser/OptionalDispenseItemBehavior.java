// Stand-in for Minecraft's OptionalDispenseItemBehavior: a behaviour that records whether it succeeded.
package net.minecraft.core.dispenser;

public abstract class OptionalDispenseItemBehavior extends DefaultDispenseItemBehavior {
	private boolean success = true;

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
