/*
 * Checks that a started game sees TankTier extended with Botania's tank tiers, and that adding
 * masterfulbotany adds one more constant. The first launch loads the two storage mods and compares
 * the last four TankTier constants with BotaniaStorageTier's active tiers, by ordinal and by
 * config object. The second launch only re-runs the launcher's transform on TankTier's raw bytes.
 * It defines the result in a throwaway loader, so the patched enum can be read without touching
 * the class already loaded.
 */
package telrira.botania.compat.sophisticated.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.neoforged.api.distmarker.Dist;
import net.p3pp3rf1y.sophisticatedstorage.block.TankTier;

import standin.Launcher;

/** The storage tiers see Sophisticated Storage's TankTier as the tank tier coremod patched it on start. */
class TankTiersCoreModTest {
	private static final String TANK_TIER = "net.p3pp3rf1y.sophisticatedstorage.block.TankTier";

	@Test
	void addsTheBotaniaTiersAfterTheStorageOnes() throws Exception {
		Launcher.start(Dist.DEDICATED_SERVER, "sophisticatedcore", "sophisticatedstorage");
		List<TankTier> tiers = List.of(TankTier.values());
		// The added tiers are the last four constants, so with ten constants in all they start at
		// ordinal 6.
		int first = tiers.size() - 4;
		assertEquals(List.of("MANASTEEL", "ELEMENTIUM", "TERRASTEEL", "GAIA"), tiers.subList(first, tiers.size()).stream().map(Enum::name).toList());
		for (BotaniaStorageTier tier : BotaniaStorageTier.active()) {
			TankTier tank = BotaniaTankConfigs.tankTier(tier);
			// Each active tier must sit at the same offset from the first added constant as its
			// own ordinal, so active() has to keep enum order.
			assertEquals(first + tier.ordinal(), tank.ordinal());
			// The tank must hold the very object the tier's supplier returns, not an equal copy.
			assertSame(BotaniaTankConfigs.supplier(tier.id()).get(), tank.getConfig());
		}

		// A fresh loader defines the class again, as a game started with masterfulbotany as well would load it.
		Launcher.start(Dist.DEDICATED_SERVER, "sophisticatedcore", "sophisticatedstorage", "masterfulbotany");
		byte[] original;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(TANK_TIER.replace('.', '/') + ".class")) {
			original = in.readAllBytes();
		}
		// The patched class is a different Class than the loaded TankTier, so values() is reached
		// by reflection and its result is handled as plain enums.
		Object[] withAlfsteel = (Object[]) new Fresh().define(Launcher.transform(TANK_TIER, original)).getMethod("values").invoke(null);
		List<String> names = Arrays.stream(withAlfsteel).map(tier -> ((Enum<?>) tier).name()).toList();
		assertEquals(List.of("GAIA", "ALFSTEEL"), names.subList(names.size() - 2, names.size()));
	}

	/**
	 * A child of the test's loader that defines TankTier itself from given bytes, beside the copy
	 * already loaded, so other classes still resolve through the parent.
	 */
	private static final class Fresh extends ClassLoader {
		Fresh() {
			super(TankTiersCoreModTest.class.getClassLoader());
		}

		Class<?> define(byte[] bytes) {
			return defineClass(TANK_TIER, bytes, 0, bytes.length);
		}
	}
}
