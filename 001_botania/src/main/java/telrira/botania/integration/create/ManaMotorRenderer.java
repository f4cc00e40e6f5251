package telrira.botania.integration.create;

import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Renders the motor's spinning half shaft through the base {@link KineticBlockEntityRenderer};
 * only the rotated model is chosen here.
 */
public class ManaMotorRenderer extends KineticBlockEntityRenderer<ManaMotorBlockEntity> {

	public ManaMotorRenderer(BlockEntityRendererProvider.Context context) {
		super(context);
	}

	/**
	 * CachedBuffers keeps one buffer per partial and state, so motors facing the same way share
	 * the model. Rotation comes from the base renderer.
	 */
	@Override
	protected SuperByteBuffer getRotatedModel(ManaMotorBlockEntity be, BlockState state) {
		// A single half shaft facing the block's direction.
		return CachedBuffers.partialFacing(AllPartialModels.SHAFT_HALF, state);
	}
}
