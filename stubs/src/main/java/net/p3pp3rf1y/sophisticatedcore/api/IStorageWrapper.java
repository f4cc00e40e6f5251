// Stand-in for Sophisticated Core's IStorageWrapper: a storage's inventory, upgrades and colours.
package net.p3pp3rf1y.sophisticatedcore.api;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

public interface IStorageWrapper {
	InventoryHandler getInventoryHandler();

	UpgradeHandler getUpgradeHandler();

	/** The inventory upgrades read from and put their results into. */
	IItemHandler getInventoryForUpgradeProcessing();

	/** The type name the upgrade count limits are asked with, such as "backpack" or "storage". */
	String getStorageType();

	/** The item stack this storage lives in, or an empty stack for a placed storage. */
	ItemStack getWrappedStorageStack();

	int getMainColor();

	int getAccentColor();

	void setColors(int mainColor, int accentColor);
}
