package telrira.botania.common.entity;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import telrira.botania.api.mana.ManaReceiver;
import telrira.botania.api.mana.spark.ManaSpark;
import telrira.botania.api.mana.spark.SparkAttachable;

/**
 * A spark sitting on top of a mana receiver. Each tick it sends mana from its receiver to every
 * spark that registered a transfer, until that spark's block wants no more.
 */
public class ManaSparkEntity extends Entity implements ManaSpark {
	private static final int TRANSFER_RATE = 1000;

	private final Set<ManaSpark> transfers = new LinkedHashSet<>();

	public ManaSparkEntity(Level level) {
		super(level);
	}

	/** Sparks take no dye here, so every spark is on the white network. */
	@Override
	public DyeColor getNetwork() {
		return DyeColor.WHITE;
	}

	/** The sparks this one is sending to. */
	public Set<ManaSpark> getTransfers() {
		return transfers;
	}

	@Override
	@Nullable
	public ManaReceiver getAttachedManaReceiver() {
		return level().getBlockEntity(blockPosition().below()) instanceof ManaReceiver receiver ? receiver : null;
	}

	@Override
	public void registerTransfer(ManaSpark target) {
		transfers.add(target);
	}

	@Override
	public void tick() {
		super.tick();
		var source = getAttachedManaReceiver();
		if (level().isClientSide || source == null) return;
		transfers.removeIf(target -> !(target.getAttachedManaReceiver() instanceof SparkAttachable attachable)
				|| attachable.areIncomingTranfersDone());
		for (var target : transfers) {
			var receiver = target.getAttachedManaReceiver();
			int amount = Math.min(TRANSFER_RATE,
					Math.min(source.getCurrentMana(), ((SparkAttachable) receiver).getAvailableSpaceForMana()));
			if (amount > 0) {
				source.receiveMana(-amount);
				receiver.receiveMana(amount);
			}
		}
	}
}
