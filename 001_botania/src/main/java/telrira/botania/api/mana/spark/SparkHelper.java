package telrira.botania.api.mana.spark;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public final class SparkHelper {
	/** How far, in blocks along each axis, a spark reaches other sparks. */
	public static final int SPARK_SCAN_RANGE = 12;

	private SparkHelper() {
	}

	/** The sparks of the given network within range of the point. */
	public static List<ManaSpark> getSparksAround(Level level, double x, double y, double z, DyeColor network) {
		return level.getEntitiesOfClass(Entity.class,
				new AABB(x - SPARK_SCAN_RANGE, y - SPARK_SCAN_RANGE, z - SPARK_SCAN_RANGE,
						x + SPARK_SCAN_RANGE, y + SPARK_SCAN_RANGE, z + SPARK_SCAN_RANGE),
				e -> e instanceof ManaSpark spark && spark.getNetwork() == network)
				.stream().map(ManaSpark.class::cast).toList();
	}
}
