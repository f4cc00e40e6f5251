// Stand-in for Minecraft's BlockBehaviour: a block's settings, none of which the stand-in uses (no physics, sound or map).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
	protected BlockBehaviour(Properties properties) {
	}

	public static class Properties {
		public static Properties of() {
			return new Properties();
		}

		public Properties mapColor(MapColor color) {
			return this;
		}

		public Properties strength(float destroyTime, float explosionResistance) {
			return this;
		}

		public Properties sound(SoundType sound) {
			return this;
		}

		public Properties noOcclusion() {
			return this;
		}
	}
}
