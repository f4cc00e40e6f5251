// Stand-in for Sophisticated Storage's GenericWoodStorageHelper: which wood types have no texture of their own and are drawn tinted.
package net.p3pp3rf1y.sophisticatedstorage.util;

import java.util.Set;

import net.minecraft.world.level.block.state.properties.WoodType;

public final class GenericWoodStorageHelper {
	/** The wood types the storage mod draws with their own textures. */
	private static final Set<WoodType> TEXTURED = Set.of(WoodType.OAK, WoodType.SPRUCE, WoodType.BIRCH, WoodType.DARK_OAK);

	private GenericWoodStorageHelper() {
	}

	public static boolean isGenericWood(WoodType woodType) {
		return !TEXTURED.contains(woodType);
	}
}
