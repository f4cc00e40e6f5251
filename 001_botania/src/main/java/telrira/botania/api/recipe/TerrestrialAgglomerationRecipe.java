package telrira.botania.api.recipe;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import telrira.botania.registry.BotaniaRecipeTypes;

/** A terrestrial agglomeration: a shapeless set of ingredients fused for an amount of mana. */
public class TerrestrialAgglomerationRecipe implements Recipe<ContainerRecipeInput> {
	private final int mana;
	private final ItemStack output;
	private final List<Ingredient> ingredients;

	public TerrestrialAgglomerationRecipe(int mana, ItemStack output, Ingredient... ingredients) {
		this.mana = mana;
		this.output = output;
		this.ingredients = List.of(ingredients);
	}

	@Override
	public boolean matches(ContainerRecipeInput input, Level level) {
		return input.matchesShapeless(ingredients, 0);
	}

	@Override
	public ItemStack assemble(ContainerRecipeInput input, HolderLookup.Provider registries) {
		return output.copy();
	}

	@Override
	public ItemStack getResultItem(HolderLookup.Provider registries) {
		return output;
	}

	@Override
	public NonNullList<Ingredient> getIngredients() {
		return NonNullList.of(Ingredient.EMPTY, ingredients.toArray(Ingredient[]::new));
	}

	@Override
	public RecipeType<?> getType() {
		return BotaniaRecipeTypes.TERRA_PLATE_TYPE;
	}

	public int getMana() {
		return mana;
	}
}
