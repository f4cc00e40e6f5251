// Stand-in for Minecraft's StreamCodec: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface StreamCodec<B, V> {
	V decode(B buffer);

	void encode(B buffer, V value);

	static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
		return new StreamCodec<>() {
			public V decode(B buffer) {
				return decoder.apply(buffer);
			}

			public void encode(B buffer, V value) {
				encoder.accept(buffer, value);
			}
		};
	}

	/**
	 * Only the three- and five-field forms exist here, with local function types, while
	 * Minecraft's composite also has other field counts and takes the Function3 and Function5 of
	 * datafixers.
	 */
	static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2,
			StreamCodec<? super B, T3> c3, Function<C, T3> g3, Function3<T1, T2, T3, C> factory) {
		return of((buf, v) -> {
			c1.encode(buf, g1.apply(v));
			c2.encode(buf, g2.apply(v));
			c3.encode(buf, g3.apply(v));
		}, buf -> factory.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf)));
	}

	static <B, C, T1, T2, T3, T4, T5> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2,
			StreamCodec<? super B, T3> c3, Function<C, T3> g3, StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5, Function<C, T5> g5,
			Function5<T1, T2, T3, T4, T5, C> factory) {
		return of((buf, v) -> {
			c1.encode(buf, g1.apply(v));
			c2.encode(buf, g2.apply(v));
			c3.encode(buf, g3.apply(v));
			c4.encode(buf, g4.apply(v));
			c5.encode(buf, g5.apply(v));
		}, buf -> factory.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf), c4.decode(buf), c5.decode(buf)));
	}

	interface Function3<A, B, C, R> {
		R apply(A a, B b, C c);
	}

	interface Function5<A, B, C, D, E, R> {
		R apply(A a, B b, C c, D d, E e);
	}
}
