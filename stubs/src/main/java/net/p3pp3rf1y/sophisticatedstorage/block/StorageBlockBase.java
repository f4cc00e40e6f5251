// Stand-in for Sophisticated Storage's StorageBlockBase: a storage block with its slot counts and its block entity.
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.function.IntSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class StorageBlockBase extends Block implements EntityBlock {
	private final IntSupplier numberOfInventorySlots;
	private final IntSupplier numberOfUpgradeSlots;

	protected StorageBlockBase(IntSupplier numberOfInventorySlots, IntSupplier numberOfUpgradeSlots, float explosionResistance) {
		super(Properties.of().strength(2.5F, explosionResistance));
		this.numberOfInventorySlots = numberOfInventorySlots;
		this.numberOfUpgradeSlots = numberOfUpgradeSlots;
	}

	public int getNumberOfInventorySlots() {
		return numberOfInventorySlots.getAsInt();
	}

	public int getNumberOfUpgradeSlots() {
		return numberOfUpgradeSlots.getAsInt();
	}

	@Override
	public abstract StorageBlockEntity newBlockEntity(BlockPos pos, BlockState state);

	/** A placed storage ticks its upgrades each level tick. */
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		return (tickLevel, pos, tickState, storage) -> ((StorageBlockEntity) storage).getStorageWrapper().tick(null, tickLevel, pos);
	}
}
