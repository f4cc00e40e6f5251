/*
 * Registers client GUI factories for six upgrade container types with SophisticatedCore's
 * UpgradeGuiManager once the mod bus fires RegisterMenuScreensEvent. The mana pile type gets its
 * own tab plus an inventory control. The other five share StationUpgradeTab, each given a name
 * string and a configuration from a matching static factory.
 */
package telrira.botania.compat.sophisticated.client;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeGuiManager;

import telrira.botania.compat.sophisticated.BreweryUpgradeContainer;
import telrira.botania.compat.sophisticated.ElvenPortalUpgradeContainer;
import telrira.botania.compat.sophisticated.ManaPileUpgradeContainer;
import telrira.botania.compat.sophisticated.PetalApothecaryUpgradeContainer;
import telrira.botania.compat.sophisticated.RunicAltarUpgradeContainer;
import telrira.botania.compat.sophisticated.TerraPlateUpgradeContainer;

/**
 * Static holder that cannot be instantiated; its only entry point is init.
 */
public final class SophisticatedClient {
    private SophisticatedClient() {}

    /**
     * The caller must pass the mod event bus, and must do so before RegisterMenuScreensEvent
     * fires; the registrations only run inside the listener.
     */
    public static void init(IEventBus modBus) {
        modBus.addListener((RegisterMenuScreensEvent event) -> {
            UpgradeGuiManager.registerTab(ManaPileUpgradeContainer.TYPE, ManaPileUpgradeTab::new);
            UpgradeGuiManager.registerInventoryControl(ManaPileUpgradeContainer.TYPE, ManaPileInventoryControl::new);
            // Each lambda adapts the three-argument factory the manager expects by adding the
            // station's name string and its configuration object.
            UpgradeGuiManager.registerTab(RunicAltarUpgradeContainer.TYPE, (container, position, screen) -> new StationUpgradeTab<>(container, position, screen, "runic_altar", StationUpgradeTab.runicAltar()));
            UpgradeGuiManager.registerTab(ElvenPortalUpgradeContainer.TYPE, (container, position, screen) -> new StationUpgradeTab<>(container, position, screen, "elven_portal", StationUpgradeTab.elvenPortal()));
            UpgradeGuiManager.registerTab(BreweryUpgradeContainer.TYPE, (container, position, screen) -> new StationUpgradeTab<>(container, position, screen, "brewery", StationUpgradeTab.brewery()));
            UpgradeGuiManager.registerTab(PetalApothecaryUpgradeContainer.TYPE, (container, position, screen) -> new StationUpgradeTab<>(container, position, screen, "petal_apothecary", StationUpgradeTab.petalApothecary()));
            UpgradeGuiManager.registerTab(TerraPlateUpgradeContainer.TYPE, (container, position, screen) -> new StationUpgradeTab<>(container, position, screen, "terra_plate", StationUpgradeTab.terraPlate()));
        });
    }
}
