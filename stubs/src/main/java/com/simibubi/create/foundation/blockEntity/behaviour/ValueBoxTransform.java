// Stand-in for Create's ValueBoxTransform: where a block's value panel sits, per side.
package com.simibubi.create.foundation.blockEntity.behaviour;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class ValueBoxTransform {
	/** The panel's centre in block-local coordinates (0 to 1) on the given side, or null if that side has none. */
	public abstract Vec3 getLocalOffset(BlockState state, Direction side);
}
