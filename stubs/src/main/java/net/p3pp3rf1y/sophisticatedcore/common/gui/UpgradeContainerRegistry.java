// Stand-in for Sophisticated Core's UpgradeContainerRegistry: upgrade item id to its menu part type.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public final class UpgradeContainerRegistry {
	private static final Map<ResourceLocation, UpgradeContainerType<?, ?>> TYPES = new HashMap<>();

	private UpgradeContainerRegistry() {
	}

	public static void register(ResourceLocation upgradeName, UpgradeContainerType<?, ?> containerType) {
		TYPES.put(upgradeName, containerType);
	}

	public static Optional<UpgradeContainerType<?, ?>> getContainerType(ResourceLocation upgradeName) {
		return Optional.ofNullable(TYPES.get(upgradeName));
	}

	/** Called by the launcher when it (re)starts the host. */
	public static void clearAll() {
		TYPES.clear();
	}
}
