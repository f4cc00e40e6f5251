// Stand-in for Sophisticated Core's UpgradeItemBase: an upgrade item with a per-storage count limit.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public abstract class UpgradeItemBase<W extends UpgradeWrapperBase<?, ?>> extends Item implements IUpgradeItem<W> {
	private final IUpgradeCountLimitConfig upgradeTypeLimitConfig;

	protected UpgradeItemBase(IUpgradeCountLimitConfig upgradeTypeLimitConfig) {
		super(new Item.Properties());
		this.upgradeTypeLimitConfig = upgradeTypeLimitConfig;
	}

	/** How many of this upgrade one storage of the given type may hold. */
	public int getUpgradesPerStorage(String storageType) {
		return upgradeTypeLimitConfig.getMaxUpgradesPerStorage(storageType, BuiltInRegistries.ITEM.getKey(this));
	}
}
