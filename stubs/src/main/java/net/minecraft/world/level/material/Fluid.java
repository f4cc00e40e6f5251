// Stand-in for Minecraft's Fluid: a fluid type.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public class Fluid {
	private final java.util.function.Supplier<Item> bucket;

	public Fluid(java.util.function.Supplier<Item> bucket) {
		this.bucket = bucket;
	}

	public Item getBucket() {
		return bucket.get();
	}

	@Override
	public String toString() {
		return String.valueOf(BuiltInRegistries.FLUID.getKey(this));
	}
}
