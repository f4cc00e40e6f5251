package telrira.botania.common.item;

import net.minecraft.world.item.Item;

/** The Wand of the Forest, the tool that sets the mod's devices to work. */
public class WandOfTheForestItem extends Item {
	public WandOfTheForestItem(Properties properties) {
		super(properties);
	}
}
