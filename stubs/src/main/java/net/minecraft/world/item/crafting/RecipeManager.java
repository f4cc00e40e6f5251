// Stand-in for Minecraft's RecipeManager: the loaded recipes by type and id (a test or world adds them).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class RecipeManager {
	private final Map<ResourceLocation, RecipeHolder<?>> byId = new LinkedHashMap<>();

	/**
	 * Recipes come only from this call, not from data packs; a second holder with the same id
	 * replaces the first.
	 */
	public void addRecipe(RecipeHolder<?> holder) {
		byId.put(holder.id(), holder);
	}

	public Collection<RecipeHolder<?>> getRecipes() {
		return byId.values();
	}

	public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
		return Optional.ofNullable(byId.get(id));
	}

	@SuppressWarnings("unchecked")
	public <T extends Recipe<?>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
		List<RecipeHolder<T>> found = new ArrayList<>();
		for (RecipeHolder<?> holder : byId.values()) {
			if (holder.value().getType() == type) {
				found.add((RecipeHolder<T>) holder);
			}
		}
		return found;
	}

	public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
		return getAllRecipesFor(type).stream().filter(holder -> holder.value().matches(input, level)).findFirst();
	}
}
