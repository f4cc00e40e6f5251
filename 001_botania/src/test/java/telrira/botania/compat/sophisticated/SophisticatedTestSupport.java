/*
 * Helpers shared by the Sophisticated tests. start launches a dedicated server with the three
 * Sophisticated mods and registers a mana item capability for TABLET, whose mana lives in the
 * TABLET_MANA component. tablet and mana build and read such stacks, storage places a barrel at
 * the origin, and install adds an upgrade and hands back its wrapper.
 */
package telrira.botania.compat.sophisticated;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.common.StorageWrapperBase;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;

import standin.Launcher;
import telrira.botania.api.BotaniaCapabilities;
import telrira.botania.api.mana.ManaItem;
import telrira.botania.compat.sophisticated.storage.BotaniaStorageRegistry;
import telrira.botania.config.BotaniaConfigSpec;

/** Starts the mod with the Sophisticated mods and gives tests a plain mana item, as another mod would add one. */
final class SophisticatedTestSupport {
	static final int TABLET_CAPACITY = 1000;
	static final DataComponentType<Integer> TABLET_MANA = DataComponentType.<Integer>builder().build();
	static final Item TABLET = new Item(new Item.Properties().stacksTo(1));

	private SophisticatedTestSupport() {
	}

	static BotaniaConfigSpec.SophisticatedValues start() {
		Launcher.start(Dist.DEDICATED_SERVER, "sophisticatedcore", "sophisticatedbackpacks", "sophisticatedstorage");
		new RegisterCapabilitiesEvent().registerItem(BotaniaCapabilities.MANA_ITEM, (stack, context) -> new ManaItem() {
			@Override public int getMana() { return stack.getOrDefault(TABLET_MANA, 0); }
			@Override public int getMaxMana() { return TABLET_CAPACITY; }
			// Mana is clamped to 0..1000: 970 + 100 gives 1000, and 50 − 450 gives 0.
			@Override public void addMana(int mana) { stack.set(TABLET_MANA, Math.max(0, Math.min(TABLET_CAPACITY, getMana() + mana))); }
			// The tablet accepts from, and exports to, any item.
			@Override public boolean canReceiveManaFromItem(ItemStack other) { return true; }
			@Override public boolean canExportManaToItem(ItemStack other) { return true; }
			@Override public boolean isNoExport() { return false; }
		}, TABLET);
		return BotaniaConfigSpec.sophisticated();
	}

	static ItemStack tablet(int mana) {
		ItemStack stack = new ItemStack(TABLET);
		stack.set(TABLET_MANA, mana);
		return stack;
	}

	static int mana(ItemStack stack) {
		// A stack without the component, such as any non-tablet item, reads as 0.
		return stack.getOrDefault(TABLET_MANA, 0);
	}

	/** Places a barrel at the origin and returns its storage, which the level's ticks then tick. */
	static StorageWrapperBase storage(Level level) {
		// Uses the first registered barrel's default state, replacing whatever was at the origin.
		level.setBlockAndUpdate(BlockPos.ZERO, BotaniaStorageRegistry.barrels().iterator().next().defaultBlockState());
		return ((StorageBlockEntity) level.getBlockEntity(BlockPos.ZERO)).getStorageWrapper();
	}

	/** Puts an upgrade into the slot, as a player does, and returns the wrapper the storage built for it. */
	static <W> W install(IStorageWrapper storage, int slot, Item upgrade, Class<W> wrapperType) {
		// insertItem returns the remainder; anything left means the upgrade was refused, so this
		// throws rather than returning a wrapper for a slot without it.
		if (!storage.getUpgradeHandler().insertItem(slot, new ItemStack(upgrade), false).isEmpty()) throw new IllegalStateException("refused " + upgrade);
		// Class.cast throws ClassCastException if the slot's wrapper is not of the requested type;
		// Object.class accepts any wrapper.
		return wrapperType.cast(storage.getUpgradeHandler().getSlotWrappers().get(slot));
	}
}
