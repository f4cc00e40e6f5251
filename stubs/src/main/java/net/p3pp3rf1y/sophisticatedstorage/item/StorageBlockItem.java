// Stand-in for Sophisticated Storage's StorageBlockItem: a storage's item, which carries the storage's colours.
package net.p3pp3rf1y.sophisticatedstorage.item;

import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class StorageBlockItem extends BlockItem {
	public static final DataComponentType<Integer> MAIN_COLOR = DataComponentType.<Integer>builder().build();
	public static final DataComponentType<Integer> ACCENT_COLOR = DataComponentType.<Integer>builder().build();

	public StorageBlockItem(Block block, Properties properties) {
		super(block, properties);
	}

	public static Optional<Integer> getMainColorFromComponentHolder(ItemStack stack) {
		return Optional.ofNullable(stack.get(MAIN_COLOR));
	}

	public static Optional<Integer> getAccentColorFromComponentHolder(ItemStack stack) {
		return Optional.ofNullable(stack.get(ACCENT_COLOR));
	}
}
