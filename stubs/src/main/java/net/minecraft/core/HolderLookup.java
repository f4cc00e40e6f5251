// Stand-in for Minecraft's HolderLookup: the lookup of registries handed to serialisation.
package net.minecraft.core;

public interface HolderLookup {
	interface Provider {
	}
}
