// Stand-in for Sophisticated Storage's ModBlocks: its netherite storages and the block entity types other mods add their storages to.
package net.p3pp3rf1y.sophisticatedstorage.init;

import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.common.util.Lazy;
import net.p3pp3rf1y.sophisticatedstorage.block.BarrelBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockBase;
import net.p3pp3rf1y.sophisticatedstorage.block.TankBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.TankBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.block.TankTier;

public final class ModBlocks {
	public static final Supplier<BarrelBlock> NETHERITE_BARREL = Lazy.of(() -> new BarrelBlock(() -> 108, () -> 5, 1200.0F));
	public static final Supplier<ChestBlock> NETHERITE_CHEST = Lazy.of(() -> new ChestBlock(() -> 108, () -> 5, 1200.0F));
	public static final Supplier<TankBlock> NETHERITE_TANK = Lazy.of(() -> new TankBlock(TankTier.NETHERITE));
	/**
	 * Built on first get and never registered, and each names only its netherite block, unlike the
	 * mod's registered types covering all its storages of that kind.
	 */
	public static final Supplier<BlockEntityType<?>> BARREL_BLOCK_ENTITY_TYPE = Lazy.of(() -> BlockEntityType.Builder.of(
			(pos, state) -> ((StorageBlockBase) state.getBlock()).newBlockEntity(pos, state), NETHERITE_BARREL.get()).build(null));
	public static final Supplier<BlockEntityType<?>> CHEST_BLOCK_ENTITY_TYPE = Lazy.of(() -> BlockEntityType.Builder.of(
			(pos, state) -> ((StorageBlockBase) state.getBlock()).newBlockEntity(pos, state), NETHERITE_CHEST.get()).build(null));
	public static final Supplier<BlockEntityType<?>> TANK_BLOCK_ENTITY_TYPE = Lazy.of(() -> BlockEntityType.Builder.of(
			TankBlockEntity::new, NETHERITE_TANK.get()).build(null));

	private ModBlocks() {
	}
}
