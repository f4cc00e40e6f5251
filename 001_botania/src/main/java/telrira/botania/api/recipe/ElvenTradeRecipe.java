package telrira.botania.api.recipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import telrira.botania.registry.BotaniaRecipeTypes;

/**
 * An elven trade: each ingredient takes one item thrown through the portal, and the outputs come
 * back. A trade of one item for something that ingredient accepts only returns what was given.
 */
public class ElvenTradeRecipe extends ShapelessStationRecipe {
	private final List<ItemStack> outputs;

	public ElvenTradeRecipe(List<ItemStack> outputs, Ingredient... ingredients) {
		super(outputs.isEmpty() ? ItemStack.EMPTY : outputs.get(0), ingredients);
		this.outputs = List.copyOf(outputs);
	}

	/** The items, out of the single ones offered, that this trade takes; empty if it cannot run. */
	public Optional<List<ItemStack>> match(List<ItemStack> stacks) {
		boolean[] used = new boolean[stacks.size()];
		if (!ContainerRecipeInput.pair(ingredients, stacks, 0, used)) return Optional.empty();
		List<ItemStack> consumed = new ArrayList<>();
		for (int i = 0; i < stacks.size(); i++) {
			if (used[i]) consumed.add(stacks.get(i));
		}
		return Optional.of(consumed);
	}

	public List<ItemStack> getOutputs(List<ItemStack> consumed) {
		List<ItemStack> out = new ArrayList<>();
		for (ItemStack output : outputs) out.add(output.copy());
		return out;
	}

	public boolean isReturnRecipe() {
		return ingredients.size() == 1 && outputs.size() == 1 && ingredients.get(0).test(outputs.get(0));
	}

	@Override
	public boolean matches(ContainerRecipeInput input, Level level) {
		List<ItemStack> units = new ArrayList<>();
		for (int i = 0; i < input.size(); i++) {
			for (int n = 0; n < input.getItem(i).getCount(); n++) units.add(input.getItem(i).copyWithCount(1));
		}
		return match(units).isPresent();
	}

	@Override
	public RecipeType<?> getType() {
		return BotaniaRecipeTypes.ELVEN_TRADE_TYPE;
	}
}
