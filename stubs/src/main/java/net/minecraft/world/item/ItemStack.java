// Stand-in for Minecraft's ItemStack: an item, a count and data components, no rendering.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.capabilities.ItemCapability;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((Void) null);
	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components;

	private ItemStack(Void empty) {
		this.item = null;
		this.components = new LinkedHashMap<>();
	}

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this(item.asItem(), count, new LinkedHashMap<>());
	}

	private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
		this.item = item;
		this.count = count;
		this.components = components;
	}

	public boolean isEmpty() {
		return this == EMPTY || item == null || item == Items.AIR || count <= 0;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public void setCount(int count) {
		if (this != EMPTY) {
			this.count = count;
		}
	}

	public void grow(int amount) {
		setCount(count + amount);
	}

	public void shrink(int amount) {
		grow(-amount);
	}

	public void limitSize(int max) {
		if (!isEmpty() && count > max) {
			setCount(max);
		}
	}

	public ItemStack split(int amount) {
		int taken = Math.min(amount, getCount());
		ItemStack result = copyWithCount(taken);
		shrink(taken);
		return result;
	}

	public ItemStack copy() {
		return isEmpty() ? EMPTY : new ItemStack(item, count, new LinkedHashMap<>(components));
	}

	public ItemStack copyWithCount(int count) {
		if (isEmpty()) {
			return EMPTY;
		}
		ItemStack copy = copy();
		copy.setCount(count);
		return copy;
	}

	public boolean is(Item other) {
		return getItem() == other;
	}

	public boolean is(TagKey<Item> tag) {
		return BuiltInRegistries.ITEM.isInTag(tag, getItem());
	}

	public int getMaxStackSize() {
		// Reads only the item's default here; Minecraft reads the stack's max stack size
		// component, so a stack that overrides it keeps a different limit there.
		return getItem().getDefaultMaxStackSize();
	}

	@SuppressWarnings("unchecked")
	@Nullable
	public <T> T get(DataComponentType<? extends T> type) {
		// Only components set on this stack are seen here; Minecraft also falls back to the item's
		// default components.
		return (T) components.get(type);
	}

	public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
		T value = get(type);
		return value != null ? value : fallback;
	}

	@SuppressWarnings("unchecked")
	@Nullable
	public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
		if (this == EMPTY) {
			return null;
		}
		return (T) (value == null ? components.remove(type) : components.put(type, value));
	}

	@Nullable
	public <T> T remove(DataComponentType<? extends T> type) {
		T old = get(type);
		components.remove(type);
		return old;
	}

	/** The stack's components, read-only. */
	public Map<DataComponentType<?>, Object> getComponents() {
		return java.util.Collections.unmodifiableMap(components);
	}

	public Component getHoverName() {
		// A custom name component is not consulted here, unlike Minecraft, which shows it before
		// the item's name.
		return getItem().getName(this);
	}

	@Nullable
	public <T, C> T getCapability(ItemCapability<T, C> capability, C context) {
		return isEmpty() ? null : capability.getCapability(this, context);
	}

	@Nullable
	public <T> T getCapability(ItemCapability<T, Void> capability) {
		return getCapability(capability, null);
	}

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
	}

	public static boolean matches(ItemStack a, ItemStack b) {
		return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
	}

	public static int hashItemAndComponents(ItemStack stack) {
		return stack.isEmpty() ? 0 : Objects.hash(stack.getItem(), stack.components);
	}

	@Override
	public String toString() {
		return getCount() + " " + getItem();
	}
}
