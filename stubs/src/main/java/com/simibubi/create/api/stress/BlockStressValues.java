// Stand-in for Create's BlockStressValues: per-block stress capacities and generated RPM, looked up by block.
package com.simibubi.create.api.stress;

import java.util.HashMap;
import java.util.Map;
import java.util.function.DoubleSupplier;

import net.minecraft.world.level.block.Block;

public final class BlockStressValues {
	/** Stress capacity a generating block provides per RPM. */
	public static final Values<DoubleSupplier> CAPACITIES = new Values<>();
	/** The RPM a generating block produces. */
	public static final Values<GeneratedRpm> RPM = new Values<>();

	private BlockStressValues() {
	}

	/** Capacity per RPM of the block, 0 when none is registered; suppliers are read on each call. */
	public static double getCapacity(Block block) {
		DoubleSupplier supplier = CAPACITIES.get(block);
		return supplier == null ? 0 : supplier.getAsDouble();
	}

	public record GeneratedRpm(int value, boolean mayGenerateLess) {
	}

	public static final class Values<V> {
		private final Map<Block, V> byBlock = new HashMap<>();

		public void register(Block block, V value) {
			byBlock.put(block, value);
		}

		public V get(Block block) {
			return byBlock.get(block);
		}
	}
}
