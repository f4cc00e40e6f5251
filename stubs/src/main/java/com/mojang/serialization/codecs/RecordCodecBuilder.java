// Stand-in for DataFixerUpper's RecordCodecBuilder: a record's codec built from its fields.
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

/**
 * Builds a record codec from exactly three fields, while DataFixerUpper's Instance.group accepts
 * from one to sixteen.
 */
public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
	public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
		return builder.apply(new Instance<>()).codec();
	}

	public static final class Instance<O> {
		public <F1, F2, F3> Group3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
			return new Group3<>(f1, f2, f3);
		}
	}

	public record Group3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
		public MapCodec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> factory) {
			return MapCodec.of((value, json) -> {
				f1.field.encode(f1.getter.apply(value), json);
				f2.field.encode(f2.getter.apply(value), json);
				f3.field.encode(f3.getter.apply(value), json);
			}, json -> factory.apply(f1.field.decode(json), f2.field.decode(json), f3.field.decode(json)));
		}
	}

	public interface Function3<A, B, C, R> {
		R apply(A a, B b, C c);
	}
}
