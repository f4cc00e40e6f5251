// Stand-in for Ponder's SceneBuildingUtil: grid positions, selections and points of a scene.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public final class SceneBuildingUtil {
	public Grid grid() {
		return new Grid();
	}

	public Select select() {
		return new Select();
	}

	public Vectors vector() {
		return new Vectors();
	}

	public static final class Grid {
		public BlockPos at(int x, int y, int z) {
			return new BlockPos(x, y, z);
		}
	}

	public static final class Select {
		public Selection position(BlockPos pos) {
			var selection = new Selection();
			selection.positions.add(pos);
			return selection;
		}

		/** Every position of the box between the two corners, both included. */
		public Selection fromTo(int x1, int y1, int z1, int x2, int y2, int z2) {
			var selection = new Selection();
			for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
				for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
					for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++)
						selection.positions.add(new BlockPos(x, y, z));
			return selection;
		}
	}

	public static final class Vectors {
		public Vec3 centerOf(BlockPos pos) {
			return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
		}

		public Vec3 topOf(BlockPos pos) {
			return blockSurface(pos, Direction.UP);
		}

		/** The centre of the block's face on that side. */
		public Vec3 blockSurface(BlockPos pos, Direction side) {
			return centerOf(pos).add(side.getStepX() * 0.5, side.getStepY() * 0.5, side.getStepZ() * 0.5);
		}
	}
}
