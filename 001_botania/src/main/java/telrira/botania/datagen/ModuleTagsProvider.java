/*
 * Adapts a module-supplied callback into a vanilla tags provider for one registry. At generation
 * time, addTags hands the callback a sink backed by this provider's tag method, so every entry the
 * callback appends lands in this registry's tag files. getName returns the label given at
 * construction.
 */
package telrira.botania.datagen;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceKey;

import telrira.botania.module.ModuleTagSink;

/**
 * Writes the tags that the modules add through their {@link ModuleTagSink}.
 */
public class ModuleTagsProvider<T> extends TagsProvider<T> {
	private final String name;
	private final Consumer<ModuleTagSink<T>> entries;

	public ModuleTagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registry,
			CompletableFuture<HolderLookup.Provider> lookup, String name, Consumer<ModuleTagSink<T>> entries) {
		super(output, registry, lookup);
		this.name = name;
		this.entries = entries;
	}

	@Override
	protected void addTags(HolderLookup.Provider provider) {
		entries.accept(this::tag);
	}

	@Override
	public String getName() {
		return name;
	}
}
