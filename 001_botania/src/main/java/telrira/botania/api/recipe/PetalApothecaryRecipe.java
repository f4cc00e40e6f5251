package telrira.botania.api.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;

import telrira.botania.registry.BotaniaRecipeTypes;

/** A petal apothecary craft: a shapeless set of ingredients and the reagent that completes it. */
public class PetalApothecaryRecipe extends ShapelessStationRecipe {
	private final Ingredient reagent;

	public PetalApothecaryRecipe(ItemStack output, Ingredient reagent, Ingredient... ingredients) {
		super(output, ingredients);
		this.reagent = reagent;
	}

	@Override
	public RecipeType<?> getType() {
		return BotaniaRecipeTypes.PETAL_TYPE;
	}

	public Ingredient getReagent() {
		return reagent;
	}
}
