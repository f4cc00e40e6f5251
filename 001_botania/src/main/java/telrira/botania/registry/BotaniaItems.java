/*
 * Builds the mod's standalone items as static instances at class load with default properties;
 * they get their ids only when BotaniaBlocks registers them.
 */
package telrira.botania.registry;

import net.minecraft.world.item.Item;

import telrira.botania.common.item.ManaSparkItem;
import telrira.botania.common.item.WandOfTheForestItem;
import telrira.botania.common.item.brew.BrewVialItem;
import telrira.botania.common.item.brew.VialItem;

/** The mod's items. */
public final class BotaniaItems {
	public static final Item twigWand = new WandOfTheForestItem(new Item.Properties());
	public static final Item spark = new ManaSparkItem(new Item.Properties());
	public static final Item vial = new VialItem(new Item.Properties());
	public static final Item brewVial = new BrewVialItem(new Item.Properties());

	private BotaniaItems() {
	}
}
