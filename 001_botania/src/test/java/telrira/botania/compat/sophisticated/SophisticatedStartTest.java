package telrira.botania.compat.sophisticated;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static telrira.botania.common.lib.ResourceLocationHelper.prefix;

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
	private static final List<String> ROUTES = List.of(SophisticatedItems.MANA_PILE, SophisticatedItems.RUNIC_ALTAR,
			SophisticatedItems.ELVEN_PORTAL, SophisticatedItems.BREWERY, SophisticatedItems.PETAL_APOTHECARY, SophisticatedItems.TERRA_PLATE);

	@Test
	void registersTheSophisticatedContentOnlyWithBackpacksOrStorage() {
		Launcher.start(Dist.DEDICATED_SERVER, "sophisticatedcore");
		assertTrue(ROUTES.stream().noneMatch(route -> UpgradeContainerRegistry.getContainerType(prefix(route)).isPresent()));
		assertFalse(BuiltInRegistries.BLOCK.containsKey(prefix(BotaniaStorageTier.MANASTEEL.barrelName())));
		assertFalse(BuiltInRegistries.ITEM.containsKey(prefix(BotaniaBackpackTier.MANASTEEL.id())));
		assertNull(PayloadRegistrar.serverBound(prefix("station_transfer")));

		Launcher.start(Dist.DEDICATED_SERVER, "sophisticatedcore", "sophisticatedbackpacks", "sophisticatedstorage");
		for (String component : List.of("upgrade_mana", "station_state", "pile_discharge", "pile_infusion")) {
			assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(prefix(component)), component);
		}
		long upgrades = BuiltInRegistries.ITEM.keySet().stream()
				.filter(key -> key.getNamespace().equals("botania") && key.getPath().endsWith("_upgrade") && !key.getPath().endsWith("_tier_upgrade"))
				.count();
		assertEquals(11, upgrades);
		ROUTES.forEach(route -> assertTrue(UpgradeContainerRegistry.getContainerType(prefix(route)).isPresent(), route));
		assertNotNull(PayloadRegistrar.serverBound(prefix("station_transfer")));
		for (BotaniaStorageTier tier : BotaniaStorageTier.active()) {
			for (String name : List.of(tier.barrelName(), tier.chestName(), tier.tankName())) {
				assertTrue(BuiltInRegistries.BLOCK.containsKey(prefix(name)) && BuiltInRegistries.ITEM.containsKey(prefix(name)), name);
			}
			assertTrue(BuiltInRegistries.ITEM.containsKey(prefix(tier.upgradeName())), tier.upgradeName());
		}
		for (BotaniaBackpackTier tier : BotaniaBackpackTier.active()) {
			assertTrue(BuiltInRegistries.BLOCK.containsKey(prefix(tier.id())) && BuiltInRegistries.ITEM.containsKey(prefix(tier.id())), tier.id());
		}
	}
}
