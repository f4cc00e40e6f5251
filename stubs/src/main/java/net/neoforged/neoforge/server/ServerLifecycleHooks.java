// Stand-in for NeoForge's ServerLifecycleHooks: the running server, of which the stand-in host has none.
package net.neoforged.neoforge.server;

import org.jetbrains.annotations.Nullable;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
	private ServerLifecycleHooks() {
	}

	@Nullable
	public static MinecraftServer getCurrentServer() {
		return null;
	}
}
