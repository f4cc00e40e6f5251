// Stand-in for JEI's IRecipeTransferError: why a transfer cannot happen.
package mezz.jei.api.recipe.transfer;

public interface IRecipeTransferError {
	Type getType();

	enum Type {
		INTERNAL,
		USER_FACING
	}
}
