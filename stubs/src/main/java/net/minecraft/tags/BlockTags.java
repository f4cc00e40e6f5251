// Stand-in for Minecraft's BlockTags: the block tag keys the mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	public static final TagKey<Block> MINEABLE_WITH_AXE = create(ResourceLocation.withDefaultNamespace("mineable/axe"));
	public static final TagKey<Block> MINEABLE_WITH_PICKAXE = create(ResourceLocation.withDefaultNamespace("mineable/pickaxe"));

	private BlockTags() {
	}

	public static TagKey<Block> create(ResourceLocation id) {
		return TagKey.create(Registries.BLOCK, id);
	}
}
