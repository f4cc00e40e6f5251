// Stand-in for Minecraft's TranslatableContents: a translation key and its arguments.
package net.minecraft.network.chat;

import java.util.Arrays;

/**
 * No fallback text is kept here, unlike Minecraft's, which also compares the fallback in equals.
 */
public record TranslatableContents(String key, Object[] args) {
	public String getKey() {
		return key;
	}

	public Object[] getArgs() {
		return args;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TranslatableContents other && key.equals(other.key) && Arrays.equals(args, other.args);
	}

	@Override
	public int hashCode() {
		return key.hashCode() * 31 + Arrays.hashCode(args);
	}

	@Override
	public String toString() {
		return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
	}
}
