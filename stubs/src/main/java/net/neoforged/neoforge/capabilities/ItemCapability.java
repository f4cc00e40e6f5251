// Stand-in for NeoForge's ItemCapability: a capability of item stacks, with the providers registered for each item.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class ItemCapability<T, C> {
	private static final List<ItemCapability<?, ?>> ALL = new ArrayList<>();
	private final ResourceLocation name;
	private final Map<Item, List<ICapabilityProvider<ItemStack, C, T>>> providers = new HashMap<>();

	private ItemCapability(ResourceLocation name) {
		this.name = name;
		ALL.add(this);
	}

	public static <T> ItemCapability<T, Void> createVoid(ResourceLocation name, Class<T> typeClass) {
		return new ItemCapability<>(name);
	}

	public void register(ICapabilityProvider<ItemStack, C, T> provider, ItemLike... items) {
		for (ItemLike item : items) {
			providers.computeIfAbsent(item.asItem(), i -> new ArrayList<>()).add(provider);
		}
	}

	@Nullable
	public T getCapability(ItemStack stack, C context) {
		for (ICapabilityProvider<ItemStack, C, T> provider : providers.getOrDefault(stack.getItem(), List.of())) {
			T found = provider.getCapability(stack, context);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Each capability with the items that have a provider for it (the launcher prints them). */
	public static Map<ResourceLocation, List<Item>> registered() {
		Map<ResourceLocation, List<Item>> all = new java.util.LinkedHashMap<>();
		ALL.forEach(cap -> all.computeIfAbsent(cap.name, n -> new ArrayList<>()).addAll(cap.providers.keySet()));
		return all;
	}

	/** Forgets every registered provider (the launcher's reset). */
	public static void clearAll() {
		ALL.forEach(cap -> cap.providers.clear());
	}
}
