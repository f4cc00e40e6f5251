// Stand-in for Minecraft's StateDefinition: a block's properties and its default state.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
	private final BlockState any;

	private StateDefinition(Block owner, Map<String, Property<?>> properties) {
		Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
		for (Property<?> property : properties.values()) {
			values.put(property, property.getPossibleValues().iterator().next());
		}
		this.any = BlockState.of(owner, values);
	}

	@SuppressWarnings("unchecked")
	public S any() {
		return (S) any;
	}

	public static final class Builder<O, S> {
		private final Block owner;
		private final Map<String, Property<?>> properties = new LinkedHashMap<>();

		public Builder(Block owner) {
			this.owner = owner;
		}

		public Builder<O, S> add(Property<?>... added) {
			for (Property<?> property : added) {
				// A second property with the same name replaces the first; Minecraft's builder
				// throws instead.
				properties.put(property.getName(), property);
			}
			return this;
		}

		public StateDefinition<O, S> create() {
			return new StateDefinition<>(owner, properties);
		}
	}
}
