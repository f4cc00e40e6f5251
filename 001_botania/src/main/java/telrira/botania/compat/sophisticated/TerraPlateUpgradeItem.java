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

import telrira.botania.api.recipe.ContainerRecipeInput;
import telrira.botania.api.recipe.TerrestrialAgglomerationRecipe;
import telrira.botania.common.item.ManaSparkItem;
import telrira.botania.registry.BotaniaRecipeTypes;

/**
 * Terra Plate Sophisticated upgrade. Holds the recipe ingredients in its own slot
 * inventory and looks up the terra-plate recipe they satisfy. On a match it is
 * charged the recipe's mana cost scaled by the configured percent, consumes the
 * ingredients, and inserts the result into storage.
 */
public class TerraPlateUpgradeItem extends UpgradeItemBase<TerraPlateUpgradeItem.Wrapper> {
	public static final UpgradeType<Wrapper> TYPE = new UpgradeType<>(Wrapper::new);

	public TerraPlateUpgradeItem() {
		// The per-storage count is read from config each time it is queried.
		super(UpgradeLimits.of(SophisticatedConfig::terraPlateMaxPerStorage));
	}

	@Override
	public UpgradeType<Wrapper> getType() {
		return TYPE;
	}

	@Override
	public List<IUpgradeItem.UpgradeConflictDefinition> getUpgradeConflicts() {
		return List.of();
	}

	public static class Wrapper extends StationUpgradeWrapper<Wrapper, TerraPlateUpgradeItem> {
		/** Ingredient slots. */
		public static final int INGREDIENT_SLOTS = 20;

		/** Slot after the ingredients — only a Mana Spark is accepted here. */
		public static final int SPARK_SLOT = 20;

		protected Wrapper(IStorageWrapper storageWrapper, ItemStack upgrade, Consumer<ItemStack> upgradeSaveHandler) {
			// One extra slot holds the spark.
			super(storageWrapper, upgrade, upgradeSaveHandler, INGREDIENT_SLOTS + 1);
		}

		public static boolean isSpark(ItemStack stack) {
			return stack.getItem() instanceof ManaSparkItem;
		}

		@Override
		protected boolean stationEnabled() {
			return SophisticatedConfig.terraPlateEnabled();
		}

		@Override
		protected int interval() {
			return SophisticatedConfig.terraPlateInterval();
		}

		@Override
		protected boolean autoFeed() {
			return super.autoFeed() && SophisticatedConfig.terraPlateAutoFeed();
		}

		@Override
		protected boolean accepts(int slot, ItemStack stack) {
			// Only a Mana Spark fits the spark slot; sparks never go in ingredient slots.
			return (slot == SPARK_SLOT) == isSpark(stack);
		}

		/** A spark is required unless the config turns that requirement off. */
		private boolean hasSpark() {
			return !SophisticatedConfig.terraPlateRequireSpark() || isSpark(getInventory().getStackInSlot(SPARK_SLOT));
		}

		@Override
		protected StationUpgradeWrapper.Plan plan(Level level) {
			// Snapshot the non-empty ingredient slots to test/craft against the recipe.
			SimpleContainer container = new SimpleContainer(INGREDIENT_SLOTS);
			// Non-empty ingredients are packed to the front of the container with count 1, so gaps
			// between slots do not matter.
			int filled = 0;
			for (int slot = 0; slot < INGREDIENT_SLOTS; slot++) {
				ItemStack stack = getInventory().getStackInSlot(slot);
				if (!stack.isEmpty()) {
					container.setItem(filled++, stack.copyWithCount(1));
				}
			}
			if (filled == 0) {
				// With no ingredients the state is cleared instead of showing an error.
				return null;
			}

			// No spark: the ingredients are there but the plate bides its time.
			if (!hasSpark()) {
				// Status 10 with zero cost makes run() stop before any recipe lookup.
				return new StationUpgradeWrapper.Plan(0, List.of(), 10, () -> { });
			}

			ContainerRecipeInput input = new ContainerRecipeInput(container);
			Optional<RecipeHolder<TerrestrialAgglomerationRecipe>> match = level.getRecipeManager().getRecipeFor(BotaniaRecipeTypes.TERRA_PLATE_TYPE, input, level);
			if (match.isEmpty()) {
				// An unmatched ingredient set clears the state, the same as an empty plate.
				return null;
			}

			RecipeHolder<TerrestrialAgglomerationRecipe> holder = match.get();
			TerrestrialAgglomerationRecipe recipe = holder.value();
			ItemStack result = recipe.assemble(input, level.registryAccess());
			// Both the recipe mana and the percent must be positive for any cost, and the result
			// is at least 1 when they are.
			int cost = scaleCost(recipe.getMana(), SophisticatedConfig.terraPlateCostPercent());
			return new StationUpgradeWrapper.Plan(cost, List.of(result), 0, () -> {
				// Only ingredient slots lose the one item each that the recipe saw, so the spark is
				// kept across crafts.
				for (int slot = 0; slot < INGREDIENT_SLOTS; slot++) {
					ItemStack stack = getInventory().getStackInSlot(slot);
					if (!stack.isEmpty()) {
						getInventory().setStackInSlot(slot, stack.copyWithCount(stack.getCount() - 1));
					}
				}
			});
		}
	}
}
