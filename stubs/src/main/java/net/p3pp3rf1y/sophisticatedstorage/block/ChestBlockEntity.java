// Stand-in for Sophisticated Storage's ChestBlockEntity: a chest half; the left half of a double chest is its main half and holds both halves' inventory.
package net.p3pp3rf1y.sophisticatedstorage.block;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;

public class ChestBlockEntity extends WoodStorageBlockEntity {
	public ChestBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlocks.CHEST_BLOCK_ENTITY_TYPE.get(), pos, state);
	}

	public boolean isMainChest() {
		return getBlockState().getValue(ChestBlock.TYPE) != ChestType.RIGHT;
	}

	/** The main half of this double chest, or null for a single chest or a missing main half. */
	@Nullable
	public ChestBlockEntity getMainChestBlockEntity() {
		BlockState state = getBlockState();
		if (state.getValue(ChestBlock.TYPE) == ChestType.SINGLE) {
			return null;
		}
		if (isMainChest()) {
			return this;
		}
		return level != null && level.getBlockEntity(worldPosition.relative(ChestBlock.getConnectedDirection(state))) instanceof ChestBlockEntity main
				? main : null;
	}

	/** Sets the inventory to this many slots, keeping the stacks that fit, as the main half does when a pair forms. */
	public void changeSlots(int slots) {
		StorageWrapper.resize(getStorageWrapper().getInventoryHandler(), slots);
		setChanged();
	}
}
