// Stand-in for Sophisticated Core's StatefulComponentItemHandler: slots kept in a data component of the stack that owns them.
package net.p3pp3rf1y.sophisticatedcore.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class StatefulComponentItemHandler implements IItemHandlerModifiable {
	private final ItemStack containerStack;
	private final DataComponentType<List<ItemStack>> component;
	protected final List<ItemStack> stacks;

	public StatefulComponentItemHandler(ItemStack containerStack, DataComponentType<List<ItemStack>> component, int size) {
		this.containerStack = containerStack;
		this.component = component;
		this.stacks = new ArrayList<>();
		List<ItemStack> saved = containerStack.getOrDefault(component, List.of());
		for (int slot = 0; slot < size; slot++) {
			stacks.add(slot < saved.size() ? saved.get(slot).copy() : ItemStack.EMPTY);
		}
	}

	@Override
	public int getSlots() {
		return stacks.size();
	}

	@Override
	public ItemStack getStackInSlot(int slot) {
		validateSlotIndex(slot);
		return stacks.get(slot);
	}

	@Override
	public void setStackInSlot(int slot, ItemStack stack) {
		validateSlotIndex(slot);
		updateContents(stack, slot);
	}

	@Override
	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
		if (stack.isEmpty() || !isItemValid(slot, stack)) return stack;
		validateSlotIndex(slot);
		ItemStack existing = stacks.get(slot);
		if (!existing.isEmpty() && !ItemStack.isSameItemSameComponents(stack, existing)) return stack;
		int room = getSlotLimit(slot) - existing.getCount();
		if (room <= 0) return stack;
		int moved = Math.min(room, stack.getCount());
		if (!simulate) updateContents(stack.copyWithCount(existing.getCount() + moved), slot);
		return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
	}

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		validateSlotIndex(slot);
		ItemStack existing = stacks.get(slot);
		if (amount <= 0 || existing.isEmpty()) return ItemStack.EMPTY;
		int taken = Math.min(amount, existing.getCount());
		if (!simulate) updateContents(taken == existing.getCount() ? ItemStack.EMPTY : existing.copyWithCount(existing.getCount() - taken), slot);
		return existing.copyWithCount(taken);
	}

	@Override
	public int getSlotLimit(int slot) {
		return 64;
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		return true;
	}

	protected void validateSlotIndex(int slot) {
		if (slot < 0 || slot >= stacks.size()) throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
	}

	/** Puts the stack in the slot, writes all slots back to the owning stack, then reports the change. */
	protected void updateContents(ItemStack stack, int slot) {
		ItemStack old = stacks.get(slot);
		stacks.set(slot, stack);
		List<ItemStack> saved = new ArrayList<>();
		for (ItemStack held : stacks) saved.add(held.copy());
		containerStack.set(component, List.copyOf(saved));
		onContentsChanged(slot, old, stack);
	}

	protected void onContentsChanged(int slot, ItemStack oldStack, ItemStack newStack) {
	}
}
