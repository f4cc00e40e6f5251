package telrira.botania.client.integration.jei;

import mezz.jei.api.recipe.RecipeType;

import telrira.botania.api.recipe.ElvenTradeRecipe;

/** The JEI category of elven trade recipes. */
public class ElvenTradeRecipeCategory {
	public static final RecipeType<ElvenTradeRecipe> TYPE = RecipeType.create("botania", "elven_trade", ElvenTradeRecipe.class);
}
