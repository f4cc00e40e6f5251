// Stand-in for NeoForge's RegisterColorHandlersEvent: registers block and item tint handlers into the client's colour tables.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * The stub fills the colour tables of Minecraft.getInstance(), while NeoForge's events carry the
 * tables they fill.
 */
public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
	public static class Block extends RegisterColorHandlersEvent {
		public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) {
			Minecraft.getInstance().getBlockColors().register(color, blocks);
		}
	}

	public static class Item extends RegisterColorHandlersEvent {
		public void register(ItemColor color, ItemLike... items) {
			Minecraft.getInstance().getItemColors().register(color, items);
		}
	}
}
