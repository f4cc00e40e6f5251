/*
 * Exposes the Sophisticated Storage compatibility settings from the common config as typed static
 * getters, and upgrades an old default pile capacity when the config loads. Each getter fetches
 * the sophisticated section from BotaniaConfigSpec and reads one value through the shared helper,
 * so callers always see the current stored value. The upgrade only takes effect if
 * registerMigration is handed the mod event bus before the common config loads. After that it runs
 * at most once, because it records a marker in the config and saves it.
 */
package telrira.botania.compat.sophisticated;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import telrira.botania.compat.sophisticated.storage.BotaniaStorageTier;
import telrira.botania.config.BotaniaConfigSpec;

public final class SophisticatedConfig {
	/**
	 * The check is an exact match, so only a config still holding 500000 is raised; any other
	 * value a user chose is kept.
	 */
	private static final int LEGACY_PILE_BASE_CAPACITY = 500000;

	private SophisticatedConfig() {
	}

	/**
	 * A null bus is skipped silently, and then the default upgrade never runs.
	 */
	static void registerMigration(IEventBus bus) {
		if (bus != null) {
			bus.addListener((ModConfigEvent.Loading event) -> migrateDefaults(event));
		}
	}

	// One-time upgrade of the old default pile capacity, recorded in the config so it only runs once.
	private static void migrateDefaults(ModConfigEvent.Loading event) {
		// Loading fires for every config of the mod, but these values live only in the common
		// spec, so other configs are ignored.
		if (!BotaniaConfigSpec.isCommonSpec(event.getConfig())) {
			return;
		}
		BotaniaConfigSpec.SophisticatedValues values = values();
		// An IllegalStateException from any step here is swallowed so config loading goes on;
		// steps already done stay applied, and a save that did not happen is not retried.
		try {
			// Both the opt-in flag and the marker are checked. For example, flag true, marker
			// false and capacity 500000 leads to capacity 1000000, marker true and a save; the
			// next load returns here.
			if (!values.pileMigrateDefaults.get() || values.pileCapacityMigrated.get()) {
				return;
			}
			if (values.pileBaseCapacity.get() == LEGACY_PILE_BASE_CAPACITY) {
				values.pileBaseCapacity.set(1000000);
			}
			// The marker is set even when the capacity was not the legacy value, so a user who
			// later sets 500000 on purpose is not overwritten.
			values.pileCapacityMigrated.set(true);
			// Saving writes the marker to disk so it survives restarts; without this the check
			// would pass again on the next load.
			BotaniaConfigSpec.saveCommon();
		} catch (IllegalStateException ignored) {}
	}

	/**
	 * The section is fetched anew on every getter call rather than cached in a field.
	 */
	private static BotaniaConfigSpec.SophisticatedValues values() {
		return BotaniaConfigSpec.sophisticated();
	}

	/**
	 * Every getter reads through BotaniaConfigSpec.get instead of calling ConfigValue.get
	 * directly, so changes to how values are read belong there.
	 */
	private static <T> T safe(ModConfigSpec.ConfigValue<T> value) {
		return BotaniaConfigSpec.get(value);
	}

	/**
	 * After the upgrade has run, this returns the raised value.
	 */
	public static int pileBaseCapacity() {
		return safe(values().pileBaseCapacity);
	}

	public static double pileStackRatio() {
		return safe(values().pileStackRatio);
	}

	public static int pileMaxPerStorage() {
		return safe(values().pileMaxPerStorage);
	}

	public static boolean pileAbsorbFromItems() {
		return safe(values().pileAbsorbFromItems);
	}

	public static int pileAbsorbInterval() {
		return safe(values().pileAbsorbInterval);
	}

	public static int pileAbsorbAmount() {
		return safe(values().pileAbsorbAmount);
	}

	public static boolean pileAbsorbFromSlot() {
		return safe(values().pileAbsorbFromSlot);
	}

	public static boolean pilePullFromPlayer() {
		return safe(values().pilePullFromPlayer);
	}

		public static boolean pileReceiveFromWorld() {
			return safe(values().pileReceiveFromWorld);
		}

		public static int pileInfusionInterval() {
			return safe(values().pileInfusionInterval);
		}

	/**
	 * The getter name and the config field name differ here, so search for pileInfusionMax when
	 * tracing this setting.
	 */
	public static int pileInfusionMaxPerInterval() {
		return safe(values().pileInfusionMax);
	}

