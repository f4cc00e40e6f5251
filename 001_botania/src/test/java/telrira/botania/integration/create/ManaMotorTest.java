/*
 * Tests the Create mana motor: its registration, running on mana, saving and syncing, being fed by
 * sparks, and its ponder scene. A client launch with create happens once for the class. Each test
 * gets its own non-client level and places the motor at POS facing east. The motor runs once it
 * holds at least threshold() mana and keeps paying mana each tick for its base cost and its share
 * of the network's stress. A config switch stops it, and one test turns that switch off. The
 * AfterEach hook turns it back on so later tests start with the motor enabled.
 */
package telrira.botania.integration.create;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.simibubi.create.AllPartialModels;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.kinetics.base.OrientedRotatingVisual;
import com.simibubi.create.infrastructure.ponder.AllCreatePonderTags;

import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Launcher;
import telrira.botania.api.BotaniaCapabilities;
import telrira.botania.client.integration.ponder.BotaniaPonderTags;
import telrira.botania.common.block.block_entity.mana.ManaPoolBlockEntity;
import telrira.botania.common.entity.ManaSparkEntity;
import telrira.botania.config.BotaniaConfigSpec;
import telrira.botania.registry.BotaniaCreativeSections;

class ManaMotorTest {
	private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("botania", "mana_motor");
	/**
	 * Built-in registries, used for every save, load and update tag call.
	 */
	private static final HolderLookup.Provider REGISTRIES = RegistryAccess.BUILT_IN;
	private static final BlockPos POS = new BlockPos(0, 64, 0);

	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh level.
	 */
	private final Level level = new Level(false, new RecipeManager());

	@BeforeAll
	static void start() {
		Launcher.start(Dist.CLIENT, "create");
	}

	@AfterEach
	void enable() {
		// The switch is shared config; without this reset a test after the disabling one would see
		// the motor off.
		BotaniaConfigSpec.manaMotor().enabled.set(true);
	}

	private ManaMotorBlockEntity placeMotor() {
		level.setBlockAndUpdate(POS, CreateIntegration.MANA_MOTOR.get().defaultBlockState().setValue(ManaMotorBlock.FACING, Direction.EAST));
		return (ManaMotorBlockEntity) level.getBlockEntity(POS);
	}

	private static int threshold() {
		// Twenty ticks of the base cost plus one stress unit, rounded up; with a base of 1.5 and
		// 0.25 per unit this gives ceil(35.0) = 35.
		return (int) Math.ceil((ManaMotorConfig.baseManaPerTick() + ManaMotorConfig.manaPerStressUnit()) * 20);
	}

	@Test
	void registersBlockItemBlockEntityCapabilitiesAndStress() {
		var block = BuiltInRegistries.BLOCK.get(ID);
		assertInstanceOf(ManaMotorBlock.class, block);
		assertSame(block, ((BlockItem) BuiltInRegistries.ITEM.get(ID)).getBlock());
		assertSame(CreateIntegration.MANA_MOTOR_BE.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(ID));
		List<ItemStack> mana = new ArrayList<>();
		BotaniaCreativeSections.activeSections().stream().filter(s -> s.id().equals("mana"))
				.findFirst().orElseThrow().fill((stack, visibility) -> mana.add(stack));
		// The motor's item must appear in the "mana" creative section.
		assertTrue(mana.stream().anyMatch(s -> s.getItem() == BuiltInRegistries.ITEM.get(ID)));

		var motor = placeMotor();
		// The same motor object answers as both mana receiver and spark attachable.
		assertSame(motor, level.getCapability(BotaniaCapabilities.MANA_RECEIVER, POS, null));
		assertSame(motor, level.getCapability(BotaniaCapabilities.SPARK_ATTACHABLE, POS, null));
		assertEquals(ManaMotorConfig.stressPerRpm(), BlockStressValues.getCapacity(block));
		assertEquals(ManaMotorConfig.maxRpm(), BlockStressValues.RPM.get(block).value());
		var visualizer = SimpleBlockEntityVisualizer.getVisualizer(CreateIntegration.MANA_MOTOR_BE.get());
		assertTrue(visualizer.skipVanillaRender(motor));
		// The motor's visual draws a half shaft, and vanilla rendering is skipped for it.
		assertEquals(AllPartialModels.SHAFT_HALF, ((OrientedRotatingVisual<?>) visualizer.createVisual(motor)).model());
		assertInstanceOf(ManaMotorRenderer.class, EntityRenderersEvent.BLOCK_ENTITY_RENDERERS
				.get(CreateIntegration.MANA_MOTOR_BE.get()).create(new BlockEntityRendererProvider.Context()));
	}

