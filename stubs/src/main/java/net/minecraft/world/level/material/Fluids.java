// Stand-in for Minecraft's Fluids: the game's own fluids.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

public final class Fluids {
	public static final Fluid EMPTY = register("empty", new Fluid(() -> Items.AIR));
	public static final Fluid WATER = register("water", new Fluid(() -> Items.WATER_BUCKET));
	public static final Fluid LAVA = register("lava", new Fluid(() -> Items.LAVA_BUCKET));

	private Fluids() {
	}

	private static Fluid register(String id, Fluid fluid) {
		return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(id), fluid);
	}

	/** Loads this class, so that its fluids are registered. */
	public static void bootstrap() {
	}
}
