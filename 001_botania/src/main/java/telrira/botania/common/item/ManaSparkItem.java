package telrira.botania.common.item;

import net.minecraft.world.item.Item;

/** A mana spark, placed on mana holders to move mana between them. */
public class ManaSparkItem extends Item {
	public ManaSparkItem(Properties properties) {
		super(properties);
	}
}
