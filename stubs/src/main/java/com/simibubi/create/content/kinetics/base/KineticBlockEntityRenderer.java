// Stand-in for Create's KineticBlockEntityRenderer: a block entity renderer whose subclass picks the turning model; nothing is drawn.
package com.simibubi.create.content.kinetics.base;

import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

public abstract class KineticBlockEntityRenderer<T extends KineticBlockEntity> implements BlockEntityRenderer<T> {
	protected KineticBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
	}

	/** The model that turns with the block. */
	protected abstract SuperByteBuffer getRotatedModel(T be, BlockState state);
}
