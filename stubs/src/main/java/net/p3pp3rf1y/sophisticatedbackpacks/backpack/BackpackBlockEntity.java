// Stand-in for Sophisticated Backpacks' BackpackBlockEntity: the backpack stack a placed backpack holds; it hosts that backpack's contents while placed.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackLinkedStorageResolver;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModBlocks;

/**
 * No saveAdditional or loadAdditional here, so the held stack is never written to or read from
 * saved data, unlike the real block entity.
 */
public class BackpackBlockEntity extends BlockEntity {
	private ItemStack backpack = ItemStack.EMPTY;
	private IBackpackWrapper backpackWrapper;

	public BackpackBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlocks.BACKPACK_TILE_TYPE.get(), pos, state);
	}

	public ItemStack getBackpack() {
		return backpack;
	}

	public void setBackpack(ItemStack backpack) {
		this.backpack = backpack;
		this.backpackWrapper = BackpackWrapper.fromStack(backpack);
		backpackWrapper.getContentsUuid().ifPresent(uuid -> BackpackLinkedStorageResolver.setHost(uuid, backpackWrapper));
		setChanged();
	}

	public int getMainColor() {
		return BackpackItem.getMainColor(backpack);
	}

	public int getAccentColor() {
		return BackpackItem.getAccentColor(backpack);
	}

	@Override
	public void setRemoved() {
		super.setRemoved();
		if (backpackWrapper != null) {
			backpackWrapper.getContentsUuid().ifPresent(uuid -> BackpackLinkedStorageResolver.removeHost(uuid, backpackWrapper));
		}
	}
}
