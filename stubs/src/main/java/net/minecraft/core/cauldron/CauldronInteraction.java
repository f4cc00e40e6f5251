// Stand-in for Minecraft's CauldronInteraction: per-item actions on a filled cauldron.
package net.minecraft.core.cauldron;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface CauldronInteraction {
	/**
	 * This map starts empty and gives null for an item that isn't listed, while Minecraft's map
	 * returns a do-nothing default.
	 */
	InteractionMap WATER = new InteractionMap(new IdentityHashMap<>());

	ItemInteractionResult interact(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack stack);

	record InteractionMap(Map<Item, CauldronInteraction> map) {
	}
}
