// Stand-in for Sophisticated Storage's StorageWrapper: a placed storage's inventory, upgrades and colours, saved to a tag by item id and count.
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.p3pp3rf1y.sophisticatedcore.common.StorageWrapperBase;

public class StorageWrapper extends StorageWrapperBase {
	private final Runnable onChange;

	public StorageWrapper(Runnable onChange, int inventorySlots, int upgradeSlots) {
		super("storage", ItemStack.EMPTY, inventorySlots, upgradeSlots);
		this.onChange = onChange;
	}

	@Override
	protected void save() {
		onChange.run();
	}

	public void save(CompoundTag tag) {
		tag.put("inventory", saveStacks(getInventoryHandler()));
		tag.put("upgrades", saveStacks(getUpgradeHandler()));
		tag.putInt("mainColor", getMainColor());
		tag.putInt("accentColor", getAccentColor());
	}

	/** Takes the saved slots, sizes included, and colours. */
	public void load(CompoundTag tag) {
		loadStacks(getInventoryHandler(), tag.getList("inventory", Tag.TAG_COMPOUND));
		loadStacks(getUpgradeHandler(), tag.getList("upgrades", Tag.TAG_COMPOUND));
		if (tag.contains("mainColor")) {
			setColors(tag.getInt("mainColor"), tag.getInt("accentColor"));
		}
	}

	/** Grows (or shrinks) the inventory and upgrade slots, keeping the stacks that still fit. */
	public void changeSize(int additionalInventorySlots, int additionalUpgradeSlots) {
		resize(getInventoryHandler(), getInventoryHandler().getSlots() + additionalInventorySlots);
		resize(getUpgradeHandler(), getUpgradeHandler().getSlots() + additionalUpgradeSlots);
	}

	static void resize(ItemStackHandler handler, int size) {
		List<ItemStack> kept = new ArrayList<>();
		for (int slot = 0; slot < handler.getSlots(); slot++) {
			kept.add(handler.getStackInSlot(slot));
		}
		handler.setSize(size);
		for (int slot = 0; slot < Math.min(size, kept.size()); slot++) {
			handler.setStackInSlot(slot, kept.get(slot));
		}
	}

	private static ListTag saveStacks(ItemStackHandler handler) {
		ListTag list = new ListTag();
		for (int slot = 0; slot < handler.getSlots(); slot++) {
			ItemStack stack = handler.getStackInSlot(slot);
			CompoundTag entry = new CompoundTag();
			if (!stack.isEmpty()) {
				// Each slot is written as its item id and count alone, so a stack's data
				// components, such as a custom name or enchantments, are lost across a save and
				// load in this stub, unlike Sophisticated Storage, which keeps whole stacks.
				entry.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
				entry.putInt("count", stack.getCount());
			}
			list.add(entry);
		}
		return list;
	}

	private static void loadStacks(ItemStackHandler handler, ListTag list) {
		handler.setSize(list.size());
		for (int slot = 0; slot < list.size(); slot++) {
			CompoundTag entry = list.getCompound(slot);
			if (entry.contains("id")) {
				handler.setStackInSlot(slot, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.getString("id"))), entry.getInt("count")));
			}
		}
	}
}
