// Stand-in for Sophisticated Core's IUpgradeCountLimitConfig: how many of an upgrade a storage may hold.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.minecraft.resources.ResourceLocation;

public interface IUpgradeCountLimitConfig {
	int getMaxUpgradesPerStorage(String storageType, ResourceLocation upgradeName);

	int getMaxUpgradesInGroupPerStorage(String storageType, UpgradeGroup upgradeGroup);
}
