package telrira.botania.api;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.ItemCapability;

import telrira.botania.api.mana.ManaItem;
import telrira.botania.api.mana.ManaReceiver;
import telrira.botania.api.mana.spark.SparkAttachable;

/** The capabilities through which items and blocks take part in the mana network. */
public final class BotaniaCapabilities {
	public static final ItemCapability<ManaItem, Void> MANA_ITEM = ItemCapability.createVoid(id("mana_item"), ManaItem.class);
	public static final BlockCapability<ManaReceiver, Direction> MANA_RECEIVER = BlockCapability.createSided(id("mana_receiver"), ManaReceiver.class);
	public static final BlockCapability<SparkAttachable, Direction> SPARK_ATTACHABLE = BlockCapability.createSided(id("spark_attachable"), SparkAttachable.class);

	private BotaniaCapabilities() {
	}

	private static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("botania", path);
	}
}
