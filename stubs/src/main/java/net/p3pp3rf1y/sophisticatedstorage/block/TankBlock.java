// Stand-in for Sophisticated Storage's TankBlock: a fluid tank block of one tier.
package net.p3pp3rf1y.sophisticatedstorage.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;

public class TankBlock extends Block implements EntityBlock {
	private final TankTier tier;

	public TankBlock(TankTier tier) {
		super(Properties.of().strength(2.5F, 1200.0F));
		this.tier = tier;
	}

	public TankTier getTier() {
		return tier;
	}

	@Override
	public TankBlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new TankBlockEntity(pos, state);
	}
}
