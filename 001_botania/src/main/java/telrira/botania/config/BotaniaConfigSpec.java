/*
 * Defines the mod's three config specs: a client spec, a common spec and a startup spec of on/off
 * switches. Each spec lives in a nested holder class whose static block builds it, so the JVM
 * builds a spec the first time one of its accessors touches that holder. The common and startup
 * specs share one holder because the Sophisticated section defines values on both builders at
 * once. Values are read through get, which falls back to a value's default while its file is not
 * loaded.
 */
package telrira.botania.config;

import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

import telrira.botania.compat.sophisticated.backpack.BotaniaBackpackTier;
import telrira.botania.compat.sophisticated.storage.BotaniaStorageTier;
import telrira.botania.compat.sophisticated.storage.BotaniaTankConfigs;

/**
 * The startup config, loaded when it is registered: the switches that decide what registers (the
 * modules, the storage and backpack parts). The common config, loaded after registration: the
 * Sophisticated section and the mana motor section. The specs are built on first use; until a
 * config file is loaded, {@link #get} answers defaults.
 */
public final class BotaniaConfigSpec {
	private BotaniaConfigSpec() {
	}

	/**
	 * One static block fills both builders: SophisticatedValues puts its enable switches on the
	 * startup builder and the rest on the common builder, so neither spec can be built before that
	 * constructor has run.
	 */
	private static final class Common {
		/**
		 * Keyed by module name in definition order; moduleEnabled reads it.
		 */
		static final Map<String, ModConfigSpec.BooleanValue> MODULES = new LinkedHashMap<>();
		static final SophisticatedValues SOPHISTICATED;
		static final ManaMotorValues MANA_MOTOR;
		static final ModConfigSpec SPEC;
		static final ModConfigSpec STARTUP_SPEC;

		static {
			ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
			ModConfigSpec.Builder startup = new ModConfigSpec.Builder();
			// The modules section is pushed and popped before the value groups run, so the later
			// startup switches land at the startup file's root, not under modules.
			startup.comment("Optional modules; a disabled module registers nothing.").push("modules");
			for (String module : new String[] { "sophisticated", "asg" }) {
				MODULES.put(module, startup.define(module, true));
			}
			startup.pop();
			// Every value has to be defined before build is called on its builder, so both value
			// groups are constructed before the two build calls.
			SOPHISTICATED = new SophisticatedValues(builder, startup);
			MANA_MOTOR = new ManaMotorValues(builder);
			SPEC = builder.build();
			STARTUP_SPEC = startup.build();
		}
	}

	/**
	 * Kept apart from Common so that asking for the client spec does not build the common and
	 * startup specs, and the other way round.
	 */
	private static final class Client {
		static final ModConfigSpec.BooleanValue AMBIENT_MUSIC;
		static final ModConfigSpec SPEC;

		static {
			ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
			AMBIENT_MUSIC = builder.comment("Sometimes play Botania's ambient track instead of the game music").define("ambientMusic", true);
			SPEC = builder.build();
		}
	}

	public static ModConfigSpec client() {
		return Client.SPEC;
	}

	public static boolean ambientMusicEnabled() {
		// Read through get so that asking before the client config loads gives the default, true.
		return get(Client.AMBIENT_MUSIC);
	}

	public static ModConfigSpec common() {
		return Common.SPEC;
	}

	public static ModConfigSpec startup() {
		return Common.STARTUP_SPEC;
	}

	public static SophisticatedValues sophisticated() {
		return Common.SOPHISTICATED;
	}

	public static ManaMotorValues manaMotor() {
		return Common.MANA_MOTOR;
	}

	/** Whether the named module is switched on; an unknown module is off. */
	public static boolean moduleEnabled(String module) {
		// Only "sophisticated" and "asg" are in the map; any other name finds null and counts as
		// off.
		ModConfigSpec.BooleanValue value = Common.MODULES.get(module);
		return value != null && get(value);
	}

	/** The value, or its default while the config is not loaded yet. */
	public static <T> T get(ModConfigSpec.ConfigValue<T> value) {
		// Any IllegalStateException from get is taken to mean the file is not loaded yet, and the
		// value's default is answered instead.
		try {
			return value.get();
		} catch (IllegalStateException notLoaded) {
			return value.getDefault();
		}
	}

	public static boolean isCommonSpec(ModConfig config) {
		// An identity check works because Common.SPEC is built once and the same instance is
		// handed out by common().
		return config.getSpec() == common();
	}

	public static void saveCommon() {
		common().save();
	}

