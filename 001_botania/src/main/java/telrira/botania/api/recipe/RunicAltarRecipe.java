package telrira.botania.api.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;

import telrira.botania.registry.BotaniaRecipeTypes;

/**
 * A runic altar craft: a shapeless set of ingredients, a reagent that completes it and the mana it
 * takes. A rune-returning recipe gives back the runes laid on the altar.
 */
public class RunicAltarRecipe extends ShapelessStationRecipe {
	private final Ingredient reagent;
	private final int mana;
	private final boolean returnsRunes;

	public RunicAltarRecipe(ItemStack output, Ingredient reagent, int mana, boolean returnsRunes, Ingredient... ingredients) {
		super(output, ingredients);
		this.reagent = reagent;
		this.mana = mana;
		this.returnsRunes = returnsRunes;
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
