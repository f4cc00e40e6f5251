// Stand-in for Sophisticated Core's StatefulComponentItemHandler: slots kept in a data component of the stack that owns them.
package net.p3pp3rf1y.sophisticatedcore.inventory;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

public class StatefulComponentItemHandler extends ItemStackHandler {
	private final ItemStack containerStack;
	private final DataComponentType<List<ItemStack>> component;

	public StatefulComponentItemHandler(ItemStack containerStack, DataComponentType<List<ItemStack>> component, int size) {
		super(size);
		this.containerStack = containerStack;
		this.component = component;
		List<ItemStack> saved = containerStack.getOrDefault(component, List.of());
		for (int slot = 0; slot < Math.min(size, saved.size()); slot++) {
			stacks.set(slot, saved.get(slot).copy());
		}
	}

	/** Only the slot limit bounds a count, not the item's own stack size. */
	@Override
	protected int getStackLimit(int slot, ItemStack stack) {
		return getSlotLimit(slot);
	}

	@Override
	public int getSlotLimit(int slot) {
		return 64;
	}

	protected void updateContents(ItemStack stack, int slot) {
		stacks.set(slot, stack);
		onContentsChanged(slot);
	}

	/** Writes all slots back to the owning stack, then reports the change with the slot's stack before it. */
	@Override
	protected void onContentsChanged(int slot) {
		List<ItemStack> old = containerStack.getOrDefault(component, List.of());
		containerStack.set(component, stacks.stream().map(ItemStack::copy).toList());
		onContentsChanged(slot, slot < old.size() ? old.get(slot) : ItemStack.EMPTY, stacks.get(slot));
	}

	protected void onContentsChanged(int slot, ItemStack oldStack, ItemStack newStack) {
	}
}
