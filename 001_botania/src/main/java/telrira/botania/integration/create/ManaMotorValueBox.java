package telrira.botania.integration.create;

import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * The speed panel: on each side around the shaft, 3 pixels in from the face and 1 pixel back from
 * the centre, away from the shaft.
 */
public class ManaMotorValueBox extends ValueBoxTransform {
	@Override
	public Vec3 getLocalOffset(BlockState state, Direction side) {
		var facing = state.getValue(ManaMotorBlock.FACING);
		if (side.getAxis() == facing.getAxis()) return null;
		return new Vec3(8 + side.getStepX() * 5 - facing.getStepX(),
				8 + side.getStepY() * 5 - facing.getStepY(),
				8 + side.getStepZ() * 5 - facing.getStepZ()).scale(1 / 16.0);
	}
}
