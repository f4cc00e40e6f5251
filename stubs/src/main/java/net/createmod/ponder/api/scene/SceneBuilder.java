// Stand-in for Ponder's SceneBuilder: plays a scene's instructions on a plain model (time, texts, key frames, block data, entities, particles); what is only drawn (shown blocks, prompts) is not kept.
package net.createmod.ponder.api.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import net.createmod.catnip.math.Pointing;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class SceneBuilder {
	protected final Scene scene;

	public SceneBuilder(Level level) {
		this.scene = new Scene(level);
	}

	protected SceneBuilder(SceneBuilder base) {
		this.scene = base.scene;
	}

	public Scene getScene() {
		return scene;
	}

	public void title(String sceneId, String title) {
		scene.id = sceneId;
		scene.title = title;
	}

	public void configureBasePlate(int xOffset, int zOffset, int size) {
	}

	public void showBasePlate() {
	}

	public void idle(int ticks) {
		scene.time += ticks;
	}

	public WorldInstructions world() {
		return new WorldInstructions();
	}

	public OverlayInstructions overlay() {
		return new OverlayInstructions();
	}

	public EffectInstructions effects() {
		return new EffectInstructions();
	}

	/** What the scene holds after its instructions ran. */
	public static final class Scene {
		public final Level level;
		public String id;
		public String title;
		public int time;
		public final List<Integer> keyFrames = new ArrayList<>();
		public final List<Text> texts = new ArrayList<>();
		public final Map<BlockPos, CompoundTag> blockEntityData = new HashMap<>();
		public final Map<BlockPos, Float> kineticSpeeds = new HashMap<>();
		public final List<Entity> entities = new ArrayList<>();
		public final List<Particles> particles = new ArrayList<>();
		public final List<Float> speedIndicators = new ArrayList<>();

		Scene(Level level) {
			this.level = level;
		}
	}

	public record Text(int time, int duration, String text) {
	}

	public record Particles(int time, Vec3 from, Vec3 motion, int color, int cycles) {
	}

	public class WorldInstructions {
		public void showSection(Selection selection, Direction fadeInDirection) {
		}

		public <T extends BlockEntity> void modifyBlockEntityNBT(Selection selection, Class<T> type, Consumer<CompoundTag> modifier) {
			// The type argument is ignored, and each position starts from an empty tag that later
			// calls keep editing; Ponder edits only block entities of that type at those
			// positions, starting from their saved data.
			selection.positions.forEach(pos -> modifier.accept(scene.blockEntityData.computeIfAbsent(pos, p -> new CompoundTag())));
		}

		public void createEntity(Function<Level, Entity> factory) {
			scene.entities.add(factory.apply(scene.level));
		}
	}

	public class OverlayInstructions {
		public TextElementBuilder showText(int duration) {
			return new TextElementBuilder(duration);
		}

		public InputElementBuilder showControls(Vec3 at, Pointing pointing, int duration) {
			return new InputElementBuilder();
		}
	}

	public class EffectInstructions {
		/** Particles leaving from, moving by motion each tick, for the given number of ticks. */
		public void emitParticles(Vec3 from, Vec3 motion, int color, int cycles) {
			scene.particles.add(new Particles(scene.time, from, motion, color, cycles));
		}
	}

	public class TextElementBuilder {
		private final int time = scene.time;
		private final int duration;

		TextElementBuilder(int duration) {
			this.duration = duration;
		}

		public TextElementBuilder text(String text) {
			scene.texts.add(new Text(time, duration, text));
			return this;
		}

		public TextElementBuilder attachKeyFrame() {
			scene.keyFrames.add(time);
			return this;
		}

		public TextElementBuilder pointAt(Vec3 pointAt) {
			return this;
		}

		public TextElementBuilder placeNearTarget() {
			return this;
		}
	}

	public class InputElementBuilder {
		public InputElementBuilder rightClick() {
			return this;
		}

		public InputElementBuilder withItem(ItemStack item) {
			return this;
		}
	}
}
