// Stand-in for NeoForge's PayloadRegistrar: keeps each payload type's codec and handler for the stand-in connection.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
	/** A payload type the server accepts: how it crosses the wire and who handles it. */
	public record ServerBound<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
	}

	private static final Map<ResourceLocation, ServerBound<?>> TO_SERVER = new HashMap<>();

	public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		TO_SERVER.put(type.id(), new ServerBound<>(codec, handler));
		return this;
	}

	public static ServerBound<?> serverBound(ResourceLocation id) {
		return TO_SERVER.get(id);
	}

	/** Called by the launcher when it (re)starts the host. */
	public static void clearAll() {
		TO_SERVER.clear();
	}
}
