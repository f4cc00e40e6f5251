// Stand-in for NeoForge's BlockCapability: a capability of blocks, with the providers registered for each block.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
	private static final List<BlockCapability<?, ?>> ALL = new ArrayList<>();
	private final ResourceLocation name;
	private final Map<Block, List<IBlockCapabilityProvider<T, C>>> providers = new HashMap<>();

	private BlockCapability(ResourceLocation name) {
		this.name = name;
		ALL.add(this);
	}

	/**
	 * The type class is ignored here, while NeoForge's capability keeps it and returns it from
	 * typeClass().
	 */
	public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) {
		return new BlockCapability<>(name);
	}

	public void register(IBlockCapabilityProvider<T, C> provider, Block... blocks) {
		for (Block block : blocks) {
			providers.computeIfAbsent(block, b -> new ArrayList<>()).add(provider);
		}
	}

	@SuppressWarnings("unchecked")
	public <BE extends BlockEntity> void register(BlockEntityType<BE> type, ICapabilityProvider<? super BE, C, T> provider) {
		register((level, pos, state, be, context) -> be != null && be.getType() == type ? provider.getCapability((BE) be, context) : null,
				type.getValidBlocks().toArray(Block[]::new));
	}

	@Nullable
	public T getCapability(Level level, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, C context) {
		for (IBlockCapabilityProvider<T, C> provider : providers.getOrDefault(state.getBlock(), List.of())) {
			T found = provider.getCapability(level, pos, state, blockEntity, context);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Each capability with the blocks that have a provider for it (the launcher prints them). */
	public static Map<ResourceLocation, List<Block>> registered() {
		Map<ResourceLocation, List<Block>> all = new java.util.LinkedHashMap<>();
		ALL.forEach(cap -> all.computeIfAbsent(cap.name, n -> new ArrayList<>()).addAll(cap.providers.keySet()));
		return all;
	}

	/** Forgets every registered provider (the launcher's reset). */
	public static void clearAll() {
		ALL.forEach(cap -> cap.providers.clear());
	}
}
