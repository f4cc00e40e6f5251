/*
 * Checks what the mod registers as it starts on a dedicated server with different sets of
 * Sophisticated mods. With only the core mod, none of the upgrade containers, barrels, backpacks
 * or the station transfer payload exist; with backpacks and storage added, all of them do. The
 * second test writes a startup properties file before each start and deletes it at the end, so
 * each start reads exactly one switch.
 */
package telrira.botania.compat.sophisticated;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static telrira.botania.common.lib.ResourceLocationHelper.prefix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerRegistry;

import standin.Launcher;
import telrira.botania.compat.sophisticated.backpack.BotaniaBackpackTier;
import telrira.botania.compat.sophisticated.storage.BotaniaStorageTier;

/** The mod started as NeoForge starts it, with and without the Sophisticated mods it integrates. */
class SophisticatedStartTest {
	/**
	 * The six upgrade ids whose container types must exist only when backpacks or storage are
	 * present.
	 */
	private static final List<String> ROUTES = List.of(SophisticatedItems.MANA_PILE, SophisticatedItems.RUNIC_ALTAR,
			SophisticatedItems.ELVEN_PORTAL, SophisticatedItems.BREWERY, SophisticatedItems.PETAL_APOTHECARY, SophisticatedItems.TERRA_PLATE);

	@Test
	void registersTheSophisticatedContentOnlyWithBackpacksOrStorage() {
		// Core alone, without backpacks or storage.
		Launcher.start(Dist.DEDICATED_SERVER, "sophisticatedcore");
		assertTrue(ROUTES.stream().noneMatch(route -> UpgradeContainerRegistry.getContainerType(prefix(route)).isPresent()));
		assertFalse(BuiltInRegistries.BLOCK.containsKey(prefix(BotaniaStorageTier.MANASTEEL.barrelName())));
		assertFalse(BuiltInRegistries.ITEM.containsKey(prefix(BotaniaBackpackTier.MANASTEEL.id())));
		assertNull(PayloadRegistrar.serverBound(prefix("station_transfer")));

		Launcher.start(Dist.DEDICATED_SERVER, "sophisticatedcore", "sophisticatedbackpacks", "sophisticatedstorage");
		for (String component : List.of("upgrade_mana", "station_state", "pile_discharge", "pile_infusion")) {
			assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(prefix(component)), component);
		}
		// Counts botania items ending in _upgrade but not in _tier_upgrade, so tier upgrade items
		// are outside the expected 11.
		long upgrades = BuiltInRegistries.ITEM.keySet().stream()
				.filter(key -> key.getNamespace().equals("botania") && key.getPath().endsWith("_upgrade") && !key.getPath().endsWith("_tier_upgrade"))
				.count();
		assertEquals(11, upgrades);
		ROUTES.forEach(route -> assertTrue(UpgradeContainerRegistry.getContainerType(prefix(route)).isPresent(), route));
		assertNotNull(PayloadRegistrar.serverBound(prefix("station_transfer")));
		// Each active storage tier needs its barrel, chest and tank as both block and item, plus
		// its upgrade item.
		for (BotaniaStorageTier tier : BotaniaStorageTier.active()) {
			for (String name : List.of(tier.barrelName(), tier.chestName(), tier.tankName())) {
				assertTrue(BuiltInRegistries.BLOCK.containsKey(prefix(name)) && BuiltInRegistries.ITEM.containsKey(prefix(name)), name);
			}
			assertTrue(BuiltInRegistries.ITEM.containsKey(prefix(tier.upgradeName())), tier.upgradeName());
		}
		// A backpack tier registers a block and an item under the same id.
		for (BotaniaBackpackTier tier : BotaniaBackpackTier.active()) {
			assertTrue(BuiltInRegistries.BLOCK.containsKey(prefix(tier.id())) && BuiltInRegistries.ITEM.containsKey(prefix(tier.id())), tier.id());
		}
	}

	/** Each switch in the startup file, read while the mod registers, leaves out exactly its part. */
	@Test
	void aSwitchOffInTheStartupFileLeavesItsPartUnregistered() throws IOException {
		Path file = Launcher.configDir().resolve("botania-startup.properties");
		try {
			// Each write replaces the whole file, so only this one switch is off for the start
			// that follows.
			Files.writeString(file, "sophisticated.storage.enabled=false\n");
			startWithAll();
			// Storage off removes the barrel and the storage tier upgrade but keeps backpacks and
			// the pile upgrade.
			assertFalse(registered(BotaniaStorageTier.MANASTEEL.barrelName()) || registered(BotaniaStorageTier.MANASTEEL.upgradeName()));
			assertTrue(registered(BotaniaBackpackTier.MANASTEEL.id()) && registered(SophisticatedItems.MANA_PILE));

			Files.writeString(file, "sophisticated.backpacks.enabled=false\n");
			startWithAll();
			assertFalse(registered(BotaniaBackpackTier.MANASTEEL.id()));
			assertTrue(registered(BotaniaStorageTier.MANASTEEL.barrelName()) && registered(SophisticatedItems.MANA_PILE));

			// The module switch turns off the pile, storage and backpacks together.
			Files.writeString(file, "modules.sophisticated=false\n");
			startWithAll();
			assertFalse(registered(SophisticatedItems.MANA_PILE) || registered(BotaniaStorageTier.MANASTEEL.barrelName())
					|| registered(BotaniaBackpackTier.MANASTEEL.id()));
		} finally {
			// Deleting in finally keeps the switches from reaching later starts, even when an
			// assertion fails.
			Files.delete(file);
		}
	}

	private static void startWithAll() {
		Launcher.start(Dist.DEDICATED_SERVER, "sophisticatedcore", "sophisticatedbackpacks", "sophisticatedstorage");
	}

	/**
	 * Checks only the item registry, under the mod's prefix.
	 */
	private static boolean registered(String item) {
		return BuiltInRegistries.ITEM.containsKey(prefix(item));
	}
}
