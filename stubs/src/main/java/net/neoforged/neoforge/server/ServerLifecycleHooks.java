// Stand-in for NeoForge's ServerLifecycleHooks: the running server, the last one started.
package net.neoforged.neoforge.server;

import org.jetbrains.annotations.Nullable;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
	private static MinecraftServer currentServer;

	private ServerLifecycleHooks() {
	}

	@Nullable
	public static MinecraftServer getCurrentServer() {
		return currentServer;
	}

	public static void handleServerAboutToStart(MinecraftServer server) {
		currentServer = server;
	}
}
