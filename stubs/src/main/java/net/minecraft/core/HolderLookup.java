// Stand-in for Minecraft's HolderLookup: the lookup of registries handed to serialisation.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
	interface Provider {
	}
}
