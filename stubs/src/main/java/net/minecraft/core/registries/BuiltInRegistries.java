// Stand-in for Minecraft's BuiltInRegistries: real id<->entry maps that the launcher's RegisterEvent fills.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
	/** Every registry below, by its key's id. */
	public static final Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")));
	/**
	 * Each is a plain registry here, while Minecraft's block and item registries are defaulted
	 * ones that fall back to air.
	 */
	public static final Registry<Block> BLOCK = add(Registries.BLOCK);
	public static final Registry<Item> ITEM = add(Registries.ITEM);
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = add(Registries.BLOCK_ENTITY_TYPE);
	public static final Registry<MenuType<?>> MENU = add(Registries.MENU);
	public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = add(Registries.DATA_COMPONENT_TYPE);
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = add(Registries.CREATIVE_MODE_TAB);
	public static final Registry<SoundEvent> SOUND_EVENT = add(Registries.SOUND_EVENT);
	public static final Registry<RecipeType<?>> RECIPE_TYPE = add(Registries.RECIPE_TYPE);

	static {
		// the game's own entries register themselves as their holders load
		net.minecraft.world.level.block.Blocks.bootstrap();
		net.minecraft.world.item.Items.bootstrap();
		net.minecraft.sounds.SoundEvents.bootstrap();
	}

	private BuiltInRegistries() {
	}

	private static <T> Registry<T> add(ResourceKey<Registry<T>> key) {
		Registry<T> registry = new Registry<>(key);
		REGISTRY.registerEntry(key.location(), registry);
		return registry;
	}

	/** Drops every modded entry (the launcher calls this when it resets the host). */
	public static void resetToVanilla() {
		for (Registry<?> registry : REGISTRY) {
			registry.retainNamespace(ResourceLocation.DEFAULT_NAMESPACE);
		}
		REGISTRY.retainNamespace(ResourceLocation.DEFAULT_NAMESPACE);
	}
}
