package telrira.botania.api.recipe;

import net.minecraft.world.level.block.state.BlockState;

/** Which block states a recipe accepts, such as the catalyst under a mana infusion. */
@FunctionalInterface
public interface StateIngredient {
	boolean test(BlockState state);
}
