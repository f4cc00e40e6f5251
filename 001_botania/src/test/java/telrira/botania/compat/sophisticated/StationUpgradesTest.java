/*
 * Checks five station upgrades (runic altar, elven portal, brewery, petal apothecary and terra
 * plate) inside a backpack the player carries, with mana from a pile in upgrade slot 0 and the
 * station in slot 1. Each test starts the launcher with core and backpacks, builds a new level and
 * player, and adds recipes to that level. It then fills the station's slots and runs 20-tick
 * intervals before reading the station's state, the pile's mana and the storage's contents. The
 * last test uses the terra plate for the shared rules: no pile, too little mana, no room, and
 * auto-feed.
 */
package telrira.botania.compat.sophisticated;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.items.IItemHandler;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Launcher;
import telrira.botania.api.brew.Brew;
import telrira.botania.api.brew.BrewItem;
import telrira.botania.api.recipe.BotanicalBreweryRecipe;
import telrira.botania.api.recipe.ElvenTradeRecipe;
import telrira.botania.api.recipe.PetalApothecaryRecipe;
import telrira.botania.api.recipe.RunicAltarRecipe;
import telrira.botania.api.recipe.TerrestrialAgglomerationRecipe;
import telrira.botania.common.item.material.RuneItem;
import telrira.botania.compat.sophisticated.backpack.BotaniaBackpackRegistry;
import telrira.botania.common.lib.BotaniaTags;
import telrira.botania.config.BotaniaConfigSpec;
import telrira.botania.registry.BotaniaBlocks;
import telrira.botania.registry.BotaniaItems;

/** Station upgrades crafting inside a storage that holds a mana pile, as its owner ticks it. */
class StationUpgradesTest {
	/**
	 * Plain items that only the test's own recipes use, as inputs and as the result.
	 */
	private static final Item A = new Item(new Item.Properties());
	private static final Item B = new Item(new Item.Properties());
	private static final Item RESULT = new Item(new Item.Properties());
	/**
	 * A RuneItem, which the altar test expects to get back after crafting.
	 */
	private static final RuneItem RUNE = new RuneItem(new Item.Properties());

	private final BotaniaConfigSpec.SophisticatedValues config = BotaniaConfigSpec.sophisticated();
	private ServerLevel level;
	private Player player;
	private IStorageWrapper storage;

	@BeforeEach
	void start() {
		Launcher.start(Dist.DEDICATED_SERVER, "sophisticatedcore", "sophisticatedbackpacks");
		level = new ServerLevel();
		// The player is added to the level so the level's ticks reach the backpack in its
		// inventory.
		level.addFreshEntity(player = new Player(level));
	}

	/** A backpack the player carries, with the given inventory size, a pile holding the mana (none if negative) and the upgrade. */
	private <W extends StationUpgradeWrapper<W, ?>> W install(int slots, int mana, Item upgrade, UpgradeType<W> type) {
		// Every backpack size setting is set before the backpack is made, so its inventory has the
		// given number of slots; a size of 1 lets a single stack fill it.
		config.backpackSlots.values().forEach(size -> size.set(slots));
		ItemStack backpack = new ItemStack(BotaniaBackpackRegistry.items().iterator().next());
		player.getInventory().setItem(0, backpack);
		storage = BackpackWrapper.fromStack(backpack);
		// The pile is set straight into slot 0 with its mana component; a negative mana leaves the
		// slot empty, so the station has no pile.
		if (mana >= 0) {
			ItemStack pile = new ItemStack(SophisticatedItems.MANA_PILE_UPGRADE);
			pile.set(SophisticatedComponents.MANA, mana);
			storage.getUpgradeHandler().setStackInSlot(0, pile);
		}
		storage.getUpgradeHandler().setStackInSlot(1, new ItemStack(upgrade));
		// The station sits in slot 1, and its wrapper is the first of that type.
		return storage.getUpgradeHandler().getTypeWrappers(type).get(0);
	}

