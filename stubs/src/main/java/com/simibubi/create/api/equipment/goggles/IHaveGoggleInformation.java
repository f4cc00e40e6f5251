// Stand-in for Create's IHaveGoggleInformation: lines a block entity adds to the goggles' overlay.
package com.simibubi.create.api.equipment.goggles;

import java.util.List;

import net.minecraft.network.chat.Component;

public interface IHaveGoggleInformation {
	/** Adds lines to the tooltip; true when something was added. */
	default boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
		return false;
	}
}
