package telrira.botania.api.mana.spark;

import net.minecraft.world.item.DyeColor;

import org.jetbrains.annotations.Nullable;

import telrira.botania.api.mana.ManaReceiver;

/** A spark: sits on a mana receiver and moves mana to the sparks of its network that ask for it. */
public interface ManaSpark {
	/** Sparks only see sparks of the same colour. */
	DyeColor getNetwork();

	/** The receiver this spark sits on, or null. */
	@Nullable
	ManaReceiver getAttachedManaReceiver();

	/** Asks this spark to send mana to the other spark's receiver. */
	void registerTransfer(ManaSpark target);
}
