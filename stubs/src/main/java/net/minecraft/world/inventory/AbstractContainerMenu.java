// Stand-in for Minecraft's AbstractContainerMenu: an open menu's slots; no syncing.
package net.minecraft.world.inventory;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	public final NonNullList<Slot> slots = NonNullList.create();
	@Nullable
	private final MenuType<?> menuType;
	public final int containerId;
	private ItemStack carried = ItemStack.EMPTY;

	protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}

	public MenuType<?> getType() {
		if (menuType == null) {
			throw new UnsupportedOperationException("Unable to construct this menu by type");
		}
		return menuType;
	}

	protected Slot addSlot(Slot slot) {
		slot.index = slots.size();
		slots.add(slot);
		return slot;
	}

	public Slot getSlot(int index) {
		return slots.get(index);
	}

	public ItemStack getCarried() {
		return carried;
	}

	public void setCarried(ItemStack stack) {
		this.carried = stack;
	}

	public void broadcastChanges() {
	}

	public abstract ItemStack quickMoveStack(Player player, int index);

	public abstract boolean stillValid(Player player);

	public void removed(Player player) {
	}

	/** Moves the stack into slots start..end (reverse from the end when asked); true when any moved. */
	protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
			for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
				Slot slot = slots.get(reverse ? end - 1 - n : start + n);
				ItemStack here = slot.getItem();
				if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
					int count = Math.min(stack.getCount(), slot.getMaxStackSize(here) - here.getCount());
					if (count > 0) {
						here.grow(count);
						stack.shrink(count);
						slot.setChanged();
						moved = true;
					}
				} else if (pass == 1 && here.isEmpty() && slot.mayPlace(stack)) {
					slot.set(stack.split(slot.getMaxStackSize(stack)));
					moved = true;
				}
			}
		}
		return moved;
	}
}
