// Stand-in for Sophisticated Storage's StorageBlockEntity: a placed storage with its wrapper and the players that have it open; no storage links.
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class StorageBlockEntity extends BlockEntity {
	private final StorageWrapper storageWrapper;
	private final Set<Player> openers = new LinkedHashSet<>();

	protected StorageBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
		StorageBlockBase block = (StorageBlockBase) state.getBlock();
		this.storageWrapper = new StorageWrapper(this::setChanged, block.getNumberOfInventorySlots(), block.getNumberOfUpgradeSlots());
	}

	public StorageWrapper getStorageWrapper() {
		return storageWrapper;
	}

	@Override
	public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		storageWrapper.save(tag);
	}

	@Override
	public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		storageWrapper.load(tag);
	}

	public void startOpen(Player player) {
		openers.add(player);
	}

	public void stopOpen(Player player) {
		openers.remove(player);
	}

	public boolean isOpen() {
		return !openers.isEmpty();
	}

	/** Closes the menu of every player who has this storage open. */
	public void closeMenusForThisBlock() {
		for (Player player : new ArrayList<>(openers)) {
			if (player.containerMenu != null) {
				player.containerMenu.removed(player);
				player.containerMenu = null;
			}
			openers.remove(player);
		}
	}

	/** The flag keeps a storage from dropping its contents while it is swapped; the stand-in drops nothing on removal. */
	public void setBeingUpgraded(boolean beingUpgraded) {
	}

	/** The stand-in has no storage links: every storage is its own primary, so it may change tier. */
	public boolean isLinkedStorage() {
		return false;
	}

	public boolean canUpgradeStorageTier(ServerLevel level) {
		return !isLinkedStorage();
	}

	public boolean completePrimaryLinkedStorageTierUpgrade(ServerLevel level, int inventorySlots, int upgradeSlots) {
		changeStorageSize(inventorySlots - storageWrapper.getInventoryHandler().getSlots(),
				upgradeSlots - storageWrapper.getUpgradeHandler().getSlots());
		return true;
	}

	public void changeStorageSize(int additionalInventorySlots, int additionalUpgradeSlots) {
		storageWrapper.changeSize(additionalInventorySlots, additionalUpgradeSlots);
		setChanged();
	}
}
