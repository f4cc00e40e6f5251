/*
 * Base menu container for station upgrades, adding one slot per slot of the wrapper's inventory
 * and reading the station state from the upgrade stack.
 */
package telrira.botania.compat.sophisticated;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.items.IItemHandler;
import net.p3pp3rf1y.sophisticatedcore.common.gui.SlotSuppliedHandler;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;

/**
 * Base container for station upgrades: exposes the wrapper's inventory as off-screen slots.
 */
public abstract class StationUpgradeContainer<W extends StationUpgradeWrapper<W, ?>, C extends StationUpgradeContainer<W, C>>
		extends UpgradeContainerBase<W, C> {
	protected StationUpgradeContainer(Player player, int containerId, W wrapper, UpgradeContainerType<W, C> type) {
		super(player, containerId, wrapper, type);

		// The handler is fetched through a supplier from the wrapper rather than passed in
		// directly.
		Supplier<IItemHandler> inventory = supplyFromWrapper(StationUpgradeWrapper::getInventory);
		for (int slot = 0; slot < wrapper.getInventory().getSlots(); slot++) {
			// The slot count is fixed by the inventory size at construction; the position
			// -100,-100 places them outside the visible screen.
			slots.add(new SlotSuppliedHandler(inventory, slot, -100, -100));
		}
	}

	public void handlePacket(CompoundTag tag) {
	}

	public StationState getState() {
		// Falls back to StationState.EMPTY when the upgrade stack has no STATION component.
		return getUpgradeStack().getOrDefault(SophisticatedComponents.STATION, StationState.EMPTY);
	}
}
