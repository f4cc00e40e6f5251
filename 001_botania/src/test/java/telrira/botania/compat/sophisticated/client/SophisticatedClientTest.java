/*
 * Tests the client side of the Sophisticated integration after the mod starts on the client dist
 * with core, backpacks and storage. start() installs a client Level on the Minecraft singleton and
 * creates a LocalPlayer in it. menu() puts the given upgrades into a StorageWrapperBase and wraps
 * it in a container menu; open() puts that menu into a StorageScreenBase, which is where upgrade
 * tabs and inventory controls get created. Other tests call the mixin handlers directly through
 * the Mixins helper: they set fields by name, call the injected methods with a
 * CallbackInfoReturnable or plain arguments, and read the result. The colour tests go through the
 * block and item colour registries on the Minecraft instance.
 */
package telrira.botania.compat.sophisticated.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.model.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.neoforged.api.distmarker.Dist;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeSettingsTab;
import net.p3pp3rf1y.sophisticatedcore.common.StorageWrapperBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageBackgroundProperties;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;
import net.p3pp3rf1y.sophisticatedstorage.block.WoodStorageBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.client.GenericWoodStorageTintCache;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import standin.Launcher;
import telrira.botania.Mixins;
import telrira.botania.compat.sophisticated.ManaPileUpgradeContainer;
import telrira.botania.compat.sophisticated.SophisticatedComponents;
import telrira.botania.compat.sophisticated.SophisticatedItems;
import telrira.botania.compat.sophisticated.StationState;
import telrira.botania.compat.sophisticated.backpack.BotaniaBackpackRegistry;
import telrira.botania.compat.sophisticated.mixin.ChestSubRendererMixin;
import telrira.botania.compat.sophisticated.mixin.StorageScreenHeightMixin;
import telrira.botania.compat.sophisticated.mixin.StorageScreenWideMixin;
import telrira.botania.compat.sophisticated.storage.BotaniaStorageRegistry;

/** The client side of the Sophisticated integration, from the mod's start on the client dist. */
class SophisticatedClientTest {
	/**
	 * Created in start() against the client level; menu() hands it to each container menu, and
	 * open() builds the screen's Inventory from it.
	 */
	private LocalPlayer player;

	@BeforeEach
	void start() {
		Launcher.start(Dist.CLIENT, "sophisticatedcore", "sophisticatedbackpacks", "sophisticatedstorage");
		// The colour tests and tints() read Minecraft.getInstance().level, so the level must be
		// stored on the singleton before any test runs.
		Minecraft.getInstance().level = new Level(true, new RecipeManager());
		player = new LocalPlayer(Minecraft.getInstance().level);
	}

	/**
	 * The upgrade handler gets exactly upgrades.length slots, and slot i receives upgrades[i]. The
	 * storage stack and slot count decide which storage the menu appears to belong to and how big
	 * it is, which the wide-layout test depends on. The menu is an anonymous subclass with
	 * container id 1.
	 */
	private StorageContainerMenuBase<StorageWrapperBase> menu(ItemStack storageStack, int slots, ItemStack... upgrades) {
		StorageWrapperBase storage = new StorageWrapperBase("storage", storageStack, slots, upgrades.length);
		for (int i = 0; i < upgrades.length; i++) {
			// Upgrades go in argument order, and the tab-class assertion expects tabs in that same
			// order.
			storage.getUpgradeHandler().setStackInSlot(i, upgrades[i]);
		}
		return new StorageContainerMenuBase<>(null, 1, player, storage) {
		};
	}

	/** Opens a storage holding these upgrades; its screen asks for each upgrade's tab and control. Tabs start at (176, 4). */
	private StorageScreenBase<?> open(ItemStack... upgrades) {
		// Wheat seeds with 27 slots make a plain storage that is not a Botania tier, so only the
		// upgrades vary.
		return new StorageScreenBase<>(menu(new ItemStack(Items.WHEAT_SEEDS), 27, upgrades), new Inventory(player), Component.literal("storage"));
	}

	@Test
	void eachUpgradeContainerTypeGetsItsTabAndThePileItsInventoryControl() {
		StorageScreenBase<?> screen = open(new ItemStack(SophisticatedItems.MANA_PILE_UPGRADE), new ItemStack(SophisticatedItems.RUNIC_ALTAR_UPGRADE),
				new ItemStack(SophisticatedItems.ELVEN_PORTAL_UPGRADE), new ItemStack(SophisticatedItems.BREWERY_UPGRADE),
				new ItemStack(SophisticatedItems.PETAL_APOTHECARY_UPGRADE), new ItemStack(SophisticatedItems.TERRA_PLATE_UPGRADE));
		// Only the mana pile has its own tab class; the five station upgrades all share
		// StationUpgradeTab. Only the mana pile adds an inventory control.
		assertEquals(List.of(ManaPileUpgradeTab.class, StationUpgradeTab.class, StationUpgradeTab.class, StationUpgradeTab.class, StationUpgradeTab.class,
				StationUpgradeTab.class), screen.getUpgradeSettingsTabs().stream().map(Object::getClass).toList());
		assertEquals(List.of(ManaPileInventoryControl.class), screen.getInventoryControls().stream().map(Object::getClass).toList());
	}

