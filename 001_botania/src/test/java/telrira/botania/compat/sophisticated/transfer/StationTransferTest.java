/*
 * Tests station recipe transfers from JEI and REI into the station upgrades of an open backpack.
 * Each test gets a fresh client launch, level, local player and JEI plugin loader; the level and
 * player are also set on the Minecraft instance. A test loads its recipes into the level's recipe
 * manager and opens a backpack whose first upgrade slot holds one station upgrade. It stocks the
 * player's inventory, asks the JEI or REI handler to transfer, then reads the station's inventory
 * and the player's counts. The last test checks that JEI tells storage woods apart and shows each
 * upgrade as its category's catalyst.
 */
package telrira.botania.compat.sophisticated.transfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.library.load.PluginLoader;
import me.shedaniel.rei.api.client.registry.display.DisplayRegistry;
import me.shedaniel.rei.api.client.registry.transfer.TransferHandler;
import me.shedaniel.rei.api.client.registry.transfer.TransferHandlerRegistry;
import me.shedaniel.rei.api.common.display.Display;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.items.IItemHandler;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContainer;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;
import net.p3pp3rf1y.sophisticatedstorage.item.WoodStorageBlockItem;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Launcher;
import telrira.botania.api.brew.Brew;
import telrira.botania.api.recipe.BotanicalBreweryRecipe;
import telrira.botania.api.recipe.RunicAltarRecipe;
import telrira.botania.client.integration.jei.BreweryRecipeCategory;
import telrira.botania.client.integration.jei.ElvenTradeRecipeCategory;
import telrira.botania.client.integration.jei.JEIBotaniaPlugin;
import telrira.botania.client.integration.jei.ManaPoolRecipeCategory;
import telrira.botania.client.integration.jei.PetalApothecaryRecipeCategory;
import telrira.botania.client.integration.jei.RunicAltarRecipeCategory;
import telrira.botania.client.integration.jei.TerrestrialAgglomerationRecipeCategory;
import telrira.botania.client.integration.rei.BotaniaReiPlugin;
import telrira.botania.compat.sophisticated.BreweryUpgradeItem;
import telrira.botania.compat.sophisticated.RunicAltarUpgradeItem;
import telrira.botania.compat.sophisticated.SophisticatedItems;
import telrira.botania.compat.sophisticated.StationUpgradeWrapper;
import telrira.botania.compat.sophisticated.backpack.BotaniaBackpackRegistry;
import telrira.botania.compat.sophisticated.storage.BotaniaStorageRegistry;
import telrira.botania.registry.BotaniaBlocks;
import telrira.botania.registry.BotaniaItems;

/** Station recipe transfers through JEI and REI in an open backpack, as the client and its integrated server run them. */
class StationTransferTest {
	/**
	 * Two plain items that tests compare by identity through is(), used as petal and rune
	 * ingredients.
	 */
	private static final Item PETAL = new Item(new Item.Properties());
	private static final Item RUNE = new Item(new Item.Properties());

	private Level level;
	private LocalPlayer player;
	private Inventory inventory;
	private IBackpackWrapper backpack;
	private PluginLoader jei;

	@BeforeEach
	void start() {
		Launcher.start(Dist.CLIENT, "sophisticatedcore", "sophisticatedbackpacks", "sophisticatedstorage", "jei", "roughlyenoughitems");
		level = new Level(true, new RecipeManager());
		player = new LocalPlayer(level);
		inventory = player.getInventory();
		// Set on the shared instance so that code looking up the client level and player finds the
		// ones built here.
		Minecraft.getInstance().level = level;
		Minecraft.getInstance().player = player;
		jei = new PluginLoader(new JEIBotaniaPlugin());
	}

	/** The player opens a backpack holding the upgrade. */
	private BackpackContainer open(Item upgrade) {
		// Uses the first item the backpack registry yields; each call replaces the backpack field,
		// so station() always reads the most recently opened backpack.
		backpack = BackpackWrapper.fromStack(new ItemStack(BotaniaBackpackRegistry.items().iterator().next()));
		backpack.getUpgradeHandler().setStackInSlot(0, new ItemStack(upgrade));
		BackpackContainer menu = new BackpackContainer(1, player, backpack);
		// Set as the player's open menu, the menu the transfer handlers act on.
		player.containerMenu = menu;
		return menu;
	}

