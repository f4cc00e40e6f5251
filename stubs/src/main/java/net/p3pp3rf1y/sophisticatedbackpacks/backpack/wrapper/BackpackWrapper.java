// Stand-in for Sophisticated Backpacks' BackpackWrapper: a backpack stack's storage; colours live on the stack, contents are kept by the stack's contents id as the server keeps them.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedcore.common.StorageWrapperBase;

/**
 * Contents are kept only in a static in-memory map, so they are lost when the process ends,
 * whereas Sophisticated Backpacks stores them in the world's saved data.
 */
public class BackpackWrapper extends StorageWrapperBase implements IBackpackWrapper {
	public static final DataComponentType<UUID> CONTENTS_UUID = DataComponentType.<UUID>builder().build();
	/** Each backpack's saved inventory and upgrade stacks, by contents id. */
	private static final Map<UUID, List<List<ItemStack>>> CONTENTS = new ConcurrentHashMap<>();
	/** Each stack's wrapper, by stack instance. */
	private static final Map<ItemStack, BackpackWrapper> WRAPPERS = Collections.synchronizedMap(new WeakHashMap<>());
	private boolean loading;

	private BackpackWrapper(ItemStack stack, int slots, int upgradeSlots) {
		super("backpack", stack, slots, upgradeSlots);
		List<List<ItemStack>> saved = getContentsUuid().map(CONTENTS::get).orElse(null);
		if (saved != null) {
			loading = true;
			fill(getInventoryHandler(), saved.get(0));
			fill(getUpgradeHandler(), saved.get(1));
			loading = false;
		}
	}

	/** The same wrapper, upgrade state included, for as long as the stack lives. */
	public static BackpackWrapper fromStack(ItemStack stack) {
		return WRAPPERS.computeIfAbsent(stack, key -> {
			BackpackItem item = stack.getItem() instanceof BackpackItem backpack ? backpack : null;
			return new BackpackWrapper(stack, item == null ? 0 : item.getNumberOfSlots(), item == null ? 0 : item.getNumberOfUpgradeSlots());
		});
	}

	/** The backpack's tank upgrades as one fluid handler; empty for a stack that is not a backpack. */
	public static Optional<IFluidHandlerItem> getCapabilityFluidHandler(ItemStack stack) {
		if (!(stack.getItem() instanceof BackpackItem)) {
			return Optional.empty();
		}
		return Optional.of(new UpgradeTanks(fromStack(stack).getUpgradeHandler().getWrappersThatImplement(IFluidHandler.class)));
	}

	/** Gives the stack a contents id on its first change, then keeps a copy of the contents under it. */
	@Override
	protected void save() {
		if (loading) {
			return;
		}
		ItemStack stack = getWrappedStorageStack();
		UUID uuid = getContentsUuid().orElseGet(UUID::randomUUID);
		stack.set(CONTENTS_UUID, uuid);
		CONTENTS.put(uuid, List.of(copy(getInventoryHandler()), copy(getUpgradeHandler())));
	}

	private static List<ItemStack> copy(ItemStackHandler handler) {
		List<ItemStack> stacks = new ArrayList<>();
		for (int slot = 0; slot < handler.getSlots(); slot++) {
			stacks.add(handler.getStackInSlot(slot).copy());
		}
		return stacks;
	}

	private static void fill(ItemStackHandler handler, List<ItemStack> stacks) {
		for (int slot = 0; slot < Math.min(handler.getSlots(), stacks.size()); slot++) {
			handler.setStackInSlot(slot, stacks.get(slot).copy());
		}
	}

	@Override
	public Optional<UUID> getContentsUuid() {
		return Optional.ofNullable(getWrappedStorageStack().get(CONTENTS_UUID));
	}

	@Override
	public IItemHandler getInventoryForInputOutput() {
		return getInventoryHandler();
	}

	@Override
	public Optional<IEnergyStorage> getEnergyStorage() {
		return getUpgradeHandler().getWrappersThatImplement(IEnergyStorage.class).stream().findFirst();
	}

	@Override
	public int getMainColor() {
		return BackpackItem.getMainColor(getWrappedStorageStack());
	}

	@Override
	public int getAccentColor() {
		return BackpackItem.getAccentColor(getWrappedStorageStack());
	}

	@Override
	public void setColors(int mainColor, int accentColor) {
		getWrappedStorageStack().set(BackpackItem.MAIN_COLOR, mainColor);
		getWrappedStorageStack().set(BackpackItem.ACCENT_COLOR, accentColor);
	}

	/** Each tank upgrade's tank, filled and drained in upgrade order. */
	private record UpgradeTanks(List<IFluidHandler> tanks) implements IFluidHandlerItem {
		@Override
		public int getTanks() {
			return tanks.size();
		}

		@Override
		public FluidStack getFluidInTank(int tank) {
			return tanks.get(tank).getFluidInTank(0);
		}

		@Override
		public int getTankCapacity(int tank) {
			return tanks.get(tank).getTankCapacity(0);
		}

		@Override
		public boolean isFluidValid(int tank, FluidStack stack) {
			return tanks.get(tank).isFluidValid(0, stack);
		}

		@Override
		public int fill(FluidStack resource, FluidAction action) {
			int filled = 0;
			for (IFluidHandler tank : tanks) {
				filled += tank.fill(new FluidStack(resource.getFluid(), resource.getAmount() - filled), action);
			}
			return filled;
		}

		@Override
		public FluidStack drain(FluidStack resource, FluidAction action) {
			int drained = 0;
			for (IFluidHandler tank : tanks) {
				drained += tank.drain(new FluidStack(resource.getFluid(), resource.getAmount() - drained), action).getAmount();
			}
			return new FluidStack(resource.getFluid(), drained);
		}

		@Override
		public FluidStack drain(int maxDrain, FluidAction action) {
			for (IFluidHandler tank : tanks) {
				if (!tank.getFluidInTank(0).isEmpty()) {
					return tank.drain(maxDrain, action);
				}
			}
			return FluidStack.EMPTY;
		}
	}
}
