// Stand-in for DataFixerUpper's Codec: turns a value into JSON and back (JSON is the only format here).
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
	Codec<Boolean> BOOL = of(JsonPrimitive::new, JsonElement::getAsBoolean);
	Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);
	Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);

	JsonElement encode(A value);

	/** Reads the value; throws IllegalArgumentException when the JSON does not hold one. */
	A decode(JsonElement json);

	static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
		return new Codec<>() {
			public JsonElement encode(A value) {
				return encoder.apply(value);
			}

			public A decode(JsonElement json) {
				try {
					return decoder.apply(json);
				} catch (RuntimeException e) {
					throw new IllegalArgumentException("Not a valid value: " + json, e);
				}
			}
		};
	}

	default MapCodec<A> fieldOf(String name) {
		return MapCodec.of((value, json) -> json.add(name, encode(value)), json -> {
			if (!json.has(name)) {
				throw new IllegalArgumentException("No key " + name + " in " + json);
			}
			return decode(json.get(name));
		});
	}
}
