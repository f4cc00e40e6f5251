// Stand-in for Minecraft's ServerLevel: the server side of a level, with recipes of its own.
package net.minecraft.server.level;

import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	public ServerLevel() {
		super(false, new RecipeManager());
	}
}
