// Stand-in for Minecraft's MinecraftServer: its levels, shared recipes and tick count; no networking.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
	private final RecipeManager recipeManager = new RecipeManager();
	private final List<ServerLevel> levels = new ArrayList<>();
	private int tickCount;

	public RecipeManager getRecipeManager() {
		return recipeManager;
	}

	public void addLevel(ServerLevel level) {
		levels.add(level);
	}

	public RegistryAccess registryAccess() {
		return RegistryAccess.BUILT_IN;
	}

	/** One server tick: every level ticks. */
	public void tick() {
		tickCount++;
		for (ServerLevel level : List.copyOf(levels)) {
			level.tick();
		}
	}
}
