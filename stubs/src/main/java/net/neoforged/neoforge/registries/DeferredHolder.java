// Stand-in for NeoForge's DeferredHolder: a registry entry bound once its RegisterEvent has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
	private final ResourceKey<? extends Registry<R>> registryKey;
	private final ResourceLocation id;
	private T value;

	DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
		this.registryKey = registryKey;
		this.id = id;
	}

	/**
	 * Sees only the value DeferredRegister binds; NeoForge's holder looks the id up in the
	 * registry.
	 */
	@Override
	public T get() {
		if (value == null) {
			throw new NullPointerException("Registry entry not present: " + id + " in " + registryKey.location());
		}
		return value;
	}

	public ResourceLocation getId() {
		return id;
	}

	void bind(T value) {
		this.value = value;
	}
}
