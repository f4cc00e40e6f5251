// Stand-in for Sophisticated Storage's BarrelBlock: a facing, openable wood storage.
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.function.IntSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;

public class BarrelBlock extends StorageBlockBase {
	public static final DirectionProperty FACING = BlockStateProperties.FACING;
	public static final BooleanProperty OPEN = BooleanProperty.create("open");

	public BarrelBlock(IntSupplier numberOfInventorySlots, IntSupplier numberOfUpgradeSlots, float explosionResistance) {
		super(numberOfInventorySlots, numberOfUpgradeSlots, explosionResistance);
		registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(OPEN, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, OPEN);
	}

	@Override
	public StorageBlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new WoodStorageBlockEntity(ModBlocks.BARREL_BLOCK_ENTITY_TYPE.get(), pos, state);
	}
}
