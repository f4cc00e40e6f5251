// Stand-in for Create's OrientedRotatingVisual: a partial model turning with a kinetic block entity; holds what it would draw.
package com.simibubi.create.content.kinetics.base;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

public record OrientedRotatingVisual<T extends KineticBlockEntity>(T blockEntity, PartialModel model) {
	public static <T extends KineticBlockEntity> SimpleBlockEntityVisualizer.Factory<T> of(PartialModel model) {
		return be -> new OrientedRotatingVisual<>(be, model);
	}
}
