// Stand-in for NeoForge's PacketDistributor: sends to the integrated server, which decodes and handles at once.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
	private PacketDistributor() {
	}

	/** Encodes each payload with its registered codec, decodes it on the "server" and hands it to the handler with the client's player. */
	public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
		send(payload);
		for (CustomPacketPayload other : payloads) {
			send(other);
		}
	}

	private static <T extends CustomPacketPayload> void send(T payload) {
		@SuppressWarnings("unchecked")
		PayloadRegistrar.ServerBound<T> target = (PayloadRegistrar.ServerBound<T>) PayloadRegistrar.serverBound(payload.type().id());
		if (target == null) {
			throw new IllegalStateException("Unregistered server-bound payload " + payload.type().id());
		}
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
		target.codec().encode(buf, payload);
		T received = target.codec().decode(buf);
		Player player = Minecraft.getInstance().player;
		target.handler().handle(received, () -> player);
	}
}