	public static boolean pileInfusionAutoFeed() {
		return safe(values().pileInfusionAutoFeed);
	}

	public static boolean pileInfusionAutoOutput() {
		return safe(values().pileInfusionAutoOutput);
	}

	public static boolean stationAutoFeed() {
		return safe(values().stationAutoFeed);
	}

	public static int stationMaxPerInterval() {
		return safe(values().stationMaxPerInterval);
	}

	public static boolean pileChargeItems() {
		return safe(values().pileChargeItems);
	}

		public static int pileChargeInterval() {
			return safe(values().pileChargeInterval);
		}

		public static int pileChargeRate() {
			return safe(values().pileChargeRate);
		}

	public static boolean altarEnabled() {
		return safe(values().altarEnabled);
	}

	public static int altarMaxPerStorage() {
		return safe(values().altarMaxPerStorage);
	}

	public static int altarInterval() {
		return safe(values().altarInterval);
	}

	public static int altarCostPercent() {
		return safe(values().altarCostPercent);
	}

	public static boolean altarRequireWand() {
		return safe(values().altarRequireWand);
	}

	public static boolean portalRequirePylons() {
		return safe(values().portalRequirePylons);
	}

	public static boolean apothecaryEnabled() {
		return safe(values().apothecaryEnabled);
	}

	public static int apothecaryMaxPerStorage() {
		return safe(values().apothecaryMaxPerStorage);
	}

	public static int apothecaryInterval() {
		return safe(values().apothecaryInterval);
	}

	public static boolean apothecaryAutoFeed() {
		return safe(values().apothecaryAutoFeed);
	}

	public static boolean apothecaryConsumeWater() {
		return safe(values().apothecaryConsumeWater);
	}

	public static boolean terraPlateEnabled() {
		return safe(values().terraPlateEnabled);
	}

	public static int terraPlateMaxPerStorage() {
		return safe(values().terraPlateMaxPerStorage);
	}

	public static int terraPlateInterval() {
		return safe(values().terraPlateInterval);
	}

	public static int terraPlateCostPercent() {
		return safe(values().terraPlateCostPercent);
	}

	public static boolean terraPlateAutoFeed() {
		return safe(values().terraPlateAutoFeed);
	}

	public static boolean terraPlateRequireSpark() {
		return safe(values().terraPlateRequireSpark);
	}

	public static boolean portalEnabled() {
		return safe(values().portalEnabled);
	}

	public static int portalMaxPerStorage() {
		return safe(values().portalMaxPerStorage);
	}

	public static int portalInterval() {
		return safe(values().portalInterval);
	}

	public static int portalCostPerTrade() {
		return safe(values().portalCostPerTrade);
	}

	public static boolean breweryEnabled() {
		return safe(values().breweryEnabled);
	}

	public static int breweryMaxPerStorage() {
		return safe(values().breweryMaxPerStorage);
	}

	public static int breweryInterval() {
		return safe(values().breweryInterval);
	}

	public static int breweryCostPercent() {
		return safe(values().breweryCostPercent);
	}

	public static boolean linkEnabled() {
		return safe(values().linkEnabled);
	}

	public static int linkMaxPerStorage() {
		return safe(values().linkMaxPerStorage);
	}

	/**
	 * Each machine group below follows the same shape: an enabled flag, a per-storage cap and a
	 * tick interval, plus options specific to that machine.
	 */
	public static boolean storageEnabled() {
		return safe(values().storageEnabled);
	}

	/**
	 * The tier's entry is looked up in a map kept by the config section, then read like the scalar
	 * values.
	 */
	public static int storageSlots(BotaniaStorageTier tier) {
		return safe(values().storageSlots.get(tier));
	}

	public static int storageUpgradeSlots(BotaniaStorageTier tier) {
		return safe(values().storageUpgradeSlots.get(tier));
	}

	public static boolean backpacksEnabled() {
		return safe(values().backpacksEnabled);
	}

	/**
	 * Backpack tiers are keyed by plain strings rather than an enum, so callers must pass the
	 * exact key used when the map was built.
	 */
	public static int backpackSlots(String tier) {
		return safe(values().backpackSlots.get(tier));
	}

	public static int backpackUpgradeSlots(String tier) {
		return safe(values().backpackUpgradeSlots.get(tier));
	}
}
