// Stand-in for Minecraft's ServerLevel: the server side of a level, tied to its server.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	/** A level with a server of its own. */
	public ServerLevel() {
		this(new MinecraftServer());
	}

	public ServerLevel(MinecraftServer server) {
		super(false, server.getRecipeManager());
		server.addLevel(this);
	}
}
