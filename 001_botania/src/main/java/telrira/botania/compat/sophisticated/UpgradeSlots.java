/*
 * Stores slot stacks in a lenient container component on the upgrade stack, while the owner
 * supplies callbacks for slot validity, per-slot limits and change notification. Each real content
 * change ends in the owner's onChange callback.
 */
package telrira.botania.compat.sophisticated;

import java.util.function.BiPredicate;
import java.util.function.IntUnaryOperator;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.init.ModCoreDataComponents;
import net.p3pp3rf1y.sophisticatedcore.inventory.StatefulComponentItemHandler;

/** Lenient stateful item handler for upgrade-owned machine inventories. */
public class UpgradeSlots extends StatefulComponentItemHandler {
	private final BiPredicate<Integer, ItemStack> valid;
	private final IntUnaryOperator limit;
	private final Runnable onChange;

	public UpgradeSlots(ItemStack upgrade, int size, BiPredicate<Integer, ItemStack> valid, IntUnaryOperator limit, Runnable onChange) {
		super(upgrade, ModCoreDataComponents.LENIENT_CONTAINER.get(), size);
		this.valid = valid;
		this.limit = limit;
		this.onChange = onChange;
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		// Empty stacks always pass, so clearing a slot is never refused by the owner's predicate.
		return stack.isEmpty() || valid.test(slot, stack);
	}

	@Override
	public int getSlotLimit(int slot) {
		return limit.applyAsInt(slot);
	}

	/** Skips {@code updateContents} when the stack in the slot is unchanged. */
	@Override
	public void setStackInSlot(int slot, ItemStack stack) {
		validateSlotIndex(slot);
		// matches compares item, count and components, so writing an identical stack never reaches
		// updateContents or the change callback.
		if (!ItemStack.matches(stack, this.stacks.get(slot))) {
			updateContents(stack, slot);
		}
	}

	@Override
	protected void onContentsChanged(int slot, ItemStack oldStack, ItemStack newStack) {
		// Runs for any slot, ignoring which stacks changed.
		onChange.run();
	}
}
