// Stand-in for NeoForge's GatherDataEvent: asks each mod to add its data providers to the generator.
package net.neoforged.neoforge.data.event;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.data.DataGenerator;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class GatherDataEvent extends Event implements IModBusEvent {
	private final DataGenerator generator;
	private final boolean server;
	private final boolean client;

	public GatherDataEvent(DataGenerator generator, boolean server, boolean client) {
		this.generator = generator;
		this.server = server;
		this.client = client;
	}

	public DataGenerator getGenerator() {
		return generator;
	}

	public boolean includeServer() {
		return server;
	}

	public boolean includeClient() {
		return client;
	}

	/**
	 * Here this is a completed future over fixed built-in registries, whereas NeoForge hands out
	 * the lookup its data run set up.
	 */
	public CompletableFuture<HolderLookup.Provider> getLookupProvider() {
		return CompletableFuture.completedFuture(RegistryAccess.BUILT_IN);
	}
}
