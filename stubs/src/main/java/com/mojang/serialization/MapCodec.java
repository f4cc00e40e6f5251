// Stand-in for DataFixerUpper's MapCodec: writes a value's fields into a JSON object and reads them back.
package com.mojang.serialization;

import java.util.function.BiConsumer;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Writes only into a JsonObject, unlike DataFixerUpper's MapCodec, which encodes and decodes
 * through any DynamicOps format.
 */
public interface MapCodec<A> {
	void encode(A value, JsonObject into);

	A decode(JsonObject json);

	static <A> MapCodec<A> of(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
		return new MapCodec<>() {
			public void encode(A value, JsonObject into) {
				encoder.accept(value, into);
			}

			public A decode(JsonObject json) {
				return decoder.apply(json);
			}
		};
	}

	static <A> MapCodec<A> unit(A value) {
		return of((v, json) -> {
		}, json -> value);
	}

	default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(this, getter);
	}

	default <S> MapCodec<S> xmap(Function<A, S> to, Function<S, A> from) {
		return of((value, json) -> encode(from.apply(value), json), json -> to.apply(decode(json)));
	}

	default Codec<A> codec() {
		return Codec.of(value -> {
			JsonObject json = new JsonObject();
			encode(value, json);
			return json;
		}, (JsonElement json) -> decode(json.getAsJsonObject()));
	}
}
