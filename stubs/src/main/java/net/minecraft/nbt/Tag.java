// Stand-in for Minecraft's Tag: a saved value (compound or list; plain values are kept boxed).
package net.minecraft.nbt;

public interface Tag {
	byte TAG_COMPOUND = 10;

	Tag copy();
}
