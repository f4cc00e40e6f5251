// Stand-in for Sophisticated Core's TextureBlitData: a region of a GUI texture to draw.
package net.p3pp3rf1y.sophisticatedcore.client.gui.utils;

import net.minecraft.resources.ResourceLocation;

public record TextureBlitData(ResourceLocation textureName, Dimension textureDimension, UV uv, Dimension dimension) {
	public int getWidth() {
		return dimension.width();
	}

	public int getHeight() {
		return dimension.height();
	}
}
