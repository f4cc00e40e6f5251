// Stand-in for Create's AllCreatePonderTags: the ids of Create's Ponder tags the code names.
package com.simibubi.create.infrastructure.ponder;

import net.minecraft.resources.ResourceLocation;

public final class AllCreatePonderTags {
	public static final ResourceLocation KINETIC_SOURCES = ResourceLocation.fromNamespaceAndPath("create", "kinetic_sources");

	private AllCreatePonderTags() {
	}
}
