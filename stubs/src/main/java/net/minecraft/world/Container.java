// Stand-in for Minecraft's Container: a fixed list of stack slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
	int getContainerSize();

	ItemStack getItem(int slot);

	void setItem(int slot, ItemStack stack);

	default void setChanged() {
	}

	default int getMaxStackSize() {
		return 99;
	}
}
