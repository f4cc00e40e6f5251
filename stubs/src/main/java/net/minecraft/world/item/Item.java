// Stand-in for Minecraft's Item: an item type with its default data and use hooks, no rendering.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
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
	private final boolean fireResistant;
	final Map<DataComponentType<?>, Object> components;
	private String descriptionId;

	public Item(Properties properties) {
		this.maxStackSize = properties.maxStackSize;
		this.fireResistant = properties.fireResistant;
		this.components = properties.components;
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

	protected String getOrCreateDescriptionId() {
		if (descriptionId == null) {
			ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
			descriptionId = id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
		}
		return descriptionId;
	}

	public String getDescriptionId() {
		return getOrCreateDescriptionId();
	}

	public Component getName(ItemStack stack) {
		return Component.translatable(getDescriptionId());
	}

	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
	}

	public InteractionResult useOn(UseOnContext context) {
		return InteractionResult.PASS;
	}

	/** NeoForge's hook, called before the block is used. */
	public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
		return InteractionResult.PASS;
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
		TooltipContext EMPTY = () -> null;

		Level level();

		static TooltipContext of(Level level) {
			return () -> level;
		}
	}

	public static class Properties {
		int maxStackSize = 64;
		boolean fireResistant;
		final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

		public Properties stacksTo(int size) {
			this.maxStackSize = size;
			return this;
		}

		public Properties durability(int damage) {
			this.maxStackSize = 1;
			return this;
		}

		public Properties fireResistant() {
			this.fireResistant = true;
			return this;
		}

		public <T> Properties component(DataComponentType<T> type, T value) {
			components.put(type, value);
			return this;
		}
	}
}
