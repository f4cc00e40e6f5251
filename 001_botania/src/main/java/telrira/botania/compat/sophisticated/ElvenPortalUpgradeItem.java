/*
 * Runs elven trades inside a storage over ten slots: eight shared input slots, then two slots that
 * hold one natura pylon each. plan splits every input stack into single-item units and notes which
 * slot each came from. It first checks the pylons, then tries the non-return trades in the order
 * the recipe manager gives them. The first trade that matches yields a Plan with a flat per-trade
 * cost from config, copies of its outputs, and a finisher that removes the consumed count from
 * each slot.
 */
package telrira.botania.compat.sophisticated;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;

import telrira.botania.api.recipe.ElvenTradeRecipe;
import telrira.botania.registry.BotaniaBlocks;
import telrira.botania.registry.BotaniaRecipeTypes;

/**
 * The Elven Portal upgrade. Its inputs are not pinned to slots: the items of all eight input
 * slots are matched together against the elven trades, so a trade that wants items spread
 * across several slots still works. Return trades are skipped.
 *
 * <p>When the config requires pylons, both pylon slots must hold a natura pylon.
 */
public class ElvenPortalUpgradeItem extends UpgradeItemBase<ElvenPortalUpgradeItem.Wrapper> {
	public static final UpgradeType<Wrapper> TYPE = new UpgradeType<>(Wrapper::new);

	public ElvenPortalUpgradeItem() {
		super(UpgradeLimits.of(SophisticatedConfig::portalMaxPerStorage));
	}

	@Override
	public UpgradeType<Wrapper> getType() {
		return TYPE;
	}

	@Override
	public List<IUpgradeItem.UpgradeConflictDefinition> getUpgradeConflicts() {
		return List.of();
	}

	/**
	 * Runs the first matching trade over its eight input slots, with two pylon slots beside them.
	 */
	public static class Wrapper extends StationUpgradeWrapper<Wrapper, ElvenPortalUpgradeItem> {
		public static final int INPUT_SLOTS = 8;
		public static final int PYLON_SLOT_A = 8;
		public static final int PYLON_SLOT_B = 9;

		protected Wrapper(IStorageWrapper storageWrapper, ItemStack upgrade, Consumer<ItemStack> upgradeSaveHandler) {
			// Slots 0 to 7 take inputs, and slots 8 and 9 take pylons.
			super(storageWrapper, upgrade, upgradeSaveHandler, INPUT_SLOTS + 2);
		}

		public static boolean isPylon(ItemStack stack) {
			return stack.is(BotaniaBlocks.naturaPylon.asItem());
		}

		public static boolean isPylonSlot(int slot) {
			return slot == PYLON_SLOT_A || slot == PYLON_SLOT_B;
		}

		private boolean hasPylons() {
			// When the config does not require pylons, this returns true without looking at the
			// pylon slots.
			return !SophisticatedConfig.portalRequirePylons()
					|| isPylon(getInventory().getStackInSlot(PYLON_SLOT_A))
							&& isPylon(getInventory().getStackInSlot(PYLON_SLOT_B));
		}

		@Override
		protected boolean stationEnabled() {
			return SophisticatedConfig.portalEnabled();
		}

		@Override
		protected int interval() {
			return SophisticatedConfig.portalInterval();
		}

		@Override
		protected boolean accepts(int slot, ItemStack stack) {
			// Pylon slots take only pylons and input slots take anything else. A pylon offered to
			// slot 3 gives false == true, so it is refused.
			return isPylonSlot(slot) == isPylon(stack);
		}

		@Override
		protected int slotLimit(int slot) {
			return isPylonSlot(slot) ? 1 : 64;
		}

		@Override
		protected StationUpgradeWrapper.Plan plan(Level level) {
			// A stack of three becomes three units. The map is keyed by object identity, so each
			// unit points back to the slot it was copied from, even when two slots hold the same
			// item.
			List<ItemStack> units = new ArrayList<>();
			Map<ItemStack, Integer> origin = new IdentityHashMap<>();
			for (int slot = 0; slot < INPUT_SLOTS; slot++) {
				ItemStack stack = getInventory().getStackInSlot(slot);
				for (int i = 0; i < stack.getCount(); i++) {
					ItemStack unit = stack.copyWithCount(1);
					units.add(unit);
					origin.put(unit, slot);
				}
			}
			// Empty inputs give no plan at all, before the pylons are checked.
			if (units.isEmpty()) {
				return null;
			}
			if (!hasPylons()) {
				// Missing pylons still give a plan, with zero cost, no outputs and a finisher that
				// changes nothing.
				return new StationUpgradeWrapper.Plan(0, List.of(), 7, () -> {});
			}
			for (RecipeHolder<ElvenTradeRecipe> recipe : level.getRecipeManager().getAllRecipesFor(BotaniaRecipeTypes.ELVEN_TRADE_TYPE)) {
				if (recipe.value().isReturnRecipe()) {
					continue;
				}
				Optional<List<ItemStack>> consumed = recipe.value().match(units);
				if (consumed.isEmpty()) {
					continue;
				}
				List<ItemStack> outputs = new ArrayList<>();
				for (ItemStack output : recipe.value().getOutputs(consumed.get())) {
					outputs.add(output.copy());
				}
				// Tallies the consumed units per source slot. A trade taking two units from slot 0
				// and one from slot 4 gives used = {2,0,0,0,1,0,0,0}. Units with no recorded slot
				// are not counted.
				int[] used = new int[INPUT_SLOTS];
				for (ItemStack unit : consumed.get()) {
					Integer slot = origin.get(unit);
					if (slot != null) {
						used[slot]++;
					}
				}
				return new StationUpgradeWrapper.Plan(SophisticatedConfig.portalCostPerTrade(), outputs, 0, () -> {
					for (int slot = 0; slot < INPUT_SLOTS; slot++) {
						if (used[slot] > 0) {
							ItemStack stack = getInventory().getStackInSlot(slot);
							getInventory().setStackInSlot(slot, stack.copyWithCount(stack.getCount() - used[slot]));
						}
					}
				});
			}
			// No non-return trade matched the units.
			return null;
		}
	}
}
