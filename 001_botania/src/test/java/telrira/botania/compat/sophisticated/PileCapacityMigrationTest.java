/*
 * Checks the migration that runs when the common config's Loading event fires. A base pile
 * capacity of 500000 with the migrated flag clear is raised to 1000000, the flag is set, and both
 * are written back to the file. Any other capacity keeps its value but still gets the flag, and a
 * set flag leaves 500000 alone.
 */
package telrira.botania.compat.sophisticated;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;

import standin.Launcher;
import telrira.botania.config.BotaniaConfigSpec;

/** The one-time raise of the legacy pile capacity when the common config loads. */
class PileCapacityMigrationTest {
	@Test
	void raisesOnlyTheLegacyDefaultOnce() throws IOException {
		Launcher launcher = Launcher.start(Dist.DEDICATED_SERVER, "sophisticatedcore", "sophisticatedstorage");
		ModConfig config = launcher.mods().get(0).getConfigs().stream().filter(BotaniaConfigSpec::isCommonSpec).findFirst().orElseThrow();
		BotaniaConfigSpec.SophisticatedValues values = BotaniaConfigSpec.sophisticated();

		load(launcher, config, 500000, false);
		assertEquals(1000000, values.pileBaseCapacity.get());
		assertTrue(values.pileCapacityMigrated.get());
		// Reads the file back as properties to show the raised values were saved, not only held in
		// memory.
		Properties saved = new Properties();
		try (Reader reader = Files.newBufferedReader(config.getFullPath())) {
			saved.load(reader);
		}
		assertEquals("1000000", saved.getProperty("sophisticated.pile.baseCapacity"));
		assertEquals("true", saved.getProperty("sophisticated.pile.capacityMigrated"));

		// 750000 is not the legacy value, so only the flag changes.
		load(launcher, config, 750000, false);
		assertEquals(750000, values.pileBaseCapacity.get());
		assertTrue(values.pileCapacityMigrated.get());

		load(launcher, config, 500000, true);
		assertEquals(500000, values.pileBaseCapacity.get());
	}

	/** Writes the values to the config file, then loads it as the game does on start. */
	private static void load(Launcher launcher, ModConfig config, int capacity, boolean migrated) {
		BotaniaConfigSpec.sophisticated().pileBaseCapacity.set(capacity);
		BotaniaConfigSpec.sophisticated().pileCapacityMigrated.set(migrated);
		// Saving before loading puts the values into the file the load reads, so the Loading event
		// sees them as it would on a game start.
		config.save();
		config.load(Launcher.configDir());
		launcher.modBus().post(new ModConfigEvent.Loading(config));
	}
}
