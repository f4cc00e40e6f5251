/*
 * Lets an empty vial serve as a brewery vessel. For any brew it returns a new single brew vial
 * with that brew set in the BREW component. Its mana cost is exactly the brew's own, and the stack
 * passed in is not consulted for either result.
 */
package telrira.botania.common.item.brew;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import telrira.botania.api.brew.Brew;
import telrira.botania.api.brew.BrewContainer;
import telrira.botania.registry.BotaniaItems;

/** An empty vial, which the botanical brewery fills into a brew vial. */
public class VialItem extends Item implements BrewContainer {
	public VialItem(Properties properties) {
		super(properties);
	}

	@Override
	public ItemStack getItemForBrew(Brew brew, ItemStack stack) {
		ItemStack brewed = new ItemStack(BotaniaItems.brewVial);
		brewed.set(BrewVialItem.BREW, brew);
		return brewed;
	}

	@Override
	public int getManaCost(Brew brew, ItemStack stack) {
		return brew.getManaCost();
	}
}
