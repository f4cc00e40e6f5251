// Stand-in for REI's REIClientPlugin: the client registration hooks a plugin may implement.
package me.shedaniel.rei.api.client.plugins;

import me.shedaniel.rei.api.client.registry.display.DisplayRegistry;
import me.shedaniel.rei.api.client.registry.transfer.TransferHandlerRegistry;

public interface REIClientPlugin {
	default void registerDisplays(DisplayRegistry registry) {
	}

	default void registerTransferHandlers(TransferHandlerRegistry registry) {
	}
}
