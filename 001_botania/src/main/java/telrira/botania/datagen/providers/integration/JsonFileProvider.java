package telrira.botania.datagen.providers.integration;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * A provider of plain JSON files. Subclasses fill a map of id to JSON; each id
 * namespace:path is written to the pack target as namespace/folder/path.json.
 */
public abstract class JsonFileProvider implements DataProvider {
	private final PackOutput.PathProvider paths;
	private final String name;

	protected JsonFileProvider(PackOutput output, PackOutput.Target target, String folder, String name) {
		this.paths = output.createPathProvider(target, folder);
		this.name = name;
	}

	protected abstract void addFiles(Map<ResourceLocation, JsonObject> files);

	@Override
	public CompletableFuture<?> run(CachedOutput cache) {
		Map<ResourceLocation, JsonObject> files = new LinkedHashMap<>();
		addFiles(files);
		return CompletableFuture.allOf(files.entrySet().stream()
				.map(file -> DataProvider.saveStable(cache, file.getValue(), paths.json(file.getKey())))
				.toArray(CompletableFuture[]::new));
	}

	@Override
	public String getName() {
		return name;
	}
}
