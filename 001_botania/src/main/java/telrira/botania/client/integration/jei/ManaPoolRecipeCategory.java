package telrira.botania.client.integration.jei;

import mezz.jei.api.recipe.RecipeType;

import telrira.botania.api.recipe.ManaInfusionRecipe;

/** The JEI category of mana pool infusion recipes. */
public class ManaPoolRecipeCategory {
	public static final RecipeType<ManaInfusionRecipe> TYPE = RecipeType.create("botania", "mana_pool", ManaInfusionRecipe.class);
}
