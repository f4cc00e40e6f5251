package telrira.botania.api.brew;

import net.minecraft.world.item.ItemStack;

/** An item the botanical brewery can fill with a brew. */
public interface BrewContainer {
	/** The item the given vessel becomes when filled with the brew, or empty if it cannot hold it. */
	ItemStack getItemForBrew(Brew brew, ItemStack stack);

	/** The mana it takes to fill the given vessel with the brew. */
	int getManaCost(Brew brew, ItemStack stack);
}
