// Stand-in for NeoForge's NeoForge class: holds the game event bus (the launcher gives each start a fresh one).
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
	public static IEventBus EVENT_BUS = BusBuilder.builder().build();

	private NeoForge() {
	}
}
