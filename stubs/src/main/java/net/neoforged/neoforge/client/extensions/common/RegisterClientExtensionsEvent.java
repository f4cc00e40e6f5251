// Stand-in for NeoForge's RegisterClientExtensionsEvent: binds client hooks to items and blocks.
package net.neoforged.neoforge.client.extensions.common;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
	/** The hooks bound on the client, by item and by block. */
	public static final Map<Item, IClientItemExtensions> ITEMS = new IdentityHashMap<>();
	public static final Map<Block, IClientBlockExtensions> BLOCKS = new IdentityHashMap<>();

	public void registerItem(IClientItemExtensions extensions, Item... items) {
		for (Item item : items) {
			ITEMS.put(item, extensions);
		}
	}

	public void registerBlock(IClientBlockExtensions extensions, Block... blocks) {
		for (Block block : blocks) {
			BLOCKS.put(block, extensions);
		}
	}
}
