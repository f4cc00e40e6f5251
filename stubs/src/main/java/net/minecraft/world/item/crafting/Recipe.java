// Stand-in for Minecraft's Recipe: matches an input and makes a result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
	boolean matches(T input, Level level);

	ItemStack assemble(T input, HolderLookup.Provider registries);

	ItemStack getResultItem(HolderLookup.Provider registries);

	default NonNullList<Ingredient> getIngredients() {
		return NonNullList.create();
	}

	RecipeType<?> getType();
}
