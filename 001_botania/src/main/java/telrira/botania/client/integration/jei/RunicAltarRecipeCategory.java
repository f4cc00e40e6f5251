package telrira.botania.client.integration.jei;

import mezz.jei.api.recipe.RecipeType;

import telrira.botania.api.recipe.RunicAltarRecipe;

/** The JEI category of runic altar recipes. */
public class RunicAltarRecipeCategory {
	public static final RecipeType<RunicAltarRecipe> TYPE = RecipeType.create("botania", "runic_altar", RunicAltarRecipe.class);
}
