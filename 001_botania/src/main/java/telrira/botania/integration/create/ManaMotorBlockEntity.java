package telrira.botania.integration.create;

import com.google.common.base.Predicates;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import com.simibubi.create.content.kinetics.motor.KineticScrollValueBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import telrira.botania.api.mana.ManaPool;
import telrira.botania.api.mana.ManaReceiver;
import telrira.botania.api.mana.spark.ManaSpark;
import telrira.botania.api.mana.spark.SparkAttachable;
import telrira.botania.api.mana.spark.SparkHelper;

/**
 * The Mana Motor's block entity: a Create generating motor that only spins while it holds
 * enough mana, spending mana each tick according to the stress it carries.
 */
public class ManaMotorBlockEntity extends GeneratingKineticBlockEntity
		implements ManaReceiver, SparkAttachable {
	private static final String TAG_MANA = "mana";
	private static final String TAG_ACTIVE = "manaActive";
	private static final String TAG_PENDING = "manaPending";
	private static final String TAG_COST = "manaCost";
	/**
	 * In ticks: changed mana is pushed to clients at most every half second.
	 */
	private static final int SYNC_INTERVAL = 10;
	private static final int SPARK_INTERVAL = 10;

	/** The ±RPM scroll: the motor's user-facing speed control. */
	public ScrollValueBehaviour generatedSpeed;
	/**
	 * Kept within 0..capacity by receiveMana and consumeMana.
	 */
	private int mana;
	/** Hysteresis latch: true while fueled and spinning. */
	private boolean active;
	/**
	 * Fractional cost carried between ticks; only whole mana is deducted. At 0.4 per tick it goes
	 * 0.4, 0.8, then 1.2, which takes 1 mana and leaves 0.2.
	 */
	private double pendingCost;
	private double lastCost;
	/**
	 * Starts at -1 so the first sync interval always sends, even at zero mana.
	 */
	private int lastSyncedMana = -1;
	private int ticks;

	public ManaMotorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
		super.addBehaviours(behaviours);
		var max = ManaMotorConfig.maxRpm();
		generatedSpeed = new KineticScrollValueBehaviour(
				Component.translatable("create.kinetics.creative_motor.rotation_speed"),
				this, new ManaMotorValueBox());
		generatedSpeed.between(-max, max);
		// The default is capped to the scroll range so it cannot start outside between(-max, max).
		generatedSpeed.value = Math.min(ManaMotorConfig.defaultRpm(), max);
		generatedSpeed.withCallback(i -> updateGeneratedRotation());
		behaviours.add(generatedSpeed);
	}

	@Override
	public void initialize() {
		super.initialize();
		// Re-seed the rotation when there is no source or ours exceeds the theoretical speed.
		if (!hasSource() || getGeneratedSpeed() > getTheoreticalSpeed()) {
			updateGeneratedRotation();
		}
	}

	/** Zero unless fueled-and-spinning: the whole off state in one number. */
	@Override
	public float getGeneratedSpeed() {
		if (getBlockState().getBlock() instanceof ManaMotorBlock && active) {
			return convertToDirection(configuredSpeed(),
					getBlockState().getValue(ManaMotorBlock.FACING));
		}
		return 0;
	}

	/** Magnitude-clamped scroll value; 0 is genuinely off — sign carries direction. */
	private int configuredSpeed() {
		// generatedSpeed is null until addBehaviours has run.
		var value = generatedSpeed == null ? 0 : generatedSpeed.getValue();
		if (value == 0) return 0;
		// The magnitude is clamped and the sign is kept. With min 8 and max 256, a value of 3
		// becomes 8 and -300 becomes -256.
		var magnitude = Math.max(ManaMotorConfig.minRpm(),
				Math.min(ManaMotorConfig.maxRpm(), Math.abs(value)));
		return value < 0 ? -magnitude : magnitude;
	}

	/** Flat configured stress capacity per RPM. */
	@Override
	public float calculateAddedStressCapacity() {
		var provided = (float) ManaMotorConfig.stressPerRpm();
		lastCapacityProvided = provided;
		return provided;
	}

	/**
	 * This motor's share of the network's current stress, weighted by its own intended
	 * capacity over the network capacity. Zero when not spinning, overstressed or off-network.
	 */
	public double getConsumedStress() {
		var generated = Math.abs(getGeneratedSpeed());
		// capacity, stress and overStressed are the kinetic network's figures held in the base
		// class.
		if (generated == 0 || capacity <= 0 || overStressed || !hasNetwork()) return 0;
		var own = ManaMotorConfig.stressPerRpm() * generated;
		// Example: 4 stress per RPM at 64 RPM gives own = 256. With capacity 1024 the share is
		// 0.25, so a stress of 600 yields 150.
		var share = Math.min(1.0, own / capacity);
		return Math.max(0, Math.min(stress, capacity)) * share;
	}

	@Override
	public void tick() {
		super.tick();
		if (level == null || level.isClientSide) return;

		ticks++;
		var enabled = ManaMotorConfig.enabled();
		// Sparks are polled only every SPARK_INTERVAL ticks and only while there is room. isFull
		// is also true whenever the motor is disabled.
		if (enabled && ticks % SPARK_INTERVAL == 0 && !isFull()) {
			pullFromSparks();
		}

		if (active) {
			if (!enabled) {
				setActive(false);
			} else {
				consumeMana();
			}
		} else {
			lastCost = 0;
			// Restart only once enough mana has been stored.
			if (enabled && mana > 0 && mana >= restartThreshold()) {
				setActive(true);
			}
		}

		if (ticks % SYNC_INTERVAL == 0 && mana != lastSyncedMana) {
			lastSyncedMana = mana;
			sendData();
		}
	}

	private void consumeMana() {
		// Base cost per tick plus the consumed stress, converted through the configured stress unit.
		var cost = ManaMotorConfig.baseManaPerTick()
				+ getConsumedStress() / ManaMotorConfig.stressUnit() * ManaMotorConfig.manaPerStressUnit();
		lastCost = cost;
		pendingCost += cost;
		int whole = (int) pendingCost;
		// Nothing is deducted until at least one whole mana of cost has built up.
		if (whole <= 0) return;
		// Not enough mana for the accumulated cost: drain the rest and stop.
		if (whole > mana) {
			mana = 0;
			pendingCost = 0;
			setChanged();
			setActive(false);
			return;
		}
		mana -= whole;
		pendingCost -= whole;
		setChanged();
	}

	/**
	 * Minimum mana to (re)start: one second of base cost plus one stress unit's cost,
	 * capped at capacity so a small pool can still start from full.
	 */
	private int restartThreshold() {
		// 20 ticks per second. A base of 0.5 and 1.0 per stress unit gives 30 mana, never less
		// than 1.
		var perSecond = (ManaMotorConfig.baseManaPerTick() + ManaMotorConfig.manaPerStressUnit()) * 20;
		return (int) Math.max(1, Math.min(getManaCapacity(), Math.ceil(perSecond)));
	}

	private void setActive(boolean value) {
		// This is a no-op when the state is unchanged, so the network is not re-seeded every tick.
		if (active == value) return;
		active = value;
		updateGeneratedRotation(); // re-seed the network source: on ⇒ configured, off ⇒ 0
		setChanged();
		sendData();
	}

	private void pullFromSparks() {
		var spark = getAttachedSpark();
		if (spark == null) return;
		var pos = getBlockPos();
		for (var other : SparkHelper.getSparksAround(level,
				pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
				spark.getNetwork())) {
			// Only sparks on mana pools are asked to send. This motor's own spark and sparks on
			// other receivers are skipped.
			if (other != spark && other.getAttachedManaReceiver() instanceof ManaPool) {
				other.registerTransfer(spark);
			}
		}
	}

	public int getManaCapacity() {
		return ManaMotorConfig.manaCapacity();
	}

	public boolean isRunning() {
		return active;
	}

	/** Last tick's mana draw in mana/tick. */
	public double getLastManaCost() {
		return lastCost;
	}

	@Override
	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.write(tag, registries, clientPacket);
		tag.putInt(TAG_MANA, mana);
		tag.putBoolean(TAG_ACTIVE, active);
		tag.putDouble(TAG_PENDING, pendingCost);
		// lastCost goes only to clients for the tooltip. It is not saved with the world.
		if (clientPacket) {
			tag.putDouble(TAG_COST, lastCost);
		}
	}

	@Override
	protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.read(tag, registries, clientPacket);
		// Absent tags read as 0 or false, so an old or empty tag loads as an empty, stopped motor.
		mana = tag.getInt(TAG_MANA);
		active = tag.getBoolean(TAG_ACTIVE);
		pendingCost = tag.getDouble(TAG_PENDING);
		if (clientPacket) {
			lastCost = tag.getDouble(TAG_COST);
		}
	}

	@Override
	public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
		super.addToGoggleTooltip(tooltip, isPlayerSneaking);

		tooltip.add(line(Component.translatable("block.botania.mana_motor")
				.withStyle(ChatFormatting.WHITE)));
		tooltip.add(line(Component.translatable("botania.goggles.mana_motor.mana",
				String.format("%,d", mana), String.format("%,d", getManaCapacity()))
				.withStyle(ChatFormatting.AQUA)));
		tooltip.add(line(Component.translatable("botania.goggles.mana_motor.speed",
				String.valueOf(Math.round(Math.abs(getSpeed()))))
				.withStyle(ChatFormatting.GRAY)));
		tooltip.add(line(Component.translatable("botania.goggles.mana_motor.stress",
				String.format("%,.0f", getConsumedStress()),
				String.format("%,.0f",
						ManaMotorConfig.stressPerRpm() * Math.abs(getGeneratedSpeed())))
				.withStyle(ChatFormatting.GRAY)));
		tooltip.add(line(Component.translatable("botania.goggles.mana_motor.cost",
				String.format("%.2f", lastCost)).withStyle(ChatFormatting.GRAY)));
		if (!ManaMotorConfig.enabled()) {
			tooltip.add(line(Component.translatable("botania.goggles.mana_motor.disabled")
					.withStyle(ChatFormatting.RED)));
		} else if (!active) {
			tooltip.add(line(Component.translatable("botania.goggles.mana_motor.no_mana")
					.withStyle(ChatFormatting.RED)));
		}
		return true;
	}

	private static Component line(Component content) {
		// Indented by 4 spaces to line up with the other goggle tooltip rows.
		return Component.literal("    ").append(content);
	}

	@Override
	public Level getManaReceiverLevel() {
		return getLevel();
	}

	@Override
	public BlockPos getManaReceiverPos() {
		return getBlockPos();
	}

	@Override
	public int getCurrentMana() {
		return mana;
	}

	@Override
	public boolean isFull() {
		// A disabled motor reports full, so sparks and bursts offer it nothing.
		return !ManaMotorConfig.enabled() || mana >= getManaCapacity();
	}

	@Override
	public void receiveMana(int amount) {
		// The sum is done in long so huge amounts cannot overflow int. Negative amounts drain the
		// motor, but never below 0.
		int updated = (int) Math.max(0, Math.min(getManaCapacity(), (long) mana + amount));
		if (updated != mana) {
			mana = updated;
			setChanged();
		}
	}

	@Override
	public boolean canReceiveManaFromBursts() {
		return ManaMotorConfig.enabled();
	}

	@Override
	public boolean canAttachSpark(ItemStack stack) {
		return true;
	}

	@Override
	public int getAvailableSpaceForMana() {
		return ManaMotorConfig.enabled() ? Math.max(0, getManaCapacity() - mana) : 0;
	}

	@Override
	@Nullable
	public ManaSpark getAttachedSpark() {
		if (level == null) return null;
		var above = getBlockPos().above();
		var sparks = level.getEntitiesOfClass(Entity.class,
				new AABB(Vec3.atLowerCornerOf(above), Vec3.atLowerCornerOf(above.offset(1, 1, 1))),
				Predicates.instanceOf(ManaSpark.class));
		// No spark or more than one spark above counts as none attached.
		return sparks.size() == 1 ? (ManaSpark) sparks.get(0) : null;
	}

	@Override
	public boolean areIncomingTranfersDone() {
		return isFull();
	}
}
