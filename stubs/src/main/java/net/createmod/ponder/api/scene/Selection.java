// Stand-in for Ponder's Selection: a set of block positions in a scene.
package net.createmod.ponder.api.scene;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

public final class Selection {
	public final Set<BlockPos> positions = new LinkedHashSet<>();

	public Selection copy() {
		var copy = new Selection();
		copy.positions.addAll(positions);
		return copy;
	}

	public Selection add(Selection other) {
		positions.addAll(other.positions);
		return this;
	}
}
