// Stand-in for Sophisticated Storage's tank fluid handling: one tank of a given capacity, wherever its fluid is kept.
package net.p3pp3rf1y.sophisticatedstorage.block;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

abstract class TankFluidHandler implements IFluidHandlerItem {
	abstract FluidStack getFluid();

	abstract void setFluid(FluidStack fluid);

	abstract int getCapacity();

	@Override
	public int getTanks() {
		return 1;
	}

	@Override
	public FluidStack getFluidInTank(int tank) {
		return getFluid();
	}

	@Override
	public int getTankCapacity(int tank) {
		return getCapacity();
	}

	@Override
	public boolean isFluidValid(int tank, FluidStack stack) {
		return getFluid().isEmpty() || getFluid().getFluid() == stack.getFluid();
	}

	@Override
	public int fill(FluidStack resource, FluidAction action) {
		if (resource.isEmpty() || !isFluidValid(0, resource)) {
			return 0;
		}
		int filled = Math.min(resource.getAmount(), getCapacity() - getFluid().getAmount());
		if (filled > 0 && action.execute()) {
			setFluid(new FluidStack(resource.getFluid(), getFluid().getAmount() + filled));
		}
		return filled;
	}

	@Override
	public FluidStack drain(FluidStack resource, FluidAction action) {
		return getFluid().isEmpty() || resource.getFluid() != getFluid().getFluid() ? FluidStack.EMPTY : drain(resource.getAmount(), action);
	}

	@Override
	public FluidStack drain(int maxDrain, FluidAction action) {
		FluidStack fluid = getFluid();
		int drained = Math.min(maxDrain, fluid.getAmount());
		if (drained <= 0) {
			return FluidStack.EMPTY;
		}
		if (action.execute()) {
			setFluid(new FluidStack(fluid.getFluid(), fluid.getAmount() - drained));
		}
		return new FluidStack(fluid.getFluid(), drained);
	}
}
