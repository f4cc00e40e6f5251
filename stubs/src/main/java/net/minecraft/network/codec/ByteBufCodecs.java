// Stand-in for Minecraft's ByteBufCodecs: stream codecs of plain values.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
	StreamCodec<FriendlyByteBuf, Boolean> BOOL = StreamCodec.of(FriendlyByteBuf::write, FriendlyByteBuf::read);
	StreamCodec<FriendlyByteBuf, Integer> VAR_INT = StreamCodec.of(FriendlyByteBuf::write, FriendlyByteBuf::read);
	/**
	 * No length limit is checked here, unlike Minecraft's cap of 32767 characters.
	 */
	StreamCodec<FriendlyByteBuf, String> STRING_UTF8 = StreamCodec.of(FriendlyByteBuf::write, FriendlyByteBuf::read);
}
