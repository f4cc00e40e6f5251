// Stand-in for JEI's UidContext: where a subtype uid is asked for.
package mezz.jei.api.ingredients.subtypes;

public enum UidContext {
	Ingredient,
	Recipe
}
