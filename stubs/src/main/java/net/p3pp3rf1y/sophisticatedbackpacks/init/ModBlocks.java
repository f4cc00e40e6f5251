// Stand-in for Sophisticated Backpacks' ModBlocks: the backpack block entity type other mods add their backpack blocks to.
package net.p3pp3rf1y.sophisticatedbackpacks.init;

import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.common.util.Lazy;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;

public final class ModBlocks {
	public static final Supplier<BlockEntityType<BackpackBlockEntity>> BACKPACK_TILE_TYPE = Lazy.of(() -> BlockEntityType.Builder.of(BackpackBlockEntity::new).build(null));

	private ModBlocks() {
	}
}