	/**
	 * Holds the handles to every entry of the sophisticated section. Most are common values;
	 * storageEnabled and backpacksEnabled are startup values.
	 */
	public static final class SophisticatedValues {
		public final ModConfigSpec.IntValue pileBaseCapacity;
		public final ModConfigSpec.BooleanValue pileMigrateDefaults;
		public final ModConfigSpec.BooleanValue pileCapacityMigrated;
		public final ModConfigSpec.DoubleValue pileStackRatio;
		public final ModConfigSpec.IntValue pileMaxPerStorage;
		public final ModConfigSpec.BooleanValue pileAbsorbFromItems;
		public final ModConfigSpec.IntValue pileAbsorbInterval;
		public final ModConfigSpec.IntValue pileAbsorbAmount;
		public final ModConfigSpec.BooleanValue pileAbsorbFromSlot;
		public final ModConfigSpec.BooleanValue pilePullFromPlayer;
		public final ModConfigSpec.BooleanValue pileReceiveFromWorld;
		public final ModConfigSpec.IntValue pileInfusionInterval;
		public final ModConfigSpec.IntValue pileInfusionMax;
		public final ModConfigSpec.BooleanValue pileInfusionAutoFeed;
		public final ModConfigSpec.BooleanValue pileInfusionAutoOutput;
		public final ModConfigSpec.BooleanValue pileChargeItems;
		public final ModConfigSpec.IntValue pileChargeInterval;
		public final ModConfigSpec.IntValue pileChargeRate;
		public final ModConfigSpec.BooleanValue stationAutoFeed;
		public final ModConfigSpec.IntValue stationMaxPerInterval;
		public final ModConfigSpec.BooleanValue altarEnabled;
		public final ModConfigSpec.IntValue altarMaxPerStorage;
		public final ModConfigSpec.IntValue altarInterval;
		public final ModConfigSpec.IntValue altarCostPercent;
		public final ModConfigSpec.BooleanValue altarRequireWand;
		public final ModConfigSpec.BooleanValue portalEnabled;
		public final ModConfigSpec.IntValue portalMaxPerStorage;
		public final ModConfigSpec.IntValue portalInterval;
		public final ModConfigSpec.IntValue portalCostPerTrade;
		public final ModConfigSpec.BooleanValue portalRequirePylons;
		public final ModConfigSpec.BooleanValue apothecaryEnabled;
		public final ModConfigSpec.IntValue apothecaryMaxPerStorage;
		public final ModConfigSpec.IntValue apothecaryInterval;
		public final ModConfigSpec.BooleanValue apothecaryAutoFeed;
		public final ModConfigSpec.BooleanValue apothecaryConsumeWater;
		public final ModConfigSpec.BooleanValue terraPlateEnabled;
		public final ModConfigSpec.IntValue terraPlateMaxPerStorage;
		public final ModConfigSpec.IntValue terraPlateInterval;
		public final ModConfigSpec.IntValue terraPlateCostPercent;
		public final ModConfigSpec.BooleanValue terraPlateAutoFeed;
		public final ModConfigSpec.BooleanValue terraPlateRequireSpark;
		public final ModConfigSpec.BooleanValue breweryEnabled;
		public final ModConfigSpec.IntValue breweryMaxPerStorage;
		public final ModConfigSpec.IntValue breweryInterval;
		public final ModConfigSpec.IntValue breweryCostPercent;
		public final ModConfigSpec.BooleanValue linkEnabled;
		public final ModConfigSpec.IntValue linkMaxPerStorage;
		public final ModConfigSpec.BooleanValue storageEnabled;
		public final Map<BotaniaStorageTier, ModConfigSpec.IntValue> storageSlots = new LinkedHashMap<>();
		public final Map<BotaniaStorageTier, ModConfigSpec.IntValue> storageUpgradeSlots = new LinkedHashMap<>();
		public final ModConfigSpec.BooleanValue backpacksEnabled;
		public final Map<String, ModConfigSpec.IntValue> backpackSlots = new LinkedHashMap<>();
		public final Map<String, ModConfigSpec.IntValue> backpackUpgradeSlots = new LinkedHashMap<>();

