/*
 * Brews the brew container in slot 0 of a seven-slot station from the items in slots 1 to 6, using
 * the brewery recipe type. plan builds a recipe input from one item of each filled slot, finds a
 * matching recipe, and returns a Plan holding the scaled mana cost, the brewed stack and a
 * finisher that takes one item from each filled slot. Whether the station runs, how often, and how
 * many may sit in one storage all come from SophisticatedConfig.
 */
package telrira.botania.compat.sophisticated;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;

import telrira.botania.api.brew.BrewContainer;
import telrira.botania.api.brew.BrewItem;
import telrira.botania.api.recipe.BotanicalBreweryRecipe;
import telrira.botania.api.recipe.ContainerRecipeInput;
import telrira.botania.registry.BotaniaBrews;
import telrira.botania.registry.BotaniaRecipeTypes;

/**
 * The Botanical Brewery upgrade. It brews the {@link BrewContainer} in its vessel slot with the
 * ingredients in the six slots beside it, using the {@link BotaniaRecipeTypes#BREW_TYPE} recipes,
 * and charges the container's mana cost scaled by the configured percentage.
 */
public class BreweryUpgradeItem extends UpgradeItemBase<BreweryUpgradeItem.Wrapper> {
	public static final UpgradeType<Wrapper> TYPE = new UpgradeType<>(Wrapper::new);

	public BreweryUpgradeItem() {
		super(UpgradeLimits.of(SophisticatedConfig::breweryMaxPerStorage));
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
	 * Brews a {@link BrewContainer} held in its vessel slot, from the ingredient slots beside it.
	 */
	public static class Wrapper extends StationUpgradeWrapper<Wrapper, BreweryUpgradeItem> {
		public static final int CONTAINER_SLOT = 0;
		public static final int INGREDIENT_SLOTS = 6;

		protected Wrapper(IStorageWrapper storageWrapper, ItemStack upgrade, Consumer<ItemStack> upgradeSaveHandler) {
			// Seven slots: the vessel at index 0 and the six ingredient slots at 1 to 6.
			super(storageWrapper, upgrade, upgradeSaveHandler, INGREDIENT_SLOTS + 1);
		}

		@Override
		protected boolean stationEnabled() {
			return SophisticatedConfig.breweryEnabled();
		}

		@Override
		protected int interval() {
			return SophisticatedConfig.breweryInterval();
		}

		@Override
		protected boolean accepts(int slot, ItemStack stack) {
			if (slot == CONTAINER_SLOT) {
				return stack.getItem() instanceof BrewContainer;
			}
			// Ingredient slots refuse any brew container, and any BrewItem that already holds a
			// real brew. A BrewItem whose brew is null or the fallback brew is still let in.
			return !(stack.getItem() instanceof BrewContainer)
					&& !(stack.getItem() instanceof BrewItem brew && brew.getBrew(stack) != null
							&& brew.getBrew(stack) != BotaniaBrews.fallbackBrew);
		}

		@Override
		protected StationUpgradeWrapper.Plan plan(Level level) {
			ItemStack vessel = getInventory().getStackInSlot(CONTAINER_SLOT);
			if (vessel.isEmpty() || !(vessel.getItem() instanceof BrewContainer container)) {
				return null;
			}
			// The vessel goes at index 0 and the ingredients are packed into the next free
			// indices, so empty slots leave no gaps in the input; ingredients in slots 2 and 5
			// land at indices 1 and 2.
			SimpleContainer recipeInput = new SimpleContainer(1 + INGREDIENT_SLOTS);
			recipeInput.setItem(0, vessel.copyWithCount(1));
			int ingredients = 1;
			for (int slot = 1; slot <= INGREDIENT_SLOTS; slot++) {
				ItemStack stack = getInventory().getStackInSlot(slot);
				if (!stack.isEmpty()) {
					recipeInput.setItem(ingredients++, stack.copyWithCount(1));
				}
			}
			// The counter still at 1 means only the vessel was added, so no recipe lookup is
			// tried.
			if (ingredients == 1) {
				return null;
			}
			Optional<RecipeHolder<BotanicalBreweryRecipe>> recipe = level.getRecipeManager()
					.getRecipeFor(BotaniaRecipeTypes.BREW_TYPE, new ContainerRecipeInput(recipeInput), level);
			if (recipe.isEmpty()) {
				return null;
			}
			ItemStack brewed = recipe.get().value().getOutput(vessel);
			// The cost starts from the container's own mana cost for the chosen brew and vessel,
			// then scaleCost applies the configured percentage to it.
			int cost = scaleCost(container.getManaCost(recipe.get().value().getBrew(), vessel), SophisticatedConfig.breweryCostPercent());
			return new StationUpgradeWrapper.Plan(cost, List.of(brewed), 0, () -> {
				// Finishing takes one item from the vessel slot and from each ingredient slot, the
				// one of each that the recipe saw.
				for (int slot = CONTAINER_SLOT; slot <= INGREDIENT_SLOTS; slot++) {
					ItemStack stack = getInventory().getStackInSlot(slot);
					if (!stack.isEmpty()) {
						// A slot holding exactly one item is left with a zero-count, and so empty,
						// stack.
						getInventory().setStackInSlot(slot, stack.copyWithCount(stack.getCount() - 1));
					}
				}
			});
		}
	}
}
