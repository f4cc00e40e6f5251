// Stand-in for Sophisticated Storage's StorageContainerMenu: a placed storage's menu, which keeps the storage open while it is.
package net.p3pp3rf1y.sophisticatedstorage.common.gui;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageWrapper;

public class StorageContainerMenu extends StorageContainerMenuBase<StorageWrapper> {
	private final StorageBlockEntity storageBlockEntity;

	public StorageContainerMenu(int containerId, Player player, StorageBlockEntity storageBlockEntity) {
		super(null, containerId, player, storageBlockEntity.getStorageWrapper());
		this.storageBlockEntity = storageBlockEntity;
		storageBlockEntity.startOpen(player);
		// Here construction sets the player's open menu, which the game otherwise does when it
		// opens the menu.
		player.containerMenu = this;
	}

	@Override
	public Optional<BlockPos> getBlockPosition() {
		return Optional.of(storageBlockEntity.getBlockPos());
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		storageBlockEntity.stopOpen(player);
	}
}
