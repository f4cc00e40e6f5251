package telrira.botania.compat.sophisticated.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.model.Material;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.neoforged.api.distmarker.Dist;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeSettingsTab;
import net.p3pp3rf1y.sophisticatedcore.common.StorageWrapperBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageBackgroundProperties;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import standin.Launcher;
import telrira.botania.compat.sophisticated.ManaPileUpgradeContainer;
import telrira.botania.compat.sophisticated.SophisticatedComponents;
import telrira.botania.compat.sophisticated.SophisticatedItems;
import telrira.botania.compat.sophisticated.StationState;
import telrira.botania.compat.sophisticated.mixin.ChestSubRendererMixin;
import telrira.botania.compat.sophisticated.mixin.StorageScreenHeightMixin;
import telrira.botania.compat.sophisticated.mixin.StorageScreenWideMixin;
import telrira.botania.compat.sophisticated.storage.BotaniaStorageRegistry;

/** The client side of the Sophisticated integration, from the mod's start on the client dist. */
class SophisticatedClientTest {
	private LocalPlayer player;

	@BeforeEach
	void start() {
		Launcher.start(Dist.CLIENT, "sophisticatedcore", "sophisticatedbackpacks", "sophisticatedstorage");
		Minecraft.getInstance().level = new Level(true, new RecipeManager());
		player = new LocalPlayer(Minecraft.getInstance().level);
	}

	/** A storage of the given size holding these upgrades, as a menu. */
	private StorageContainerMenuBase<StorageWrapperBase> menu(ItemStack storageStack, int slots, ItemStack... upgrades) {
		StorageWrapperBase storage = new StorageWrapperBase("storage", storageStack, slots, upgrades.length);
		for (int i = 0; i < upgrades.length; i++) {
			storage.getUpgradeHandler().setStackInSlot(i, upgrades[i]);
		}
		return new StorageContainerMenuBase<>(null, 1, player, storage) {
		};
	}

	/** Opens the storage's screen, which makes a tab and control for each upgrade that has one. */
	private StorageScreenBase<?> open(ItemStack... upgrades) {
		return new StorageScreenBase<>(menu(new ItemStack(Items.WHEAT_SEEDS), 27, upgrades), new Inventory(player), Component.literal("storage"));
	}

	@Test
	void eachUpgradeContainerTypeGetsItsTabAndThePileItsInventoryControl() {
		StorageScreenBase<?> screen = open(new ItemStack(SophisticatedItems.MANA_PILE_UPGRADE), new ItemStack(SophisticatedItems.RUNIC_ALTAR_UPGRADE),
				new ItemStack(SophisticatedItems.ELVEN_PORTAL_UPGRADE), new ItemStack(SophisticatedItems.BREWERY_UPGRADE),
				new ItemStack(SophisticatedItems.PETAL_APOTHECARY_UPGRADE), new ItemStack(SophisticatedItems.TERRA_PLATE_UPGRADE));
		List<Class<?>> tabs = screen.getUpgradeSettingsTabs().stream().<Class<?>>map(Object::getClass).toList();
		assertEquals(List.of(ManaPileUpgradeTab.class, StationUpgradeTab.class, StationUpgradeTab.class, StationUpgradeTab.class,
				StationUpgradeTab.class, StationUpgradeTab.class), tabs);
		assertEquals(ManaPileInventoryControl.class, screen.getInventoryControls().get(0).getClass());
		assertEquals(1, screen.getInventoryControls().size());
	}

	@Test
	void runicAltarTabLaysOutSlotsHintsAndStatus() {
		ItemStack upgrade = new ItemStack(SophisticatedItems.RUNIC_ALTAR_UPGRADE);
		// The server's last tick found too little mana: 250 of the 1000 the craft costs.
		upgrade.set(SophisticatedComponents.STATION, new StationState(2, 250, 1000));
		StorageScreenBase<?> screen = open(upgrade);
		UpgradeSettingsTab<?> tab = screen.getUpgradeSettingsTabs().get(0);
		assertTrue(tab.mouseClicked(177, 5, 0));
		GuiGraphics graphics = new GuiGraphics();
		tab.render(graphics, 0, 0);

		List<Slot> slots = tab.getContainer().getSlots();
		// Slot 5 is column 1, row 1 of the input grid: tab (176, 4) + (21, 42) + 1.
		assertEquals(List.of(176 + 22, 4 + 43), List.of(slots.get(5).x, slots.get(5).y));
		assertEquals(List.of(176 + 4, 4 + 101), List.of(slots.get(16).x, slots.get(16).y));
		List<GuiGraphics.Call> hints = graphics.calls("renderFakeItem");
		assertEquals(2, hints.size());
		assertEquals(List.of(176 + 4, 4 + 101), hints.get(0).args().subList(1, 3));
		assertEquals(List.of(176 + 22, 4 + 101), hints.get(1).args().subList(1, 3));
		assertEquals("gui.botania.sophisticated.status.need_mana", ((Component) graphics.calls("drawWordWrap").get(0).args().get(0)).getString());
		// The bar is 72 px wide, so 250 of 1000 mana fills 18 px.
		assertEquals(List.of(180, 128, 198, 136, 0xFF4DA6FF), graphics.calls("fill").stream()
				.filter(call -> call.args().size() == 5).findFirst().orElseThrow().args());
		assertEquals("250 / 1k", graphics.calls("drawString").get(graphics.calls("drawString").size() - 1).args().get(0));
	}

