// Stand-in for Minecraft's IntegerProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class IntegerProperty extends Property<Integer> {
	public final int min;
	public final int max;

	protected IntegerProperty(String name, int min, int max) {
		// Unlike Minecraft, bad ranges are not rejected here.
		super(name, Integer.class, IntStream.rangeClosed(min, max).boxed().collect(Collectors.toList()));
		this.min = min;
		this.max = max;
	}

	public static IntegerProperty create(String name, int min, int max) {
		return new IntegerProperty(name, min, max);
	}
}
