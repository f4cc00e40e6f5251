// Stand-in for Catnip's CachedBuffers: one buffer per partial model and facing, reused across blocks.
package net.createmod.catnip.render;

import java.util.HashMap;
import java.util.Map;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class CachedBuffers {
	private static final Map<PartialModel, Map<Direction, SuperByteBuffer>> FACING = new HashMap<>();

	private CachedBuffers() {
	}

	public static SuperByteBuffer partialFacing(PartialModel partial, BlockState state) {
		var facing = state.getValue(BlockStateProperties.FACING);
		return FACING.computeIfAbsent(partial, p -> new HashMap<>())
				.computeIfAbsent(facing, f -> new SuperByteBuffer(partial, f));
	}
}
