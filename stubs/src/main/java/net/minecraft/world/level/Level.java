// Stand-in for Minecraft's Level: blocks, block entities and entities by position, game time and recipes; no chunks, physics or lighting.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level implements BlockAndTintGetter {
	public final boolean isClientSide;
	private final RecipeManager recipeManager;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private long gameTime;

	public Level(boolean isClientSide, RecipeManager recipeManager) {
		this.isClientSide = isClientSide;
		this.recipeManager = recipeManager;
	}

	public boolean isClientSide() {
		return isClientSide;
	}

	public long getGameTime() {
		return gameTime;
	}

	/** One game tick: time advances, then every ticking block entity and every entity runs. */
	public void tick() {
		gameTime++;
		for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
			tickBlockEntity(blockEntity);
		}
		for (Entity entity : List.copyOf(entities)) {
			entity.tick();
		}
	}

	@SuppressWarnings("unchecked")
	private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
		BlockState state = blockEntity.getBlockState();
		if (!blockEntity.isRemoved() && state.getBlock() instanceof EntityBlock block) {
			BlockEntityTicker<T> ticker = block.getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) blockEntity.getType());
			if (ticker != null) {
				ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
			}
		}
	}

	public RecipeManager getRecipeManager() {
		return recipeManager;
	}

	public RegistryAccess registryAccess() {
		return RegistryAccess.BUILT_IN;
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		// A position never set reads as air; there are no chunks, so no position is out of range.
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	public boolean isEmptyBlock(BlockPos pos) {
		return getBlockState(pos).isAir();
	}

	/** Sets the state; a block entity comes with an entity block, and goes when the block changes. */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		// The flags are ignored: unlike Minecraft, no neighbour updates, block callbacks or client
		// sync follow a change.
		BlockState old = getBlockState(pos);
		if (old == state) {
			return false;
		}
		if (state.isAir()) {
			blocks.remove(pos);
		} else {
			blocks.put(pos, state);
		}
		BlockEntity existing = blockEntities.get(pos);
		if (existing != null && (old.getBlock() != state.getBlock() || !existing.getType().isValid(state))) {
			removeBlockEntity(pos);
			existing = null;
		}
		if (existing != null) {
			existing.setBlockState(state);
		} else if (state.getBlock() instanceof EntityBlock entityBlock) {
			BlockEntity created = entityBlock.newBlockEntity(pos, state);
			if (created != null) {
				setBlockEntity(created);
			}
		}
		return true;
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		return setBlock(pos, state, Block.UPDATE_ALL);
	}

	public boolean removeBlock(BlockPos pos, boolean isMoving) {
		// Always leaves air and ignores isMoving, where Minecraft leaves the fluid that was there.
		return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}

	@Override
	@Nullable
	public BlockEntity getBlockEntity(BlockPos pos) {
		return blockEntities.get(pos);
	}

	public void setBlockEntity(BlockEntity blockEntity) {
		blockEntity.setLevel(this);
		blockEntity.clearRemoved();
		BlockEntity old = blockEntities.put(blockEntity.getBlockPos(), blockEntity);
		if (old != null && old != blockEntity) {
			old.setRemoved();
		}
	}

	public void removeBlockEntity(BlockPos pos) {
		BlockEntity old = blockEntities.remove(pos);
		if (old != null) {
			old.setRemoved();
		}
	}

	/**
	 * Does nothing here; Minecraft notifies clients of the change.
	 */
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
	}

	/**
	 * Plays nothing in this stub.
	 */
	public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	public boolean addFreshEntity(Entity entity) {
		entities.add(entity);
		return true;
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, java.util.function.Predicate<? super T> filter) {
		return getEntitiesOfClass(type, box).stream().filter(filter).toList();
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities) {
			// Matches on the entity's position alone, where Minecraft tests its bounding box
			// against the box.
			if (type.isInstance(entity) && box.contains(entity.position())) {
				found.add(type.cast(entity));
			}
		}
		return found;
	}

	@Nullable
	public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
		return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
	}
}
