// Stand-in for Sophisticated Storage's TankBlockItem: a tank's item.
package net.p3pp3rf1y.sophisticatedstorage.item;

import net.minecraft.world.item.BlockItem;
import net.p3pp3rf1y.sophisticatedstorage.block.TankBlock;

public class TankBlockItem extends BlockItem {
	public TankBlockItem(TankBlock block, Properties properties) {
		super(block, properties);
	}
}
