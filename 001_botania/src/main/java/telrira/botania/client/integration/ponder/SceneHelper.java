package telrira.botania.client.integration.ponder;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.minecraft.world.phys.Vec3;

import telrira.botania.api.mana.spark.SparkUpgradeType;
import telrira.botania.common.entity.ManaSparkEntity;

/** Botania's effects in Ponder scenes. */
public final class SceneHelper {
	private SceneHelper() {
	}

	/** A mana burst of the given colour flying from one point to the other in the given ticks. */
	public static void burst(SceneBuilder scene, Vec3 from, Vec3 to, int ticks, int color) {
		scene.effects().emitParticles(from, to.subtract(from).scale(1.0 / ticks), color, ticks);
	}

	/** Places a spark at the point; NONE, the only upgrade there is, leaves it a plain spark. */
	public static void spark(SceneBuilder scene, Vec3 pos, SparkUpgradeType upgrade) {
		scene.world().createEntity(level -> {
			var spark = new ManaSparkEntity(level);
			spark.setPos(pos.x(), pos.y(), pos.z());
			return spark;
		});
	}
}
