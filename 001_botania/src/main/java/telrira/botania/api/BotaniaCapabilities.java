/*
 * Declares three capability keys, each named through ResourceLocationHelper.prefix: one item
 * capability for mana items and two block capabilities, for mana receivers and for spark
 * attachment. Blocks expose the last two per face.
 */
package telrira.botania.api;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.ItemCapability;

import telrira.botania.api.mana.ManaItem;
import telrira.botania.api.mana.ManaReceiver;
import telrira.botania.api.mana.spark.SparkAttachable;
import telrira.botania.common.lib.ResourceLocationHelper;

/** The capabilities through which items and blocks take part in the mana network. */
public final class BotaniaCapabilities {
	/**
	 * The context is Void, so a lookup passes no side and an item stack has a single answer.
	 */
	public static final ItemCapability<ManaItem, Void> MANA_ITEM = ItemCapability.createVoid(ResourceLocationHelper.prefix("mana_item"), ManaItem.class);
	/**
	 * The context is Direction, so a lookup names the face being queried and a block can answer
	 * differently per side.
	 */
	public static final BlockCapability<ManaReceiver, Direction> MANA_RECEIVER = BlockCapability.createSided(ResourceLocationHelper.prefix("mana_receiver"), ManaReceiver.class);
	public static final BlockCapability<SparkAttachable, Direction> SPARK_ATTACHABLE = BlockCapability.createSided(ResourceLocationHelper.prefix("spark_attachable"), SparkAttachable.class);

	private BotaniaCapabilities() {
	}
}
