// Stand-in for Create's CreateSceneBuilder: Ponder's scene builder with Create's kinetic instructions, on the same scene model.
package com.simibubi.create.foundation.ponder;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class CreateSceneBuilder extends SceneBuilder {
	public CreateSceneBuilder(SceneBuilder baseSceneBuilder) {
		super(baseSceneBuilder);
	}

	@Override
	public CreateWorldInstructions world() {
		return new CreateWorldInstructions();
	}

	@Override
	public CreateOverlayInstructions overlay() {
		return new CreateOverlayInstructions();
	}

	@Override
	public CreateEffectInstructions effects() {
		return new CreateEffectInstructions();
	}

	public class CreateWorldInstructions extends WorldInstructions {
		public void setKineticSpeed(Selection selection, float speed) {
			// Speeds change at once, unlike Ponder, where each instruction is queued on the
			// scene's timeline.
			selection.positions.forEach(pos -> scene.kineticSpeeds.put(pos, speed));
		}

		public void multiplyKineticSpeed(Selection selection, float factor) {
			selection.positions.forEach(pos -> scene.kineticSpeeds.computeIfPresent(pos, (p, speed) -> speed * factor));
		}
	}

	/**
	 * showFilterSlotInput does nothing here, unlike Create's, which outlines the panel for the
	 * given duration.
	 */
	public class CreateOverlayInstructions extends OverlayInstructions {
		/** Highlights a block's value panel. */
		public void showFilterSlotInput(Vec3 location, Direction side, int duration) {
		}
	}

	public class CreateEffectInstructions extends EffectInstructions {
		/** Shows the block's speed; records the speed it shows. */
		public void rotationSpeedIndicator(BlockPos pos) {
			scene.speedIndicators.add(scene.kineticSpeeds.getOrDefault(pos, 0f));
		}
	}
}
