/*
 * Presents a petal apothecary block entity as a single 1000-unit tank that accepts only water or
 * lava. A full apothecary is held as its fluid state, while partial fills gather in a separate
 * buffer until 1000 is reached and are then turned into that state. Reads report the full state
 * first and fall back to the buffer. Every fill and drain works out the same amount whether
 * simulated or executed, but changes the block entity only when executing on the server side.
 */
package telrira.botania.capability;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.jetbrains.annotations.NotNull;

import telrira.botania.api.block.PetalApothecary;
import telrira.botania.common.block.block_entity.PetalApothecaryBlockEntity;

public class ApothecaryFluidHandler implements IFluidHandler {
	private static final int CAPACITY = 1000;

	private final PetalApothecaryBlockEntity apothecary;

	public ApothecaryFluidHandler(PetalApothecaryBlockEntity apothecary) {
		this.apothecary = apothecary;
	}

	/**
	 * Any fluid other than water or lava maps to EMPTY, and callers treat EMPTY as a rejection.
	 */
	private static PetalApothecary.State stateOf(Fluid fluid) {
		if (fluid == Fluids.WATER) return PetalApothecary.State.WATER;
		if (fluid == Fluids.LAVA) return PetalApothecary.State.LAVA;
		return PetalApothecary.State.EMPTY;
	}

	private static Fluid fluidOf(PetalApothecary.State state) {
		return switch (state) {
			case WATER -> Fluids.WATER;
			case LAVA -> Fluids.LAVA;
			default -> Fluids.EMPTY;
		};
	}

	@Override
	public int getTanks() {
		return 1;
	}

	@Override
	public @NotNull FluidStack getFluidInTank(int tank) {
		// A full apothecary always reports exactly 1000, whatever the buffer holds.
		Fluid fluid = fluidOf(apothecary.getFluid());
		if (fluid != Fluids.EMPTY) return new FluidStack(fluid, CAPACITY);
		fluid = fluidOf(apothecary.getBufferFluid());
		if (fluid == Fluids.EMPTY) return FluidStack.EMPTY;
		return new FluidStack(fluid, apothecary.getBufferAmount());
	}

	@Override
	public int getTankCapacity(int tank) {
		return CAPACITY;
	}

	@Override
	public boolean isFluidValid(int tank, @NotNull FluidStack stack) {
		return stateOf(stack.getFluid()) != PetalApothecary.State.EMPTY;
	}

	@Override
	public int fill(FluidStack resource, IFluidHandler.FluidAction action) {
		Level level = apothecary.getLevel();
		PetalApothecary.State state = stateOf(resource.getFluid());
		if (level == null || state == PetalApothecary.State.EMPTY || resource.isEmpty()) {
			return 0;
		}
		if (apothecary.getFluid() != PetalApothecary.State.EMPTY) {
			return 0;
		}

		int stored = apothecary.getBufferAmount();
		// The buffer never mixes fluids, but a buffer drained to 0 accepts either fluid again.
		if (stored > 0 && apothecary.getBufferFluid() != state) {
			return 0;
		}

		// Partial fills collect in the buffer until a full tank's worth is reached
		int accepted = Math.min(resource.getAmount(), CAPACITY - stored);
		// For example, with 600 stored and 1000 offered, 400 is accepted; 600 + 400 reaches 1000,
		// so the buffer is cleared and the apothecary becomes full.
		if (accepted > 0 && action.execute() && !level.isClientSide) {
			if (stored + accepted >= CAPACITY) {
				apothecary.setBuffer(PetalApothecary.State.EMPTY, 0);
				apothecary.setFluid(state);
			} else {
				apothecary.setBuffer(state, stored + accepted);
			}
		}
		return accepted;
	}

	@Override
	public @NotNull FluidStack drain(FluidStack resource, IFluidHandler.FluidAction action) {
		if (resource.isEmpty()) {
			return FluidStack.EMPTY;
		}
		// The full state takes precedence over the buffer when deciding which fluid the request
		// must match.
		PetalApothecary.State held = apothecary.getFluid() != PetalApothecary.State.EMPTY
				? apothecary.getFluid()
				: apothecary.getBufferFluid();
		if (stateOf(resource.getFluid()) != held) {
			return FluidStack.EMPTY;
		}
		return drain(resource.getAmount(), action);
	}

	@Override
	public @NotNull FluidStack drain(int maxDrain, IFluidHandler.FluidAction action) {
		Level level = apothecary.getLevel();
		if (level == null || maxDrain <= 0) {
			return FluidStack.EMPTY;
		}

		Fluid fluid = fluidOf(apothecary.getFluid());
		if (fluid != Fluids.EMPTY) {
			// A full apothecary can only be drained whole, and only while it is otherwise empty
			if (maxDrain < CAPACITY || !apothecary.isEmpty()) {
				return FluidStack.EMPTY;
			}
			// A simulated drain returns the same 1000 stack without emptying the apothecary.
			if (action.execute() && !level.isClientSide) {
				apothecary.setFluid(PetalApothecary.State.EMPTY);
			}
			return new FluidStack(fluid, CAPACITY);
		}

		fluid = fluidOf(apothecary.getBufferFluid());
		int stored = apothecary.getBufferAmount();
		if (fluid == Fluids.EMPTY || stored <= 0) {
			return FluidStack.EMPTY;
		}
		// For example, with 300 buffered and 1000 requested, 300 is returned and the buffer keeps
		// its fluid type at amount 0.
		int drained = Math.min(maxDrain, stored);
		if (action.execute() && !level.isClientSide) {
			apothecary.setBuffer(apothecary.getBufferFluid(), stored - drained);
		}
		return new FluidStack(fluid, drained);
	}
}
