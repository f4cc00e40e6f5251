// Stand-in for Minecraft's Entity: something in a level with a position; no physics.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
	private final Level level;
	private Vec3 position = Vec3.ZERO;
	public int tickCount;

	public Entity(Level level) {
		this.level = level;
	}

	public Level level() {
		return level;
	}

	public Vec3 position() {
		return position;
	}

	public BlockPos blockPosition() {
		return new BlockPos((int) Math.floor(position.x()), (int) Math.floor(position.y()), (int) Math.floor(position.z()));
	}

	public void setPos(double x, double y, double z) {
		this.position = new Vec3(x, y, z);
	}

	/**
	 * Only raises the tick count, where the game's entity tick also runs its base update.
	 */
	public void tick() {
		tickCount++;
	}
}
