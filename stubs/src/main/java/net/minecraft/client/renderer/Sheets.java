// Stand-in for Minecraft's Sheets: the ids of the texture atlases.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public final class Sheets {
	public static final ResourceLocation CHEST_SHEET = ResourceLocation.withDefaultNamespace("textures/atlas/chest.png");

	private Sheets() {
	}
}
