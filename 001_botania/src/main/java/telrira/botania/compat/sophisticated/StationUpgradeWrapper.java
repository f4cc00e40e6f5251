package telrira.botania.compat.sophisticated;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandler;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.ITickableUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;
import net.p3pp3rf1y.sophisticatedcore.util.InventoryHelper;

/**
 * Shared plumbing for station upgrades: an "ingredient slots" inventory, a
 * {@link StationState} stored on the upgrade stack, and the tick/craft loop.
 * Subclasses describe their machine via {@link #plan} (which recipe the current
 * inventory satisfies and how to commit it) and via the slot/enable/timing hooks;
 * this class does the mana accounting, output checks, and automation refill.
 */
public abstract class StationUpgradeWrapper<W extends StationUpgradeWrapper<W, I>, I extends UpgradeItemBase<W>>
		extends UpgradeWrapperBase<W, I> implements ITickableUpgrade {
	/**
	 * Slot contents live on the upgrade stack, and every change runs save() through the onChange
	 * hook.
	 */
	private final UpgradeSlots inventory;

	/**
	 * A resolved craft. {@code cost}/{@code outputs} describe the result when it is
	 * ready; {@code missing} is 0 when a craft exists, otherwise a status code that
	 * is shown instead of crafting.
	 */
	protected record Plan(int cost, List<ItemStack> outputs, int missing, Runnable commit) {
	}

	protected StationUpgradeWrapper(IStorageWrapper storageWrapper, ItemStack upgrade, Consumer<ItemStack> upgradeSaveHandler, int slots) {
		super(storageWrapper, upgrade, upgradeSaveHandler);
		this.inventory = new UpgradeSlots(upgrade, slots, this::accepts, this::slotLimit, this::save);
	}

	public UpgradeSlots getInventory() {
		return inventory;
	}

	public StationState getState() {
		return upgrade.getOrDefault(SophisticatedComponents.STATION, StationState.EMPTY);
	}

	protected abstract boolean stationEnabled();

	protected abstract int interval();

	protected abstract boolean accepts(int slot, ItemStack stack);

	protected int slotLimit(int slot) {
		return 1;
	}

	protected abstract Plan plan(Level level);

	protected boolean autoFeed() {
		return SophisticatedConfig.stationAutoFeed();
	}

	/** Scales a mana cost by a percentage; at least 1 when both values are positive, else 0. */
	protected static int scaleCost(int vanillaMana, int percent) {
		if (vanillaMana <= 0 || percent <= 0) {
			return 0;
		}
		// Multiplying in long keeps large costs from overflowing. For example, 500000 at 50% gives
		// 250000, while 3 at 10% rounds to 0 and is raised to 1.
		long scaled = ((long) vanillaMana * percent) / 100;
		return (int) Math.max(1, Math.min(Integer.MAX_VALUE, scaled));
	}

	@Override
	public void tick(Entity entity, Level level, BlockPos pos) {
		// Runs only on the server. The cooldown is set before any attempt, so a failed attempt
		// also waits a full interval.
		if (level.isClientSide() || !stationEnabled() || isInCooldown(level)) {
			return;
		}
		setCooldown(level, interval());
		int budget = SophisticatedConfig.stationMaxPerInterval();
		// Up to budget crafts per interval, stopping at the first attempt that does not commit.
		for (int i = 0; i < budget; i++) {
			if (!run(level)) {
				break;
			}
		}
	}

	/** Attempts one craft; returns whether a craft was committed so the caller can stop. */
	private boolean run(Level level) {
		Plan p = plan(level);
		if (p == null) {
			setState(StationState.EMPTY);
			return false;
		}

		long liveMana = ManaPileUpgradeItem.availableMana(this.storageWrapper);
		// Clamped copy of the live mana, used only for the displayed state.
		int mana = (int) Math.min(Integer.MAX_VALUE, liveMana);

		if (p.missing() != 0) {
			setState(new StationState(p.missing(), mana, p.cost()));
			return false;
		}
		// Mana checks apply only to positive costs, so a zero-cost plan needs no pile.
		if (p.cost() > 0) {
			if (!ManaPileUpgradeItem.hasPile(storageWrapper)) {
				setState(new StationState(1, 0, p.cost()));
				return false;
			}
			if (liveMana < p.cost()) {
				setState(new StationState(2, mana, p.cost()));
				return false;
			}
		}

		IItemHandler storage = this.storageWrapper.getInventoryForUpgradeProcessing();
		// Output room is checked before draining, so a full storage never costs mana.
		if (!canStore(storage, p.outputs())) {
			setState(new StationState(3, mana, p.cost()));
			return false;
		}
		// The drained amount is checked again, because it can come up short even after the
		// availability check.
		if (p.cost() > 0 && ManaPileUpgradeItem.drainMana(storageWrapper, p.cost(), false) < p.cost()) {
			setState(new StationState(2, mana, p.cost()));
			return false;
		}

		// Copies taken before commit tell the refill which item and count each slot held.
		ItemStack[] previous = snapshot();
		p.commit().run();
		for (ItemStack out : p.outputs()) {
			if (!out.isEmpty()) {
				// A copy is inserted so the plan's output stacks are left unchanged.
				InventoryHelper.insertIntoInventory(out.copy(), storage, false);
			}
		}
		if (autoFeed()) {
			for (int slot = 0; slot < previous.length; slot++) {
				StationAutomation.refill(inventory, slot, previous[slot], previous[slot].getCount(), storage);
			}
		}
		// Remaining mana is live minus cost, floored at 0 and clamped to int. For example, 1000
		// live and cost 300 gives 700.
		setState(new StationState(5, (int) Math.min(Integer.MAX_VALUE, Math.max(0L, liveMana - p.cost())), p.cost()));
		return true;
	}

	private ItemStack[] snapshot() {
		ItemStack[] out = new ItemStack[inventory.getSlots()];
		for (int slot = 0; slot < out.length; slot++) {
			out[slot] = inventory.getStackInSlot(slot).copy();
		}
		return out;
	}

	private void setState(StationState next) {
		// Skipping unchanged states avoids saving the upgrade on every tick.
		if (next.equals(getState())) {
			return;
		}
		if (next.equals(StationState.EMPTY)) {
			// EMPTY is stored as an absent component, which getState maps back to EMPTY.
			upgrade.remove(SophisticatedComponents.STATION);
		} else {
			upgrade.set(SophisticatedComponents.STATION, next);
		}
		save();
	}

	/**
	 * Whether the storage can absorb every output without loss. Outputs are grouped
	 * by item, each group is test-inserted, and groups that fit no existing stack
	 * must together find enough empty slots.
	 */
	private static boolean canStore(IItemHandler handler, List<ItemStack> outputs) {
		// Equal items are merged so their combined count is test-inserted as one stack.
		List<ItemStack> grouped = new ArrayList<>();
		for (ItemStack out : outputs) {
			if (out.isEmpty()) {
				continue;
			}
			boolean merged = false;
			for (ItemStack g : grouped) {
				if (ItemStack.isSameItemSameComponents(g, out)) {
					g.grow(out.getCount());
					merged = true;
					break;
				}
			}
			if (!merged) {
				grouped.add(out.copy());
			}
		}

		int needEmptySlots = 0;
		for (ItemStack g : grouped) {
			// Each group is simulated against the same unchanged handler, so groups do not account
			// for each other's use of space.
			ItemStack leftover = InventoryHelper.insertIntoInventory(g.copy(), handler, true);
			if (!leftover.isEmpty()) {
				return false;
			}
			if (!hasRoomInExisting(handler, g)) {
				needEmptySlots++;
			}
		}
		// A single group needing a new slot already passed simulation. Two or more need a count of
		// empty slots.
		if (needEmptySlots <= 1) {
			return true;
		}
		int free = 0;
		for (int slot = 0; slot < handler.getSlots(); slot++) {
			if (handler.getStackInSlot(slot).isEmpty()) {
				free++;
			}
		}
		return free >= needEmptySlots;
	}

	private static boolean hasRoomInExisting(IItemHandler handler, ItemStack out) {
		for (int slot = 0; slot < handler.getSlots(); slot++) {
			ItemStack existing = handler.getStackInSlot(slot);
			if (!existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, out)
					&& existing.getCount() + out.getCount() <= out.getMaxStackSize()) {
				return true;
			}
		}
		return false;
	}
}
