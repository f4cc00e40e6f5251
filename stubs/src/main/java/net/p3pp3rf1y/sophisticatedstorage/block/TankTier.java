// Stand-in for Sophisticated Storage's TankTier: its tank tiers, each with the config it reads (coremods may add constants).
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.function.Supplier;

import net.p3pp3rf1y.sophisticatedstorage.Config;

public enum TankTier {
	BASIC(() -> Config.SERVER.basicTank),
	IRON(() -> Config.SERVER.ironTank),
	NETHERITE(() -> Config.SERVER.netheriteTank);

	private final Supplier<Config.Server.TankConfig> config;

	TankTier(Supplier<Config.Server.TankConfig> config) {
		this.config = config;
	}

	public Config.Server.TankConfig getConfig() {
		return config.get();
	}
}
