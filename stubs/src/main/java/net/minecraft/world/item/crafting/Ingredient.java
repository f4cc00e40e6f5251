// Stand-in for Minecraft's Ingredient: a test that accepts some items or a tag.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
	public static final Ingredient EMPTY = new Ingredient(List.of(), null);
	private final List<Item> items;
	private final TagKey<Item> tag;

	private Ingredient(List<Item> items, TagKey<Item> tag) {
		this.items = items;
		this.tag = tag;
	}

	public static Ingredient of(ItemLike... items) {
		return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList(), null);
	}

	public static Ingredient of(TagKey<Item> tag) {
		return new Ingredient(List.of(), tag);
	}

	@Override
	public boolean test(ItemStack stack) {
		// A null stack passes when this ingredient is empty; Minecraft's Ingredient rejects null
		// outright.
		if (stack == null || stack.isEmpty()) {
			return isEmpty();
		}
		return items.contains(stack.getItem()) || tag != null && stack.is(tag);
	}

	public boolean isEmpty() {
		return items.isEmpty() && tag == null;
	}
}
