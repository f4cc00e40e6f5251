package telrira.botania.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import telrira.botania.common.block.block_entity.PetalApothecaryBlockEntity;

/** The petal apothecary, a basin of water in which petals and a seed make flowers. */
public class PetalApothecaryBlock extends Block implements EntityBlock {
	public PetalApothecaryBlock(Properties properties) {
		super(properties);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new PetalApothecaryBlockEntity(pos, state);
	}
}
