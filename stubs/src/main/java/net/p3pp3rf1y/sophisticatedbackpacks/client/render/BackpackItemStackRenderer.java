// Stand-in for Sophisticated Backpacks' BackpackItemStackRenderer: draws backpack items with their model, nothing is drawn here.
package net.p3pp3rf1y.sophisticatedbackpacks.client.render;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;

public class BackpackItemStackRenderer extends BlockEntityWithoutLevelRenderer {
	public BackpackItemStackRenderer(BlockEntityRenderDispatcher blockEntityRenderDispatcher, EntityModelSet entityModelSet) {
		super(blockEntityRenderDispatcher, entityModelSet);
	}
}