		private SophisticatedValues(ModConfigSpec.Builder builder, ModConfigSpec.Builder startup) {
			// Every push below has a matching pop. The last pop, after the backpacks section,
			// closes this outer sophisticated section; an unbalanced pair would shift every later
			// key, including the manaMotor section.
			builder.push("sophisticated");
			builder.push("pile");
			pileBaseCapacity = builder.comment("Mana a pile upgrade holds without stack upgrades").defineInRange("baseCapacity", 1000000, 1, Integer.MAX_VALUE);
			// The stored flag capacityMigrated below is the common-config entry that pairs with
			// this switch.
			pileMigrateDefaults = builder.comment("Raise the old default base capacity (500000) to the new one once").define("migrateDefaults", true);
			pileCapacityMigrated = builder.comment("Set once the base capacity migration has run").define("capacityMigrated", false);
			// A double from 0.0 to 64.0, default 1.0.
			pileStackRatio = builder.comment("Share of each extra stack multiplier added to the capacity").defineInRange("stackRatio", 1.0, 0.0, 64.0);
			// A lower bound of 0 lets a server set this limit to zero.
			pileMaxPerStorage = builder.defineInRange("maxPerStorage", 1, 0, 64);
			pileAbsorbFromItems = builder.define("absorbFromItems", true);
			// Every interval here and in the station sections is bounded 1 to 72000, so none can
			// be set to zero.
			pileAbsorbInterval = builder.defineInRange("absorbInterval", 20, 1, 72000);
			pileAbsorbAmount = builder.defineInRange("absorbAmount", 10000, 1, Integer.MAX_VALUE);
			pileAbsorbFromSlot = builder.define("absorbFromSlot", true);
			pilePullFromPlayer = builder.define("pullFromPlayer", true);
			pileReceiveFromWorld = builder.define("receiveFromWorld", true);
			pileInfusionInterval = builder.defineInRange("infusionInterval", 20, 1, 72000);
			pileInfusionMax = builder.defineInRange("infusionMaxPerInterval", 1, 1, 64);
			pileInfusionAutoFeed = builder.define("infusionAutoFeed", true);
			pileInfusionAutoOutput = builder.define("infusionAutoOutput", true);
			pileChargeItems = builder.define("chargeItems", true);
			pileChargeInterval = builder.defineInRange("chargeInterval", 10, 1, 72000);
			pileChargeRate = builder.defineInRange("chargeRate", 1000, 1, Integer.MAX_VALUE);
			builder.pop();
			builder.push("station");
			stationAutoFeed = builder.define("autoFeed", true);
			stationMaxPerInterval = builder.defineInRange("maxPerInterval", 1, 1, 64);
			builder.pop();
			builder.push("runicAltar");
			altarEnabled = builder.define("enabled", true);
			altarMaxPerStorage = builder.defineInRange("maxPerStorage", 1, 0, 64);
			altarInterval = builder.defineInRange("interval", 20, 1, 72000);
			// Percent from 0 to 1000, default 100; the terra plate and brewery cost percents use
			// the same range.
			altarCostPercent = builder.defineInRange("costPercent", 100, 0, 1000);
			altarRequireWand = builder.define("requireWand", false);
			builder.pop();
			builder.push("elvenPortal");
			portalEnabled = builder.define("enabled", true);
			portalMaxPerStorage = builder.defineInRange("maxPerStorage", 1, 0, 64);
			portalInterval = builder.defineInRange("interval", 20, 1, 72000);
			portalCostPerTrade = builder.defineInRange("costPerTrade", 500, 0, Integer.MAX_VALUE);
			portalRequirePylons = builder.define("requirePylons", false);
			builder.pop();
			builder.push("petalApothecary");
			apothecaryEnabled = builder.define("enabled", true);
			apothecaryMaxPerStorage = builder.defineInRange("maxPerStorage", 1, 0, 64);
			apothecaryInterval = builder.defineInRange("interval", 20, 1, 72000);
			apothecaryAutoFeed = builder.define("autoFeed", true);
			apothecaryConsumeWater = builder.define("consumeWater", true);
			builder.pop();
			builder.push("terraPlate");
			terraPlateEnabled = builder.define("enabled", true);
			terraPlateMaxPerStorage = builder.defineInRange("maxPerStorage", 1, 0, 64);
			terraPlateInterval = builder.defineInRange("interval", 20, 1, 72000);
			terraPlateCostPercent = builder.defineInRange("costPercent", 100, 0, 1000);
			terraPlateAutoFeed = builder.define("autoFeed", true);
			terraPlateRequireSpark = builder.define("requireSpark", false);
			builder.pop();
			builder.push("brewery");
			breweryEnabled = builder.define("enabled", true);
			breweryMaxPerStorage = builder.defineInRange("maxPerStorage", 1, 0, 64);
			breweryInterval = builder.defineInRange("interval", 20, 1, 72000);
			breweryCostPercent = builder.defineInRange("costPercent", 100, 0, 1000);
			builder.pop();
			builder.push("manaLink");
			linkEnabled = builder.define("enabled", true);
			linkMaxPerStorage = builder.defineInRange("maxPerStorage", 1, 0, 64);
			builder.pop();
			builder.push("storage");
			// Defined on the startup builder, where no section is pushed at this point. The dotted
			// path therefore nests it as sophisticated.storage.enabled in the startup file, while
			// the storage section pushed just above applies only to the common builder.
			storageEnabled = startup.comment("Botania storage tiers (barrels, chests, tanks)").define("sophisticated.storage.enabled", true);
			// Loops over values(), not active(), so every tier gets entries even when its required
			// mod is absent.
			for (BotaniaStorageTier tier : BotaniaStorageTier.values()) {
				// Example: MANASTEEL defines sophisticated.storage.manasteel.slots with default
				// 126 in 1..1024 and manasteel.upgradeSlots with default 5 in 0..32. The dotted
				// key nests one section per tier.
				storageSlots.put(tier, builder.defineInRange(tier.id() + ".slots", tier.defaultSlots(), 1, 1024));
				storageUpgradeSlots.put(tier, builder.defineInRange(tier.id() + ".upgradeSlots", tier.defaultUpgradeSlots(), 0, 32));
			}
			// Called while the storage section is pushed, so whatever it defines sits under
			// sophisticated.storage.
			BotaniaTankConfigs.define(builder);
			builder.pop();
			builder.push("backpacks");
			// Like storageEnabled, this goes to the startup file's root section as
			// sophisticated.backpacks.enabled.
			backpacksEnabled = startup.comment("Botania backpack tiers").define("sophisticated.backpacks.enabled", true);
			for (BotaniaBackpackTier tier : BotaniaBackpackTier.values()) {
				// Unlike the storage maps, these are keyed by the tier's id string rather than by
				// the enum.
				backpackSlots.put(tier.id(), builder.defineInRange(tier.id() + ".slots", tier.defaultSlots(), 1, 1024));
				backpackUpgradeSlots.put(tier.id(), builder.defineInRange(tier.id() + ".upgradeSlots", tier.defaultUpgradeSlots(), 0, 32));
			}
			builder.pop();
			builder.pop();
		}
	}

