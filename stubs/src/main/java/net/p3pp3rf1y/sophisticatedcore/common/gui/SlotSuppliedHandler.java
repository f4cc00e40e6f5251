// Stand-in for Sophisticated Core's SlotSuppliedHandler: a menu slot over an item handler fetched anew on each use.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.function.Supplier;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class SlotSuppliedHandler extends Slot {
	private final Supplier<IItemHandler> itemHandlerSupplier;
	private final int slot;

	public SlotSuppliedHandler(Supplier<IItemHandler> itemHandlerSupplier, int slot, int xPosition, int yPosition) {
		// Here remove() uses this empty container and returns nothing, while the real slot takes
		// from the handler.
		super(new SimpleContainer(0), slot, xPosition, yPosition);
		this.itemHandlerSupplier = itemHandlerSupplier;
		this.slot = slot;
	}

	@Override
	public ItemStack getItem() {
		return itemHandlerSupplier.get().getStackInSlot(slot);
	}

	@Override
	public void set(ItemStack stack) {
		((IItemHandlerModifiable) itemHandlerSupplier.get()).setStackInSlot(slot, stack);
	}
}
