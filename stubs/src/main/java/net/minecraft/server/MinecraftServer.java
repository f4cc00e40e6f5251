// Stand-in for Minecraft's MinecraftServer: a running server and the recipes its levels share; starting one makes it the current server.
package net.minecraft.server;

import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
	private final RecipeManager recipeManager = new RecipeManager();

	public MinecraftServer() {
		ServerLifecycleHooks.handleServerAboutToStart(this);
	}

	public RecipeManager getRecipeManager() {
		return recipeManager;
	}
}
