package telrira.botania.api.recipe;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import telrira.botania.registry.BotaniaRecipeTypes;

/** A petal apothecary craft: a shapeless set of ingredients and the reagent that completes it. */
public class PetalApothecaryRecipe implements Recipe<ContainerRecipeInput> {
	private final ItemStack output;
	private final Ingredient reagent;
	private final List<Ingredient> ingredients;

	public PetalApothecaryRecipe(ItemStack output, Ingredient reagent, Ingredient... ingredients) {
		this.output = output;
		this.reagent = reagent;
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
		return NonNullList.of(Ingredient.EMPTY, ingredients.toArray(Ingredient[]::new));
	}

	@Override
	public RecipeType<?> getType() {
		return BotaniaRecipeTypes.PETAL_TYPE;
	}

	public Ingredient getReagent() {
		return reagent;
	}
}
