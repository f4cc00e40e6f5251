// Stand-in for Minecraft's DataProvider: a generator of data files.
package net.minecraft.data;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public interface DataProvider {
	CompletableFuture<?> run(CachedOutput output);

	String getName();

	/** Writes the JSON, pretty-printed in its own key order, so the same input gives the same file. */
	static CompletableFuture<?> saveStable(CachedOutput output, JsonElement json, Path path) {
		return CompletableFuture.runAsync(() -> {
			try {
				output.writeIfNeeded(path, new GsonBuilder().setPrettyPrinting().create().toJson(json).getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}
}