	@Test
	void runsOnManaPaysForStressAndStops() {
		var motor = placeMotor();
		// One mana short of the threshold must not start it.
		motor.receiveMana(threshold() - 1);
		level.tick();
		assertFalse(motor.isRunning());
		assertEquals(0, motor.getGeneratedSpeed());

		motor.receiveMana(1);
		level.tick();
		// The configured default speed clamped between the min and max; with min 16, max 256 and
		// default 64 it stays 64.
		int rpm = Math.max(ManaMotorConfig.minRpm(), Math.min(ManaMotorConfig.defaultRpm(), ManaMotorConfig.maxRpm()));
		assertTrue(motor.isRunning());
		assertEquals(rpm, motor.getGeneratedSpeed());
		assertEquals(rpm, motor.getSpeed());

		// Another generator doubles the network's capacity; the motor carries half of the load.
		float capacity = (float) (2 * ManaMotorConfig.stressPerRpm() * rpm);
		float stress = capacity / 2;
		// The final 2 is the number of generators sharing the load, so the motor pays for half of
		// the stress.
		motor.updateFromNetwork(capacity, stress, 2);
		// For example, stressPerRpm 4 and rpm 64 give capacity 512 and stress 256, so the motor's
		// share is 128; with a stress unit of 8 and 0.25 per unit it pays the base cost plus 4
		// mana a tick.
		double cost = ManaMotorConfig.baseManaPerTick() + stress / 2 / ManaMotorConfig.stressUnit() * ManaMotorConfig.manaPerStressUnit();
		int before = motor.getCurrentMana();
		for (int i = 0; i < 7; i++) level.tick();
		double pending = motor.saveWithoutMetadata(REGISTRIES).getDouble("manaPending");
		// Fractional costs pile up in manaPending instead of being rounded away, so whole mana
		// minus pending tracks seven exact costs.
		assertEquals(before - 7 * cost, motor.getCurrentMana() - pending, 1e-6);
		assertEquals(cost, motor.getLastManaCost(), 1e-9);

		// Bounded loop, in case the motor never runs dry.
		for (int i = 0; i < 100_000 && motor.isRunning(); i++) level.tick();
		assertFalse(motor.isRunning());
		assertEquals(0, motor.getCurrentMana());
		assertEquals(0, motor.getGeneratedSpeed());

		motor.receiveMana(threshold());
		level.tick();
		assertTrue(motor.isRunning());
		BotaniaConfigSpec.manaMotor().enabled.set(false);
		// Once disabled, the motor reports itself full and refuses burst mana; it keeps running
		// until the next tick.
		assertTrue(motor.isFull());
		assertEquals(0, motor.getAvailableSpaceForMana());
		assertFalse(motor.canReceiveManaFromBursts());
		level.tick();
		assertFalse(motor.isRunning());
		assertEquals(0, motor.getGeneratedSpeed());
	}

	@Test
	void savesLoadsSyncsAndFillsGoggleTooltip() {
		var motor = placeMotor();
		motor.receiveMana(threshold() + 100);
		level.tick();
		// A network of 64 rpm's capacity with 10 stress and one generator, so the motor pays one
		// tick's cost for it.
		motor.updateFromNetwork((float) (ManaMotorConfig.stressPerRpm() * 64), 10, 1);
		level.tick();
		var saved = motor.saveWithoutMetadata(REGISTRIES);

		var loaded = CreateIntegration.MANA_MOTOR_BE.get().create(POS, motor.getBlockState());
		loaded.loadWithComponents(saved, REGISTRIES);
		assertEquals(motor.getCurrentMana(), loaded.getCurrentMana());
		assertTrue(loaded.isRunning());
		// Mana, running state and pending fraction survive a save and load.
		assertEquals(saved.getDouble("manaPending"), loaded.saveWithoutMetadata(REGISTRIES).getDouble("manaPending"));
		// The last cost is not restored from the save; it arrives only through the update tag sent
		// to clients.
		assertEquals(0, loaded.getLastManaCost());
		loaded.handleUpdateTag(motor.getUpdateTag(REGISTRIES), REGISTRIES);
		assertEquals(motor.getLastManaCost(), loaded.getLastManaCost());

		List<Component> tooltip = new ArrayList<>();
		assertTrue(motor.addToGoggleTooltip(tooltip, false));
		var text = tooltip.toString();
		for (var key : List.of("mana_motor.mana", "mana_motor.speed", "mana_motor.stress", "mana_motor.cost")) {
			assertTrue(text.contains(key), key);
		}
		// The mana line uses grouped digits, as "%,d" formats them.
		assertTrue(text.contains(String.format("%,d", motor.getCurrentMana())));
	}

