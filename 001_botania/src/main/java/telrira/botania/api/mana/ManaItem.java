package telrira.botania.api.mana;

import net.minecraft.world.item.ItemStack;

/** The mana an item stack holds, found through {@code BotaniaCapabilities.MANA_ITEM}. */
public interface ManaItem {
	int getMana();

	int getMaxMana();

	/** Adds the given mana; a negative amount takes mana out. */
	void addMana(int mana);

	boolean canReceiveManaFromItem(ItemStack otherStack);

	boolean canExportManaToItem(ItemStack otherStack);

	/** Whether no mana may be taken out of this item at all. */
	boolean isNoExport();
}
