// Stand-in for Sophisticated Storage's GenericWoodStorageTintCache: the main and accent tints of each generic wood, as the resource reload works them out from the wood's textures.
package net.p3pp3rf1y.sophisticatedstorage.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.WoodType;

public final class GenericWoodStorageTintCache {
	private static final Map<WoodType, int[]> TINTS = new HashMap<>();

	private GenericWoodStorageTintCache() {
	}

	/** Stores a wood's tints, as the resource reload does once it has read the wood's textures. */
	public static void put(WoodType woodType, int mainColor, int accentColor) {
		TINTS.put(woodType, new int[]{mainColor, accentColor});
	}

	public static int getMainColor(WoodType woodType) {
		return TINTS.getOrDefault(woodType, new int[]{-1, -1})[0];
	}

	public static int getAccentColor(WoodType woodType) {
		return TINTS.getOrDefault(woodType, new int[]{-1, -1})[1];
	}
}
