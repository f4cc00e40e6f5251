// Stand-in for Sophisticated Storage's ChestBlock: a horizontal wood storage that pairs into a double chest.
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.function.IntSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class ChestBlock extends StorageBlockBase {
	public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
	public static final EnumProperty<ChestType> TYPE = BlockStateProperties.CHEST_TYPE;

	public ChestBlock(IntSupplier numberOfInventorySlots, IntSupplier numberOfUpgradeSlots, float explosionResistance) {
		super(numberOfInventorySlots, numberOfUpgradeSlots, explosionResistance);
		registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(TYPE, ChestType.SINGLE));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, TYPE);
	}

	/** The side the other half of a double chest is on. */
	public static Direction getConnectedDirection(BlockState state) {
		Direction facing = state.getValue(FACING);
		return state.getValue(TYPE) == ChestType.LEFT ? facing.getClockWise() : facing.getClockWise().getOpposite();
	}

	@Override
	public StorageBlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new ChestBlockEntity(pos, state);
	}
}
