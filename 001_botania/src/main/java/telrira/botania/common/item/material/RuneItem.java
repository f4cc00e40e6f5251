package telrira.botania.common.item.material;

import net.minecraft.world.item.Item;

/** A rune, crafted on the runic altar and used in its recipes. */
public class RuneItem extends Item {
	public RuneItem(Properties properties) {
		super(properties);
	}
}
