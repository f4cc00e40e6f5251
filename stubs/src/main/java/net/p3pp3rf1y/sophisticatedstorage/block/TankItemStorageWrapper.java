// Stand-in for Sophisticated Storage's TankItemStorageWrapper: the fluid a tank item carries, as a fluid handler on its stack.
package net.p3pp3rf1y.sophisticatedstorage.block;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public final class TankItemStorageWrapper {
	public static final DataComponentType<FluidStack> FLUID = DataComponentType.<FluidStack>builder().build();

	private TankItemStorageWrapper() {
	}

	/** The stack's fluid handler, or null for a stack that is not a tank. */
	public static IFluidHandlerItem getCapability(ItemStack stack) {
		if (!(stack.getItem() instanceof BlockItem item) || !(item.getBlock() instanceof TankBlock tank)) {
			return null;
		}
		return new TankFluidHandler() {
			@Override
			FluidStack getFluid() {
				return stack.getOrDefault(FLUID, FluidStack.EMPTY);
			}

			@Override
			void setFluid(FluidStack fluid) {
				stack.set(FLUID, fluid.isEmpty() ? null : fluid);
			}

			@Override
			int getCapacity() {
				return tank.getTier().getConfig().capacity.get();
			}
		};
	}
}
