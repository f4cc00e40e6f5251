package telrira.botania.compat.sophisticated.transfer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;

import org.jetbrains.annotations.Nullable;

import telrira.botania.api.brew.BrewContainer;
import telrira.botania.api.recipe.PetalApothecaryRecipe;
import telrira.botania.api.recipe.RunicAltarRecipe;
import telrira.botania.compat.sophisticated.BreweryUpgradeItem;
import telrira.botania.compat.sophisticated.ManaPileUpgradeItem;
import telrira.botania.compat.sophisticated.PetalApothecaryUpgradeItem;
import telrira.botania.compat.sophisticated.RunicAltarUpgradeItem;
import telrira.botania.compat.sophisticated.StationUpgradeWrapper;

/**
 * Works out a recipe transfer into a station upgrade: what the recipe needs, where each item goes, and which items
 * of the player's and the storage's slots fill it. The client runs it on copies to check; the server runs the same
 * plan on the real slots.
 */
public final class StationTransfer {
	private StationTransfer() {
	}

	/**
	 * One item the recipe needs: what matches it, the station slot it goes to (-1 for any input slot of a pooled
	 * station) and the index of the recipe's input view that shows it.
	 */
	public record Need(Ingredient ingredient, int slot, int view) {
	}

	/** The result of planning: the input views that no source item could fill. */
	public record Plan(List<Integer> missingViews) {
		public boolean ok() {
			return missingViews.isEmpty();
		}
	}

	/** The first upgrade tab of the menu whose upgrade runs this kind of station. */
	public static Optional<UpgradeContainerBase<?, ?>> find(StorageContainerMenuBase<?> menu, StationKind kind) {
		for (UpgradeContainerBase<?, ?> container : menu.getUpgradeContainers().values()) {
			if (kind.wrapperClass.isInstance(container.getUpgradeWrapper())) {
				return Optional.of(container);
			}
		}
		return Optional.empty();
	}

	/**
	 * The items the recipe needs, in the order of its input views: the brewery's vessel (the preferred container)
	 * first, then the ingredients, then the altar's or apothecary's reagent. Null when the station does not take the
	 * recipe or its ingredients do not fit the station's slots.
	 */
	@Nullable
	public static List<Need> needs(StationKind kind, Recipe<?> recipe, Item preferred) {
		if (!kind.acceptsRecipe(recipe)) {
			return null;
		}
		List<Need> needs = new ArrayList<>();
		if (kind == StationKind.BREWERY) {
			if (!(preferred instanceof BrewContainer)) {
				return null;
			}
			needs.add(new Need(Ingredient.of(preferred), BreweryUpgradeItem.Wrapper.CONTAINER_SLOT, 0));
		}
		int slot = kind.firstSlot;
		for (Ingredient ingredient : recipe.getIngredients()) {
			if (kind != StationKind.ELVEN_PORTAL && slot >= kind.firstSlot + kind.inputSlots) {
				return null;
			}
			needs.add(new Need(ingredient, kind == StationKind.ELVEN_PORTAL ? -1 : slot++, needs.size()));
		}
		if (recipe instanceof RunicAltarRecipe altar) {
			needs.add(new Need(altar.getReagent(), RunicAltarUpgradeItem.Wrapper.REAGENT_SLOT, needs.size()));
		} else if (recipe instanceof PetalApothecaryRecipe apothecary) {
			needs.add(new Need(apothecary.getReagent(), PetalApothecaryUpgradeItem.Wrapper.REAGENT_SLOT, needs.size()));
		}
		return needs.size() > (kind == StationKind.BREWERY ? 1 : 0) ? needs : null;
	}

	/** The upgrade's own slots. */
	public static IItemHandlerModifiable inventory(UpgradeContainerBase<?, ?> container) {
		Object wrapper = container.getUpgradeWrapper();
		return wrapper instanceof ManaPileUpgradeItem.Wrapper pile ? pile.getSlotInventory()
				: ((StationUpgradeWrapper<?, ?>) wrapper).getInventory();
	}