	/**
	 * Handles to the manaMotor section, which sits beside sophisticated at the common spec's top
	 * level because the Common block builds it after SophisticatedValues has closed its section.
	 */
	public static final class ManaMotorValues {
		public final ModConfigSpec.BooleanValue enabled;
		public final ModConfigSpec.IntValue manaCapacity;
		public final ModConfigSpec.IntValue defaultRpm;
		public final ModConfigSpec.IntValue minRpm;
		public final ModConfigSpec.IntValue maxRpm;
		public final ModConfigSpec.DoubleValue stressPerRpm;
		public final ModConfigSpec.DoubleValue stressUnit;
		public final ModConfigSpec.DoubleValue manaPerStressUnit;
		public final ModConfigSpec.DoubleValue baseManaPerTick;

		private ManaMotorValues(ModConfigSpec.Builder builder) {
			// The comment attaches to the manaMotor section itself; the values after it carry
			// their own comments or none.
			builder.comment("The Create mana motor").push("manaMotor");
			enabled = builder.define("enabled", true);
			manaCapacity = builder.defineInRange("manaCapacity", 100000, 1, Integer.MAX_VALUE);
			// Each RPM value is bounded to 1..256 alone; the defaults are 32, 1 and 256.
			defaultRpm = builder.defineInRange("defaultRpm", 32, 1, 256);
			minRpm = builder.defineInRange("minRpm", 1, 1, 256);
			maxRpm = builder.defineInRange("maxRpm", 256, 1, 256);
			stressPerRpm = builder.comment("Stress capacity per RPM").defineInRange("stressPerRpm", 8.0, 0.0, 1024.0);
			// Lower bound 1.0 and upper bound 1,000,000.0, default 256.0; the two mana values
			// below allow 0.0.
			stressUnit = builder.comment("Consumed stress per mana cost unit").defineInRange("stressUnit", 256.0, 1.0, 1_000_000.0);
			manaPerStressUnit = builder.defineInRange("manaPerStressUnit", 1.0, 0.0, 1_000_000.0);
			baseManaPerTick = builder.defineInRange("baseManaPerTick", 1.0, 0.0, 1_000_000.0);
			builder.pop();
		}
	}
}
