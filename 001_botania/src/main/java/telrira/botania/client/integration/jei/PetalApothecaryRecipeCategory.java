package telrira.botania.client.integration.jei;

import mezz.jei.api.recipe.RecipeType;

import telrira.botania.api.recipe.PetalApothecaryRecipe;

/** The JEI category of petal apothecary recipes. */
public class PetalApothecaryRecipeCategory {
	public static final RecipeType<PetalApothecaryRecipe> TYPE = RecipeType.create("botania", "petals", PetalApothecaryRecipe.class);
}
