// Stand-in for Minecraft's RegistryFriendlyByteBuf: a buffer that may carry registry entries.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
