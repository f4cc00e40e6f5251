// Stand-in for a Sophisticated storage's wrapper: inventory and upgrade slots held in memory, with colours and a save hook.
package net.p3pp3rf1y.sophisticatedcore.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandler;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

import org.jetbrains.annotations.Nullable;

public class StorageWrapperBase implements IStorageWrapper {
	private final String storageType;
	private final ItemStack storageStack;
	private final InventoryHandler inventoryHandler;
	private final UpgradeHandler upgradeHandler;
	private int mainColor = -1;
	private int accentColor = -1;

	public StorageWrapperBase(String storageType, ItemStack storageStack, int inventorySlots, int upgradeSlots) {
		this.storageType = storageType;
		this.storageStack = storageStack;
		this.inventoryHandler = new InventoryHandler(inventorySlots, this, this::save);
		this.upgradeHandler = new UpgradeHandler(upgradeSlots, this, this::save);
	}

	/** Called on every change of the inventory, the upgrades or the colours. */
	protected void save() {
	}

	/** Ticks the upgrades, as the carrying entity's inventory or the placed block does each game tick. */
	public void tick(@Nullable Entity entity, Level level, BlockPos pos) {
		upgradeHandler.tick(entity, level, pos);
	}

	@Override
	public InventoryHandler getInventoryHandler() {
		return inventoryHandler;
	}

	@Override
	public UpgradeHandler getUpgradeHandler() {
		return upgradeHandler;
	}

	@Override
	public IItemHandler getInventoryForUpgradeProcessing() {
		return inventoryHandler;
	}

	@Override
	public String getStorageType() {
		return storageType;
	}

	@Override
	public ItemStack getWrappedStorageStack() {
		return storageStack;
	}

	@Override
	public int getMainColor() {
		return mainColor;
	}

	@Override
	public int getAccentColor() {
		return accentColor;
	}

	@Override
	public void setColors(int mainColor, int accentColor) {
		this.mainColor = mainColor;
		this.accentColor = accentColor;
		save();
	}
}
