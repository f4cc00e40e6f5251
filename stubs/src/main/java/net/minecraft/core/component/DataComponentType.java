// Stand-in for Minecraft's DataComponentType: a typed key for a stack's data (nothing is saved or sent, so no codec is kept).
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class DataComponentType<T> {
	private DataComponentType() {
	}

	public static <T> Builder<T> builder() {
		return new Builder<>();
	}

	public static final class Builder<T> {
		public Builder<T> persistent(Codec<T> codec) {
			return this;
		}

		public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
			return this;
		}

		public DataComponentType<T> build() {
			return new DataComponentType<>();
		}
	}
}
