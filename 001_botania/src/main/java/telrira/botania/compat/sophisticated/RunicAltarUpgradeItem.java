/*
 * Turns the items in an upgrade's eighteen slots into a Runic Altar craft plan for a
 * storage-hosted station. The upgrade item supplies one shared TYPE whose factory builds the
 * Wrapper. The Wrapper sorts wands, livingrock and other items into their slots. Its plan method
 * packs the bed into a recipe grid, finds a matching recipe, collects runes to hand back, scales
 * the recipe's mana cost by a config percentage and picks a failure code. It returns all of this
 * with a consumer that removes the bed items and one reagent. Config values decide whether the
 * station runs, how often and whether a wand is needed.
 */
package telrira.botania.compat.sophisticated;

import java.util.ArrayList;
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
import telrira.botania.api.recipe.RunicAltarRecipe;
import telrira.botania.common.item.WandOfTheForestItem;
import telrira.botania.common.item.material.RuneItem;
import telrira.botania.registry.BotaniaBlocks;
import telrira.botania.registry.BotaniaRecipeTypes;

/** Upgrade that crafts Runic Altar recipes from the items it holds. */
public class RunicAltarUpgradeItem extends UpgradeItemBase<RunicAltarUpgradeItem.Wrapper> {
    public static final UpgradeType<Wrapper> TYPE = new UpgradeType<>(Wrapper::new);

    public RunicAltarUpgradeItem() {
        // The per-storage cap is read through a supplier from the config.
        super(UpgradeLimits.of(SophisticatedConfig::altarMaxPerStorage));
    }

    @Override public UpgradeType<Wrapper> getType() {
        return TYPE;
    }

    @Override public List<IUpgradeItem.UpgradeConflictDefinition> getUpgradeConflicts() {
        return List.of();
    }

    /**
     * Wrapper with a 16-item recipe bed, a single livingrock reagent slot and a wand slot. Runes in
     * the recipe are returned alongside the output on craft when the recipe returns runes.
     */
    public static class Wrapper extends StationUpgradeWrapper<Wrapper, RunicAltarUpgradeItem> {
        public static final int INGREDIENT_SLOTS = 16;
        /**
         * The bed uses slots 0 to 15, followed by the reagent slot (16) and the wand slot (17), so
         * the inventory has 18 slots.
         */
        public static final int REAGENT_SLOT = 16;
        public static final int WAND_SLOT = 17;

        protected Wrapper(IStorageWrapper storageWrapper, ItemStack upgrade, Consumer<ItemStack> upgradeSaveHandler) {
            super(storageWrapper, upgrade, upgradeSaveHandler, INGREDIENT_SLOTS + 2);
        }

        /** The wand is any Wand of the Forest type. */
        public static boolean isWand(ItemStack stack) {
            return stack.getItem() instanceof WandOfTheForestItem;
        }

        @Override
        protected boolean stationEnabled() {
            return SophisticatedConfig.altarEnabled();
        }

        @Override
        protected int interval() {
            return SophisticatedConfig.altarInterval();
        }

        @Override
        protected boolean accepts(int slot, ItemStack stack) {
            // Wands fit only the wand slot, livingrock only the reagent slot, and any other item
            // only a bed slot. For example, livingrock offered to bed slot 3 is refused.
            if (slot == WAND_SLOT) return isWand(stack);
            if (isWand(stack)) return false;
            boolean livingrock = stack.is(BotaniaBlocks.livingrock.asItem());
            return slot == REAGENT_SLOT ? livingrock : !livingrock;
        }

        @Override
        protected int slotLimit(int slot) {
            // Bed slots hold one item each, so every non-empty bed slot gives one item to the
            // grid. The reagent slot can hold up to 64 livingrock.
            return slot == REAGENT_SLOT ? 64 : 1;
        }

        /** Whether a wand is present (always true when the wand requirement is off). */
        private boolean hasWand() {
            // When the config does not require a wand, the wand slot is ignored and this returns
            // true.
            return !SophisticatedConfig.altarRequireWand() || isWand(getInventory().getStackInSlot(WAND_SLOT));
        }

        @Override
        protected Plan plan(Level level) {
            SimpleContainer grid = new SimpleContainer(INGREDIENT_SLOTS);
            List<ItemStack> leftovers = new ArrayList<>(); // runes to return
            // The grid is packed from index 0 over the non-empty bed slots. Each rune gets a
            // second single copy in leftovers, so two runes in the bed yield two returned runes.
            int count = 0;
            for (int i = 0; i < INGREDIENT_SLOTS; i++) {
                ItemStack s = getInventory().getStackInSlot(i);
                if (s.isEmpty()) continue;
                ItemStack copy = s.copyWithCount(1);
                grid.setItem(count++, copy);
                if (s.getItem() instanceof RuneItem) leftovers.add(s.copyWithCount(1));
            }
            // An empty bed yields no plan and skips the recipe lookup.
            if (count == 0) return null;

            ContainerRecipeInput input = new ContainerRecipeInput(grid);
            Optional<RecipeHolder<RunicAltarRecipe>> found =
                    level.getRecipeManager().getRecipeFor(BotaniaRecipeTypes.RUNE_TYPE, input, level);
            if (found.isEmpty()) return null; // no recipe matches, nothing to craft

            RunicAltarRecipe recipe = found.get().value();
            // Leftovers are gathered before the recipe is known and dropped here for recipes that
            // keep their runes.
            if (!recipe.returnsRunes()) leftovers.clear();
            ItemStack result = recipe.assemble(input, level.registryAccess());

            ItemStack reagent = getInventory().getStackInSlot(REAGENT_SLOT);
            boolean missingReagent = reagent.isEmpty() || !recipe.getReagent().test(reagent);

            List<ItemStack> produce = new ArrayList<>();
            produce.add(result);
            produce.addAll(leftovers); // runes returned to output

            // The mana cost is the recipe's usage passed with the configured percentage through
            // scaleCost.
            int cost = scaleCost(recipe.getManaUsage(), SophisticatedConfig.altarCostPercent());
            // The wand check comes first: a missing required wand gives 6 even when the reagent is
            // also wrong; otherwise an empty or non-matching reagent gives 4, else 0.
            int failure = !hasWand() ? 6
                    : (missingReagent ? 4 : 0);

            // The consumer takes the one item of each bed slot that the recipe saw, runes included;
            // returned runes come back only through produce.
            return new Plan(cost, produce, failure, () -> {
                // Runes are removed from the bed like any other item; the copies in produce are
                // what give them back. The wand slot is never touched.
                for (int i = 0; i < INGREDIENT_SLOTS; i++) {
                    ItemStack s = getInventory().getStackInSlot(i);
                    if (!s.isEmpty()) getInventory().setStackInSlot(i, s.copyWithCount(s.getCount() - 1));
                }
                // The reagent stack was captured when the plan was made, and the slot is set to
                // that stack minus one.
                getInventory().setStackInSlot(REAGENT_SLOT, reagent.copyWithCount(reagent.getCount() - 1));
            });
        }
    }
}