	private void recipe(String name, Recipe<?> recipe) {
		level.getRecipeManager().addRecipe(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", name), recipe));
	}

	/** Twenty game ticks, one interval. */
	private void runInterval() {
		for (int i = 0; i < 20; i++) level.tick();
	}

	private int stored(Item item) {
		// Counts across the storage's own inventory, not the station's slots.
		IItemHandler inventory = storage.getInventoryForUpgradeProcessing();
		int count = 0;
		for (int slot = 0; slot < inventory.getSlots(); slot++) {
			if (inventory.getStackInSlot(slot).is(item)) count += inventory.getStackInSlot(slot).getCount();
		}
		return count;
	}

	private long mana() {
		return ManaPileUpgradeItem.availableMana(storage);
	}

	@Test
	void runicAltarNeedsTheWandThenCraftsReturningRunes() {
		// The wand is required, and at 50 percent the 8000 recipe costs 4000.
		config.altarRequireWand.set(true);
		config.altarCostPercent.set(50);
		recipe("rune", new RunicAltarRecipe(new ItemStack(RESULT), Ingredient.of(BotaniaBlocks.livingrock), 8000, true,
				Ingredient.of(RUNE), Ingredient.of(A)));
		RunicAltarUpgradeItem.Wrapper altar = install(9, 10000, SophisticatedItems.RUNIC_ALTAR_UPGRADE, RunicAltarUpgradeItem.TYPE);
		UpgradeSlots slots = altar.getInventory();
		slots.setStackInSlot(0, new ItemStack(RUNE));
		slots.setStackInSlot(7, new ItemStack(A));
		slots.setStackInSlot(RunicAltarUpgradeItem.Wrapper.REAGENT_SLOT, new ItemStack(BotaniaBlocks.livingrock, 2));

		runInterval();
		// Without the wand, the altar reports status 6, spends nothing and keeps both reagents.
		assertEquals(6, altar.getState().status());
		assertEquals(10000, mana());
		assertEquals(2, slots.getStackInSlot(RunicAltarUpgradeItem.Wrapper.REAGENT_SLOT).getCount());

		slots.setStackInSlot(RunicAltarUpgradeItem.Wrapper.WAND_SLOT, new ItemStack(BotaniaItems.twigWand));
		runInterval();
		// With the wand, it crafts once: 10000 − 4000 = 6000, which the state holds alongside the
		// 4000 cost.
		assertEquals(new StationState(5, 6000, 4000), altar.getState());
		assertEquals(6000, mana());
		assertEquals(1, stored(RESULT));
		// The rune came back to the storage, and auto-feed laid it on the altar again.
		assertTrue(slots.getStackInSlot(0).is(RUNE) && stored(RUNE) == 0);
		assertTrue(slots.getStackInSlot(7).isEmpty());
		// One of the two reagents is used per craft.
		assertEquals(1, slots.getStackInSlot(RunicAltarUpgradeItem.Wrapper.REAGENT_SLOT).getCount());
	}

	@Test
	void elvenPortalTradesItemsFromSeveralSlotsSkippingReturnTradesAndNeedsPylons() {
		config.portalRequirePylons.set(true);
		// The first recipe trades a single A back for an A; the second needs two A for the result.
		recipe("return", new ElvenTradeRecipe(List.of(new ItemStack(A)), Ingredient.of(A)));
		recipe("trade", new ElvenTradeRecipe(List.of(new ItemStack(RESULT)), Ingredient.of(A), Ingredient.of(A)));
		ElvenPortalUpgradeItem.Wrapper portal = install(9, 10000, SophisticatedItems.ELVEN_PORTAL_UPGRADE, ElvenPortalUpgradeItem.TYPE);
		UpgradeSlots slots = portal.getInventory();
		// The two A sit in different slots, so the trade must gather its ingredients across slots.
		slots.setStackInSlot(0, new ItemStack(A));
		slots.setStackInSlot(3, new ItemStack(A));

		runInterval();
		// Without pylons, the portal reports status 7 and trades nothing.
		assertEquals(7, portal.getState().status());
		assertEquals(0, stored(RESULT));

		slots.setStackInSlot(ElvenPortalUpgradeItem.Wrapper.PYLON_SLOT_A, new ItemStack(BotaniaBlocks.naturaPylon));
		slots.setStackInSlot(ElvenPortalUpgradeItem.Wrapper.PYLON_SLOT_B, new ItemStack(BotaniaBlocks.naturaPylon));
		runInterval();
		assertEquals(1, stored(RESULT));
		assertEquals(0, stored(A));
		assertTrue(slots.getStackInSlot(0).isEmpty() && slots.getStackInSlot(3).isEmpty());
		// Both A are used, and the trade costs 500 mana.
		assertEquals(9500, mana());
	}

	@Test
	void breweryFillsTheVesselForTheScaledCost() {
		// At 50 percent, the brew's 2000 costs 1000, so 10000 becomes 9000.
		config.breweryCostPercent.set(50);
		Brew brew = new Brew(2000);
		recipe("brew", new BotanicalBreweryRecipe(brew, Ingredient.of(A), Ingredient.of(B)));
		BreweryUpgradeItem.Wrapper brewery = install(9, 10000, SophisticatedItems.BREWERY_UPGRADE, BreweryUpgradeItem.TYPE);
		UpgradeSlots slots = brewery.getInventory();
		slots.setStackInSlot(BreweryUpgradeItem.Wrapper.CONTAINER_SLOT, new ItemStack(BotaniaItems.vial));
		slots.setStackInSlot(2, new ItemStack(A, 2));
		slots.setStackInSlot(5, new ItemStack(B));

		runInterval();
		// The filled vial lands in the first storage slot and carries the very brew instance from
		// the recipe.
		ItemStack brewed = storage.getInventoryForUpgradeProcessing().getStackInSlot(0);
		assertSame(brew, ((BrewItem) brewed.getItem()).getBrew(brewed));
		assertEquals(9000, mana());
		// The brew used one of each; the second A stays in its slot.
		assertEquals(1, slots.getStackInSlot(2).getCount());
		// Slots 0 through INGREDIENT_SLOTS, inclusive, are empty except slot 2.
		for (int slot = 0; slot <= BreweryUpgradeItem.Wrapper.INGREDIENT_SLOTS; slot++) {
			assertTrue(slot == 2 || slots.getStackInSlot(slot).isEmpty());
		}
	}

	@Test
	void petalApothecaryNeedsWaterAndTheReagentAndGivesBackTheBucket() {
		// Wheat seeds join the reagent tag so the recipe's reagent ingredient can match them.
		BuiltInRegistries.ITEM.addToTag(BotaniaTags.Items.SEED_APOTHECARY_REAGENT, Items.WHEAT_SEEDS);
		recipe("flower", new PetalApothecaryRecipe(new ItemStack(RESULT), Ingredient.of(BotaniaTags.Items.SEED_APOTHECARY_REAGENT),
				Ingredient.of(A), Ingredient.of(B)));
		// With no pile, the apothecary crafts without mana.
		PetalApothecaryUpgradeItem.Wrapper apothecary = install(9, -1, SophisticatedItems.PETAL_APOTHECARY_UPGRADE, PetalApothecaryUpgradeItem.TYPE);
		UpgradeSlots slots = apothecary.getInventory();
		slots.setStackInSlot(1, new ItemStack(A));
		slots.setStackInSlot(4, new ItemStack(B));
		slots.setStackInSlot(PetalApothecaryUpgradeItem.Wrapper.REAGENT_SLOT, new ItemStack(Items.DIAMOND));

		runInterval();
		// Without water, the status is 8.
		assertEquals(8, apothecary.getState().status());
		slots.setStackInSlot(PetalApothecaryUpgradeItem.Wrapper.WATER_SLOT, new ItemStack(Items.WATER_BUCKET));
		runInterval();
		// With water but a diamond, which is not in the reagent tag, the status is 9 and nothing
		// is made.
		assertEquals(9, apothecary.getState().status());
		assertEquals(0, stored(RESULT));

		slots.setStackInSlot(PetalApothecaryUpgradeItem.Wrapper.REAGENT_SLOT, new ItemStack(Items.WHEAT_SEEDS));
		runInterval();
		assertEquals(1, stored(RESULT));
		// The emptied bucket goes back to storage along with the result.
		assertEquals(1, stored(Items.BUCKET));
		assertTrue(slots.getStackInSlot(PetalApothecaryUpgradeItem.Wrapper.WATER_SLOT).isEmpty());
		assertTrue(slots.getStackInSlot(PetalApothecaryUpgradeItem.Wrapper.REAGENT_SLOT).isEmpty());
	}

	@Test
	void terraPlateNeedsASparkAndKeepsIt() {
		config.terraPlateRequireSpark.set(true);
		// At 10 percent, the 50000 recipe costs 5000, so 10000 becomes 5000.
		config.terraPlateCostPercent.set(10);
		recipe("terra", new TerrestrialAgglomerationRecipe(50000, new ItemStack(RESULT), Ingredient.of(A), Ingredient.of(B)));
		TerraPlateUpgradeItem.Wrapper plate = plate(9, 10000);
		UpgradeSlots slots = plate.getInventory();

		runInterval();
		// Without a spark, the status is 10.
		assertEquals(10, plate.getState().status());
		slots.setStackInSlot(TerraPlateUpgradeItem.Wrapper.SPARK_SLOT, new ItemStack(BotaniaItems.spark));
		runInterval();
		assertEquals(1, stored(RESULT));
		assertEquals(5000, mana());
		assertTrue(slots.getStackInSlot(0).isEmpty());
		// The spark stays in its slot after crafting.
		assertTrue(slots.getStackInSlot(TerraPlateUpgradeItem.Wrapper.SPARK_SLOT).is(BotaniaItems.spark));
	}

	/** Loads a terra plate with one of A and B; the storage holds the given stacks. */
	private TerraPlateUpgradeItem.Wrapper plate(int slots, int mana, ItemStack... held) {
		TerraPlateUpgradeItem.Wrapper plate = install(slots, mana, SophisticatedItems.TERRA_PLATE_UPGRADE, TerraPlateUpgradeItem.TYPE);
		plate.getInventory().setStackInSlot(0, new ItemStack(A));
		plate.getInventory().setStackInSlot(1, new ItemStack(B));
		// Held stacks go into storage slots 0, 1 and onward, in order.
		for (int slot = 0; slot < held.length; slot++) {
			storage.getInventoryForUpgradeProcessing().insertItem(slot, held[slot], false);
		}
		return plate;
	}

	@Test
	void sharedRulesCraftNothingWithoutManaOrRoomAndAutoFeedRefills() {
		config.terraPlateRequireSpark.set(false);
		config.terraPlateCostPercent.set(100);
		recipe("terra", new TerrestrialAgglomerationRecipe(1000, new ItemStack(RESULT), Ingredient.of(A), Ingredient.of(B)));

		// Each call to plate puts a new backpack into the player's slot 0 and repoints storage at
		// it, so every case starts fresh against the same recipe.
		TerraPlateUpgradeItem.Wrapper plate = plate(9, -1);
		runInterval();
		// With no pile, the status is 1.
		assertEquals(1, plate.getState().status());

		plate = plate(9, 999);
		runInterval();
		// 999 is one short of the 1000 cost: status 2, and nothing is spent.
		assertEquals(new StationState(2, 999, 1000), plate.getState());
		assertEquals(999, mana());

		// A one-slot backpack filled by 64 stone has no room for the result, so the status is 3,
		// no mana is spent and the A stays on the plate.
		plate = plate(1, 5000, new ItemStack(Items.STONE, 64));
		runInterval();
		assertEquals(3, plate.getState().status());
		assertEquals(5000, mana());
		assertEquals(0, stored(RESULT));
		assertEquals(1, plate.getInventory().getStackInSlot(0).getCount());

		// The craft costs 1000 (5000 → 4000), and auto-feed lays one A and one B from storage back
		// on the plate, leaving 2 of each stored.
		plate = plate(9, 5000, new ItemStack(A, 3), new ItemStack(B, 3));
		runInterval();
		assertEquals(1, stored(RESULT));
		assertEquals(4000, mana());
		assertTrue(plate.getInventory().getStackInSlot(0).is(A) && plate.getInventory().getStackInSlot(1).is(B));
		assertEquals(2, stored(A));
		assertEquals(2, stored(B));
	}
}
