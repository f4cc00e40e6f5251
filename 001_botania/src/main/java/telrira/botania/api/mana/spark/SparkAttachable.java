package telrira.botania.api.mana.spark;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** A block a spark can sit on, to take in mana through it. */
public interface SparkAttachable {
	boolean canAttachSpark(ItemStack stack);

	/** How much more mana the block takes. */
	int getAvailableSpaceForMana();

	/** The spark on the block, or null. */
	@Nullable
	ManaSpark getAttachedSpark();

	/** True once the block wants no more mana from sparks. */
	boolean areIncomingTranfersDone();
}
