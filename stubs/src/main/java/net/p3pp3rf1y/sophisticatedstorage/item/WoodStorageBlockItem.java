// Stand-in for Sophisticated Storage's WoodStorageBlockItem: a wood storage's item, which carries its wood type.
package net.p3pp3rf1y.sophisticatedstorage.item;

import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.WoodType;

public class WoodStorageBlockItem extends StorageBlockItem {
	public static final DataComponentType<WoodType> WOOD_TYPE = DataComponentType.<WoodType>builder().build();

	public WoodStorageBlockItem(Block block, Properties properties) {
		super(block, properties);
	}

	public static Optional<WoodType> getWoodType(ItemStack stack) {
		return Optional.ofNullable(stack.get(WOOD_TYPE));
	}

	public static ItemStack setWoodType(ItemStack stack, WoodType woodType) {
		stack.set(WOOD_TYPE, woodType);
		return stack;
	}
}
