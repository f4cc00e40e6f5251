// Stand-in for Sophisticated Core's StorageBackgroundProperties: slots per line, player inventory offset and texture of a storage screen.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import net.minecraft.resources.ResourceLocation;

public class StorageBackgroundProperties {
	public static final StorageBackgroundProperties REGULAR_12_SLOT = new StorageBackgroundProperties(12, 27,
			ResourceLocation.fromNamespaceAndPath("sophisticatedcore", "textures/gui/storage_background_12.png"));
	public static final StorageBackgroundProperties WIDER_12_SLOT = new StorageBackgroundProperties(12, 30,
			ResourceLocation.fromNamespaceAndPath("sophisticatedcore", "textures/gui/storage_background_12_wider.png"));

	private final int slotsOnLine;
	private final int playerInventoryXOffset;
	private final ResourceLocation textureName;

	public StorageBackgroundProperties(int slotsOnLine, int playerInventoryXOffset, ResourceLocation textureName) {
		this.slotsOnLine = slotsOnLine;
		this.playerInventoryXOffset = playerInventoryXOffset;
		this.textureName = textureName;
	}

	public int getSlotsOnLine() {
		return slotsOnLine;
	}
}
