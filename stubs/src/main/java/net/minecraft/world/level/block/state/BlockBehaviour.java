// Stand-in for Minecraft's BlockBehaviour: a block's settings, no physics or rendering.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
	protected final Properties properties;

	protected BlockBehaviour(Properties properties) {
		this.properties = properties;
	}

	public static class Properties {
		MapColor mapColor = MapColor.NONE;
		float destroyTime;
		float explosionResistance;
		SoundType soundType = SoundType.STONE;
		boolean canOcclude = true;
		boolean requiresCorrectTool;

		public static Properties of() {
			return new Properties();
		}

		public static Properties ofFullCopy(BlockBehaviour block) {
			Properties p = new Properties();
			Properties o = block.properties;
			p.mapColor = o.mapColor;
			p.destroyTime = o.destroyTime;
			p.explosionResistance = o.explosionResistance;
			p.soundType = o.soundType;
			p.canOcclude = o.canOcclude;
			p.requiresCorrectTool = o.requiresCorrectTool;
			return p;
		}

		public Properties mapColor(MapColor color) {
			this.mapColor = color;
			return this;
		}

		public Properties strength(float destroyTime, float explosionResistance) {
			this.destroyTime = destroyTime;
			this.explosionResistance = explosionResistance;
			return this;
		}

		public Properties strength(float strength) {
			return strength(strength, strength);
		}

		public Properties sound(SoundType sound) {
			this.soundType = sound;
			return this;
		}

		public Properties noOcclusion() {
			this.canOcclude = false;
			return this;
		}

		public Properties requiresCorrectToolForDrops() {
			this.requiresCorrectTool = true;
			return this;
		}
	}
}
