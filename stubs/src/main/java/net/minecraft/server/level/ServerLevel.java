// Stand-in for Minecraft's ServerLevel: the server side of a level, using the recipes of the server it belongs to.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	/** A level of a newly started server, which becomes the current one. */
	public ServerLevel() {
		super(false, new MinecraftServer().getRecipeManager());
	}
}
