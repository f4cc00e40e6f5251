package telrira.botania.api.recipe;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import telrira.botania.api.brew.Brew;
import telrira.botania.api.brew.BrewContainer;
import telrira.botania.registry.BotaniaRecipeTypes;

/**
 * A botanical brewery recipe. Slot 0 of the input holds the vessel, which must be able to hold the
 * brew; the other slots hold the ingredients, in any order.
 */
public class BotanicalBreweryRecipe implements Recipe<ContainerRecipeInput> {
	private final Brew brew;
	private final List<Ingredient> ingredients;

	public BotanicalBreweryRecipe(Brew brew, Ingredient... ingredients) {
		this.brew = brew;
		this.ingredients = List.of(ingredients);
	}

	public Brew getBrew() {
		return brew;
	}

	/** The brewed item the vessel becomes, or empty when it is no vessel for this brew. */
	public ItemStack getOutput(ItemStack vessel) {
		return vessel.getItem() instanceof BrewContainer container ? container.getItemForBrew(brew, vessel) : ItemStack.EMPTY;
	}

	@Override
	public boolean matches(ContainerRecipeInput input, Level level) {
		return input.size() > 0 && !getOutput(input.getItem(0)).isEmpty() && input.matchesShapeless(ingredients, 1);
	}

	@Override
	public ItemStack assemble(ContainerRecipeInput input, HolderLookup.Provider registries) {
		return getOutput(input.getItem(0));
	}

	@Override
	public ItemStack getResultItem(HolderLookup.Provider registries) {
		return ItemStack.EMPTY;
	}

	@Override
	public NonNullList<Ingredient> getIngredients() {
		return NonNullList.of(Ingredient.EMPTY, ingredients.toArray(Ingredient[]::new));
	}

	@Override
	public RecipeType<?> getType() {
		return BotaniaRecipeTypes.BREW_TYPE;
	}
}
