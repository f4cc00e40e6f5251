// Stand-in for Create's AllPartialModels: the partial models the code names.
package com.simibubi.create;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.resources.ResourceLocation;

public final class AllPartialModels {
	public static final PartialModel SHAFT_HALF =
			PartialModel.of(ResourceLocation.fromNamespaceAndPath("create", "block/shaft_half"));

	private AllPartialModels() {
	}
}