	private IItemHandler station(UpgradeType<? extends StationUpgradeWrapper<?, ?>> type) {
		// get(0) throws if the backpack has no upgrade of this type, so callers must first open a
		// backpack holding it.
		return backpack.getUpgradeHandler().getTypeWrappers(type).get(0).getInventory();
	}

	private <R extends Recipe<?>> R load(String id, R recipe) {
		// Registered under the botania namespace; the id also names the REI display looked up
		// later (for example "speed").
		level.getRecipeManager().addRecipe(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("botania", id), recipe));
		return recipe;
	}

	/** The recipe's input slots as JEI lays them out, each showing the given item. */
	private static IRecipeSlotsView shown(List<IRecipeSlotView> inputs) {
		// Only the INPUT role has slots; every other role sees an empty list.
		return role -> role == RecipeIngredientRole.INPUT ? inputs : List.of();
	}

	private static IRecipeSlotView slot(Item item) {
		// Each slot shows a fresh one-item stack of the given item.
		return () -> Optional.of(new ItemStack(item));
	}

	private RunicAltarRecipe altarRecipe() {
		// Output one rune, livingrock as reagent, 100 mana, and two petal ingredients.
		return load("runic", new RunicAltarRecipe(new ItemStack(RUNE), Ingredient.of(BotaniaBlocks.livingrock), 100, false,
				Ingredient.of(PETAL), Ingredient.of(PETAL)));
	}

	@Test
	void jeiTransferMovesTheRunicAltarIngredientsFromThePlayer() {
		RunicAltarRecipe recipe = altarRecipe();
		BackpackContainer menu = open(SophisticatedItems.RUNIC_ALTAR_UPGRADE);
		inventory.setItem(3, new ItemStack(PETAL, 5));
		inventory.setItem(4, new ItemStack(BotaniaBlocks.livingrock, 2));

		// Both petals come before the livingrock in the inputs.
		List<IRecipeSlotView> inputs = List.of(slot(PETAL), slot(PETAL), slot(BotaniaBlocks.livingrock.asItem()));
		// A null result from the JEI handler means the transfer went through; the last two
		// arguments ask for a single craft that is actually carried out.
		assertNull(jei.getTransferHandler(menu, RunicAltarRecipeCategory.TYPE).transferRecipe(menu, recipe, shown(inputs), player, false, true));

		IItemHandler altar = station(RunicAltarUpgradeItem.TYPE);
		// Each petal ingredient takes its own input slot, in recipe order.
		assertTrue(altar.getStackInSlot(0).is(PETAL) && altar.getStackInSlot(1).is(PETAL));
		assertEquals(1, altar.getStackInSlot(RunicAltarUpgradeItem.Wrapper.REAGENT_SLOT).getCount());
		// Slot 3 drops from 5 petals to 3 and slot 4 from 2 livingrock to 1, so exactly one
		// craft's worth is taken.
		assertEquals(3, inventory.getItem(3).getCount());
		assertEquals(1, inventory.getItem(4).getCount());
	}

	@Test
	void reiTransferFillsTheBreweryFromTheVesselSuffixedDisplay() {
		// A brew needing a petal and a rune; the REI plugin turns it into displays whose locations
		// end in the vessel, such as "/botania/vial".
		load("speed", new BotanicalBreweryRecipe(new Brew(100), Ingredient.of(PETAL), Ingredient.of(RUNE)));
		BackpackContainer menu = open(SophisticatedItems.BREWERY_UPGRADE);
		inventory.setItem(0, new ItemStack(RUNE));
		inventory.setItem(1, new ItemStack(PETAL));
		inventory.setItem(2, new ItemStack(BotaniaItems.vial, 4));

		DisplayRegistry displays = new DisplayRegistry();
		TransferHandlerRegistry handlers = new TransferHandlerRegistry();
		BotaniaReiPlugin plugin = new BotaniaReiPlugin();
		plugin.registerDisplays(displays);
		plugin.registerTransferHandlers(handlers);
		// Picks the display that uses the vial as vessel out of all the displays the plugin
		// registered.
		Display display = displays.getAll().stream()
				.filter(d -> d.getDisplayLocation().orElseThrow().toString().equals("botania:speed/botania/vial")).findFirst().orElseThrow();

		assertTrue(handlers.handle(TransferHandler.Context.create(true, false, menu, display)).isSuccessful());
		IItemHandler brewery = station(BreweryUpgradeItem.TYPE);
		assertTrue(brewery.getStackInSlot(BreweryUpgradeItem.Wrapper.CONTAINER_SLOT).is(BotaniaItems.vial));
		// The ingredients land in recipe order, petal then rune, although the player holds them in
		// the reverse slots.
		assertTrue(brewery.getStackInSlot(1).is(PETAL) && brewery.getStackInSlot(2).is(RUNE));
		// Only one of the four vials is taken, into the container slot.
		assertEquals(3, inventory.getItem(2).getCount());
		assertTrue(inventory.getItem(0).isEmpty() && inventory.getItem(1).isEmpty());
	}

	@Test
	void failedTransfersNameTheMissingUpgradeOrSlotsAndMoveNothing() {
		RunicAltarRecipe recipe = altarRecipe();
		List<IRecipeSlotView> inputs = List.of(slot(PETAL), slot(PETAL), slot(BotaniaBlocks.livingrock.asItem()));
		// This backpack has a brewery upgrade but no runic altar, so the handler reports a missing
		// upgrade.
		BackpackContainer brewery = open(SophisticatedItems.BREWERY_UPGRADE);
		PluginLoader.TransferError noAltar = (PluginLoader.TransferError) jei.getTransferHandler(brewery, RunicAltarRecipeCategory.TYPE)
				.transferRecipe(brewery, recipe, shown(inputs), player, false, true);
		// The message's text is compared with the key itself, as no translations are loaded in
		// this launch.
		assertEquals(StationKind.RUNIC_ALTAR.missingUpgradeKey(), noAltar.message().getString());

		BackpackContainer menu = open(SophisticatedItems.RUNIC_ALTAR_UPGRADE);
		// One petal covers only the first input; the second petal and the livingrock are reported
		// missing.
		inventory.setItem(3, new ItemStack(PETAL));
		PluginLoader.TransferError missing = (PluginLoader.TransferError) jei.getTransferHandler(menu, RunicAltarRecipeCategory.TYPE)
				.transferRecipe(menu, recipe, shown(inputs), player, false, true);
		assertEquals(List.of(inputs.get(1), inputs.get(2)), missing.missingSlots());
		// A failed transfer leaves the player's petal and the altar's first slot untouched.
		assertEquals(1, inventory.getItem(3).getCount());
		assertTrue(station(RunicAltarUpgradeItem.TYPE).getStackInSlot(0).isEmpty());
	}

	@Test
	void jeiTellsStorageWoodsApartAndShowsTheUpgradesAsCatalysts() {
		BlockItem barrel = BotaniaStorageRegistry.barrelItems().iterator().next();
		ItemStack oak = WoodStorageBlockItem.setWoodType(new ItemStack(barrel), WoodType.OAK);
		ItemStack spruce = WoodStorageBlockItem.setWoodType(new ItemStack(barrel), WoodType.SPRUCE);
		// Oak and spruce barrels must give different subtype data, so JEI lists each wood on its
		// own.
		assertNotEquals(jei.subtypes.get(barrel).getSubtypeData(oak, UidContext.Ingredient),
				jei.subtypes.get(barrel).getSubtypeData(spruce, UidContext.Ingredient));

		Map<RecipeType<?>, Item> catalysts = Map.of(ManaPoolRecipeCategory.TYPE, SophisticatedItems.MANA_PILE_UPGRADE,
				RunicAltarRecipeCategory.TYPE, SophisticatedItems.RUNIC_ALTAR_UPGRADE,
				ElvenTradeRecipeCategory.TYPE, SophisticatedItems.ELVEN_PORTAL_UPGRADE,
				BreweryRecipeCategory.TYPE, SophisticatedItems.BREWERY_UPGRADE,
				PetalApothecaryRecipeCategory.TYPE, SophisticatedItems.PETAL_APOTHECARY_UPGRADE,
				TerrestrialAgglomerationRecipeCategory.TYPE, SophisticatedItems.TERRA_PLATE_UPGRADE);
		// Only the first catalyst of each category is checked; the type's text names the failing
		// category.
		catalysts.forEach((type, upgrade) -> assertEquals(upgrade, jei.catalysts.get(type).get(0).getItem(), type.toString()));
	}
}
