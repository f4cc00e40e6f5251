// Stand-in for Create's IBE: a block whose block entity is one type, created and ticked through it.
package com.simibubi.create.foundation.block;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public interface IBE<T extends BlockEntity> extends EntityBlock {
	BlockEntityType<? extends T> getBlockEntityType();

	@Override
	default BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return getBlockEntityType().create(pos, state);
	}

	@Override
	default <S extends BlockEntity> BlockEntityTicker<S> getTicker(Level level, BlockState state, BlockEntityType<S> type) {
		// A ticker comes back for every block entity type, unlike Create's IBE, which returns null
		// when its block entity is not a SmartBlockEntity.
		return (l, pos, s, be) -> {
			if (be instanceof SmartBlockEntity smart) smart.tick();
		};
	}
}
