package telrira.botania.common.item.brew;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import telrira.botania.api.brew.Brew;
import telrira.botania.api.brew.BrewItem;
import telrira.botania.registry.BotaniaBrews;

/** A vial filled with a brew; one without a brew holds the fallback brew. */
public class BrewVialItem extends Item implements BrewItem {
	public static final DataComponentType<Brew> BREW = DataComponentType.<Brew>builder().build();

	public BrewVialItem(Properties properties) {
		super(properties);
	}

	@Override
	public Brew getBrew(ItemStack stack) {
		return stack.getOrDefault(BREW, BotaniaBrews.fallbackBrew);
	}
}