	@Test
	void runicAltarTabLaysOutSlotsHintsAndStatus() {
		ItemStack upgrade = new ItemStack(SophisticatedItems.RUNIC_ALTAR_UPGRADE);
		// The server's last tick found 250 of the 1000 mana the craft costs.
		upgrade.set(SophisticatedComponents.STATION, new StationState(2, 250, 1000));
		// With a single upgrade, the first tab is the runic altar's. A click at (177, 5), just
		// inside the tab origin (176, 4), opens it so render lays out its contents.
		UpgradeSettingsTab<?> tab = open(upgrade).getUpgradeSettingsTabs().get(0);
		assertTrue(tab.mouseClicked(177, 5, 0));
		GuiGraphics graphics = new GuiGraphics();
		tab.render(graphics, 0, 0);

		// Input slot 5 is column 1, row 1; slot 16 (reagent) opens the row below the grid.
		Slot input = tab.getContainer().getSlots().get(5);
		Slot reagent = tab.getContainer().getSlots().get(16);
		// Slot positions are read after opening and rendering. They are the tab origin plus
		// offsets: the input at (+22, +43), the reagent at (+4, +101).
		assertEquals(List.of(176 + 22, 4 + 43, 176 + 4, 4 + 101), List.of(input.x, input.y, reagent.x, reagent.y));
		// Two hint items are drawn as fake items at (180, 105) and (198, 105); subList(1, 3) keeps
		// only the x and y arguments of each renderFakeItem call.
		assertEquals(List.of(List.of(180, 105), List.of(198, 105)), graphics.calls("renderFakeItem").stream().map(call -> call.args().subList(1, 3)).toList());
		// With 250 of 1000 mana the status text is the need-mana key. Next, the first
		// five-argument fill call is the bar: x 180 to 198 is 18 px, which is 250 / 1000 × 72, and
		// y runs 128 to 136.
		assertEquals("gui.botania.sophisticated.status.need_mana", ((Component) graphics.calls("drawWordWrap").get(0).args().get(0)).getString());
		// 250 of 1000 mana fills 18 px of the 72 px bar.
		assertEquals(List.of(180, 128, 198, 136, 0xFF4DA6FF), graphics.calls("fill").stream().filter(call -> call.args().size() == 5).findFirst().orElseThrow().args());
	}

	@Test
	void manaPileButtonsFlipTheContainerToggles() {
		UpgradeSettingsTab<?> tab = open(new ItemStack(SophisticatedItems.MANA_PILE_UPGRADE)).getUpgradeSettingsTabs().get(0);
		ManaPileUpgradeContainer container = (ManaPileUpgradeContainer) tab.getContainer();
		// The starting flags are captured rather than assumed, so the test holds whatever the
		// defaults are.
		boolean discharging = container.isDischarging();
		boolean infusing = container.isInfusing();
		// This first click only opens the tab, and its result is not asserted. The button at (180,
		// 29) then flips discharging and the one at (198, 29) flips infusing, each leaving the
		// other flag alone.
		tab.mouseClicked(177, 5, 0);
		assertTrue(tab.mouseClicked(180, 29, 0));
		assertEquals(List.of(!discharging, infusing), List.of(container.isDischarging(), container.isInfusing()));
		assertTrue(tab.mouseClicked(198, 29, 0));
		assertEquals(List.of(!discharging, !infusing), List.of(container.isDischarging(), container.isInfusing()));
	}

	/**
	 * Asks the block colour registry for each tint index at pos in the client level and returns
	 * the colours in the given order.
	 */
	private static List<Integer> tints(BlockState state, BlockPos pos, int... indexes) {
		return Arrays.stream(indexes).mapToObj(i -> Minecraft.getInstance().getBlockColors().getColor(state, Minecraft.getInstance().level, pos, i)).toList();
	}

