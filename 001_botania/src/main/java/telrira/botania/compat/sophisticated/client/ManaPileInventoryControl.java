/*
 * Draws the mana pile upgrade's vertical gauge in the storage screen's upgrade area and shows a
 * tooltip with the current mana and capacity. render layers the frame background, the segment
 * column, a fill proportional to mana and the end caps, in that order, so later pieces cover
 * earlier ones. The height given at construction sets the gauge length in pixels and drives every
 * loop and offset. The container is read on each frame, so the fill, colour and tooltip follow its
 * current mana, capacity and enabled state.
 */
package telrira.botania.compat.sophisticated.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeInventoryControlBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.GuiHelper;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.TextureBlitData;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.UV;

import org.joml.Matrix4f;

import telrira.botania.compat.sophisticated.ManaPileUpgradeContainer;

/**
 * Client side of the Mana Pile upgrade: draws a vertical gauge into the
 * upgrade control area, and shows the mana amount as a tooltip.
 */
public class ManaPileInventoryControl extends UpgradeInventoryControlBase {
	/**
	 * Regions of the shared 256x256 GUI controls sheet: three 18x18 frame pieces, a 16x18
	 * segment-column cell, a 16x6 fill strip and two 16x4 end caps.
	 */
	private static final TextureBlitData BACKGROUND_TOP = new TextureBlitData(GuiHelper.GUI_CONTROLS, Dimension.SQUARE_256, new UV(29, 30), Dimension.SQUARE_18);
	private static final TextureBlitData BACKGROUND_MIDDLE = new TextureBlitData(GuiHelper.GUI_CONTROLS, Dimension.SQUARE_256, new UV(29, 48), Dimension.SQUARE_18);
	private static final TextureBlitData BACKGROUND_BOTTOM = new TextureBlitData(GuiHelper.GUI_CONTROLS, Dimension.SQUARE_256, new UV(29, 66), Dimension.SQUARE_18);
	private static final TextureBlitData OVERLAY = new TextureBlitData(GuiHelper.GUI_CONTROLS, Dimension.SQUARE_256, new UV(47, 56), new Dimension(16, 18));
	private static final TextureBlitData SEGMENT = new TextureBlitData(GuiHelper.GUI_CONTROLS, Dimension.SQUARE_256, new UV(47, 74), new Dimension(16, 6));
	private static final TextureBlitData CONNECTION_TOP = new TextureBlitData(GuiHelper.GUI_CONTROLS, Dimension.SQUARE_256, new UV(47, 48), new Dimension(16, 4));
	private static final TextureBlitData CONNECTION_BOTTOM = new TextureBlitData(GuiHelper.GUI_CONTROLS, Dimension.SQUARE_256, new UV(47, 52), new Dimension(16, 4));

	private final ManaPileUpgradeContainer container;
	private final Position pos;
	private final int height;
	private final StorageScreenBase<?> screen;

	public ManaPileInventoryControl(int upgradeIndex, ManaPileUpgradeContainer container, Position pos, int height, StorageScreenBase<?> screen) {
		this.container = container;
		this.pos = pos;
		this.height = height;
		this.screen = screen;
	}

	/**
	 * The gauge frame starts 9 px right of the control position; inner pieces are drawn one pixel
	 * further right.
	 */
	private int barLeft() {
		return pos.x() + 9;
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// the gauge bar body
		int edge = height < 36 ? (height / 2) : 18;
		// Gauges shorter than 36 px split the height between a top and a bottom piece of height/2
		// each; for example, height 30 gives two 15 px pieces with the bottom one at y+15. From 36
		// px up, both pieces are 18 px, and (height-36)/18 middle tiles fill the gap. For example,
		// height 72 gives two middles at y+18 and y+36 and the bottom piece at y+54.
		GuiHelper.blit(guiGraphics, barLeft(), pos.y(), BACKGROUND_TOP, 18, edge);
		int offset = 18;
		for (int i = 0; i < (height - 36) / 18; i++) {
			GuiHelper.blit(guiGraphics, barLeft(), pos.y() + offset, BACKGROUND_MIDDLE);
			offset += 18;
		}
		GuiHelper.blit(guiGraphics, barLeft(), pos.y() + (height < 36 ? (height / 2) : offset), BACKGROUND_BOTTOM, 18, edge);

		// the gauge segment column
		offset = 0;
		// One 18 px cell per full 18 px of height, so height 72 draws four cells and any remainder
		// under 18 px gets none.
		for (int i = 0; i < height / 18; i++) {
			GuiHelper.blit(guiGraphics, barLeft() + 1, pos.y() + offset, OVERLAY);
			offset += 18;
		}

		// the dynamic fill, below the connection pieces
		renderFill(guiGraphics);

		GuiHelper.blit(guiGraphics, barLeft() + 1, pos.y(), CONNECTION_TOP);
		// The bottom cap starts 4 px above the gauge end, so its 4 px height finishes flush with
		// the bottom edge.
		GuiHelper.blit(guiGraphics, barLeft() + 1, pos.y() + height - 4, CONNECTION_BOTTOM);
	}

