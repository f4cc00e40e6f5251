// Stand-in for JEI's RecipeIngredientRole: the role of a slot in a recipe layout.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
	INPUT,
	OUTPUT
}
