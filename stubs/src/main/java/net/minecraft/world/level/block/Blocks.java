// Stand-in for Minecraft's Blocks: the game's own blocks that the mod names.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
	public static final Block AIR = new Block(BlockBehaviour.Properties.of());
	public static final Block STONE = new Block(BlockBehaviour.Properties.of());
	public static final Block CAULDRON = new Block(BlockBehaviour.Properties.of());
	public static final Block WATER_CAULDRON = new LayeredCauldronBlock(BlockBehaviour.Properties.of());
	public static final Block DISPENSER = new DispenserBlock(BlockBehaviour.Properties.of());

	static {
		// made first, registered after, so that each holder is complete before the registries load
		register("air", AIR);
		register("stone", STONE);
		register("cauldron", CAULDRON);
		register("water_cauldron", WATER_CAULDRON);
		register("dispenser", DISPENSER);
	}

	private Blocks() {
	}

	private static Block register(String id, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
	}

	/** Loads this class, so that its blocks are registered. */
	public static void bootstrap() {
	}
}
