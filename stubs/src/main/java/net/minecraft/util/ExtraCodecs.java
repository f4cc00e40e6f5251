// Stand-in for Minecraft's ExtraCodecs: validated codecs.
package net.minecraft.util;

import com.mojang.serialization.Codec;

public final class ExtraCodecs {
	public static final Codec<Integer> NON_NEGATIVE_INT = Codec.of(Codec.INT::encode, json -> {
		int value = Codec.INT.decode(json);
		// Throws on a negative value, where the game's codec returns an error result instead.
		if (value < 0) {
			throw new IllegalArgumentException("Value must be non-negative: " + value);
		}
		return value;
	});

	private ExtraCodecs() {
	}
}
