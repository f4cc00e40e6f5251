// Stand-in for Sophisticated Core's InventoryHelper: moves a stack into an inventory, filling matching stacks first.
package net.p3pp3rf1y.sophisticatedcore.util;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public final class InventoryHelper {
	private InventoryHelper() {
	}

	/** Returns what did not fit. */
	public static ItemStack insertIntoInventory(ItemStack stack, IItemHandler inventory, boolean simulate) {
		ItemStack remaining = stack;
		for (int pass = 0; pass < 2 && !remaining.isEmpty(); pass++) {
			for (int slot = 0; slot < inventory.getSlots() && !remaining.isEmpty(); slot++) {
				// The first pass only tops up stacks of the same item, the second fills empty slots.
				if (inventory.getStackInSlot(slot).isEmpty() == (pass == 0)) continue;
				remaining = inventory.insertItem(slot, remaining, simulate);
			}
		}
		return remaining;
	}
}