	@Test
	void manaPileButtonsFlipTheContainerToggles() {
		StorageScreenBase<?> screen = open(new ItemStack(SophisticatedItems.MANA_PILE_UPGRADE));
		UpgradeSettingsTab<?> tab = screen.getUpgradeSettingsTabs().get(0);
		ManaPileUpgradeContainer container = (ManaPileUpgradeContainer) tab.getContainer();
		boolean discharging = container.isDischarging();
		boolean infusing = container.isInfusing();
		tab.mouseClicked(177, 5, 0);
		assertTrue(tab.mouseClicked(176 + 4, 4 + 25, 0));
		assertEquals(!discharging, container.isDischarging());
		assertEquals(infusing, container.isInfusing());
		assertTrue(tab.mouseClicked(176 + 22, 4 + 25, 0));
		assertEquals(!infusing, container.isInfusing());
	}

	@Test
	void tierChestsGetTheirMaterialAndOtherBlocksKeepTheOriginal() throws Exception {
		Block chest = BotaniaStorageRegistry.chests().iterator().next();
		ChestSubRendererMixin renderer = new ChestSubRendererMixin();
		Field chestType = ChestSubRendererMixin.class.getDeclaredField("chestType");
		chestType.setAccessible(true);
		Method handler = ChestSubRendererMixin.class.getDeclaredMethod("botania$tierMaterial", Block.class, CallbackInfoReturnable.class);
		handler.setAccessible(true);

		chestType.set(renderer, ChestType.LEFT);
		CallbackInfoReturnable<Material> left = new CallbackInfoReturnable<>("getTierMaterial", true);
		handler.invoke(renderer, chest, left);
		assertTrue(left.getReturnValue().texture().getPath().startsWith("entity/chest/left_"));
		chestType.set(renderer, ChestType.SINGLE);
		CallbackInfoReturnable<Material> single = new CallbackInfoReturnable<>("getTierMaterial", true);
		handler.invoke(renderer, chest, single);
		assertEquals(left.getReturnValue().texture().getPath().replace("left_", ""), single.getReturnValue().texture().getPath());
		assertSame(single.getReturnValue(), BotaniaStorageClient.chestMaterial(chest, ChestType.SINGLE));

		CallbackInfoReturnable<Material> plain = new CallbackInfoReturnable<>("getTierMaterial", true);
		handler.invoke(renderer, new Block(Block.Properties.of()), plain);
		assertFalse(plain.isCancelled());
		assertNull(plain.getReturnValue());
	}

	/** An instance of the abstract screen mixin with no constructor run: its handlers read the screen's fields, as woven code would. */
	private static StorageScreenWideMixin wideScreen(AbstractContainerMenu menu) throws Exception {
		ClassWriter writer = new ClassWriter(0);
		writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, Type.getInternalName(StorageScreenWideMixin.class) + "Woven", null, Type.getInternalName(StorageScreenWideMixin.class), null);
		writer.visitEnd();
		Class<?> type = MethodHandles.privateLookupIn(StorageScreenWideMixin.class, MethodHandles.lookup()).defineClass(writer.toByteArray());
		Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Object unsafe = theUnsafe.get(null);
		StorageScreenWideMixin screen = (StorageScreenWideMixin) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
		Field menuField = AbstractContainerScreen.class.getDeclaredField("menu");
		menuField.setAccessible(true);
		menuField.set(screen, menu);
		return screen;
	}

	@Test
	void storageScreenHeightIsCappedAndLargeBotaniaStoragesGoWide() throws Exception {
		Method cap = StorageScreenHeightMixin.class.getDeclaredMethod("botania$capScreenHeight", int.class);
		cap.setAccessible(true);
		assertEquals(564, cap.invoke(new StorageScreenHeightMixin(), 900));
		assertEquals(400, cap.invoke(new StorageScreenHeightMixin(), 400));

		Method regular = StorageScreenWideMixin.class.getDeclaredMethod("botania$regular", StorageBackgroundProperties.class);
		regular.setAccessible(true);
		ItemStack barrel = new ItemStack(BotaniaStorageRegistry.barrelItems().iterator().next());
		StorageBackgroundProperties original = StorageBackgroundProperties.REGULAR_12_SLOT;
		assertSame(WideStorageLayout.REGULAR, regular.invoke(wideScreen(menu(barrel, 90)), original));
		assertSame(original, regular.invoke(wideScreen(menu(barrel, 81)), original));
		assertSame(original, regular.invoke(wideScreen(menu(new ItemStack(Items.WHEAT_SEEDS), 90)), original));
	}
}
