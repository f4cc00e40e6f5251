package telrira.botania.compat.sophisticated;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerRegistry;

import telrira.botania.common.impl.mana.PlayerManaSources;
import telrira.botania.compat.sophisticated.backpack.BackpackManaCapability;
import telrira.botania.compat.sophisticated.backpack.BackpackSwitch;
import telrira.botania.compat.sophisticated.backpack.BotaniaBackpackRegistry;
import telrira.botania.compat.sophisticated.client.BotaniaBackpackClient;
import telrira.botania.compat.sophisticated.client.BotaniaStorageClient;
import telrira.botania.compat.sophisticated.client.SophisticatedClient;
import telrira.botania.compat.sophisticated.storage.BotaniaStorageRegistry;
import telrira.botania.compat.sophisticated.storage.StorageManaCapability;
import telrira.botania.compat.sophisticated.storage.StorageSwitch;
import telrira.botania.compat.sophisticated.transfer.StationTransferPayload;
import telrira.botania.module.ModuleContext;

/**
 * The Sophisticated Backpacks / Storage integration: data components, upgrades, upgrade GUIs,
 * mana capabilities and client hooks. The backpack and storage parts each register only when
 * their mod is present, and their registries and client hooks only when their switch is on.
 */
public final class SophisticatedCompat {
    /**
     * Static registration only; never instantiated.
     */
    private SophisticatedCompat() {}

    static void register(ModuleContext ctx) {
        // Config migration listener.
        SophisticatedConfig.registerMigration(ctx.modBus());

        // Our data component types and the upgrades.
        ctx.bind(Registries.DATA_COMPONENT_TYPE, consumer -> {
            // These ids name the component types in saved stacks, so renaming one drops values
            // already stored under the old id.
            consumer.accept(SophisticatedComponents.MANA, SophisticatedItems.id("upgrade_mana"));
            consumer.accept(SophisticatedComponents.STATION, SophisticatedItems.id("station_state"));
            consumer.accept(SophisticatedComponents.PILE_DISCHARGE, SophisticatedItems.id("pile_discharge"));
            consumer.accept(SophisticatedComponents.PILE_INFUSION, SophisticatedItems.id("pile_infusion"));
        });
        ctx.bindItems(SophisticatedItems::register);

        // Route each upgrade to its storage GUI.
        ctx.modBus().addListener((RegisterEvent event) -> {
            // RegisterEvent fires once per registry, so this check keeps the container routes from
            // registering once per registry.
            if (event.getRegistryKey().equals(Registries.MENU)) {
                // Each id pairs an upgrade item with its GUI container type.
                UpgradeContainerRegistry.register(SophisticatedItems.id("mana_pile_upgrade"), ManaPileUpgradeContainer.TYPE);
                UpgradeContainerRegistry.register(SophisticatedItems.id("runic_altar_upgrade"), RunicAltarUpgradeContainer.TYPE);
                UpgradeContainerRegistry.register(SophisticatedItems.id("elven_portal_upgrade"), ElvenPortalUpgradeContainer.TYPE);
                UpgradeContainerRegistry.register(SophisticatedItems.id("brewery_upgrade"), BreweryUpgradeContainer.TYPE);
                UpgradeContainerRegistry.register(SophisticatedItems.id("petal_apothecary_upgrade"), PetalApothecaryUpgradeContainer.TYPE);
                UpgradeContainerRegistry.register(SophisticatedItems.id("remote_terra_plate_upgrade"), TerraPlateUpgradeContainer.TYPE);
            }
        });

        // Network payload for station transfers.
        ctx.modBus().addListener(StationTransferPayload::register);

        // Creative tab section; the storage items are added to it when the storage part is enabled.
        boolean storage = SophisticatedModule.INSTANCE.hasStorage() && StorageSwitch.enabled();
        // When the storage part is off, a null filler leaves only the upgrades in the section.
        ctx.creativeSection("sophisticated",
                () -> new ItemStack(SophisticatedItems.MANA_PILE_UPGRADE),
                storage ? BotaniaStorageRegistry::addCreativeTabItems : null);

        // Mana capabilities for backpacks and storages, each only when its mod is present.
        boolean backpacks = SophisticatedModule.INSTANCE.hasBackpacks();
        boolean storages = SophisticatedModule.INSTANCE.hasStorage();
        ctx.modBus().addListener((RegisterCapabilitiesEvent event) -> {
            if (backpacks) BackpackManaCapability.register(event);
            if (storages) StorageManaCapability.register(event);
        });

        // The backpack mana source and pile charging need only the backpacks mod; the backpack
        // registry is additionally behind its own switch.
        if (SophisticatedModule.INSTANCE.hasBackpacks()) {
            // This runs whenever the backpacks mod is present, regardless of BackpackSwitch.
            PlayerManaSources.register(new SophisticatedManaSource());
            PileChargeHandler.register();
            if (BackpackSwitch.enabled()) BotaniaBackpackRegistry.register(ctx);
        }
        // The storage registry is behind its own switch.
        if (SophisticatedModule.INSTANCE.hasStorage() && StorageSwitch.enabled()) {
            BotaniaStorageRegistry.register(ctx);
        }
    }

    /**
     * Client counterpart of register; it uses the same mod and switch checks so client hooks match
     * what the server registered.
     */
    static void registerClient(ModuleContext ctx) {
        // Client hooks shared by both integrations.
        SophisticatedClient.init(ctx.modBus());
        // Each client surface is fenced by its own switch, consistent with the server side.
        if (SophisticatedModule.INSTANCE.hasBackpacks() && BackpackSwitch.enabled()) BotaniaBackpackClient.init(ctx.modBus());
        if (SophisticatedModule.INSTANCE.hasStorage() && StorageSwitch.enabled()) {
            BotaniaStorageClient.init(ctx.modBus());
        }
    }
}
