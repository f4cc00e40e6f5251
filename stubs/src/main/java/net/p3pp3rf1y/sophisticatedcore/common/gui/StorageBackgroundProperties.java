// Stand-in for Sophisticated Core's StorageBackgroundProperties: slots per line, player inventory offset and texture of a storage screen.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import net.minecraft.resources.ResourceLocation;

public record StorageBackgroundProperties(int slotsOnLine, int playerInventoryXOffset, ResourceLocation textureName) {
	public static final StorageBackgroundProperties REGULAR_12_SLOT = new StorageBackgroundProperties(12, 27,
			ResourceLocation.fromNamespaceAndPath("sophisticatedcore", "textures/gui/storage_background_12.png"));
	public static final StorageBackgroundProperties WIDER_12_SLOT = new StorageBackgroundProperties(12, 30,
			ResourceLocation.fromNamespaceAndPath("sophisticatedcore", "textures/gui/storage_background_12_wider.png"));

	public int getSlotsOnLine() {
		return slotsOnLine;
	}
}
