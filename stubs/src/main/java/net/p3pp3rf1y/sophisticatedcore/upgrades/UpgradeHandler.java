// Stand-in for Sophisticated Core's UpgradeHandler: a storage's upgrade slots, the wrappers built from them, and their ticking.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

import org.jetbrains.annotations.Nullable;

public class UpgradeHandler extends ItemStackHandler {
	private final IStorageWrapper storageWrapper;
	private final Runnable onChange;
	@Nullable
	private Map<Integer, UpgradeWrapperBase<?, ?>> slotWrappers;

	public UpgradeHandler(int numberOfUpgradeSlots, IStorageWrapper storageWrapper, Runnable onChange) {
		super(numberOfUpgradeSlots);
		this.storageWrapper = storageWrapper;
		this.onChange = onChange;
	}

	@Override
	protected void onContentsChanged(int slot) {
		// A changed slot rebuilds every wrapper on the next read.
		slotWrappers = null;
		onChange.run();
	}

	@Override
	public void setSize(int size) {
		super.setSize(size);
		slotWrappers = null;
	}

	@Override
	public int getSlotLimit(int slot) {
		return 1;
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		if (stack.isEmpty()) return true;
		if (!(stack.getItem() instanceof UpgradeItemBase<?> upgradeItem)) return false;
		int installed = 0;
		for (int other = 0; other < getSlots(); other++) {
			if (other != slot && getStackInSlot(other).getItem() == stack.getItem()) installed++;
		}
		return installed < upgradeItem.getUpgradesPerStorage(storageWrapper.getStorageType());
	}

	/** The wrapper of each filled slot, built once from the slot's stack through its upgrade type. */
	public Map<Integer, UpgradeWrapperBase<?, ?>> getSlotWrappers() {
		if (slotWrappers == null) {
			Map<Integer, UpgradeWrapperBase<?, ?>> built = new LinkedHashMap<>();
			for (int slot = 0; slot < getSlots(); slot++) {
				ItemStack stack = getStackInSlot(slot);
				if (stack.getItem() instanceof IUpgradeItem<?> upgradeItem) {
					int index = slot;
					// A wrapper saves by writing its stack back into its slot, which leaves the
					// built wrappers in place.
					built.put(slot, upgradeItem.getType().create(storageWrapper, stack, saved -> {
						stacks.set(index, saved);
						onChange.run();
					}));
				}
			}
			slotWrappers = built;
		}
		return slotWrappers;
	}

	@SuppressWarnings("unchecked")
	public <W extends UpgradeWrapperBase<?, ?>> List<W> getTypeWrappers(UpgradeType<W> type) {
		return getSlotWrappers().values().stream()
				.filter(wrapper -> ((IUpgradeItem<?>) wrapper.getUpgradeStack().getItem()).getType() == type).map(wrapper -> (W) wrapper).toList();
	}

	public <T> List<T> getWrappersThatImplement(Class<T> type) {
		return getSlotWrappers().values().stream().filter(type::isInstance).map(type::cast).toList();
	}

	/** Ticks the enabled tickable upgrades; entity is the one carrying the storage, if any. */
	public void tick(@Nullable Entity entity, Level level, BlockPos pos) {
		for (ITickableUpgrade upgrade : getWrappersThatImplement(ITickableUpgrade.class)) {
			if (((UpgradeWrapperBase<?, ?>) upgrade).isEnabled()) upgrade.tick(entity, level, pos);
		}
	}
}
