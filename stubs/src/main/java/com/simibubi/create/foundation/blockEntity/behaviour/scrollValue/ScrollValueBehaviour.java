// Stand-in for Create's ScrollValueBehaviour: a bounded number a player scrolls on a block's panel, saved as "ScrollValue".
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

import java.util.function.IntConsumer;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ScrollValueBehaviour extends BlockEntityBehaviour {
	public int value;
	private int min;
	private int max = 1;
	private IntConsumer callback = v -> {
	};

	/**
	 * The label and slot are ignored here, unlike Create's behaviour, which keeps them for the
	 * value panel's text and position.
	 */
	public ScrollValueBehaviour(Component label, SmartBlockEntity be, ValueBoxTransform slot) {
		super(be);
	}

	public ScrollValueBehaviour between(int min, int max) {
		this.min = min;
		this.max = max;
		return this;
	}

	public ScrollValueBehaviour withCallback(IntConsumer callback) {
		this.callback = callback;
		return this;
	}

	public int getValue() {
		return value;
	}

	/** What a player's scroll does: clamps, stores, runs the callback and syncs. */
	public void setValue(int value) {
		value = Math.max(min, Math.min(max, value));
		if (value == this.value) return;
		this.value = value;
		callback.accept(value);
		blockEntity.setChanged();
		blockEntity.sendData();
	}

	@Override
	public void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		tag.putInt("ScrollValue", value);
	}

	@Override
	public void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		value = tag.getInt("ScrollValue");
	}
}
