// Stand-in for Sophisticated Core's StorageScreenBase: a storage menu's screen that opens the tabs and inventory controls of its upgrades; draw calls are recorded.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageBackgroundProperties;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

public class StorageScreenBase<S extends StorageContainerMenuBase<?>> extends AbstractContainerScreen<S> {
	public static final int ERROR_SLOT_COLOR = 0x99FF0000;
	private static final int TAB_HEIGHT = 24;
	private static final int CONTROL_HEIGHT = 54;

	protected StorageBackgroundProperties storageBackgroundProperties;
	private final List<UpgradeSettingsTab<?>> upgradeSettingsTabs = new ArrayList<>();
	private final List<UpgradeInventoryControlBase> inventoryControls = new ArrayList<>();

	public StorageScreenBase(S menu, Inventory playerInventory, Component title) {
		super(menu, playerInventory, title);
		// The background is always the 12-slot layout in this stub, while Sophisticated Core
		// chooses it from the menu's slot count.
		storageBackgroundProperties = StorageBackgroundProperties.REGULAR_12_SLOT;
		// Tabs stack down the screen's right edge; controls stand in the inventory area's left column.
		menu.getUpgradeContainers().forEach((slot, container) -> {
			UpgradeGuiManager.getTab(container, new Position(leftPos + imageWidth, topPos + 4 + upgradeSettingsTabs.size() * TAB_HEIGHT), this)
					.ifPresent(upgradeSettingsTabs::add);
			UpgradeGuiManager.getInventoryControl(slot, container, new Position(-27, 17 + inventoryControls.size() * CONTROL_HEIGHT), CONTROL_HEIGHT, this)
					.ifPresent(inventoryControls::add);
		});
	}

	public List<UpgradeSettingsTab<?>> getUpgradeSettingsTabs() {
		return upgradeSettingsTabs;
	}

	public List<UpgradeInventoryControlBase> getInventoryControls() {
		return inventoryControls;
	}

	public int getSlotsOnLine() {
		return storageBackgroundProperties.getSlotsOnLine();
	}

	public void renderOverlay(GuiGraphics guiGraphics, int color, int x, int y, int width, int height) {
		guiGraphics.fill(x, y, x + width, y + height, color);
	}
}
