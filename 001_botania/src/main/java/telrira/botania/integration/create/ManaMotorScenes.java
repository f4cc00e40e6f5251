/*
 * Scripts and registers a Create ponder scene for the mana motor, plus a kinetic-sources tag entry
 * for it. registerScenes binds manaMotor as the storyboard for the motor's id under the mana
 * network tag. manaMotor builds the scene as a timed sequence: blocks are shown, text and controls
 * are overlaid, and mana bursts and sparks are drawn, with idle calls setting the pacing. Mana
 * levels and spin states are not simulated; motorState and poolMana write them straight into block
 * entity NBT, and kinetic speeds are set by hand to match.
 */
package telrira.botania.integration.create;

import com.simibubi.create.foundation.ponder.CreateSceneBuilder;
import com.simibubi.create.infrastructure.ponder.AllCreatePonderTags;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import telrira.botania.api.mana.spark.SparkUpgradeType;
import telrira.botania.client.integration.ponder.BotaniaPonderTags;
import telrira.botania.client.integration.ponder.PonderStrings;
import telrira.botania.client.integration.ponder.PonderText;
import telrira.botania.client.integration.ponder.SceneHelper;
import telrira.botania.common.block.block_entity.mana.ManaPoolBlockEntity;
import telrira.botania.registry.BotaniaItems;

public final class ManaMotorScenes {
    /**
     * Used as the storyboard schema name, the title key and the PonderText key, so all three must
     * stay in step.
     */
    private static final String SCENE = "mana_motor";

    private ManaMotorScenes() {
    }

