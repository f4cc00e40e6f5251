/*
 * Turns the items held in an upgrade's eighteen slots into a Petal Apothecary craft plan for a
 * storage-hosted station. The upgrade item supplies one shared TYPE whose factory builds the
 * Wrapper. The Wrapper limits what each slot accepts and how many. Its plan method packs the bed
 * into a recipe grid, finds a matching recipe, checks the water and reagent slots, and returns the
 * outputs, a failure code and a consumer that removes the inputs. Config values decide whether the
 * station runs, how often, whether it auto-feeds and whether water is used up.
 */
package telrira.botania.compat.sophisticated;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;

import telrira.botania.api.recipe.ContainerRecipeInput;
import telrira.botania.api.recipe.PetalApothecaryRecipe;
import telrira.botania.common.lib.BotaniaTags;
import telrira.botania.registry.BotaniaRecipeTypes;

/** Upgrade that crafts Petal Apothecary recipes from the items it holds. */
public class PetalApothecaryUpgradeItem extends UpgradeItemBase<PetalApothecaryUpgradeItem.Wrapper> {
    public static final UpgradeType<Wrapper> TYPE = new UpgradeType<>(Wrapper::new);

    public PetalApothecaryUpgradeItem() {
        // The per-storage cap is read through a supplier from the config, not fixed here.
        super(UpgradeLimits.of(SophisticatedConfig::apothecaryMaxPerStorage));
    }

    @Override public UpgradeType<Wrapper> getType() {
        return TYPE;
    }

    @Override public List<IUpgradeItem.UpgradeConflictDefinition> getUpgradeConflicts() {
        return List.of();
    }

    /**
     * Wrapper with a 16-item recipe bed, 1 reagent slot, and 1 water slot.
     */
    public static class Wrapper extends StationUpgradeWrapper<Wrapper, PetalApothecaryUpgradeItem> {
        public static final int INGREDIENT_SLOTS = 16;
        /**
         * The bed uses slots 0 to 15, so the reagent slot is 16 and the water slot is 17; the
         * constructor sizes the inventory as 16 + 2 = 18.
         */
        public static final int REAGENT_SLOT = 16;
        public static final int WATER_SLOT = 17;

        protected Wrapper(IStorageWrapper storageWrapper, ItemStack upgrade, Consumer<ItemStack> upgradeSaveHandler) {
            super(storageWrapper, upgrade, upgradeSaveHandler, INGREDIENT_SLOTS + 2);
        }

        /** A water bucket counts as water. */
        public static boolean isWater(ItemStack stack) {
            return stack.is(Items.WATER_BUCKET);
        }

        @Override
        protected boolean stationEnabled() {
            return SophisticatedConfig.apothecaryEnabled();
        }

        @Override
        protected int interval() {
            return SophisticatedConfig.apothecaryInterval();
        }

        @Override
        protected boolean autoFeed() {
            return SophisticatedConfig.stationAutoFeed() && SophisticatedConfig.apothecaryAutoFeed();
        }

        @Override
        protected boolean accepts(int slot, ItemStack stack) {
            // Water buckets fit only the water slot, and the water slot takes nothing else. Seed
            // reagents fit only the reagent slot. Any other item is accepted anywhere, so a petal
            // may also sit in the reagent slot.
            if (slot == WATER_SLOT) return isWater(stack);
            if (isWater(stack)) return false;
            if (slot != REAGENT_SLOT && stack.is(BotaniaTags.Items.SEED_APOTHECARY_REAGENT)) return false;
            return true;
        }

        @Override
        protected int slotLimit(int slot) {
            // Bed and water slots hold one item each, so every non-empty bed slot gives exactly
            // one item to the grid.
            return slot == REAGENT_SLOT ? 64 : 1;
        }

        @Override
        protected Plan plan(Level level) {
            // Pack one of each non-empty ingredient into the recipe grid.
            SimpleContainer grid = new SimpleContainer(INGREDIENT_SLOTS);
            // Empty bed slots are skipped and the grid is packed from index 0: items in bed slots
            // 0, 3 and 7 land in grid slots 0, 1 and 2.
            int count = 0;
            for (int i = 0; i < INGREDIENT_SLOTS; i++) {
                ItemStack s = getInventory().getStackInSlot(i);
                if (!s.isEmpty()) grid.setItem(count++, s.copyWithCount(1));
            }
            // An empty bed yields no plan and skips the recipe lookup.
            if (count == 0) return null;

            ContainerRecipeInput input = new ContainerRecipeInput(grid);
            Optional<RecipeHolder<PetalApothecaryRecipe>> found =
                    level.getRecipeManager().getRecipeFor(BotaniaRecipeTypes.PETAL_TYPE, input, level);
            if (found.isEmpty()) return null; // no recipe matches, nothing to craft

            PetalApothecaryRecipe recipe = found.get().value();
            // The result is built before the water and reagent checks, so it stays in the plan
            // even when the failure code is non-zero.
            ItemStack result = recipe.assemble(input, level.registryAccess());

            ItemStack water = getInventory().getStackInSlot(WATER_SLOT);
            ItemStack reagent = getInventory().getStackInSlot(REAGENT_SLOT);
            // This flag is read once here and captured by the consumer, so the bucket output and
            // the emptied water slot stay in step. Water is checked first: with no water bucket
            // the code is 8 even if the reagent is also wrong; otherwise it is 9 for an empty or
            // non-matching reagent, else 0.
            boolean consumeWater = SophisticatedConfig.apothecaryConsumeWater();
            // Water is always required; then the reagent must match the recipe.
            int failure = !isWater(water)
                    ? 8
                    : (reagent.isEmpty() || !recipe.getReagent().test(reagent) ? 9 : 0);

            List<ItemStack> produce = new ArrayList<>();
            produce.add(result);
            // The empty bucket is listed only when water is used up, matching the cleared water
            // slot in the consumer.
            if (consumeWater) produce.add(new ItemStack(Items.BUCKET)); // water bucket downgrades

            // No mana cost. The consumer takes the one item of each bed slot that the recipe saw.
            return new Plan(0, produce, failure, () -> {
                // Because each bed slot is capped at one item, taking one from every non-empty
                // slot empties the bed.
                for (int i = 0; i < INGREDIENT_SLOTS; i++) {
                    ItemStack s = getInventory().getStackInSlot(i);
                    if (!s.isEmpty()) getInventory().setStackInSlot(i, s.copyWithCount(s.getCount() - 1));
                }
                // Use one reagent.
                getInventory().setStackInSlot(REAGENT_SLOT, reagent.copyWithCount(reagent.getCount() - 1));
                // The water slot is cleared outright rather than decremented, since it holds at
                // most one bucket.
                if (consumeWater) getInventory().setStackInSlot(WATER_SLOT, ItemStack.EMPTY);
            });
        }
    }
}
