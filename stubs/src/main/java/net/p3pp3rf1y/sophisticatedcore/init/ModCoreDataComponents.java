// Stand-in for Sophisticated Core's data component types: upgrade slot contents and the enabled flag.
package net.p3pp3rf1y.sophisticatedcore.init;

import java.util.List;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

public final class ModCoreDataComponents {
	private static final DataComponentType<List<ItemStack>> LENIENT_CONTAINER_TYPE = DataComponentType.<List<ItemStack>>builder().build();

	/** Slot contents of an upgrade, with counts allowed past the item's own stack size. */
	public static final Supplier<DataComponentType<List<ItemStack>>> LENIENT_CONTAINER = () -> LENIENT_CONTAINER_TYPE;

	public static final DataComponentType<Boolean> ENABLED = DataComponentType.<Boolean>builder().persistent(Codec.BOOL).build();

	private ModCoreDataComponents() {
	}
}
