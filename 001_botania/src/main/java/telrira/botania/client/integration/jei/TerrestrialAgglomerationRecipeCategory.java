/*
 * Declares the JEI recipe type botania:terra_plate, bound to TerrestrialAgglomerationRecipe, under
 * which JEI keys this category.
 */
package telrira.botania.client.integration.jei;

import mezz.jei.api.recipe.RecipeType;

import telrira.botania.api.recipe.TerrestrialAgglomerationRecipe;

/** The JEI category of terrestrial agglomeration recipes. */
public class TerrestrialAgglomerationRecipeCategory {
	public static final RecipeType<TerrestrialAgglomerationRecipe> TYPE = RecipeType.create("botania", "terra_plate", TerrestrialAgglomerationRecipe.class);
}
