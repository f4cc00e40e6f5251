package telrira.botania.api.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;

import telrira.botania.registry.BotaniaRecipeTypes;

/** A terrestrial agglomeration: a shapeless set of ingredients fused for an amount of mana. */
public class TerrestrialAgglomerationRecipe extends ShapelessStationRecipe {
	private final int mana;

	public TerrestrialAgglomerationRecipe(int mana, ItemStack output, Ingredient... ingredients) {
		super(output, ingredients);
		this.mana = mana;
	}

	@Override
	public RecipeType<?> getType() {
		return BotaniaRecipeTypes.TERRA_PLATE_TYPE;
	}

	public int getMana() {
		return mana;
	}
}
