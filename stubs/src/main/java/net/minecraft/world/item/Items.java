// Stand-in for Minecraft's Items: the game's own items that the mod names.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public final class Items {
	public static final Item AIR = new BlockItem(Blocks.AIR, new Item.Properties());
	public static final Item STONE = new BlockItem(Blocks.STONE, new Item.Properties());
	public static final Item BUCKET = new Item(new Item.Properties().stacksTo(16));
	public static final Item WATER_BUCKET = new Item(new Item.Properties().stacksTo(1));
	public static final Item WHEAT_SEEDS = new Item(new Item.Properties());
	public static final Item DIAMOND = new Item(new Item.Properties());
	public static final Item GLASS_BOTTLE = new Item(new Item.Properties());

	static {
		// made first, registered after, so that each holder is complete before the registries load
		register("air", AIR);
		register("stone", STONE);
		register("bucket", BUCKET);
		register("water_bucket", WATER_BUCKET);
		register("wheat_seeds", WHEAT_SEEDS);
		register("diamond", DIAMOND);
		register("glass_bottle", GLASS_BOTTLE);
	}

	private Items() {
	}

	private static Item register(String id, Item item) {
		return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item);
	}

	/** Loads this class, so that its items are registered. */
	public static void bootstrap() {
	}
}
