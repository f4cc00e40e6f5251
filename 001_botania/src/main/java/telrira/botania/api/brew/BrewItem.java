package telrira.botania.api.brew;

import net.minecraft.world.item.ItemStack;

/** An item that carries a brew. */
public interface BrewItem {
	Brew getBrew(ItemStack stack);
}
