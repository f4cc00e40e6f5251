/*
 * Applies the launcher's transform to TankTier's raw bytes under different sets of loaded mods.
 * Without sophisticatedstorage, the very same array comes back, so the class is left untouched.
 * With sophisticatedstorage, a new array comes back. Feeding that patched array in again returns
 * that same array, so the patch is applied only once.
 */
package telrira.botania.coremod.sophisticated;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

import net.neoforged.api.distmarker.Dist;

import standin.Launcher;

/** The tank tier coremod as the host applies it to Sophisticated Storage's TankTier (the added tiers: TankTiersCoreModTest in 001). */
class TankTierCoreModTest {
	private static final String TANK_TIER = "net.p3pp3rf1y.sophisticatedstorage.block.TankTier";

	@Test
	void leavesTheClassAloneWithoutStorageAndPatchesItOnce() throws IOException {
		byte[] original;
		try (InputStream in = TankTierCoreModTest.class.getClassLoader().getResourceAsStream(TANK_TIER.replace('.', '/') + ".class")) {
			original = in.readAllBytes();
		}
		Launcher.start(Dist.DEDICATED_SERVER);
		// assertSame checks identity, so even an unchanged copy of the bytes would fail.
		assertSame(original, Launcher.transform(TANK_TIER, original));

		Launcher.start(Dist.DEDICATED_SERVER, "sophisticatedstorage");
		byte[] patched = Launcher.transform(TANK_TIER, original);
		assertNotSame(original, patched);
		assertSame(patched, Launcher.transform(TANK_TIER, patched));
	}
}
