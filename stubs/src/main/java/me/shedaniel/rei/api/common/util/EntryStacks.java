// Stand-in for REI's EntryStacks: wraps an item stack as an entry.
package me.shedaniel.rei.api.common.util;

import me.shedaniel.rei.api.common.entry.EntryStack;

import net.minecraft.world.item.ItemStack;

public final class EntryStacks {
	private EntryStacks() {
	}

	public static EntryStack<ItemStack> of(ItemStack stack) {
		return () -> stack;
	}
}
