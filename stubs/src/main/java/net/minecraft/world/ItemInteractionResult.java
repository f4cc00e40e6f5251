// Stand-in for Minecraft's ItemInteractionResult: the outcome of using an item on a block.
package net.minecraft.world;

public enum ItemInteractionResult {
	SUCCESS, CONSUME, FAIL;

	public boolean consumesAction() {
		return this != FAIL;
	}

	public static ItemInteractionResult sidedSuccess(boolean clientSide) {
		return clientSide ? SUCCESS : CONSUME;
	}
}
