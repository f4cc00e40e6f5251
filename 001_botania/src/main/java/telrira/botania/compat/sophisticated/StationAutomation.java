package telrira.botania.compat.sophisticated;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.p3pp3rf1y.sophisticatedcore.util.InventoryHelper;

/**
 * Moves items between station upgrade slots and external inventories.
 * <p>
 * {@link #refill} tops a slot up to {@code buffer} (capped by slot and stack limits) with stacks matching
 * the pattern's item and components. {@link #flush} pushes a slot's contents into a target inventory and
 * keeps whatever doesn't fit.
 */
public final class StationAutomation {
	private StationAutomation() {
	}

	public static void refill(UpgradeSlots slots, int slot, ItemStack pattern, int buffer, IItemHandler source) {
		// An empty pattern means no refill item is configured, so nothing is pulled.
		if (pattern.isEmpty()) return;

		ItemStack current = slots.getStackInSlot(slot);
		// A slot holding a different item or different components is left alone and is never
		// mixed.
		if (!current.isEmpty() && !ItemStack.isSameItemSameComponents(current, pattern)) return;

		// Example: slot limit 64, max stack 16 and buffer 32 give a target of 16. Holding 10
		// leaves a deficit of 6.
		int limit = Math.min(slots.getSlotLimit(slot), pattern.getMaxStackSize());
		int deficit = Math.min(buffer, limit) - current.getCount();
		if (deficit <= 0) return;

		int pulled = 0;
		// Scans source slots in order and stops as soon as the deficit is covered.
		for (int i = 0; i < source.getSlots() && pulled < deficit; i++) {
			ItemStack in = source.getStackInSlot(i);
			if (in.isEmpty() || !ItemStack.isSameItemSameComponents(in, pattern)) continue;

			ItemStack taken = source.extractItem(i, deficit - pulled, false);
			if (!taken.isEmpty() && ItemStack.isSameItemSameComponents(taken, pattern)) pulled += taken.getCount();
		}
		// Built from the pattern, so the slot keeps the pattern's components.
		if (pulled > 0) slots.setStackInSlot(slot, pattern.copyWithCount(current.getCount() + pulled));
	}

	public static void flush(UpgradeSlots slots, int slot, IItemHandler target) {
		ItemStack held = slots.getStackInSlot(slot);
		if (held.isEmpty()) return;

		// Inserts a copy, so the slot's own stack is never changed during insertion.
		ItemStack rest = InventoryHelper.insertIntoInventory(held.copy(), target, false);
		// The slot is rewritten only when something actually moved.
		if (rest.getCount() != held.getCount()) {
			slots.setStackInSlot(slot, rest.isEmpty() ? ItemStack.EMPTY : rest);
		}
	}
}
