// Stand-in for Minecraft's TagsProvider: collects tag entries and writes them as tag files.
package net.minecraft.data.tags;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public abstract class TagsProvider<T> implements DataProvider {
	private final PackOutput.PathProvider pathProvider;
	private final CompletableFuture<HolderLookup.Provider> lookupProvider;
	private final Map<ResourceLocation, JsonArray> builders = new LinkedHashMap<>();

	protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider) {
		this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "tags/" + registryKey.location().getPath());
		this.lookupProvider = lookupProvider;
	}

	protected abstract void addTags(HolderLookup.Provider provider);

	protected TagAppender<T> tag(TagKey<T> tag) {
		return new TagAppender<>(builders.computeIfAbsent(tag.location(), id -> new JsonArray()));
	}

	@Override
	public CompletableFuture<?> run(CachedOutput output) {
		return lookupProvider.thenCompose(provider -> {
			builders.clear();
			addTags(provider);
			return CompletableFuture.allOf(builders.entrySet().stream().map(entry -> {
				JsonObject json = new JsonObject();
				json.add("values", entry.getValue());
				return DataProvider.saveStable(output, json, pathProvider.json(entry.getKey()));
			}).toArray(CompletableFuture[]::new));
		});
	}

	/**
	 * Only optional entries can be added here, while Minecraft's TagAppender also adds required
	 * entries and other tags.
	 */
	public static class TagAppender<T> {
		private final JsonArray values;

		protected TagAppender(JsonArray values) {
			this.values = values;
		}

		/** An entry that is skipped, not an error, when the id is missing. */
		public TagAppender<T> addOptional(ResourceLocation id) {
			JsonObject entry = new JsonObject();
			entry.addProperty("id", id.toString());
			entry.addProperty("required", false);
			values.add(entry);
			return this;
		}
	}
}
