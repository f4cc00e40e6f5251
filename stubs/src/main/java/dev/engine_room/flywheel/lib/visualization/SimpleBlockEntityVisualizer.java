// Stand-in for Flywheel's SimpleBlockEntityVisualizer: records, per block entity type, the visual factory and the vanilla-render skip.
package dev.engine_room.flywheel.lib.visualization;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class SimpleBlockEntityVisualizer<T extends BlockEntity> {
	private static final Map<BlockEntityType<?>, SimpleBlockEntityVisualizer<?>> VISUALIZERS = new HashMap<>();

	private final Factory<T> factory;
	private final Predicate<T> skipVanillaRender;

	private SimpleBlockEntityVisualizer(Factory<T> factory, Predicate<T> skipVanillaRender) {
		this.factory = factory;
		this.skipVanillaRender = skipVanillaRender;
	}

	public static <T extends BlockEntity> Builder<T> builder(BlockEntityType<T> type) {
		return new Builder<>(type);
	}

	/** The visualizer applied to the type, or null. */
	@SuppressWarnings("unchecked")
	public static <T extends BlockEntity> SimpleBlockEntityVisualizer<T> getVisualizer(BlockEntityType<T> type) {
		return (SimpleBlockEntityVisualizer<T>) VISUALIZERS.get(type);
	}

	public Object createVisual(T blockEntity) {
		return factory.create(blockEntity);
	}

	public boolean skipVanillaRender(T blockEntity) {
		return skipVanillaRender.test(blockEntity);
	}

	@FunctionalInterface
	public interface Factory<T extends BlockEntity> {
		Object create(T blockEntity);
	}

	public static final class Builder<T extends BlockEntity> {
		private final BlockEntityType<T> type;
		private Factory<T> factory;
		/**
		 * Defaults to never skipping vanilla rendering, unlike Flywheel's builder, which skips it
		 * unless told otherwise.
		 */
		private Predicate<T> skipVanillaRender = be -> false;

		private Builder(BlockEntityType<T> type) {
			this.type = type;
		}

		public Builder<T> factory(Factory<T> factory) {
			this.factory = factory;
			return this;
		}

		public Builder<T> skipVanillaRender(Predicate<T> skipVanillaRender) {
			this.skipVanillaRender = skipVanillaRender;
			return this;
		}

		/**
		 * A missing factory is stored as null and fails only in createVisual, unlike Flywheel's
		 * apply, which rejects a null factory.
		 */
		public SimpleBlockEntityVisualizer<T> apply() {
			var visualizer = new SimpleBlockEntityVisualizer<>(factory, skipVanillaRender);
			VISUALIZERS.put(type, visualizer);
			return visualizer;
		}
	}
}