	/**
	 * The station slots a transfer empties and refills: the whole ingredient range, so no item of an earlier recipe
	 * is left in it, and every slot a need names.
	 */
	public static boolean[] managed(StationKind kind, List<Need> needs, int slots) {
		boolean[] managed = new boolean[slots];
		for (int slot = kind.firstSlot; slot < Math.min(slots, kind.firstSlot + kind.inputSlots); slot++) {
			managed[slot] = true;
		}
		for (Need need : needs) {
			if (need.slot() >= 0 && need.slot() < slots) {
				managed[need.slot()] = true;
			}
		}
		return managed;
	}

	/** The slots items are taken from: the player's inventory first, then the storage's. */
	public static List<Slot> sources(StorageContainerMenuBase<?> menu, Player player) {
		List<Slot> players = new ArrayList<>();
		List<Slot> storage = new ArrayList<>();
		for (Slot slot : menu.realInventorySlots) {
			(slot.container == player.getInventory() ? players : storage).add(slot);
		}
		players.addAll(storage);
		return players;
	}

	/** Copies of the slots' stacks, which a plan may use up. */
	public static List<ItemStack> snapshot(List<Slot> slots) {
		List<ItemStack> copies = new ArrayList<>();
		for (Slot slot : slots) {
			copies.add(slot.getItem().copy());
		}
		return copies;
	}

	/**
	 * Plans the transfer, taking one item per need from {@code sources} (which are used up) into the managed station
	 * slots, which start out empty since their current items go back to the player. A pooled station takes each need
	 * in any managed slot that stacks it. With {@code maxTransfer} the needs are filled again as long as every one
	 * still fits. When {@code simulate} is false and nothing is missing, the managed slots are written.
	 */
	public static Plan plan(List<Need> needs, List<ItemStack> sources, IItemHandlerModifiable station, boolean pooled,
			boolean maxTransfer, boolean simulate, boolean[] managed) {
		ItemStack[] contents = new ItemStack[station.getSlots()];
		for (int slot = 0; slot < contents.length; slot++) {
			contents[slot] = managed[slot] ? ItemStack.EMPTY : station.getStackInSlot(slot);
		}
		for (int round = 0; round == 0 || maxTransfer; round++) {
			ItemStack[] filled = contents.clone();
			List<ItemStack> left = new ArrayList<>();
			sources.forEach(stack -> left.add(stack.copy()));
			List<Integer> missing = new ArrayList<>();
			for (Need need : needs) {
				if (!place(need, left, filled, station, pooled, managed)) {
					missing.add(need.view());
				}
			}
			if (!missing.isEmpty()) {
				if (round == 0) {
					return new Plan(missing);
				}
				break;
			}
			contents = filled;
			for (int i = 0; i < left.size(); i++) {
				sources.set(i, left.get(i));
			}
		}
		if (!simulate) {
			for (int slot = 0; slot < contents.length; slot++) {
				if (managed[slot]) {
					station.setStackInSlot(slot, contents[slot]);
				}
			}
		}
		return new Plan(List.of());
	}

	private static boolean place(Need need, List<ItemStack> sources, ItemStack[] contents, IItemHandlerModifiable station,
			boolean pooled, boolean[] managed) {
		for (ItemStack source : sources) {
			if (source.isEmpty() || !need.ingredient().test(source)) {
				continue;
			}
			for (int slot = pooled ? 0 : need.slot(); slot < (pooled ? contents.length : need.slot() + 1); slot++) {
				if (managed[slot] && fits(source, contents[slot], station, slot)) {
					contents[slot] = source.copyWithCount(contents[slot].getCount() + 1);
					source.shrink(1);
					return true;
				}
			}
		}
		return false;
	}

	private static boolean fits(ItemStack stack, ItemStack held, IItemHandlerModifiable station, int slot) {
		return station.isItemValid(slot, stack) && (held.isEmpty() || ItemStack.isSameItemSameComponents(held, stack))
				&& held.getCount() < Math.min(station.getSlotLimit(slot), stack.getMaxStackSize());
	}
}
