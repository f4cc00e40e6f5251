// Stand-in for Sophisticated Core's UpgradeContainerBase: an upgrade's part of a storage menu, with its slots and its data sent to the server.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.p3pp3rf1y.sophisticatedcore.network.SyncContainerClientDataPayload;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

public abstract class UpgradeContainerBase<W extends UpgradeWrapperBase<?, ?>, C extends UpgradeContainerBase<W, C>> {
	protected final ArrayList<Slot> slots = new ArrayList<>();
	protected final Player player;
	protected final W upgradeWrapper;
	private final int upgradeContainerId;
	private final UpgradeContainerType<W, C> type;
	private boolean isOpen;

	protected UpgradeContainerBase(Player player, int upgradeContainerId, W upgradeWrapper, UpgradeContainerType<W, C> type) {
		this.player = player;
		this.upgradeContainerId = upgradeContainerId;
		this.upgradeWrapper = upgradeWrapper;
		this.type = type;
	}

	public List<Slot> getSlots() {
		return slots;
	}

	/** Whether the upgrade's settings tab is open on the screen. */
	public boolean isOpen() {
		return isOpen;
	}

	public void setIsOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public UpgradeContainerType<W, C> getType() {
		return type;
	}

	public W getUpgradeWrapper() {
		return upgradeWrapper;
	}

	public ItemStack getUpgradeStack() {
		return upgradeWrapper.getUpgradeStack();
	}

	/** Reads the handler from the wrapper each time it is asked for. */
	protected Supplier<IItemHandler> supplyFromWrapper(Function<W, IItemHandler> getter) {
		return () -> getter.apply(upgradeWrapper);
	}

	/** Applies data a client menu sent for this upgrade. */
	public abstract void handlePacket(CompoundTag data);

	protected void sendBooleanToServer(String key, boolean value) {
		// Only a client menu sends; the server already holds the value it set.
		if (!player.level().isClientSide()) return;
		CompoundTag data = new CompoundTag();
		data.putBoolean(key, value);
		data.putInt(StorageContainerMenuBase.UPGRADE_CONTAINER_ID, upgradeContainerId);
		SyncContainerClientDataPayload.sendToServer(data);
	}
}
