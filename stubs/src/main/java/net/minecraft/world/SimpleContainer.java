// Stand-in for Minecraft's SimpleContainer: a container backed by a list.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
	private final List<ItemStack> items;

	public SimpleContainer(int size) {
		this.items = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
	}

	public SimpleContainer(ItemStack... stacks) {
		this.items = new ArrayList<>(List.of(stacks));
	}

	@Override
	public int getContainerSize() {
		return items.size();
	}

	@Override
	public boolean isEmpty() {
		return items.stream().allMatch(ItemStack::isEmpty);
	}

	@Override
	public ItemStack getItem(int slot) {
		return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY;
	}

	@Override
	public ItemStack removeItem(int slot, int amount) {
		ItemStack taken = getItem(slot).split(amount);
		if (!taken.isEmpty()) {
			setChanged();
		}
		return taken;
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		ItemStack stack = getItem(slot);
		if (stack.isEmpty()) {
			return ItemStack.EMPTY;
		}
		items.set(slot, ItemStack.EMPTY);
		return stack;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		items.set(slot, stack);
		stack.limitSize(getMaxStackSize());
		setChanged();
	}

	/** Merges the stack into matching then empty slots; returns what did not fit. */
	public ItemStack addItem(ItemStack stack) {
		ItemStack rest = stack.copy();
		for (int i = 0; i < items.size() && !rest.isEmpty(); i++) {
			ItemStack here = items.get(i);
			if (here.isEmpty()) {
				setItem(i, rest.split(Math.min(rest.getMaxStackSize(), getMaxStackSize())));
			} else if (ItemStack.isSameItemSameComponents(here, rest)) {
				int moved = Math.min(rest.getCount(), Math.min(here.getMaxStackSize(), getMaxStackSize()) - here.getCount());
				if (moved > 0) {
					here.grow(moved);
					rest.shrink(moved);
					setChanged();
				}
			}
		}
		return rest.isEmpty() ? ItemStack.EMPTY : rest;
	}

	public List<ItemStack> getItems() {
		return items;
	}
}
