// Stand-in for Sophisticated Core's GuiHelper: draws GUI texture regions through GuiGraphics, which records them.
package net.p3pp3rf1y.sophisticatedcore.client.gui.utils;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ToggleButton;

import org.joml.Matrix4f;

public final class GuiHelper {
	public static final ResourceLocation GUI_CONTROLS = ResourceLocation.fromNamespaceAndPath("sophisticatedcore", "textures/gui/gui_controls.png");
	private static final ResourceLocation SLOTS_BACKGROUND = ResourceLocation.fromNamespaceAndPath("sophisticatedcore", "textures/gui/slots_background.png");
	private static final int SLOT = 18;

	private GuiHelper() {
	}

	public static void blit(GuiGraphics guiGraphics, int x, int y, TextureBlitData data) {
		blit(guiGraphics, x, y, data, data.getWidth(), data.getHeight());
	}

	public static void blit(GuiGraphics guiGraphics, int x, int y, TextureBlitData data, int width, int height) {
		guiGraphics.blit(data.textureName(), x, y, data.uv().u(), data.uv().v(), width, height,
				data.textureDimension().width(), data.textureDimension().height());
	}

	/** Tinted draw straight into the vertex buffer with the given transform; no GuiGraphics, so nothing is recorded. */
	public static void coloredBlit(Matrix4f matrix, int x, int y, TextureBlitData data, int color) {
	}

	public static void renderSlotsBackground(GuiGraphics guiGraphics, int x, int y, int slotsInRow, int slotsInColumn) {
		guiGraphics.blit(SLOTS_BACKGROUND, x, y, 0, 0, slotsInRow * SLOT, slotsInColumn * SLOT, 256, 256);
	}

	/**
	 * The stub blits one width by height region from the texture's top-left corner, while
	 * Sophisticated Core builds the frame from the texture's corner pieces so it fits any size.
	 */
	public static void renderControlBackground(GuiGraphics guiGraphics, int x, int y, int width, int height) {
		guiGraphics.blit(GUI_CONTROLS, x, y, 0, 0, width, height, 256, 256);
	}

	public static ToggleButton.StateData getButtonStateData(UV uv, Dimension dimension, Position offset, Component... tooltip) {
		return new ToggleButton.StateData(new TextureBlitData(GUI_CONTROLS, Dimension.SQUARE_256, uv, dimension), offset, List.of(tooltip));
	}
}
