/*
 * Tests the backpack tiers the mod registers when it starts as a dedicated server alongside
 * Sophisticated Backpacks. Each test restarts the mod with Launcher.start, gets a new ServerLevel
 * and looks up the manasteel backpack item by its prefixed id. From there the tests cover registry
 * lookups, item capabilities, the dispenser behaviour registered for the item and the water
 * cauldron interaction. Each of these is checked on its success path and on its refused path.
 */
package telrira.botania.compat.sophisticated.backpack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static telrira.botania.common.lib.ResourceLocationHelper.prefix;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.wrapper.EmptyItemHandler;
import net.p3pp3rf1y.sophisticatedbackpacks.Config;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlock;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModBlocks;

import standin.Launcher;

/** The backpack tiers from the mod's start with Sophisticated Backpacks: registration, capabilities, dispensers and cauldrons. */
class BackpackTiersTest {
	/**
	 * One fixed position holds both the dispenser and the cauldron; the dispensed backpack lands
	 * on the block east of it.
	 */
	private final BlockPos pos = new BlockPos(0, 64, 0);
	private ServerLevel level;
	private Item manasteel;

	@BeforeEach
	void start() {
		Launcher.start(Dist.DEDICATED_SERVER, "sophisticatedcore", "sophisticatedbackpacks");
		level = new ServerLevel();
		// MANASTEEL stands for every tier in all three tests. The item is looked up under the same
		// prefixed id as the block, as the registration test expects for each tier.
		manasteel = BuiltInRegistries.ITEM.get(prefix(BotaniaBackpackTier.MANASTEEL.id()));
	}

	@Test
	void eachActiveTierRegistersABackpackWithItsCapabilities() {
		// Each active tier needs a BackpackItem and a block that is among the valid blocks of the
		// shared backpack block entity type, so that the type can attach to the tier's block.
		for (BotaniaBackpackTier tier : BotaniaBackpackTier.active()) {
			Block block = BuiltInRegistries.BLOCK.get(prefix(tier.id()));
			assertTrue(BuiltInRegistries.ITEM.get(prefix(tier.id())) instanceof BackpackItem);
			assertTrue(ModBlocks.BACKPACK_TILE_TYPE.get().getValidBlocks().contains(block));
		}
		ItemStack backpack = new ItemStack(manasteel);
		// A fresh stack has no backpack contents yet, so its item-handler capability is the shared
		// empty handler; assertSame checks identity, not just emptiness.
		assertSame(EmptyItemHandler.INSTANCE, backpack.getCapability(Capabilities.ItemHandler.ITEM));
		// Inserting through the wrapper (simulate false) gives the stack a real inventory. The
		// capability must then show 3 diamonds in slot 4 and the tier's defaultSlots() slot count.
		BackpackWrapper.fromStack(backpack).getInventoryHandler().insertItem(4, new ItemStack(Items.DIAMOND, 3), false);
		assertEquals(3, backpack.getCapability(Capabilities.ItemHandler.ITEM).getStackInSlot(4).getCount());
		assertEquals(BotaniaBackpackTier.MANASTEEL.defaultSlots(), backpack.getCapability(Capabilities.ItemHandler.ITEM).getSlots());

		assertNotNull(backpack.getCapability(Capabilities.FluidHandler.ITEM));
		// The fluid capability follows the server config switch when it is queried: once
		// itemFluidHandlerEnabled is false, the same stack yields null.
		Config.SERVER.itemFluidHandlerEnabled.set(false);
		assertNull(backpack.getCapability(Capabilities.FluidHandler.ITEM));
	}

	@Test
	void dispenserPlacesTheBackpackFacingItOrKeepsItWhenBlocked() {
		// Facing EAST, the dispenser targets pos.relative(EAST), and the placed backpack is
		// expected to face back toward it, that is WEST.
		BlockState dispenser = Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST);
		level.setBlock(pos, dispenser, Block.UPDATE_ALL);
		ItemStack backpack = new ItemStack(manasteel);
		// The behaviour is looked up by item in the dispenser registry, so the test exercises
		// whatever the mod registered for the manasteel backpack.
		DispenseItemBehavior behavior = DispenserBlock.DISPENSER_REGISTRY.get(manasteel);

		behavior.dispense(new BlockSource(level, pos, dispenser), backpack);
		BlockState placed = level.getBlockState(pos.relative(Direction.EAST));
		assertSame(BuiltInRegistries.BLOCK.get(prefix(BotaniaBackpackTier.MANASTEEL.id())), placed.getBlock());
		assertEquals(Direction.WEST, placed.getValue(BackpackBlock.FACING));
		// The new block entity must hold the dispensed backpack, and the source stack must be used
		// up.
		assertSame(manasteel, ((BackpackBlockEntity) level.getBlockEntity(pos.relative(Direction.EAST))).getBackpack().getItem());
		assertTrue(backpack.isEmpty());

		// The east block is now taken by the first backpack, so the behaviour must hand back this
		// very stack instance with its count still at 1.
		ItemStack blocked = new ItemStack(manasteel);
		assertSame(blocked, behavior.dispense(new BlockSource(level, pos, dispenser), blocked));
		assertEquals(1, blocked.getCount());
	}

	@Test
	void washingInAWaterCauldronRestoresDefaultColoursAndUsesWater() {
		// Level 3 is a full water cauldron; one successful wash should lower it to 2.
		BlockState cauldron = Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3);
		level.setBlock(pos, cauldron, Block.UPDATE_ALL);
		Player player = new Player(level);
		ItemStack backpack = new ItemStack(manasteel);
		// Custom colours are set first so the wash has something to reset. The expected values
		// after it are the tier's default main and accent colours.
		BackpackWrapper.fromStack(backpack).setColors(0xFF0000, 0x00FF00);
		CauldronInteraction wash = CauldronInteraction.WATER.map().get(manasteel);

		assertTrue(wash.interact(cauldron, level, pos, player, InteractionHand.MAIN_HAND, backpack).consumesAction());
		assertEquals(-3382982, BackpackItem.getMainColor(backpack));
		assertEquals(-10342886, BackpackItem.getAccentColor(backpack));
		assertEquals(2, level.getBlockState(pos).getValue(LayeredCauldronBlock.LEVEL));

		// The backpack already has default colours, so a second wash is refused with FAIL and the
		// cauldron stays at 2. The state is re-read because the first wash replaced it.
		assertEquals(ItemInteractionResult.FAIL, wash.interact(level.getBlockState(pos), level, pos, player, InteractionHand.MAIN_HAND, backpack));
		assertEquals(2, level.getBlockState(pos).getValue(LayeredCauldronBlock.LEVEL));
	}
}
