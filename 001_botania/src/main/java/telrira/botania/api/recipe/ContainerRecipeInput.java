package telrira.botania.api.recipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeInput;

/** A container seen as a recipe input, slot for slot. */
public record ContainerRecipeInput(Container container) implements RecipeInput {
	@Override
	public ItemStack getItem(int index) {
		return container.getItem(index);
	}

	@Override
	public int size() {
		return container.getContainerSize();
	}

	/**
	 * Whether the non-empty items from slot {@code from} on pair off one to one with the
	 * ingredients, in any order, with nothing left over on either side.
	 */
	public boolean matchesShapeless(List<Ingredient> ingredients, int from) {
		List<ItemStack> items = new ArrayList<>();
		for (int i = from; i < size(); i++) {
			if (!getItem(i).isEmpty()) items.add(getItem(i));
		}
		return items.size() == ingredients.size() && pair(ingredients, items, 0, new boolean[items.size()]);
	}

	/**
	 * Gives each ingredient, from {@code next} on, its own item, marking the items taken in
	 * {@code used}. Ingredients may overlap, so a greedy pick can fail where another pairing
	 * succeeds.
	 */
	static boolean pair(List<Ingredient> ingredients, List<ItemStack> items, int next, boolean[] used) {
		if (next == ingredients.size()) return true;
		for (int i = 0; i < items.size(); i++) {
			if (!used[i] && ingredients.get(next).test(items.get(i))) {
				used[i] = true;
				if (pair(ingredients, items, next + 1, used)) return true;
				used[i] = false;
			}
		}
		return false;
	}
}
