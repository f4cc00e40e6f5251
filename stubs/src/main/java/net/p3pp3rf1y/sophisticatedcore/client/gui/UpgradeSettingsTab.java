// Stand-in for Sophisticated Core's UpgradeSettingsTab: an upgrade's tab beside the storage screen that opens on a click and shows its buttons while open.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ToggleButton;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.GuiHelper;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;

public abstract class UpgradeSettingsTab<C extends UpgradeContainerBase<?, ?>> {
	private static final Dimension CLOSED_TAB = new Dimension(24, 24);

	private final C container;
	private final Component tabLabel;
	private final Component closedTooltip;
	private final List<ToggleButton<?>> hideableChildren = new ArrayList<>();
	protected final StorageScreenBase<?> screen;
	protected int x;
	protected int y;
	protected Dimension openTabDimension = CLOSED_TAB;

	protected UpgradeSettingsTab(C container, Position position, StorageScreenBase<?> screen, Component tabLabel, Component closedTooltip) {
		this.container = container;
		this.screen = screen;
		this.tabLabel = tabLabel;
		this.closedTooltip = closedTooltip;
		this.x = position.x();
		this.y = position.y();
	}

	public C getContainer() {
		return container;
	}

	protected <T extends ToggleButton<?>> T addHideableChild(T child) {
		hideableChildren.add(child);
		return child;
	}

	private Dimension dimension() {
		return container.isOpen() ? openTabDimension : CLOSED_TAB;
	}

	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		renderBg(guiGraphics, Minecraft.getInstance(), mouseX, mouseY);
	}

	/** The tab's frame, with its label and buttons while open. */
	protected void renderBg(GuiGraphics guiGraphics, Minecraft minecraft, int mouseX, int mouseY) {
		GuiHelper.renderControlBackground(guiGraphics, x, y, dimension().width(), dimension().height());
		if (container.isOpen()) {
			guiGraphics.drawString(minecraft.font, tabLabel, x + 4, y + 6, 0x404040, false);
			hideableChildren.forEach(child -> child.render(guiGraphics));
		}
	}

	public void renderTooltip(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY) {
		if (!container.isOpen() && isOverHead(mouseX, mouseY)) {
			guiGraphics.renderTooltip(Minecraft.getInstance().font, closedTooltip, mouseX, mouseY);
		}
	}

	private boolean isOverHead(double mouseX, double mouseY) {
		return mouseX >= x && mouseX < x + dimension().width() && mouseY >= y && mouseY < y + CLOSED_TAB.height();
	}

	/** An open tab hands the click to its buttons; a click on the tab's head opens or closes it. */
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		if (container.isOpen()) {
			for (ToggleButton<?> child : hideableChildren) {
				if (child.mouseClicked(mouseX, mouseY, button)) {
					return true;
				}
			}
		}
		if (isOverHead(mouseX, mouseY)) {
			container.setIsOpen(!container.isOpen());
			return true;
		}
		return false;
	}
}
