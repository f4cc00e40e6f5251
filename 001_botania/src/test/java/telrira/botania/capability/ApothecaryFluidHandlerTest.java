/*
 * Places a default petal apothecary in a fresh server level before each test and drives its block
 * fluid capability the way pipes and buckets would. The tests pin the tank's rules: one fluid at a
 * time, a capacity of 1000, and simulation leaving contents unchanged. They also check that a full
 * basin drains only whole and only with no item inside, while partial contents drain freely.
 */
package telrira.botania.capability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Launcher;
import telrira.botania.common.block.block_entity.PetalApothecaryBlockEntity;
import telrira.botania.common.lib.ResourceLocationHelper;

/** The fluid capability of a placed petal apothecary, as pipes and buckets use it. */
class ApothecaryFluidHandlerTest {
	private static final BlockPos POS = new BlockPos(0, 64, 0);
	private ServerLevel level;
	private IFluidHandler tank;

	@BeforeEach
	void placeApothecary() {
		Launcher.start(Dist.DEDICATED_SERVER);
		level = new ServerLevel();
		level.setBlockAndUpdate(POS, BuiltInRegistries.BLOCK.get(ResourceLocationHelper.prefix("apothecary_default")).defaultBlockState());
		// The null side asks for the side-independent handler, which the registration builds the
		// same way for any side.
		tank = level.getCapability(Capabilities.FluidHandler.BLOCK, POS, null);
	}

	@Test
	void fillsThroughTheBufferUntilFull() {
		assertEquals(600, tank.fill(new FluidStack(Fluids.WATER, 600), FluidAction.EXECUTE));
		// With 600 water held, lava is refused outright rather than mixed in.
		assertEquals(0, tank.fill(new FluidStack(Fluids.LAVA, 100), FluidAction.EXECUTE));
		// Simulating 700 reports only the 400 that fits above 600 in a capacity of 1000, and the
		// held amount stays at 600.
		assertEquals(400, tank.fill(new FluidStack(Fluids.WATER, 700), FluidAction.SIMULATE));
		assertEquals(600, tank.getFluidInTank(0).getAmount());

		assertEquals(400, tank.fill(new FluidStack(Fluids.WATER, 700), FluidAction.EXECUTE));
		FluidStack held = tank.getFluidInTank(0);
		assertTrue(held.getFluid() == Fluids.WATER && held.getAmount() == 1000);
		assertEquals(0, tank.fill(new FluidStack(Fluids.WATER, 1), FluidAction.EXECUTE));
	}

	@Test
	void drainsAFullBasinWholeOnlyWithoutItemsAndABufferPartially() {
		tank.fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE);
		PetalApothecaryBlockEntity apothecary = (PetalApothecaryBlockEntity) level.getBlockEntity(POS);
		apothecary.getItemHandler().setItem(0, new ItemStack(Items.WHEAT_SEEDS));
		// A full basin holding an item gives nothing, not even a partial drain.
		assertTrue(tank.drain(1000, FluidAction.EXECUTE).isEmpty());

		apothecary.getItemHandler().setItem(0, ItemStack.EMPTY);
		// A request under 1000 from a full basin returns empty; only a request for the full 1000
		// drains it.
		assertTrue(tank.drain(999, FluidAction.EXECUTE).isEmpty());
		assertEquals(1000, tank.drain(1000, FluidAction.EXECUTE).getAmount());
		assertTrue(tank.getFluidInTank(0).isEmpty());

		tank.fill(new FluidStack(Fluids.WATER, 300), FluidAction.EXECUTE);
		assertEquals(200, tank.drain(200, FluidAction.EXECUTE).getAmount());
		// With 300 held, draining 200 leaves 100, and an oversized request of 1000 then returns
		// just that remaining 100.
		assertEquals(100, tank.drain(1000, FluidAction.EXECUTE).getAmount());
	}
}
