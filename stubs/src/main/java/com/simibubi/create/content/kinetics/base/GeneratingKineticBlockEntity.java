// Stand-in for Create's GeneratingKineticBlockEntity: a rotation source that starts its own network at its generated speed.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.api.stress.BlockStressValues;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class GeneratingKineticBlockEntity extends KineticBlockEntity {
	/** Capacity per RPM at the last calculation. */
	public float lastCapacityProvided;

	protected GeneratingKineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public float getGeneratedSpeed() {
		return 0;
	}

	/** Stress capacity per RPM, from the registered stress values. */
	public float calculateAddedStressCapacity() {
		lastCapacityProvided = (float) BlockStressValues.getCapacity(getBlockState().getBlock());
		return lastCapacityProvided;
	}

	/**
	 * Re-seeds the network from this source: at a non-zero speed the block heads a network whose
	 * capacity is its capacity per RPM times the speed; at zero it leaves it and everything stops.
	 */
	public void updateGeneratedRotation() {
		speed = getGeneratedSpeed();
		source = null;
		if (speed == 0) {
			network = null;
			capacity = 0;
			stress = 0;
			overStressed = false;
		} else {
			if (network == null) network = getBlockPos().asLong();
			capacity = calculateAddedStressCapacity() * Math.abs(speed);
			overStressed = stress > capacity;
		}
		setChanged();
		sendData();
	}

	/** The speed seen along the axis: negated when the block faces the axis' negative end. */
	public static float convertToDirection(float axisSpeed, Direction facing) {
		return facing.getStepX() + facing.getStepY() + facing.getStepZ() > 0 ? axisSpeed : -axisSpeed;
	}
}
