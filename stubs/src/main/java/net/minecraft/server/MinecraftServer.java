// Stand-in for Minecraft's MinecraftServer: a server's shared recipes (the stand-in host runs no server).
package net.minecraft.server;

import net.minecraft.world.item.crafting.RecipeManager;

public abstract class MinecraftServer {
	public abstract RecipeManager getRecipeManager();
}
