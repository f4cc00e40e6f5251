// Stand-in for Sophisticated Core's UpgradeGuiManager: the tab and inventory control factories of each upgrade container type.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

public final class UpgradeGuiManager {
	private static final Map<UpgradeContainerType<?, ?>, TabFactory<?>> TABS = new HashMap<>();
	private static final Map<UpgradeContainerType<?, ?>, InventoryControlFactory<?>> INVENTORY_CONTROLS = new HashMap<>();

	private UpgradeGuiManager() {
	}

	public static <W extends UpgradeWrapperBase<?, ?>, C extends UpgradeContainerBase<W, C>> void registerTab(UpgradeContainerType<W, C> type, TabFactory<C> factory) {
		TABS.put(type, factory);
	}

	public static <W extends UpgradeWrapperBase<?, ?>, C extends UpgradeContainerBase<W, C>> void registerInventoryControl(UpgradeContainerType<W, C> type, InventoryControlFactory<C> factory) {
		INVENTORY_CONTROLS.put(type, factory);
	}

	/** The settings tab for an upgrade's menu part, if its type has one. */
	@SuppressWarnings("unchecked")
	public static <C extends UpgradeContainerBase<?, ?>> Optional<UpgradeSettingsTab<C>> getTab(C container, Position position, StorageScreenBase<?> screen) {
		TabFactory<C> factory = (TabFactory<C>) TABS.get(container.getType());
		return Optional.ofNullable(factory).map(f -> f.create(container, position, screen));
	}

	/** The inventory control for an upgrade's menu part, if its type has one. */
	@SuppressWarnings("unchecked")
	public static <C extends UpgradeContainerBase<?, ?>> Optional<UpgradeInventoryControlBase> getInventoryControl(int upgradeSlot, C container, Position position, int height, StorageScreenBase<?> screen) {
		InventoryControlFactory<C> factory = (InventoryControlFactory<C>) INVENTORY_CONTROLS.get(container.getType());
		return Optional.ofNullable(factory).map(f -> f.create(upgradeSlot, container, position, height, screen));
	}

	public interface TabFactory<C extends UpgradeContainerBase<?, ?>> {
		UpgradeSettingsTab<C> create(C container, Position position, StorageScreenBase<?> screen);
	}

	public interface InventoryControlFactory<C extends UpgradeContainerBase<?, ?>> {
		UpgradeInventoryControlBase create(int upgradeSlot, C container, Position position, int height, StorageScreenBase<?> screen);
	}
}
