// Stand-in for Create's SmartBlockEntity: a block entity with behaviours, one write/read for saving and syncing, and a first-tick initialize.
package com.simibubi.create.foundation.blockEntity;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity extends BlockEntity {
	private final List<BlockEntityBehaviour> behaviours = new ArrayList<>();
	private boolean initialized;

	protected SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
		addBehaviours(behaviours);
	}

	public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);

	/** Runs once, on the first tick in a level. */
	public void initialize() {
	}

	public void tick() {
		if (!initialized) {
			initialized = true;
			initialize();
		}
	}

	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		behaviours.forEach(b -> b.write(tag, registries, clientPacket));
	}

	protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		behaviours.forEach(b -> b.read(tag, registries, clientPacket));
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		write(tag, registries, false);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		read(tag, registries, false);
	}

	/** The client packet's data: what sendData sends. */
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		var tag = new CompoundTag();
		write(tag, registries, true);
		return tag;
	}

	/** What a client does with the client packet. */
	public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
		read(tag, registries, true);
	}

	/** Sends the block entity's client data to the players watching it. */
	public void sendData() {
		if (level != null && !level.isClientSide) {
			level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), 3);
		}
	}
}
