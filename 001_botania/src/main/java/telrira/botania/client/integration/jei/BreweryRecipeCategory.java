package telrira.botania.client.integration.jei;

import mezz.jei.api.recipe.RecipeType;

import telrira.botania.api.recipe.BotanicalBreweryRecipe;

/** The JEI category of botanical brewery recipes. */
public class BreweryRecipeCategory {
	public static final RecipeType<BotanicalBreweryRecipe> TYPE = RecipeType.create("botania", "brewery", BotanicalBreweryRecipe.class);
}