	@Test
	void pullsFromPoolThroughSparks() {
		var motor = placeMotor();
		// The pool sits two blocks along z from the motor.
		var poolPos = POS.offset(0, 0, 2);
		// The type is built only so the pool can be constructed; its factory is never used here.
		var pool = new ManaPoolBlockEntity(new BlockEntityType<>((p, s) -> null, Set.of(), null), poolPos, level.getBlockState(poolPos));
		level.setBlockEntity(pool);
		pool.receiveMana(50_000);
		var motorSpark = spark(POS);
		var poolSpark = spark(poolPos);

		// For nine ticks no transfer happens.
		for (int i = 0; i < 9; i++) level.tick();
		assertTrue(poolSpark.getTransfers().isEmpty());
		level.tick();
		// The motor asks on its tenth tick; the pool's spark sends in the same tick, not to itself.
		assertEquals(Set.of(motorSpark), poolSpark.getTransfers());
		assertTrue(motorSpark.getTransfers().isEmpty());
		// One transfer moves at most 1000 mana, or less if the motor holds less than that.
		int sent = Math.min(1000, motor.getManaCapacity());
		assertEquals(sent, motor.getCurrentMana());
		assertEquals(50_000 - sent, pool.getCurrentMana());
	}

	private ManaSparkEntity spark(BlockPos on) {
		var spark = new ManaSparkEntity(level);
		// Centers the spark on the block and places it 1.25 blocks above the block's base.
		spark.setPos(on.getX() + 0.5, on.getY() + 1.25, on.getZ() + 0.5);
		level.addFreshEntity(spark);
		return spark;
	}

	@Test
	void ponderSceneBuildsAndIsRegistered() {
		PonderIndex.registerAll();
		var entry = PonderIndex.SCENES.entries.stream().filter(e -> e.component().equals(ID)).findFirst().orElseThrow();
		assertEquals(List.of(BotaniaPonderTags.MANA_NETWORK), entry.tags());
		assertTrue(PonderIndex.TAGS.registeredTags.contains(BotaniaPonderTags.MANA_NETWORK));
		assertTrue(PonderIndex.TAGS.components.get(AllCreatePonderTags.KINETIC_SOURCES).contains(ID));

		var builder = new SceneBuilder(new Level(true, new RecipeManager()));
		// Runs the registered scene program into a builder on its own client level.
		entry.board().program(builder, new SceneBuildingUtil());
		var scene = builder.getScene();
		assertEquals("mana_motor", scene.id);
		assertEquals(7, scene.texts.size());
		assertEquals(6, scene.keyFrames.size());
		// Speed indicators are shown at 32 rpm and then twice at 64 rpm.
		assertEquals(List.of(32f, 64f, 64f), scene.speedIndicators);
		var motor = scene.blockEntityData.get(new BlockPos(2, 1, 3));
		assertEquals(4000, motor.getInt("mana"));
		assertTrue(motor.getBoolean("manaActive"));
		assertEquals(64, motor.getInt("ScrollValue"));
		// Another block two blocks along z from the scene's motor ends with no mana stored.
		assertEquals(0, scene.blockEntityData.get(new BlockPos(2, 1, 5)).getInt("mana"));
		// This shaft turns at 64 rpm in the negative direction.
		assertEquals(-64f, scene.kineticSpeeds.get(new BlockPos(5, 2, 3)));
		assertEquals(2, scene.entities.stream().filter(ManaSparkEntity.class::isInstance).count());
		assertEquals(20, scene.particles.size());
	}
}
