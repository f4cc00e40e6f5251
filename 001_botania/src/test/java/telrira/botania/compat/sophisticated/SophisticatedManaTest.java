/*
 * Checks how mana piles are seen through the mana API. A backpack answers as one mana item over
 * all its piles, and a placed barrel answers as a mana receiver gated by config. Tools draw from a
 * carried backpack only through an enabled mana link, and a discharging backpack pile charges the
 * player's mana items on its interval. Each test gets a fresh level, player and backpack with a
 * pile in upgrade slot 0, while the static config carries changes between tests.
 */
package telrira.botania.compat.sophisticated;

import static org.junit.jupiter.api.Assertions.*;
import static telrira.botania.compat.sophisticated.SophisticatedTestSupport.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import telrira.botania.api.mana.ManaItem;
import telrira.botania.api.mana.ManaItemHandler;
import telrira.botania.api.mana.ManaReceiver;
import telrira.botania.compat.sophisticated.backpack.BotaniaBackpackRegistry;
import telrira.botania.config.BotaniaConfigSpec;
import telrira.botania.xplat.XplatAbstractions;

class SophisticatedManaTest {
	private static BotaniaConfigSpec.SophisticatedValues config;
	private final ServerLevel level = new ServerLevel();
	private final Player player = new Player(level);
	private final ItemStack backpack = new ItemStack(BotaniaBackpackRegistry.items().iterator().next());
	private final IStorageWrapper backpackStorage = BackpackWrapper.fromStack(backpack);
	private final ManaPileUpgradeItem.Wrapper pile = install(backpackStorage, 0, SophisticatedItems.MANA_PILE_UPGRADE, ManaPileUpgradeItem.Wrapper.class);

	/** The backpack's mana as the stack's wrapper holds it. */
	private long backpackMana() {
		return ManaPileUpgradeItem.availableMana(BackpackWrapper.fromStack(backpack));
	}

	@BeforeAll
	static void start() {
		config = SophisticatedTestSupport.start();
	}

	@Test
	void backpackAnswersAsTheManaItemOfItsPiles() {
		pile.insert(400, false);
		// The per-storage limit is raised to 2 before the second pile goes in, since install
		// throws if the storage refuses it.
		config.pileMaxPerStorage.set(2);
		ManaPileUpgradeItem.Wrapper second = install(backpackStorage, 1, SophisticatedItems.MANA_PILE_UPGRADE, ManaPileUpgradeItem.Wrapper.class);
		second.insert(100, false);
		ManaItem mana = XplatAbstractions.INSTANCE.findManaItem(backpack);
		// 400 + 100 = 500 across both piles, and the maximum is the sum of two equal capacities;
		// then −450 leaves 50, and +30 gives 80.
		assertEquals(500, mana.getMana());
		assertEquals(2 * pile.getCapacity(), mana.getMaxMana());
		mana.addMana(-450);
		assertEquals(50, backpackMana());
		mana.addMana(30);
		assertEquals(80, backpackMana());
	}

	@Test
	void placedStorageReceivesUpToItsFreeSpace() {
		ManaPileUpgradeItem.Wrapper storagePile = install(storage(level), 0, SophisticatedItems.MANA_PILE_UPGRADE, ManaPileUpgradeItem.Wrapper.class);
		ManaReceiver receiver = XplatAbstractions.INSTANCE.findManaReceiver(level, BlockPos.ZERO, null);
		config.pileReceiveFromWorld.set(false);
		// With world receiving off, the 100 is not kept and the receiver reports itself full.
		receiver.receiveMana(100);
		assertEquals(0, storagePile.getMana());
		assertTrue(receiver.isFull());
		config.pileReceiveFromWorld.set(true);
		assertFalse(receiver.isFull());
		// Offering capacity + 100 to an empty pile fills it to capacity, and the extra 100 is not
		// kept.
		receiver.receiveMana(storagePile.getCapacity() + 100);
		assertEquals(storagePile.getCapacity(), receiver.getCurrentMana());
		assertTrue(receiver.isFull());
	}

	@Test
	void toolsArePaidFromABackpackOnlyThroughAnEnabledManaLink() {
		pile.insert(1000, false);
		player.getInventory().setItem(5, backpack);
		ItemStack tool = new ItemStack(Items.DIAMOND);
		// Without a link upgrade, the carried backpack's 1000 cannot pay for the 300.
		assertFalse(ManaItemHandler.instance().requestManaExact(tool, player, 300, true));
		ManaLinkUpgradeItem.Wrapper link = install(backpackStorage, 1, SophisticatedItems.MANA_LINK_UPGRADE, ManaLinkUpgradeItem.Wrapper.class);
		link.setEnabled(false);
		assertFalse(ManaItemHandler.instance().requestManaExact(tool, player, 300, true));
		link.setEnabled(true);
		// Once the link is enabled, the pile pays the 300: 1000 − 300 = 700.
		assertTrue(ManaItemHandler.instance().requestManaExact(tool, player, 300, true));
		assertEquals(700, backpackMana());
	}

	@Test
	void dischargingBackpackPileChargesThePlayersManaItemsOnTheInterval() {
		config.pileChargeItems.set(true);
		config.pileChargeInterval.set(10);
		config.pileChargeRate.set(100);
		pile.insert(500, false);
		pile.setDischarging(true);
		// The tablet lacks 30, less than the rate of 100, so its free space limits the charge.
		ItemStack tablet = tablet(TABLET_CAPACITY - 30);
		player.getInventory().setItem(0, tablet);
		player.getInventory().setItem(1, backpack);
		level.addFreshEntity(player);
		while (level.getGameTime() % 10 != 9) level.tick();
		assertEquals(500, backpackMana(), "not on the interval");
		level.tick();
		assertEquals(TABLET_CAPACITY, mana(tablet));
		// 500 − 30 = 470.
		assertEquals(470, backpackMana());
	}
}
