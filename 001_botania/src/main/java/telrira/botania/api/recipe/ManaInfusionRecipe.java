/*
 * Recipe with one input ingredient, a fixed output, a mana cost and an optional block-state
 * catalyst. It matches only a one-slot input whose item passes the ingredient. Assembly and
 * getRecipeOutput both return a copy of the output, while getResultItem returns the stored stack
 * itself. The catalyst is only exposed through getRecipeCatalyst, and matching never tests it.
 */
package telrira.botania.api.recipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import telrira.botania.registry.BotaniaRecipeTypes;

/**
 * A mana infusion: one input item turned into the output for the mana it consumes, optionally only
 * over a catalyst block.
 */
public class ManaInfusionRecipe implements Recipe<ContainerRecipeInput> {
	private final ItemStack output;
	private final Ingredient input;
	private final int mana;
	@Nullable
	private final StateIngredient catalyst;

	public ManaInfusionRecipe(ItemStack output, Ingredient input, int mana, @Nullable StateIngredient catalyst) {
		this.output = output;
		this.input = input;
		this.mana = mana;
		this.catalyst = catalyst;
	}

	public boolean matches(ItemStack stack) {
		return input.test(stack);
	}

	public int getManaToConsume() {
		return mana;
	}

	/** The block that must sit under the infusion, or null when any will do. */
	@Nullable
	public StateIngredient getRecipeCatalyst() {
		return catalyst;
	}

	public ItemStack getRecipeOutput(HolderLookup.Provider registries, ItemStack input) {
		// The copy lets the caller change or use up the result without altering the stored output;
		// the registries and input arguments are ignored.
		return output.copy();
	}

	@Override
	public boolean matches(ContainerRecipeInput input, Level level) {
		// Exactly one slot is required, so a two-slot input with a matching item in slot 0 still
		// fails.
		return input.size() == 1 && matches(input.getItem(0));
	}

	@Override
	public ItemStack assemble(ContainerRecipeInput input, HolderLookup.Provider registries) {
		return getRecipeOutput(registries, input.getItem(0));
	}

	@Override
	public ItemStack getResultItem(HolderLookup.Provider registries) {
		// This returns the stored stack, not a copy, so it must be treated as read-only.
		return output;
	}

	@Override
	public NonNullList<Ingredient> getIngredients() {
		// NonNullList.of takes the default value first and then the elements, so this gives a
		// one-element list holding the input.
		return NonNullList.of(Ingredient.EMPTY, input);
	}

	@Override
	public RecipeType<?> getType() {
		return BotaniaRecipeTypes.MANA_INFUSION_TYPE;
	}
}
