package telrira.botania.api.recipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import telrira.botania.api.brew.Brew;
import telrira.botania.api.brew.BrewContainer;
import telrira.botania.registry.BotaniaRecipeTypes;

/**
 * A botanical brewery recipe. Slot 0 of the input holds the vessel, which must be able to hold the
 * brew; the other slots hold the ingredients, in any order.
 */
public class BotanicalBreweryRecipe extends ShapelessStationRecipe {
	private final Brew brew;

	public BotanicalBreweryRecipe(Brew brew, Ingredient... ingredients) {
		super(ItemStack.EMPTY, ingredients);
		this.brew = brew;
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
	public RecipeType<?> getType() {
		return BotaniaRecipeTypes.BREW_TYPE;
	}
}
