/*
 * Base for the shapeless station recipes. It stores the output it shows and an immutable
 * ingredient list. By default it matches when the input's non-empty items, from slot 0 on, pair
 * off one to one with the ingredients, and it assembles a copy of the output. Subclasses supply
 * getType and may override matches and assemble.
 */
package telrira.botania.api.recipe;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

/** A station craft from a shapeless set of ingredients; the output is the result it shows and, unless overridden, makes. */
public abstract class ShapelessStationRecipe implements Recipe<ContainerRecipeInput> {
	private final ItemStack output;
	protected final List<Ingredient> ingredients;

	protected ShapelessStationRecipe(ItemStack output, Ingredient... ingredients) {
		this.output = output;
		// List.of rejects null elements, so a null ingredient fails here at construction.
		this.ingredients = List.of(ingredients);
	}

	@Override
	public boolean matches(ContainerRecipeInput input, Level level) {
		return input.matchesShapeless(ingredients, 0);
	}

	@Override
	public ItemStack assemble(ContainerRecipeInput input, HolderLookup.Provider registries) {
		return output.copy();
	}

	@Override
	public ItemStack getResultItem(HolderLookup.Provider registries) {
		return output;
	}

	@Override
	public NonNullList<Ingredient> getIngredients() {
		// The default Ingredient.EMPTY comes first, then the ingredients in their declared order.
		return NonNullList.of(Ingredient.EMPTY, ingredients.toArray(Ingredient[]::new));
	}
}
