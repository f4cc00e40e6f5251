// Stand-in for Minecraft's Item: an item type with its stack size and use hooks, no rendering.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
	private final int maxStackSize;

	public Item(Properties properties) {
		this.maxStackSize = properties.maxStackSize;
	}

	@Override
	public Item asItem() {
		return this;
	}

	public ItemStack getDefaultInstance() {
		return new ItemStack(this);
	}

	public int getDefaultMaxStackSize() {
		return maxStackSize;
	}

	public String getDescriptionId() {
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
		// An item with no registry key gets item.unregistered here, where Minecraft's id ends in
		// unregistered_sadface.
		return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
	}

	public Component getName(ItemStack stack) {
		return Component.translatable(getDescriptionId());
	}

	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
	}

	/** NeoForge's hook, called before the block is used. */
	public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
		return InteractionResult.PASS;
	}

	/** Each tick, for each stack an entity carries. */
	public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
	}

	public static Item byBlock(Block block) {
		return BlockItem.BY_BLOCK.getOrDefault(block, Items.AIR);
	}

	@Override
	public String toString() {
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
		return id == null ? super.toString() : id.toString();
	}

	public interface TooltipContext {
		TooltipContext EMPTY = new TooltipContext() {
		};
	}

	public static class Properties {
		int maxStackSize = 64;

		public Properties stacksTo(int size) {
			this.maxStackSize = size;
			return this;
		}

		/** Nothing burns in the stand-in, so this changes nothing. */
		public Properties fireResistant() {
			return this;
		}
	}
}
