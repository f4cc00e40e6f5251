// Stand-in for Minecraft's FriendlyByteBuf: a first-in first-out buffer of written values, no bytes or netty.
package net.minecraft.network;

import java.util.ArrayDeque;

public class FriendlyByteBuf {
	private final ArrayDeque<Object> values = new ArrayDeque<>();

	public void write(Object value) {
		values.add(value);
	}

	@SuppressWarnings("unchecked")
	public <T> T read() {
		if (values.isEmpty()) {
			throw new IndexOutOfBoundsException("Nothing left to read");
		}
		return (T) values.poll();
	}
}