	@Override
	public void renderErrorOverlay(GuiGraphics guiGraphics) {
		// Marks the inner gauge area, inset by one pixel on the top, bottom and left, across the
		// 16 px column.
		screen.renderOverlay(guiGraphics, StorageScreenBase.ERROR_SLOT_COLOR, barLeft() + 1, pos.y() + 1, 16, height - 2);
	}

	@Override
	public void renderTooltip(StorageScreenBase<?> screen, GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// The hover box is the same inner column in screen coordinates: the GUI origin plus the
		// control position, shifted 10 px right and 1 px down. It is 16 px wide and height-2 tall,
		// with right and bottom edges exclusive.
		int left = screen.getGuiLeft() + pos.x() + 10;
		int top = screen.getGuiTop() + pos.y() + 1;
		if (mouseX >= left && mouseX < left + 16 && mouseY >= top && mouseY < top + height - 2) {
			List<Component> lines = new ArrayList<>();
			lines.add(Component.translatable("gui.botania.sophisticated.mana_pile.contents",
					String.format("%,d", container.getMana()), String.format("%,d", container.getCapacity())));
			guiGraphics.renderTooltip(Minecraft.getInstance().font, lines, Optional.empty(), mouseX, mouseY);
		}
	}

	private void renderFill(GuiGraphics guiGraphics) {
		int mana = container.getMana();
		// Clamping capacity to at least 1 keeps the division below finite when the container
		// reports zero capacity.
		int capacity = Math.max(1, container.getCapacity());
		int segmentHeight = SEGMENT.getHeight();
		// With 6 px segments, a 72 px gauge holds 12 segments; leftover pixels below a full
		// segment stay unfilled.
		int maxSegments = height / segmentHeight;

		// The fill rounds down and is capped at maxSegments, even if mana exceeds capacity. With
		// 12 segments, 500 of 1000 mana fills 6. With 50 of 1000, 0.6 rounds to 0, which the next
		// check raises to 1.
		int filled = (int) Math.min(maxSegments, (long) (maxSegments * ((double) mana / (double) capacity)));
		if (mana > 0 && filled == 0 && maxSegments > 0) {
			filled = 1; // any mana shows at least one segment
		}

		boolean enabled = container.isPileEnabled();
		// blue while enabled, grey when toggled off
		int[] bottom = enabled ? new int[]{47, 120, 216} : new int[]{96, 96, 96};
		int[] top = enabled ? new int[]{159, 224, 255} : new int[]{170, 170, 170};

		Matrix4f matrix = guiGraphics.pose().last().pose();
		for (int i = 0; i < filled; i++) {
			// Colour runs from the bottom colour at segment 0 to the top colour at the last
			// possible segment, so a half-full gauge stops midway along the gradient. For 12
			// segments, segment 6 gets p = 6/11 ≈ 0.545, giving red 47·0.455 + 159·0.545 ≈ 108
			// while enabled.
			float p = maxSegments > 1 ? (float) i / (float) (maxSegments - 1) : 1.0f;
			int r = (int) (bottom[0] * (1.0f - p) + top[0] * p);
			int g = (int) (bottom[1] * (1.0f - p) + top[1] * p);
			int b = (int) (bottom[2] * (1.0f - p) + top[2] * p);
			// Packs the channels as opaque ARGB; each channel stays within 0..255 because it is a
			// blend of two values in that range.
			int color = (r << 16) | (g << 8) | b | 0xFF000000;
			// Segments stack upward from the gauge bottom: segment 0 starts at y+height-6 and
			// segment i starts (i+1)·6 px above the end.
			GuiHelper.coloredBlit(matrix, barLeft() + 1, pos.y() + height - ((i + 1) * segmentHeight), SEGMENT, color);
		}
	}
}
