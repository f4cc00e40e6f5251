// Stand-in for Sophisticated Core's StorageContainerMenuBase: a storage's menu with one part per installed upgrade that has one.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;

public abstract class StorageContainerMenuBase<S extends IStorageWrapper> extends AbstractContainerMenu {
	/** The key under which client data names the upgrade part it is for. */
	public static final String UPGRADE_CONTAINER_ID = "containerId";

	protected final Player player;
	protected final S storageWrapper;
	private final Map<Integer, UpgradeContainerBase<?, ?>> upgradeContainers = new LinkedHashMap<>();
	/** The storage's slots, then the player's inventory slots. */
	public final NonNullList<Slot> realInventorySlots = NonNullList.create();

	@SuppressWarnings({"unchecked", "rawtypes"})
	protected StorageContainerMenuBase(MenuType<?> menuType, int containerId, Player player, S storageWrapper) {
		super(menuType, containerId);
		this.player = player;
		this.storageWrapper = storageWrapper;
		// Each upgrade with a registered menu part gets one, keyed by its upgrade slot.
		storageWrapper.getUpgradeHandler().getSlotWrappers().forEach((slot, wrapper) ->
				UpgradeContainerRegistry.getContainerType(BuiltInRegistries.ITEM.getKey(wrapper.getUpgradeStack().getItem()))
						.ifPresent(type -> upgradeContainers.put(slot, ((UpgradeContainerType) type).create(player, slot, wrapper))));
		for (int slot = 0; slot < storageWrapper.getInventoryHandler().getSlots(); slot++) {
			realInventorySlots.add(addSlot(new SlotSuppliedHandler(storageWrapper::getInventoryHandler, slot, 0, 0)));
		}
		for (int slot = 0; slot < 36; slot++) {
			realInventorySlots.add(addSlot(new Slot(player.getInventory(), slot, 0, 0)));
		}
	}

	public S getStorageWrapper() {
		return storageWrapper;
	}

	public Map<Integer, UpgradeContainerBase<?, ?>> getUpgradeContainers() {
		return upgradeContainers;
	}

	/** Hands client data to the upgrade part it names. */
	public void handlePacket(CompoundTag data) {
		UpgradeContainerBase<?, ?> container = upgradeContainers.get(data.getInt(UPGRADE_CONTAINER_ID));
		if (container != null) container.handlePacket(data);
	}

	public int getNumberOfStorageInventorySlots() {
		return storageWrapper.getInventoryHandler().getSlots();
	}

	/** Inventory columns the installed upgrades' controls take up. */
	public int getColumnsTaken() {
		int taken = 0;
		for (int slot = 0; slot < storageWrapper.getUpgradeHandler().getSlots(); slot++) {
			ItemStack upgrade = storageWrapper.getUpgradeHandler().getStackInSlot(slot);
			if (upgrade.getItem() instanceof IUpgradeItem<?> upgradeItem) taken += upgradeItem.getInventoryColumnsTaken();
		}
		return taken;
	}

	public int getNumberOfRows() {
		int slots = getNumberOfStorageInventorySlots();
		int columns = Math.max(1, (slots <= 81 ? 9 : 12) - getColumnsTaken());
		return (slots + columns - 1) / columns;
	}

	/** The placed storage's position; empty for a carried one. */
	public Optional<BlockPos> getBlockPosition() {
		return Optional.empty();
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		return ItemStack.EMPTY;
	}

	@Override
	public boolean stillValid(Player player) {
		return true;
	}
}
