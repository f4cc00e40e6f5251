package telrira.botania.compat.sophisticated;

import java.util.function.IntSupplier;

import net.minecraft.resources.ResourceLocation;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeCountLimitConfig;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeGroup;

/**
 * Shared per-type upgrade-count limiters. Each factory reads the live value
 * through the supplied {@link IntSupplier}.
 */
final class UpgradeLimits {
	/**
	 * The limit is never reached, and no group cap applies.
	 */
	static final IUpgradeCountLimitConfig UNLIMITED = of(() -> Integer.MAX_VALUE);

	private UpgradeLimits() {
	}

	/** A per-storage limiter that applies the value of `perStorage`; no group cap. */
	static IUpgradeCountLimitConfig of(IntSupplier perStorage) {
		// The supplier is read on every query, so config changes apply without rebuilding.
		return new IUpgradeCountLimitConfig() {
			@Override
			public int getMaxUpgradesPerStorage(String storageType, ResourceLocation upgradeName) {
				return perStorage.getAsInt();
			}

			@Override
			public int getMaxUpgradesInGroupPerStorage(String storageType, UpgradeGroup upgradeGroup) {
				return Integer.MAX_VALUE;
			}
		};
	}
}
