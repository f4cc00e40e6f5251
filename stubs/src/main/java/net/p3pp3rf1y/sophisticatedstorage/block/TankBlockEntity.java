// Stand-in for Sophisticated Storage's TankBlockEntity: a placed tank's fluid, which it keeps when it changes tier.
package net.p3pp3rf1y.sophisticatedstorage.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;

public class TankBlockEntity extends BlockEntity {
	private FluidStack fluid = FluidStack.EMPTY;
	private final TankFluidHandler fluidHandler = new TankFluidHandler() {
		@Override
		FluidStack getFluid() {
			return fluid;
		}

		@Override
		void setFluid(FluidStack changed) {
			fluid = changed;
			setChanged();
		}

		@Override
		int getCapacity() {
			return getTier().getConfig().capacity.get();
		}
	};

	public TankBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlocks.TANK_BLOCK_ENTITY_TYPE.get(), pos, state);
	}

	public TankTier getTier() {
		return ((TankBlock) getBlockState().getBlock()).getTier();
	}

	public IFluidHandler getFluidHandler() {
		return fluidHandler;
	}

	/** Another tier may take over when its capacity holds the tank's fluid. */
	public boolean canChangeTier(TankTier tier) {
		return tier != getTier() && fluid.getAmount() <= tier.getConfig().capacity.get();
	}

	/** Puts the target tier's tank in this one's place; the new tank keeps the fluid. */
	public boolean changeTier(TankBlock target) {
		if (level == null || getBlockState().is(target)) {
			return false;
		}
		FluidStack kept = fluid;
		level.setBlock(worldPosition, target.defaultBlockState(), Block.UPDATE_ALL);
		if (!(level.getBlockEntity(worldPosition) instanceof TankBlockEntity changed)) {
			return false;
		}
		changed.fluid = kept;
		changed.setChanged();
		return true;
	}
}
