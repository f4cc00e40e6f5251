/*
 * Exercises the mana pile upgrade in upgrade slot 0 of a barrel placed by
 * SophisticatedTestSupport.storage. The tests cover how its capacity scales with stack upgrades,
 * how it absorbs from its source slot and stored items on an interval, how discharging charges the
 * source slot instead, how infusion prefers a catalyst recipe and outputs into storage, what its
 * input slot accepts, and how client toggles reach the server. JUnit builds a fresh instance for
 * each test, so level, storage and pile are new each time. The static config is set once, and any
 * value a test changes stays for the tests that run after it.
 */
package telrira.botania.compat.sophisticated;

import static org.junit.jupiter.api.Assertions.*;
import static telrira.botania.compat.sophisticated.SophisticatedTestSupport.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.p3pp3rf1y.sophisticatedcore.common.StorageWrapperBase;
import net.p3pp3rf1y.sophisticatedcore.network.SyncContainerClientDataPayload;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.common.gui.StorageContainerMenu;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import telrira.botania.api.recipe.ManaInfusionRecipe;
import telrira.botania.config.BotaniaConfigSpec;

class ManaPileUpgradeTest {
	private static BotaniaConfigSpec.SophisticatedValues config;
	private final ServerLevel level = new ServerLevel();
	private final StorageWrapperBase storage = storage(level);
	/**
	 * The initialisers must run in this order: storage places a barrel in level, and install puts
	 * the pile into that storage's slot 0 and casts the wrapper the storage built.
	 */
	private final ManaPileUpgradeItem.Wrapper pile = install(storage, 0, SophisticatedItems.MANA_PILE_UPGRADE, ManaPileUpgradeItem.Wrapper.class);

	@BeforeAll
	static void start() {
		config = SophisticatedTestSupport.start();
		// Up to 1000 mana is absorbed every 20 ticks, and pulling from the player is off, so only
		// the source slot and stored items feed the pile.
		config.pileAbsorbInterval.set(20);
		config.pileAbsorbAmount.set(1000);
		config.pilePullFromPlayer.set(false);
		config.pileAbsorbFromSlot.set(true);
		config.pileAbsorbFromItems.set(true);
		config.pileChargeItems.set(true);
	}

	@Test
	void capacityGrowsWithStackUpgrades() {
		// A tiny ratio keeps the scaled capacity small: with a multiplier of 1,000,000 the factor
		// is 1 + 0.000001 × 999,999 = 1.999999, so the capacity roughly doubles and the int cast
		// truncates.
		config.pileStackRatio.set(0.000001);
		assertEquals(config.pileBaseCapacity.get(), pile.getCapacity());
		install(storage, 1, SophisticatedItems.MANASTEEL_STACK_UPGRADE, Object.class);
		double multiplier = storage.getInventoryHandler().getStackSizeMultiplier();
		assertEquals(1_000_000, multiplier);
		assertEquals((int) (config.pileBaseCapacity.get() * (1 + 0.000001 * (multiplier - 1))), pile.getCapacity());
	}

