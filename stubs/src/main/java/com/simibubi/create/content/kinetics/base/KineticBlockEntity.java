// Stand-in for Create's KineticBlockEntity: a rotating block entity holding the speed, stress and capacity its kinetic network sets.
package com.simibubi.create.content.kinetics.base;

import java.util.List;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation {
	/** The network's id, null when the block is on none. */
	public Long network;
	/** The block this one takes its rotation from, null for a source or an idle block. */
	public BlockPos source;
	protected float speed;
	/** The network's total stress capacity and its current stress. */
	protected float capacity;
	protected float stress;
	protected boolean overStressed;

	public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
	}

	/** What the network does when its figures change: every member learns the totals. */
	public void updateFromNetwork(float maxStress, float currentStress, int networkSize) {
		capacity = maxStress;
		stress = currentStress;
		overStressed = currentStress > maxStress;
		setChanged();
		sendData();
	}

	/** The turning speed; an overstressed network stands still. */
	public float getSpeed() {
		return overStressed ? 0 : speed;
	}

	/** The speed the network would turn at without stress. */
	public float getTheoreticalSpeed() {
		return speed;
	}

	public boolean hasSource() {
		return source != null;
	}

	public boolean hasNetwork() {
		return network != null;
	}

	@Override
	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.write(tag, registries, clientPacket);
		tag.putFloat("Speed", speed);
		if (network != null) {
			tag.putLong("Network", network);
			tag.putFloat("Capacity", capacity);
			tag.putFloat("Stress", stress);
			tag.putBoolean("Overstressed", overStressed);
		}
	}

	@Override
	protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.read(tag, registries, clientPacket);
		speed = tag.getFloat("Speed");
		network = tag.contains("Network") ? tag.getLong("Network") : null;
		capacity = tag.getFloat("Capacity");
		stress = tag.getFloat("Stress");
		overStressed = tag.getBoolean("Overstressed");
	}
}