    public static void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        helper.addStoryBoard(CreateIntegration.MANA_MOTOR.getId(), SCENE, ManaMotorScenes::manaMotor, BotaniaPonderTags.MANA_NETWORK);
    }

    public static void registerTags(PonderTagRegistrationHelper<ResourceLocation> helper) {
        helper.addToTag(AllCreatePonderTags.KINETIC_SOURCES).add(CreateIntegration.MANA_MOTOR.getId());
    }

    /**
     * Overwrites the motor's "mana" and "manaActive" NBT keys, so the scene can show any stored
     * amount and on/off state without real mana transfer.
     */
    private static void motorState(final CreateSceneBuilder scene, final SceneBuildingUtil util,
                                   final BlockPos motor, final int mana, final boolean active) {
        scene.world().modifyBlockEntityNBT(util.select().position(motor), ManaMotorBlockEntity.class, tag -> {
            tag.putInt("mana", mana);
            tag.putBoolean("manaActive", active);
        });
    }

    /**
     * Writes only the pool's "mana" key; the scene uses it to show the pool draining.
     */
    private static void poolMana(final CreateSceneBuilder scene, final SceneBuildingUtil util,
                                 final BlockPos pool, final int mana) {
        scene.world().modifyBlockEntityNBT(util.select().position(pool), ManaPoolBlockEntity.class,
                tag -> tag.putInt("mana", mana));
    }

    /**
     * Positions are grid coordinates on the 7x7 base plate, so every x and z stays within 0 to 6.
     */
    static void manaMotor(final SceneBuilder builder, final SceneBuildingUtil util) {
        final CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        final PonderText text = new PonderText(SCENE);

        scene.title(SCENE, PonderStrings.title(SCENE));
        scene.configureBasePlate(0, 0, 7);
        scene.showBasePlate();
        scene.idle(5);

        final BlockPos spreader = util.grid().at(0, 1, 3);
        final BlockPos motor = util.grid().at(2, 1, 3);
        final BlockPos pool = util.grid().at(2, 1, 5);
        final BlockPos lowerCog = util.grid().at(5, 1, 3);
        final BlockPos upperCog = util.grid().at(5, 2, 3);

        // drive runs from the motor (x=2) to the lower cog (x=5); relay drops the motor so the
        // shafts can slide in after it.
        final Selection drive = util.select().fromTo(2, 1, 3, 5, 1, 3);
        final Selection relay = util.select().fromTo(3, 1, 3, 5, 1, 3);
        final Selection upper = util.select().position(upperCog);
        // copy() keeps drive unchanged, so later speed changes can target the lower line alone or
        // every part together through kinetics.
        final Selection kinetics = drive.copy().add(upper);

        // The half-block x offsets move the burst endpoints from the block centres to the
        // spreader's east face and the motor's west face.
        final Vec3 burstFrom = util.vector().centerOf(spreader).add(0.5, 0, 0);
        final Vec3 burstTo = util.vector().centerOf(motor).add(-0.5, 0, 0);
        final Vec3 motorSpark = util.vector().centerOf(motor).add(0, 0.75, 0);
        final Vec3 poolSpark = util.vector().centerOf(pool).add(0, 0.75, 0);
        // Nudged off the centre of the north face so the filter-slot highlight and click prompt
        // land on the motor's value panel.
        final Vec3 panel = util.vector().blockSurface(motor, Direction.NORTH).add(-1.0 / 16, 0, 3.0 / 16);

        scene.world().showSection(util.select().position(motor), Direction.DOWN);
        scene.idle(10);
        scene.overlay().showText(80).text(text.next())
                .pointAt(util.vector().topOf(motor))
                .placeNearTarget();
        scene.idle(20);

        scene.world().showSection(relay, Direction.WEST);
        scene.idle(8);
        scene.world().showSection(upper, Direction.DOWN);
        scene.idle(62);

        scene.world().showSection(util.select().position(spreader), Direction.DOWN);
        scene.idle(10);
        scene.overlay().showText(80).text(text.next()).attachKeyFrame()
                .pointAt(util.vector().topOf(spreader))
                .placeNearTarget();
        scene.idle(15);

        // Each burst adds 2000, giving 2000, 4000, 6000, then 8000 stored; manaActive stays false
        // until the speeds are set below.
        for (int shot = 1; shot <= 4; shot++) {
            SceneHelper.burst(scene, burstFrom, burstTo, 10, 2162464);
            motorState(scene, util, motor, 2000 * shot, false);
            scene.idle(6);
        }
        scene.idle(10);

        motorState(scene, util, motor, 8000, true);
        scene.world().setKineticSpeed(drive, 32);
        // The upper cog gets the opposite sign to the drive line.
        scene.world().setKineticSpeed(upper, -32);
        scene.effects().rotationSpeedIndicator(motor);
        scene.overlay().showText(90).text(text.next()).attachKeyFrame()
                .pointAt(util.vector().topOf(lowerCog))
                .placeNearTarget();
        for (int i = 0; i < 5; i++) {
            SceneHelper.burst(scene, burstFrom, burstTo, 10, 2162464);
            scene.idle(8);
        }

        // Filled before it is shown, so the pool already reads 600000 when it drops in.
        poolMana(scene, util, pool, 600000);
        scene.world().showSection(util.select().position(pool), Direction.DOWN);
        scene.idle(10);
        scene.overlay().showText(100).text(text.next()).attachKeyFrame()
                .pointAt(util.vector().topOf(pool))
                .placeNearTarget();

        scene.overlay().showControls(util.vector().blockSurface(motor, Direction.UP), Pointing.DOWN, 30)
                .rightClick().withItem(new ItemStack(BotaniaItems.spark));
        scene.idle(20);
        SceneHelper.spark(scene, motorSpark, SparkUpgradeType.NONE);
        scene.idle(15);
        scene.overlay().showControls(util.vector().blockSurface(pool, Direction.UP), Pointing.DOWN, 30)
                .rightClick().withItem(new ItemStack(BotaniaItems.spark));
        scene.idle(20);
        SceneHelper.spark(scene, poolSpark, SparkUpgradeType.NONE);
        scene.idle(15);

        // Four pulls of 50000 leave the pool at 550000, 500000, 450000, then 400000, which the
        // later drain loop starts from.
        for (int shot = 1; shot <= 4; shot++) {
            SceneHelper.burst(scene, poolSpark, motorSpark, 12, 50943);
            poolMana(scene, util, pool, 600000 - 50000 * shot);
            scene.idle(4);
        }
        scene.idle(20);

        scene.overlay().showFilterSlotInput(panel, Direction.NORTH, 80);
        scene.overlay().showControls(panel, Pointing.DOWN, 50).rightClick();
        scene.idle(10);
        scene.overlay().showText(80).text(text.next()).attachKeyFrame()
                .pointAt(panel)
                .placeNearTarget();
        scene.idle(40);

        // Sets the scroll value to 64 to match the doubled speed that follows.
        scene.world().modifyBlockEntityNBT(util.select().position(motor), ManaMotorBlockEntity.class,
                tag -> tag.putInt("ScrollValue", 64));
        // Doubling turns 32 and -32 into 64 and -64.
        scene.world().multiplyKineticSpeed(kinetics, 2);
        scene.effects().rotationSpeedIndicator(motor);
        scene.idle(50);

        scene.overlay().showText(100).text(text.next()).attachKeyFrame()
                .pointAt(util.vector().topOf(upperCog))
                .placeNearTarget();
        // At twice the earlier rate, 80000 per shot takes the pool from 400000 to 320000, 240000,
        // 160000, 80000, and finally 0.
        for (int shot = 1; shot <= 5; shot++) {
            SceneHelper.burst(scene, poolSpark, motorSpark, 12, 50943);
            poolMana(scene, util, pool, 400000 - 80000 * shot);
            scene.idle(8);
        }
        scene.idle(10);

        // With the pool at 0, the motor's mana and active flag are cleared, and every kinetic
        // part, including the upper cog, stops.
        motorState(scene, util, motor, 0, false);
        scene.world().setKineticSpeed(kinetics, 0);
        scene.overlay().showText(90).text(text.next()).attachKeyFrame()
                .pointAt(util.vector().topOf(motor))
                .placeNearTarget();
        scene.idle(60);

        // Two bursts restore 4000 mana, half the 8000 reached before the first start.
        for (int shot = 1; shot <= 2; shot++) {
            SceneHelper.burst(scene, burstFrom, burstTo, 10, 2162464);
            motorState(scene, util, motor, 2000 * shot, false);
            scene.idle(6);
        }
        motorState(scene, util, motor, 4000, true);
        // Restarts at 64, not 32, because the scroll value set earlier still holds.
        scene.world().setKineticSpeed(drive, 64);
        scene.world().setKineticSpeed(upper, -64);
        scene.effects().rotationSpeedIndicator(motor);

        scene.idle(50);
    }
}
