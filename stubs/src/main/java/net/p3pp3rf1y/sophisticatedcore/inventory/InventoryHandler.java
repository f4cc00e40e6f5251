// Stand-in for Sophisticated Core's InventoryHandler: the storage's slots, whose stack sizes follow the installed stack upgrades.
package net.p3pp3rf1y.sophisticatedcore.inventory;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.stack.StackUpgradeItem;

public class InventoryHandler extends ItemStackHandler {
	private final IStorageWrapper storageWrapper;
	private final Runnable onChange;

	public InventoryHandler(int numberOfInventorySlots, IStorageWrapper storageWrapper, Runnable onChange) {
		super(numberOfInventorySlots);
		this.storageWrapper = storageWrapper;
		this.onChange = onChange;
	}

	/** The product of the installed stack upgrades' multipliers; 1 with none. */
	public double getStackSizeMultiplier() {
		double multiplier = 1;
		for (StackUpgradeItem.Wrapper stackUpgrade : storageWrapper.getUpgradeHandler().getTypeWrappers(StackUpgradeItem.TYPE)) {
			multiplier *= stackUpgrade.getStackSizeMultiplier();
		}
		return multiplier;
	}

	@Override
	public int getSlotLimit(int slot) {
		return limit(64);
	}

	@Override
	protected int getStackLimit(int slot, ItemStack stack) {
		return limit(stack.getMaxStackSize());
	}

	private int limit(int base) {
		return (int) Math.min(Integer.MAX_VALUE, base * getStackSizeMultiplier());
	}

	@Override
	protected void onContentsChanged(int slot) {
		onChange.run();
	}
}
