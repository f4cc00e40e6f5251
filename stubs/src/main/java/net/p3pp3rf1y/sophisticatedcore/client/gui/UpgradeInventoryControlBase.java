// Stand-in for Sophisticated Core's UpgradeInventoryControlBase: an upgrade's control drawn in the storage's inventory area.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import net.minecraft.client.gui.GuiGraphics;

public abstract class UpgradeInventoryControlBase {
	public abstract void render(GuiGraphics guiGraphics, int mouseX, int mouseY);

	public abstract void renderErrorOverlay(GuiGraphics guiGraphics);

	public abstract void renderTooltip(StorageScreenBase<?> screen, GuiGraphics guiGraphics, int mouseX, int mouseY);
}
