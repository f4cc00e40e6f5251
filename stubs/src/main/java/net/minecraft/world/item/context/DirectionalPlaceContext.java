// Stand-in for Minecraft's DirectionalPlaceContext: a placement made by a block (a dispenser), not a player.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class DirectionalPlaceContext extends BlockPlaceContext {
	public DirectionalPlaceContext(Level level, BlockPos pos, Direction direction, ItemStack stack, Direction face) {
		super(level, null, InteractionHand.MAIN_HAND, stack, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
	}

	@Override
	public BlockPos getClickedPos() {
		return getHitResult().getBlockPos();
	}

	@Override
	public boolean canPlace() {
		// Only air allows placing here; Minecraft asks whether the present block can be replaced.
		return getLevel().getBlockState(getClickedPos()).isAir();
	}
}
