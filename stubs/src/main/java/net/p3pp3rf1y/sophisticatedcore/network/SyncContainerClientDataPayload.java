// Stand-in for Sophisticated Core's client-to-server menu data packet: sent data waits until the host delivers it to the server player's open storage menu.
package net.p3pp3rf1y.sophisticatedcore.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

public final class SyncContainerClientDataPayload {
	private static final List<CompoundTag> SENT = new ArrayList<>();

	private SyncContainerClientDataPayload() {
	}

	public static void sendToServer(CompoundTag data) {
		SENT.add(data.copy());
	}

	/** Delivers every packet sent so far to the server player's open storage menu. */
	public static void deliverTo(Player serverPlayer) {
		List<CompoundTag> pending = new ArrayList<>(SENT);
		SENT.clear();
		for (CompoundTag data : pending) {
			if (serverPlayer.containerMenu instanceof StorageContainerMenuBase<?> menu) menu.handlePacket(data);
		}
	}
}