	@Test
	void absorbsFromSourceSlotAndStorageItemsOnTheInterval() {
		// The source tablet holds 600 and a stored tablet 700; with the 1000 cap, the source is
		// emptied first and 400 more comes from the stored tablet, leaving it 300.
		pile.getSlotInventory().setStackInSlot(ManaPileUpgradeItem.Wrapper.SOURCE_SLOT, tablet(600));
		storage.getInventoryHandler().setStackInSlot(3, tablet(700));
		level.tick();
		assertEquals(1000, pile.getMana());
		assertEquals(0, mana(pile.getSlotInventory().getStackInSlot(ManaPileUpgradeItem.Wrapper.SOURCE_SLOT)));
		assertEquals(300, mana(storage.getInventoryHandler().getStackInSlot(3)));
		// This tick is still inside the 20-tick interval, so nothing more is absorbed.
		level.tick();
		assertEquals(1000, pile.getMana(), "waits for the absorb interval");

		List<Component> tooltip = new ArrayList<>();
		SophisticatedItems.MANA_PILE_UPGRADE.appendHoverText(pile.getUpgradeStack(), Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
		// The expected argument is built with the same %,d pattern, so the check holds whatever
		// grouping separator the default locale uses.
		assertArrayEquals(new Object[] {String.format("%,d", 1000)}, ((TranslatableContents) tooltip.get(tooltip.size() - 1).getContents()).getArgs());
	}

	@Test
	void dischargingChargesTheSourceSlotAndAbsorbsNothing() {
		// At rate 100 the pile moves 100 into the empty source tablet (500 → 400), and the stored
		// 700 tablet is untouched because discharging stops absorption.
		config.pileChargeRate.set(100);
		pile.insert(500, false);
		pile.setDischarging(true);
		pile.getSlotInventory().setStackInSlot(ManaPileUpgradeItem.Wrapper.SOURCE_SLOT, tablet(0));
		storage.getInventoryHandler().setStackInSlot(0, tablet(700));
		level.tick();
		assertEquals(100, mana(pile.getSlotInventory().getStackInSlot(ManaPileUpgradeItem.Wrapper.SOURCE_SLOT)));
		assertEquals(400, pile.getMana());
		assertEquals(700, mana(storage.getInventoryHandler().getStackInSlot(0)));
	}

	@Test
	void infusesInputWithCatalystRecipeFirstAndOutputsIntoStorage() {
		// Interval 1 runs infusion every tick, and max 1 infuses one item per run; auto-output
		// moves results into storage, and with auto-feed off the input is not refilled from
		// storage.
		config.pileInfusionInterval.set(1);
		config.pileInfusionMax.set(1);
		config.pileInfusionAutoOutput.set(true);
		config.pileInfusionAutoFeed.set(false);
		RecipeManager recipes = level.getRecipeManager();
		// Both recipes take a glass bottle: the plain one costs 300 for a diamond, and the
		// catalyst one costs 100 for wheat seeds when the catalyst is stone.
		recipes.addRecipe(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "plain"),
				new ManaInfusionRecipe(new ItemStack(Items.DIAMOND), Ingredient.of(Items.GLASS_BOTTLE), 300, null)));
		recipes.addRecipe(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "catalyst"),
				new ManaInfusionRecipe(new ItemStack(Items.WHEAT_SEEDS), Ingredient.of(Items.GLASS_BOTTLE), 100, state -> state.is(Blocks.STONE))));
		pile.insert(1000, false);
		pile.setInfusing(true);
		pile.getSlotInventory().setStackInSlot(ManaPileUpgradeItem.Wrapper.CATALYST_SLOT, new ItemStack(Items.STONE));
		pile.getSlotInventory().setStackInSlot(ManaPileUpgradeItem.Wrapper.INPUT_SLOT, new ItemStack(Items.GLASS_BOTTLE, 2));
		// With stone in the catalyst slot, the catalyst recipe wins: 1000 − 100 = 900.
		level.tick();
		assertEquals(900, pile.getMana());
		pile.getSlotInventory().setStackInSlot(ManaPileUpgradeItem.Wrapper.CATALYST_SLOT, ItemStack.EMPTY);
		// Without the catalyst, the plain recipe takes the second bottle: 900 − 300 = 600, and the
		// results sit in storage slots 0 and 1 in the order they were made.
		level.tick();
		assertEquals(600, pile.getMana());
		assertTrue(pile.getSlotInventory().getStackInSlot(ManaPileUpgradeItem.Wrapper.INPUT_SLOT).isEmpty());
		assertTrue(pile.getSlotInventory().getStackInSlot(ManaPileUpgradeItem.Wrapper.OUTPUT_SLOT).isEmpty());
		assertEquals(Items.WHEAT_SEEDS, storage.getInventoryHandler().getStackInSlot(0).getItem());
		assertEquals(Items.DIAMOND, storage.getInventoryHandler().getStackInSlot(1).getItem());
	}

	/** The input slot's check, which has no level, asks the running server's recipes, as a click or a hopper meets it. */
	@Test
	void inputSlotTakesOnlyItemsWithAnInfusionRecipe() {
		level.getRecipeManager().addRecipe(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "plain"),
				new ManaInfusionRecipe(new ItemStack(Items.DIAMOND), Ingredient.of(Items.GLASS_BOTTLE), 300, null)));
		UpgradeSlots slots = pile.getSlotInventory();
		// Stone has no infusion recipe, so the whole stack of 1 comes back as the remainder.
		assertEquals(1, slots.insertItem(ManaPileUpgradeItem.Wrapper.INPUT_SLOT, new ItemStack(Items.STONE), false).getCount());
		assertTrue(slots.insertItem(ManaPileUpgradeItem.Wrapper.INPUT_SLOT, new ItemStack(Items.GLASS_BOTTLE), false).isEmpty());
		assertEquals(Items.GLASS_BOTTLE, slots.getStackInSlot(ManaPileUpgradeItem.Wrapper.INPUT_SLOT).getItem());
	}

	@Test
	void containerTogglesReachTheServerOneAtATime() {
		// Infusion is switched on at the server before the client exists, so the later packets can
		// be seen to leave it as it was.
		Player server = new Player(level);
		open(server);
		pile.setInfusing(true);
		Player client = new Player(new Level(true, new RecipeManager()));
		install(storage(client.level()), 0, SophisticatedItems.MANA_PILE_UPGRADE, Object.class);
		open(client);
		ManaPileUpgradeContainer container = (ManaPileUpgradeContainer) ((StorageContainerMenu) client.containerMenu).getUpgradeContainers().get(0);

		// The toggle changes the client container at once, but the server pile changes only when
		// the queued payload is delivered.
		container.setDischarging(true);
		assertTrue(container.isDischarging());
		assertFalse(pile.isDischarging());
		SyncContainerClientDataPayload.deliverTo(server);
		assertTrue(pile.isDischarging());
		assertTrue(pile.isInfusing(), "a discharge packet leaves infusion alone");

		// This packet turns infusion off and keeps the discharge flag set by the earlier packet.
		container.setInfusing(false);
		SyncContainerClientDataPayload.deliverTo(server);
		assertFalse(pile.isInfusing());
		assertTrue(pile.isDischarging());
	}

	/** Opens the barrel with the pile on the player's side. */
	private static void open(Player player) {
		// Relies on storage having already placed the barrel at the origin of this player's level.
		new StorageContainerMenu(1, player, (StorageBlockEntity) player.level().getBlockEntity(BlockPos.ZERO));
	}
}
