/*
 * Tests the storage tiers registered when the mod starts with Sophisticated Storage, and the item
 * that upgrades a placed tier storage in place. Every test except the registration test starts
 * with world(), which restarts the mod with core and storage only and makes a new ServerLevel and
 * Player. The helpers place storages, build stacks of the target tier's upgrade item, use them on
 * a position through onItemUseFirst, and read back block entities, inventories and chat message
 * keys. The tests cover a barrel, a double chest and a tank going from MANASTEEL to ELEMENTIUM,
 * and refusals for the wrong tier, an open or packed storage, and too few items.
 */
package telrira.botania.compat.sophisticated.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static telrira.botania.common.lib.ResourceLocationHelper.prefix;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedstorage.block.BarrelBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.block.TankBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.block.WoodStorageBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.common.gui.StorageContainerMenu;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;

import standin.Launcher;
import telrira.botania.registry.BotaniaCreativeSections;

/** The storage tiers from the mod's start with Sophisticated Storage: registration and the in-place tier upgrade. */
class StorageTiersTest {
	/**
	 * Every upgrade here goes from FROM to TO, and upgrades() always builds TO's upgrade item.
	 */
	private static final BotaniaStorageTier FROM = BotaniaStorageTier.MANASTEEL;
	private static final BotaniaStorageTier TO = BotaniaStorageTier.ELEMENTIUM;
	private final BlockPos pos = new BlockPos(0, 64, 0);
	private ServerLevel level;
	private Player player;

	/**
	 * Runs once before any test, so the first start in the JVM has masterfulbotany. The
	 * registration test also calls it directly to see the alfsteel tier appear.
	 */
	@BeforeAll
	static void patchTankTiers() {
		// The coremod patches TankTier once per JVM, so the first start decides the tank tiers.
		Launcher.start(Dist.DEDICATED_SERVER, "sophisticatedcore", "sophisticatedstorage", "masterfulbotany");
	}

	/**
	 * Restarts without masterfulbotany and replaces the level and the player, so each test works
	 * on a fresh world.
	 */
	private void world() {
		Launcher.start(Dist.DEDICATED_SERVER, "sophisticatedcore", "sophisticatedstorage");
		level = new ServerLevel();
		player = new Player(level);
	}

	/**
	 * Simulates a main-hand use of the stack on the top face of at, hitting the block's centre,
	 * through onItemUseFirst.
	 */
	private InteractionResult use(ItemStack upgrades, BlockPos at) {
		return upgrades.getItem().onItemUseFirst(upgrades, new UseOnContext(level, player, InteractionHand.MAIN_HAND, upgrades,
				new BlockHitResult(Vec3.atCenterOf(at), Direction.UP, at, false)));
	}

	/**
	 * Builds a stack of count TO upgrade items, found by the tier's prefixed upgrade name.
	 */
	private static ItemStack upgrades(int count) {
		return new ItemStack(BuiltInRegistries.ITEM.get(prefix(TO.upgradeName())), count);
	}

	/**
	 * Reads the translation key of the player's message at this index, counting from the first
	 * message sent.
	 */
	private String message(int index) {
		return ((TranslatableContents) player.messages.get(index).getContents()).getKey();
	}

	/**
	 * Places a FROM left half at at and a right half on the side getConnectedDirection gives for
	 * the left state, so the two form a pair.
	 */
	private void doubleChest(BlockPos at) {
		BlockState left = BotaniaStorageRegistry.chest(FROM).defaultBlockState().setValue(ChestBlock.TYPE, ChestType.LEFT);
		level.setBlock(at, left, Block.UPDATE_ALL);
		level.setBlock(at.relative(ChestBlock.getConnectedDirection(left)), left.setValue(ChestBlock.TYPE, ChestType.RIGHT), Block.UPDATE_ALL);
	}

	private StorageBlockEntity storage(BlockPos at) {
		return (StorageBlockEntity) level.getBlockEntity(at);
	}

	private InventoryHandler inventory(BlockPos at) {
		return storage(at).getStorageWrapper().getInventoryHandler();
	}