	@Test
	void tierBackpackAndBarrelTintsGiveTheirColoursOrDefaults() {
		ItemColors items = Minecraft.getInstance().getItemColors();
		Level level = Minecraft.getInstance().level;
		ItemStack backpack = new ItemStack(BotaniaBackpackRegistry.items().iterator().next());
		backpack.set(BackpackItem.MAIN_COLOR, 0x123456);
		backpack.set(BackpackItem.ACCENT_COLOR, 0x654321);
		// Tint index 0 gives the stored main colour and 1 the accent colour; any other index gives
		// -1, meaning no tint.
		assertEquals(List.of(0x123456, 0x654321, -1), List.of(items.getColor(backpack, 0), items.getColor(backpack, 1), items.getColor(backpack, 2)));
		BlockPos pos = new BlockPos(0, 64, 0);
		BlockState placed = BotaniaBackpackRegistry.blocks().iterator().next().defaultBlockState();
		// Before the block entity holds a backpack, the placed block shows the default colours,
		// the same values the cauldron wash restores.
		assertEquals(List.of(-3382982, -10342886, -1), tints(placed, pos, 0, 1, 2));
		level.setBlock(pos, placed, 3);
		((BackpackBlockEntity) level.getBlockEntity(pos)).setBackpack(backpack);
		// After setBackpack, the block takes its tints from the stored stack's colours.
		assertEquals(List.of(0x123456, 0x654321), tints(placed, pos, 0, 1));

		// A generic wood barrel takes the wood's tint until colours are stored on it.
		WoodType wood = new WoodType("mangrove");
		// Seeds the tint cache for this wood type with a main and an accent colour.
		GenericWoodStorageTintCache.put(wood, 0x111111, 0x222222);
		BlockState barrel = BotaniaStorageRegistry.barrels().iterator().next().defaultBlockState();
		level.setBlock(pos, barrel, 3);
		WoodStorageBlockEntity storage = (WoodStorageBlockEntity) level.getBlockEntity(pos);
		storage.setWoodType(wood);
		// Barrels use tint indexes 1000 and 1001 for main and accent, and index 0 gives -1. With
		// no colours stored, the cached wood tints come back.
		assertEquals(List.of(0x111111, 0x222222, -1), tints(barrel, pos, 1000, 1001, 0));
		storage.getStorageWrapper().setColors(0x333333, 0x444444);
		// Once the storage wrapper holds colours, they override the wood tint.
		assertEquals(List.of(0x333333, 0x444444), tints(barrel, pos, 1000, 1001));
	}

	/**
	 * Sets the mixin's chestType field by name, then calls the injected botania$tierMaterial
	 * handler with a cancellable callback. The returned info shows whether the handler set a
	 * return value or left the original alone.
	 */
	private static CallbackInfoReturnable<Material> tierMaterial(ChestType type, Block block) throws Exception {
		ChestSubRendererMixin renderer = new ChestSubRendererMixin();
		Mixins.set(ChestSubRendererMixin.class, renderer, "chestType", type);
		CallbackInfoReturnable<Material> info = new CallbackInfoReturnable<>("getTierMaterial", true);
		Mixins.call(ChestSubRendererMixin.class, renderer, "botania$tierMaterial", block, info);
		return info;
	}

	@Test
	void tierChestsGetTheirMaterialAndOtherBlocksKeepTheOriginal() throws Exception {
		Block chest = BotaniaStorageRegistry.chests().iterator().next();
		// A left half gets a texture path starting entity/chest/left_, and a single chest gets the
		// same path with left_ removed.
		String left = tierMaterial(ChestType.LEFT, chest).getReturnValue().texture().getPath();
		assertTrue(left.startsWith("entity/chest/left_"));
		assertEquals(left.replace("left_", ""), tierMaterial(ChestType.SINGLE, chest).getReturnValue().texture().getPath());
		// A block that is not a tier chest leaves the callback uncancelled, so the renderer's own
		// material stands.
		assertFalse(tierMaterial(ChestType.SINGLE, new Block(Block.Properties.of())).isCancelled());
	}

	@Test
	void storageScreenHeightIsCappedAndLargeBotaniaStoragesGoWide() throws Exception {
		StorageScreenHeightMixin height = new StorageScreenHeightMixin();
		// A height above the cap comes back as 564, and one below it passes through unchanged (400
		// stays 400).
		assertEquals(564, Mixins.call(StorageScreenHeightMixin.class, height, "botania$capScreenHeight", 900));
		assertEquals(400, Mixins.call(StorageScreenHeightMixin.class, height, "botania$capScreenHeight", 400));
		ItemStack barrel = new ItemStack(BotaniaStorageRegistry.barrelItems().iterator().next());
		StorageBackgroundProperties original = StorageBackgroundProperties.REGULAR_12_SLOT;
		// A Botania barrel with 90 slots switches to WideStorageLayout.REGULAR. With 81 slots, or
		// 90 slots on a non-Botania storage, the very same original instance must come back.
		assertSame(WideStorageLayout.REGULAR, wide(menu(barrel, 90), original));
		assertSame(original, wide(menu(barrel, 81), original));
		assertSame(original, wide(menu(new ItemStack(Items.WHEAT_SEEDS), 90), original));
	}

	private static Object wide(StorageContainerMenuBase<?> menu, StorageBackgroundProperties original) throws Exception {
		// The menu field is declared on AbstractContainerScreen, so it is set there on the mixin
		// instance before botania$regular is called with the original properties.
		StorageScreenWideMixin screen = Mixins.instance(StorageScreenWideMixin.class);
		Mixins.set(AbstractContainerScreen.class, screen, "menu", menu);
		return Mixins.call(StorageScreenWideMixin.class, screen, "botania$regular", original);
	}
}
