/*
 * Reads each mana motor setting from BotaniaConfigSpec on every call and holds no state, so the
 * block entity always sees the current values.
 */
package telrira.botania.integration.create;

import telrira.botania.config.BotaniaConfigSpec;

/** Stateless facade over {@code BotaniaConfigSpec.manaMotor()}. */
public final class ManaMotorConfig {
	private ManaMotorConfig() {
	}

	private static BotaniaConfigSpec.ManaMotorValues values() {
		return BotaniaConfigSpec.manaMotor();
	}

	/**
	 * When false, the block entity stops an active motor, refuses bursts and reports itself full
	 * with no free space.
	 */
	public static boolean enabled() {
		return BotaniaConfigSpec.get(values().enabled);
	}

	public static int manaCapacity() {
		return BotaniaConfigSpec.get(values().manaCapacity);
	}

	public static int defaultRpm() {
		return BotaniaConfigSpec.get(values().defaultRpm);
	}

	/**
	 * Example: a configured minimum of 32 with a maximum of 16 returns 16, so the clamp in
	 * configuredSpeed cannot exceed the maximum.
	 */
	public static int minRpm() {
		// Never above the configured maximum.
		return Math.min(BotaniaConfigSpec.get(values().minRpm), maxRpm());
	}

	public static int maxRpm() {
		return BotaniaConfigSpec.get(values().maxRpm);
	}

	public static double stressPerRpm() {
		return BotaniaConfigSpec.get(values().stressPerRpm);
	}

	public static double stressUnit() {
		return BotaniaConfigSpec.get(values().stressUnit);
	}

	public static double manaPerStressUnit() {
		return BotaniaConfigSpec.get(values().manaPerStressUnit);
	}

	public static double baseManaPerTick() {
		return BotaniaConfigSpec.get(values().baseManaPerTick);
	}
}
