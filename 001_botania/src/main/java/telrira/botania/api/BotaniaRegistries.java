/*
 * Holds the resource key of the creative mode tab botania:botania in the creative-tab registry;
 * the class has no instances.
 */
package telrira.botania.api;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;

/** Keys of the mod's own registry entries. */
public final class BotaniaRegistries {
	public static final ResourceKey<CreativeModeTab> BOTANIA_TAB_KEY =
			ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.fromNamespaceAndPath("botania", "botania"));

	private BotaniaRegistries() {
	}
}
