// Stand-in for Sophisticated Storage's Config: the server settings of its own tank tiers.
package net.p3pp3rf1y.sophisticatedstorage;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
	public static final Server SERVER;
	public static final ModConfigSpec SERVER_SPEC;

	static {
		ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
		SERVER = new Server(builder);
		SERVER_SPEC = builder.build();
	}

	private Config() {
	}

	public static final class Server {
		public final TankConfig basicTank;
		public final TankConfig ironTank;
		public final TankConfig netheriteTank;

		Server(ModConfigSpec.Builder builder) {
			basicTank = new TankConfig(builder, "Tank", 32_000, 1);
			ironTank = new TankConfig(builder, "Iron Tank", 64_000, 2);
			netheriteTank = new TankConfig(builder, "Netherite Tank", 256_000, 5);
		}

		public static final class TankConfig {
			public final ModConfigSpec.IntValue capacity;
			public final ModConfigSpec.IntValue upgradeSlots;

			public TankConfig(ModConfigSpec.Builder builder, String name, int defaultCapacity, int defaultUpgradeSlots) {
				builder.comment(name + " Settings").push(name.replace(' ', '_'));
				capacity = builder.comment("Fluid capacity of the tank").defineInRange("capacity", defaultCapacity, 1, Integer.MAX_VALUE);
				upgradeSlots = builder.comment("Number of upgrade slots").defineInRange("upgradeSlots", defaultUpgradeSlots, 0, 32);
				builder.pop();
			}
		}
	}
}
