// Stand-in for Sophisticated Storage's ChestItemRenderer: draws chest items as their chest block entity, nothing is drawn here.
package net.p3pp3rf1y.sophisticatedstorage.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class ChestItemRenderer extends BlockEntityWithoutLevelRenderer {
	public ChestItemRenderer() {
		super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
	}

	public static IClientItemExtensions getItemRenderProperties() {
		return new IClientItemExtensions() {
			private final ChestItemRenderer renderer = new ChestItemRenderer();

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				return renderer;
			}
		};
	}
}
