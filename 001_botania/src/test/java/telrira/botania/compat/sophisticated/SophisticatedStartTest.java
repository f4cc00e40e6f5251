package telrira.botania.compat.sophisticated;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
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
		assertTrue(ROUTES.stream().noneMatch(route -> UpgradeContainerRegistry.getContainerType(id(route)).isPresent()));
		assertFalse(BuiltInRegistries.BLOCK.containsKey(id(BotaniaStorageTier.MANASTEEL.barrelName())));
		assertFalse(BuiltInRegistries.ITEM.containsKey(id(BotaniaBackpackTier.MANASTEEL.id())));
		assertNull(PayloadRegistrar.serverBound(id("station_transfer")));

		Launcher.start(Dist.DEDICATED_SERVER, "sophisticatedcore", "sophisticatedbackpacks", "sophisticatedstorage");
		for (String component : List.of("upgrade_mana", "station_state", "pile_discharge", "pile_infusion")) {
			assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(id(component)), component);
		}
		long upgrades = BuiltInRegistries.ITEM.keySet().stream()
				.filter(key -> key.getNamespace().equals("botania") && key.getPath().endsWith("_upgrade") && !key.getPath().endsWith("_tier_upgrade"))
				.count();
		assertEquals(11, upgrades);
		ROUTES.forEach(route -> assertTrue(UpgradeContainerRegistry.getContainerType(id(route)).isPresent(), route));
		assertNotNull(PayloadRegistrar.serverBound(id("station_transfer")));
		for (BotaniaStorageTier tier : BotaniaStorageTier.active()) {
			for (String name : List.of(tier.barrelName(), tier.chestName(), tier.tankName())) {
				assertTrue(BuiltInRegistries.BLOCK.containsKey(id(name)) && BuiltInRegistries.ITEM.containsKey(id(name)), name);
			}
			assertTrue(BuiltInRegistries.ITEM.containsKey(id(tier.upgradeName())), tier.upgradeName());
		}
		for (BotaniaBackpackTier tier : BotaniaBackpackTier.active()) {
			assertTrue(BuiltInRegistries.BLOCK.containsKey(id(tier.id())) && BuiltInRegistries.ITEM.containsKey(id(tier.id())), tier.id());
		}
	}

	private static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("botania", path);
	}
}
