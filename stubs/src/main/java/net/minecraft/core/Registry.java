// Stand-in for Minecraft's Registry: a two-way map of ids and entries, no freezing or tags.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> holders = new LinkedHashMap<>();
	private final Map<TagKey<T>, Set<T>> tags = new LinkedHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
		registry.registerEntry(id, value);
		return value;
	}

	public synchronized void registerEntry(ResourceLocation id, T value) {
		if (byId.containsKey(id)) {
			throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
		}
		byId.put(id, value);
		holders.put(value, new Holder.Reference<>(ResourceKey.create(key, id), value));
	}

	/** Drops every entry outside the given namespace (the launcher's reset keeps the game's own entries). */
	public synchronized void retainNamespace(String namespace) {
		byId.keySet().removeIf(id -> !id.getNamespace().equals(namespace));
		holders.values().removeIf(holder -> !holder.key().location().getNamespace().equals(namespace));
		tags.clear();
	}

	/** Binds entries to a tag, as loaded tag files would. */
	@SafeVarargs
	public final void addToTag(TagKey<T> tag, T... values) {
		tags.computeIfAbsent(tag, t -> new java.util.LinkedHashSet<>()).addAll(java.util.List.of(values));
	}

	public boolean isInTag(TagKey<T> tag, T value) {
		return tags.getOrDefault(tag, Set.of()).contains(value);
	}

	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	public ResourceLocation getKey(T value) {
		return getResourceKey(value).map(ResourceKey::location).orElse(null);
	}

	public Optional<ResourceKey<T>> getResourceKey(T value) {
		return Optional.ofNullable(holders.get(value)).map(Holder.Reference::key);
	}

	/**
	 * An unknown id gives null in every registry here, while Minecraft's defaulted registries,
	 * such as blocks and items, give their default entry (air) instead.
	 */
	public T get(ResourceLocation id) {
		return byId.get(id);
	}

	public T get(ResourceKey<T> key) {
		return key == null ? null : byId.get(key.location());
	}

	public Optional<T> getOptional(ResourceLocation id) {
		return Optional.ofNullable(byId.get(id));
	}

	public Holder<T> wrapAsHolder(T value) {
		Holder.Reference<T> holder = holders.get(value);
		return holder != null ? holder : Holder.direct(value);
	}

	public boolean containsKey(ResourceLocation id) {
		return byId.containsKey(id);
	}

	/**
	 * This hands out the live key set, so removing from it drops entries, while Minecraft's
	 * registry returns an unmodifiable view.
	 */
	public Set<ResourceLocation> keySet() {
		return byId.keySet();
	}

	public Stream<T> stream() {
		return byId.values().stream();
	}

	public int size() {
		return byId.size();
	}

	@Override
	public java.util.Iterator<T> iterator() {
		return byId.values().iterator();
	}
}
