// Stand-in for Minecraft's RegistryAccess: the registries a level hands to serialisation.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
	RegistryAccess BUILT_IN = new RegistryAccess() {
	};
}
