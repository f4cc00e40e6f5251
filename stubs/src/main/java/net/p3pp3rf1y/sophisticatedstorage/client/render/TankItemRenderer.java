// Stand-in for Sophisticated Storage's TankItemRenderer: draws tank items with their fluid, nothing is drawn here.
package net.p3pp3rf1y.sophisticatedstorage.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class TankItemRenderer extends BlockEntityWithoutLevelRenderer {
	public TankItemRenderer() {
		super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
	}

	public static IClientItemExtensions getItemRenderProperties() {
		return new IClientItemExtensions() {
			private final TankItemRenderer renderer = new TankItemRenderer();

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				return renderer;
			}
		};
	}
}
