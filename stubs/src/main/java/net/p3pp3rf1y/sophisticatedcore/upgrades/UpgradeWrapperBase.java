// Stand-in for Sophisticated Core's UpgradeWrapperBase: an installed upgrade's live view of its stack.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.init.ModCoreDataComponents;

public abstract class UpgradeWrapperBase<W extends UpgradeWrapperBase<W, T>, T extends UpgradeItemBase<?>> {
	protected final IStorageWrapper storageWrapper;
	protected final ItemStack upgrade;
	protected final Consumer<ItemStack> upgradeSaveHandler;
	protected final T upgradeItem;
	private long cooldownTime;

	@SuppressWarnings("unchecked")
	protected UpgradeWrapperBase(IStorageWrapper storageWrapper, ItemStack upgrade, Consumer<ItemStack> upgradeSaveHandler) {
		this.storageWrapper = storageWrapper;
		this.upgrade = upgrade;
		this.upgradeSaveHandler = upgradeSaveHandler;
		this.upgradeItem = (T) upgrade.getItem();
	}

	public ItemStack getUpgradeStack() {
		return upgrade;
	}

	protected void save() {
		upgradeSaveHandler.accept(upgrade);
	}

	public boolean isEnabled() {
		return upgrade.getOrDefault(ModCoreDataComponents.ENABLED, true);
	}

	public void setEnabled(boolean enabled) {
		upgrade.set(ModCoreDataComponents.ENABLED, enabled);
		save();
	}

	public boolean hideSettingsTab() {
		return false;
	}

	protected boolean isInCooldown(Level level) {
		return level.getGameTime() < cooldownTime;
	}

	protected void setCooldown(Level level, int ticks) {
		cooldownTime = level.getGameTime() + ticks;
	}
}
