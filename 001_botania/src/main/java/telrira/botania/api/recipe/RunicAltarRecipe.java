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

/**
 * A runic altar craft: a shapeless set of ingredients, a reagent that completes it and the mana it
 * takes. A rune-returning recipe gives back the runes laid on the altar.
 */
public class RunicAltarRecipe implements Recipe<ContainerRecipeInput> {
	private final ItemStack output;
	private final Ingredient reagent;
	private final int mana;
	private final boolean returnsRunes;
	private final List<Ingredient> ingredients;

	public RunicAltarRecipe(ItemStack output, Ingredient reagent, int mana, boolean returnsRunes, Ingredient... ingredients) {
		this.output = output;
		this.reagent = reagent;
		this.mana = mana;
		this.returnsRunes = returnsRunes;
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
		return BotaniaRecipeTypes.RUNE_TYPE;
	}

	public Ingredient getReagent() {
		return reagent;
	}

	public int getManaUsage() {
		return mana;
	}

	public boolean returnsRunes() {
		return returnsRunes;
	}
}