	@Test
	void eachActiveTierRegistersItsStoragesAndAlfsteelNeedsMasterfulBotany() {
		// With masterfulbotany loaded the alfsteel barrel exists; after world() restarts without
		// it, the barrel is no longer registered.
		patchTankTiers();
		assertTrue(BuiltInRegistries.BLOCK.containsKey(prefix("alfsteel_barrel")));
		world();
		assertFalse(BuiltInRegistries.BLOCK.containsKey(prefix("alfsteel_barrel")));
		List<ItemStack> listed = new ArrayList<>();
		// Collects every stack the active creative sections would list, ignoring visibility.
		BotaniaCreativeSections.activeSections().forEach(section -> section.fill((stack, visibility) -> listed.add(stack)));
		for (BotaniaStorageTier tier : BotaniaStorageTier.active()) {
			Block barrel = BuiltInRegistries.BLOCK.get(prefix(tier.barrelName()));
			Block chest = BuiltInRegistries.BLOCK.get(prefix(tier.chestName()));
			Block tank = BuiltInRegistries.BLOCK.get(prefix(tier.tankName()));
			// Each tier's barrel, chest and tank must be valid blocks for the matching
			// Sophisticated block entity type.
			assertTrue(ModBlocks.BARREL_BLOCK_ENTITY_TYPE.get().getValidBlocks().contains(barrel));
			assertTrue(ModBlocks.CHEST_BLOCK_ENTITY_TYPE.get().getValidBlocks().contains(chest));
			assertTrue(ModBlocks.TANK_BLOCK_ENTITY_TYPE.get().getValidBlocks().contains(tank));
			ItemStack tankStack = new ItemStack(tank);
			// A tank item stack must take 1000 mB of water through its fluid capability and then
			// report holding it.
			assertEquals(1000, tankStack.getCapability(Capabilities.FluidHandler.ITEM).fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE));
			assertEquals(1000, tankStack.getCapability(Capabilities.FluidHandler.ITEM).getFluidInTank(0).getAmount());
			for (Block block : List.of(barrel, chest, tank)) {
				assertTrue(listed.stream().anyMatch(stack -> stack.is(block.asItem())), block + " not in the creative section");
			}
		}
	}

	@Test
	void singleBarrelBecomesTheTargetTierKeepingFacingAndContents() {
		world();
		BarrelBlock from = BotaniaStorageRegistry.barrel(FROM);
		// Placed facing EAST and open; after the upgrade the facing must stay and OPEN must be
		// false.
		level.setBlock(pos, from.defaultBlockState().setValue(BarrelBlock.FACING, Direction.EAST).setValue(BarrelBlock.OPEN, true), Block.UPDATE_ALL);
		// Five diamonds in slot 3 check that contents survive the block swap.
		inventory(pos).insertItem(3, new ItemStack(Items.DIAMOND, 5), false);
		ItemStack upgrades = upgrades(3);

		assertEquals(InteractionResult.SUCCESS, use(upgrades, pos));
		BlockState state = level.getBlockState(pos);
		assertSame(BotaniaStorageRegistry.barrel(TO), state.getBlock());
		assertEquals(Direction.EAST, state.getValue(BarrelBlock.FACING));
		assertFalse(state.getValue(BarrelBlock.OPEN));
		assertEquals(5, inventory(pos).getStackInSlot(3).getCount());
		// Slot and upgrade-slot counts become the target tier's defaults, while existing items
		// keep their slots.
		assertEquals(TO.defaultSlots(), inventory(pos).getSlots());
		assertEquals(TO.defaultUpgradeSlots(), storage(pos).getStorageWrapper().getUpgradeHandler().getSlots());
		// A single barrel costs one upgrade item: 3 becomes 2.
		assertEquals(2, upgrades.getCount());

		// With instabuild set, the upgrade still succeeds but consumes nothing, so the count stays
		// at 2.
		player.getAbilities().instabuild = true;
		level.setBlock(pos.above(), from.defaultBlockState(), Block.UPDATE_ALL);
		assertEquals(InteractionResult.SUCCESS, use(upgrades, pos.above()));
		assertEquals(2, upgrades.getCount());
	}

	@Test
	void doubleChestUpgradesBothHalvesWithTwoItems() {
		world();
		doubleChest(pos);
		// The right half is found the same way doubleChest placed it. The upgrade is used on it to
		// check that the left half changes too.
		BlockPos rightPos = pos.relative(ChestBlock.getConnectedDirection(level.getBlockState(pos)));
		// The pair formed, so the main (left) half holds both halves' slots.
		((ChestBlockEntity) storage(pos)).changeSlots(FROM.defaultSlots() * 2);
		// Index defaultSlots + 1 lies in the right half's share of the pair's inventory.
		inventory(pos).insertItem(FROM.defaultSlots() + 1, new ItemStack(Items.DIAMOND, 7), false);
		ItemStack upgrades = upgrades(2);

		assertEquals(InteractionResult.SUCCESS, use(upgrades, rightPos));
		assertSame(BotaniaStorageRegistry.chest(TO), level.getBlockState(pos).getBlock());
		assertSame(BotaniaStorageRegistry.chest(TO), level.getBlockState(rightPos).getBlock());
		// A double chest costs two items, one per half: 2 becomes 0.
		assertEquals(0, upgrades.getCount());
		// The main half's inventory grows to twice the target tier's slots, and the diamonds stay
		// at the same index.
		assertEquals(TO.defaultSlots() * 2, inventory(pos).getSlots());
		assertEquals(7, inventory(pos).getStackInSlot(FROM.defaultSlots() + 1).getCount());
	}

	@Test
	void tankChangesTierKeepingItsFluid() {
		world();
		level.setBlock(pos, BotaniaStorageRegistry.tank(FROM).defaultBlockState(), Block.UPDATE_ALL);
		((TankBlockEntity) level.getBlockEntity(pos)).getFluidHandler().fill(new FluidStack(Fluids.LAVA, 3000), IFluidHandler.FluidAction.EXECUTE);
		// One item suffices for a single tank, and the 3000 mB of lava must survive the swap.
		ItemStack upgrades = upgrades(1);

		assertEquals(InteractionResult.SUCCESS, use(upgrades, pos));
		assertSame(BotaniaStorageRegistry.tank(TO), level.getBlockState(pos).getBlock());
		assertEquals(3000, ((TankBlockEntity) level.getBlockEntity(pos)).getFluidHandler().getFluidInTank(0).getAmount());
		assertEquals(0, upgrades.getCount());
	}

	@Test
	void wrongTierOpenPackedOrTooFewItemsAreRefused() {
		world();
		// A netherite barrel is not a FROM-tier storage, so the use fails and the wrong_tier key
		// is the first message.
		level.setBlock(pos, ModBlocks.NETHERITE_BARREL.get().defaultBlockState(), Block.UPDATE_ALL);
		assertEquals(InteractionResult.FAIL, use(upgrades(1), pos));
		assertEquals("message.botania.storage_tier_upgrade.wrong_tier", message(0));

		BarrelBlock from = BotaniaStorageRegistry.barrel(FROM);
		level.setBlock(pos, from.defaultBlockState(), Block.UPDATE_ALL);
		// While the player's menu is open on the barrel, the upgrade returns PASS. The menu is
		// removed afterwards so that only packing causes the next PASS.
		new StorageContainerMenu(1, player, storage(pos));
		ItemStack upgrades = upgrades(1);
		assertEquals(InteractionResult.PASS, use(upgrades, pos));
		player.containerMenu.removed(player);
		((WoodStorageBlockEntity) storage(pos)).setPacked(true);
		// A packed storage also gets PASS, and neither the block nor the item count changes.
		assertEquals(InteractionResult.PASS, use(upgrades, pos));
		assertSame(from, level.getBlockState(pos).getBlock());
		assertEquals(1, upgrades.getCount());

		// A double chest needs two items, so using one fails with the count key as the second
		// message, and nothing is consumed.
		doubleChest(pos.above());
		assertEquals(InteractionResult.FAIL, use(upgrades, pos.above()));
		assertEquals("message.botania.storage_tier_upgrade.count", message(1));
		assertEquals(1, upgrades.getCount());
	}
}
