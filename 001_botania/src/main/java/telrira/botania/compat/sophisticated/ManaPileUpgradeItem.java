/*
 * Implements a storage upgrade item that keeps a mana count on its own item stack, with a capacity
 * scaled by the storage's stack-size multiplier. Static helpers sum, drain and fill mana across
 * every enabled pile in a storage, in the order the upgrade handler lists them. Each installed
 * upgrade gets a Wrapper whose server-side tick does two things. On its own timer it ejects
 * unusable input and, if enabled, runs mana infusion recipes. It then either charges the source
 * slot (discharge mode) or, after a cooldown, absorbs mana from the source slot, the storage
 * inventory and the carrying player. Mana and mode flags live as data components on the upgrade
 * stack and are persisted through save().
 */
package telrira.botania.compat.sophisticated;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import net.p3pp3rf1y.sophisticatedcore.api.IStashStorageItem;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IStackableContentsUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.ITickableUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

import org.jetbrains.annotations.Nullable;

import telrira.botania.api.mana.ManaItem;
import telrira.botania.api.mana.ManaItemHandler;
import telrira.botania.api.recipe.ManaInfusionRecipe;
import telrira.botania.common.proxy.Proxy;
import telrira.botania.registry.BotaniaRecipeTypes;
import telrira.botania.xplat.XplatAbstractions;

public class ManaPileUpgradeItem extends UpgradeItemBase<ManaPileUpgradeItem.Wrapper> {
    /**
     * Shared upgrade type; its factory builds one Wrapper per installed upgrade stack.
     */
    public static final UpgradeType<Wrapper> TYPE = new UpgradeType<>(Wrapper::new);

    public ManaPileUpgradeItem() {
        // The per-storage install limit is supplied lazily from the pileMaxPerStorage config
        // value.
        super(UpgradeLimits.of(SophisticatedConfig::pileMaxPerStorage));
    }

    @Override
    public UpgradeType<Wrapper> getType() {
        return TYPE;
    }

    @Override
    public List<IUpgradeItem.UpgradeConflictDefinition> getUpgradeConflicts() {
        return List.of();
    }

    @Override
    public int getInventoryColumnsTaken() {
        // The upgrade's slot panel takes two inventory columns in the storage screen.
        return 2;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        // A stack with no mana component shows 0, and the value is formatted with grouping
        // separators, e.g. 1234567 as 1,234,567 in an English locale.
        int mana = stack.getOrDefault(SophisticatedComponents.MANA, 0);
        tooltip.add(Component.translatable("botania.sophisticated.stored_mana", String.format("%,d", mana))
                .withStyle(ChatFormatting.AQUA));
    }

    /**
     * Capacity is base * (1 + ratio * (multiplier - 1)), so a multiplier of 1 gives exactly the
     * base. Example: base 10000, ratio 0.5, multiplier 4 gives 10000 * 2.5 = 25000. The result is
     * clamped to 1..Integer.MAX_VALUE, and NaN becomes 1. Every pile in one storage shares this
     * capacity.
     */
    public static int capacityFor(IStorageWrapper storage) {
        double multiplier = storage.getInventoryHandler().getStackSizeMultiplier();
        double capacity = SophisticatedConfig.pileBaseCapacity() *
                (1.0 + SophisticatedConfig.pileStackRatio() * (multiplier - 1.0));
        if (Double.isNaN(capacity) || capacity < 1) return 1;
        if (capacity >= Integer.MAX_VALUE) return Integer.MAX_VALUE;
        return (int) capacity;
    }

    /**
     * Keeps the upgrade handler's order, which decides which pile is drained or filled first.
     */
    public static List<Wrapper> enabledPiles(IStorageWrapper storage) {
        List<Wrapper> piles = new ArrayList<>();
        for (Wrapper pile : storage.getUpgradeHandler().getTypeWrappers(TYPE)) {
            if (pile.isEnabled()) piles.add(pile);
        }
        return piles;
    }

    public static boolean hasPile(IStorageWrapper storage) {
        for (Wrapper pile : storage.getUpgradeHandler().getTypeWrappers(TYPE)) {
            if (pile.isEnabled()) return true;
        }
        return false;
    }

    /**
     * Summed as long so several near-full piles cannot overflow an int.
     */
    public static long availableMana(IStorageWrapper storage) {
        long total = 0;
        for (Wrapper pile : enabledPiles(storage)) total += pile.getMana();
        return total;
    }

    public static long freeSpace(IStorageWrapper storage) {
        long total = 0;
        // Clamped at zero per pile because capacity can fall below stored mana when the storage
        // multiplier drops.
        for (Wrapper pile : enabledPiles(storage)) total += Math.max(0, pile.getCapacity() - pile.getMana());
        return total;
    }

    /**
     * Greedy across piles: for a request of 500 with piles holding 300 and 400, the first gives
     * 300 and the second 200. In simulate mode each pile is asked for the remainder as if earlier
     * piles had given their share.
     */
    public static int drainMana(IStorageWrapper storage, int amount, boolean simulate) {
        int taken = 0;
        for (Wrapper pile : enabledPiles(storage)) {
            if (taken >= amount) break;
            taken += pile.extractMana(amount - taken, simulate);
        }
        return taken;
    }

    /**
     * Mirrors drainMana, filling earlier piles to capacity before later ones receive anything.
     */
    public static int fillMana(IStorageWrapper storage, int amount, boolean simulate) {
        int accepted = 0;
        for (Wrapper pile : enabledPiles(storage)) {
            if (accepted >= amount) break;
            accepted += pile.insert(amount - accepted, simulate);
        }
        return accepted;
    }

    /**
     * Stash-style storage items are never treated as mana sources, even when a mana item can be
     * found for them.
     */
    private static boolean isManaSource(ItemStack stack) {
        return !stack.isEmpty() && !(stack.getItem() instanceof IStashStorageItem)
                && XplatAbstractions.INSTANCE.findManaItem(stack) != null;
    }

    /**
     * Falls back from the given level to the running server, then to the client player's level. It
     * returns null when none exists, which makes recipe checks report no match.
     */
    @Nullable
    private static RecipeManager recipeManager(@Nullable Level level) {
        if (level != null) return level.getRecipeManager();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) return server.getRecipeManager();
        Player player = Proxy.INSTANCE.getClientPlayer();
        return player != null ? player.level().getRecipeManager() : null;
    }

    public static class Wrapper extends UpgradeWrapperBase<Wrapper, ManaPileUpgradeItem> implements ITickableUpgrade, IStackableContentsUpgrade {
        /**
         * Slot indices used by the slot filter, the limit lambda and the tick logic; SLOT_COUNT
         * must equal the number of indices.
         */
        public static final int SOURCE_SLOT = 0;
        public static final int CATALYST_SLOT = 1;
        public static final int INPUT_SLOT = 2;
        public static final int OUTPUT_SLOT = 3;
        public static final int SLOT_COUNT = 4;

        private final UpgradeSlots slots;
        /**
         * Game-time deadlines held only in this object; they start at 0, so the first server tick
         * runs both timers at once.
         */
        private long nextCharge;
        private long nextInfusion;

        protected Wrapper(IStorageWrapper storageWrapper, ItemStack upgrade, Consumer<ItemStack> upgradeSaveHandler) {
            super(storageWrapper, upgrade, upgradeSaveHandler);
            // Input and output slots hold up to 64 items, while source and catalyst hold one; slot
            // changes are persisted through save().
            this.slots = new UpgradeSlots(upgrade, SLOT_COUNT, Wrapper::accepts,
                    index -> index == INPUT_SLOT || index == OUTPUT_SLOT ? 64 : 1, this::save);
        }

        public UpgradeSlots getSlotInventory() {
            return slots;
        }

        public boolean isInfusing() {
            return upgrade.getOrDefault(SophisticatedComponents.PILE_INFUSION, false);
        }

        public void setInfusing(boolean infusing) {
            // Skipping unchanged values avoids a needless save. False is stored by removing the
            // component, so it reads back through the default.
            if (infusing == isInfusing()) return;
            if (infusing) upgrade.set(SophisticatedComponents.PILE_INFUSION, true);
            else upgrade.remove(SophisticatedComponents.PILE_INFUSION);
            save();
        }

        public boolean isDischarging() {
            return upgrade.getOrDefault(SophisticatedComponents.PILE_DISCHARGE, false);
        }

        public void setDischarging(boolean discharging) {
            if (discharging == isDischarging()) return;
            if (discharging) upgrade.set(SophisticatedComponents.PILE_DISCHARGE, true);
            else upgrade.remove(SophisticatedComponents.PILE_DISCHARGE);
            save();
        }

        public int getMana() {
            // Negative stored values read as 0.
            return Math.max(0, upgrade.getOrDefault(SophisticatedComponents.MANA, 0));
        }

        public int getCapacity() {
            return capacityFor(storageWrapper);
        }

        private void setMana(int mana) {
            // An empty pile carries no mana component at all rather than a zero.
            if (mana <= 0) upgrade.remove(SophisticatedComponents.MANA);
            else upgrade.set(SophisticatedComponents.MANA, mana);
            save();
        }

        public int insert(int amount, boolean simulate) {
            if (amount <= 0 || !isEnabled()) return 0;
            int mana = getMana();
            // Long arithmetic keeps capacity minus mana from overflowing. When mana already
            // exceeds a shrunken capacity, nothing is accepted. Example: capacity 1000, mana 900,
            // request 250 gives 100.
            int accepted = (int) Math.max(0, Math.min(amount, (long) getCapacity() - mana));
            if (accepted > 0 && !simulate) setMana(mana + accepted);
            return accepted;
        }

        public int extractMana(int amount, boolean simulate) {
            return extract(amount, simulate);
        }

        public int extract(int amount, boolean simulate) {
            if (amount <= 0 || !isEnabled()) return 0;
            int mana = getMana();
            // Extraction is bounded only by stored mana, not by capacity.
            int taken = Math.min(amount, mana);
            if (taken > 0 && !simulate) setMana(mana - taken);
            return taken;
        }

        @Override
        public void tick(@Nullable Entity entity, Level level, BlockPos pos) {
            // All mutation happens on the server; client ticks do nothing.
            if (level.isClientSide()) return;
            // The infusion timer runs regardless of discharge mode and of the absorb cooldown.
            if (level.getGameTime() >= nextInfusion) {
                nextInfusion = level.getGameTime() + SophisticatedConfig.pileInfusionInterval();
                ejectInvalidInput(level);
                if (isInfusing()) infuse(level);
            }
            // Discharge mode returns before absorbing, so a pile never absorbs and charges in the
            // same tick.
            if (isDischarging()) {
                if (SophisticatedConfig.pileChargeItems()) chargeSlot(level);
                return;
            }
            if (isInCooldown(level)) return;
            boolean fromSlot = SophisticatedConfig.pileAbsorbFromSlot();
            boolean fromItems = SophisticatedConfig.pileAbsorbFromItems();
            boolean fromPlayer = SophisticatedConfig.pilePullFromPlayer() && entity instanceof Player;
            if (!fromSlot && !fromItems && !fromPlayer) return;
            // The cooldown is set before any work, so a full pile still waits a whole interval
            // before trying again.
            setCooldown(level, SophisticatedConfig.pileAbsorbInterval());
            // The budget is free space capped by the configured absorb amount. Example: capacity
            // 1000, mana 950, amount 100 gives 50. It is negative when mana exceeds capacity,
            // which returns early.
            int budget = Math.min(getCapacity() - getMana(), SophisticatedConfig.pileAbsorbAmount());
            if (budget <= 0) return;
            int absorbed = 0;
            // Sources are tried in order (slot, storage items, player), each offered only what
            // remains of the budget. The total is credited once at the end.
            if (fromSlot) absorbed += absorbFromSlot(budget - absorbed);
            if (fromItems && absorbed < budget) absorbed += absorbFromItems(budget - absorbed);
            if (fromPlayer && absorbed < budget) absorbed += absorbFromPlayer((Player) entity, budget - absorbed);
            if (absorbed > 0) insert(absorbed, false);
        }

        /**
         * The source slot takes only mana-bearing items, the catalyst slot any block item, and the
         * input slot only items matching some infusion recipe. Any other index, including
         * OUTPUT_SLOT, refuses every stack offered to this filter.
         */
        private static boolean accepts(int index, ItemStack stack) {
            return switch (index) {
                case SOURCE_SLOT -> isManaSource(stack);
                case CATALYST_SLOT -> stack.getItem() instanceof BlockItem;
                case INPUT_SLOT -> hasInfusionRecipe(null, stack);
                default -> false;
            };
        }

        /**
         * A linear scan over all infusion recipes, ignoring catalysts. It is called with a null
         * level from the slot filter, so recipeManager's fallbacks apply there.
         */
        private static boolean hasInfusionRecipe(@Nullable Level level, ItemStack stack) {
            RecipeManager manager = recipeManager(level);
            if (manager == null) return false;
            for (RecipeHolder<ManaInfusionRecipe> holder : manager.getAllRecipesFor(BotaniaRecipeTypes.MANA_INFUSION_TYPE)) {
                if (holder.value().matches(stack)) return true;
            }
            return false;
        }

        private void ejectInvalidInput(Level level) {
            ItemStack input = slots.getStackInSlot(INPUT_SLOT);
            // Input that no recipe matches is handed to StationAutomation.flush with the storage's
            // processing inventory.
            if (input.isEmpty() || hasInfusionRecipe(level, input)) return;
            StationAutomation.flush(slots, INPUT_SLOT, storageWrapper.getInventoryForUpgradeProcessing());
        }

        private void infuse(Level level) {
            boolean autoFeed = SophisticatedConfig.pileInfusionAutoFeed();
            boolean autoOutput = SophisticatedConfig.pileInfusionAutoOutput();
            int maxCrafts = SophisticatedConfig.pileInfusionMaxPerInterval();
            BlockState catalyst = catalystState();
            // Each pass crafts one item. The loop stops early on an empty input, no recipe, too
            // little mana, empty output or an output slot that cannot take the result.
            for (int crafts = 0; crafts < maxCrafts; crafts++) {
                // Flushing before each craft frees the output slot, and refilling keeps the input
                // stocked across passes.
                if (autoOutput) flushOutput();
                if (autoFeed) refillInput();
                ItemStack input = slots.getStackInSlot(INPUT_SLOT);
                if (input.isEmpty()) return;
                Optional<RecipeHolder<ManaInfusionRecipe>> holder = findRecipe(level, input, catalyst);
                if (holder.isEmpty()) return;
                ManaInfusionRecipe recipe = holder.get().value();
                // Negative recipe costs are treated as free.
                int cost = Math.max(0, recipe.getManaToConsume());
                if (getMana() < cost) return;
                // Exactly one input item is consumed per craft.
                ItemStack output = recipe.getRecipeOutput(level.registryAccess(), input.copyWithCount(1));
                if (output.isEmpty()) return;
                ItemStack current = slots.getStackInSlot(OUTPUT_SLOT);
                ItemStack result;
                if (current.isEmpty()) {
                    result = output.copy();
                } else if (!ItemStack.isSameItemSameComponents(current, output)
                        || current.getCount() + output.getCount() > Math.min(current.getMaxStackSize(), slots.getSlotLimit(OUTPUT_SLOT))) {
                    return;
                } else {
                    result = current.copyWithCount(current.getCount() + output.getCount());
                }
                // Mana is extracted after the slots change; cost was already checked against
                // stored mana, so extract takes the full amount.
                slots.setStackInSlot(INPUT_SLOT, input.getCount() > 1 ? input.copyWithCount(input.getCount() - 1) : ItemStack.EMPTY);
                slots.setStackInSlot(OUTPUT_SLOT, result);
                if (cost > 0) extract(cost, false);
            }
            // A last flush and refill after a run that used all of maxCrafts.
            if (autoOutput) flushOutput();
            if (autoFeed) refillInput();
        }

        private void refillInput() {
            ItemStack input = slots.getStackInSlot(INPUT_SLOT);
            StationAutomation.refill(slots, INPUT_SLOT, input, Integer.MAX_VALUE,
                    storageWrapper.getInventoryForUpgradeProcessing());
        }

        private void flushOutput() {
            StationAutomation.flush(slots, OUTPUT_SLOT, storageWrapper.getInventoryForUpgradeProcessing());
        }

        private BlockState catalystState() {
            ItemStack catalyst = slots.getStackInSlot(CATALYST_SLOT);
            // An empty or non-block catalyst slot is matched as air.
            return catalyst.getItem() instanceof BlockItem blockItem
                    ? blockItem.getBlock().defaultBlockState()
                    : Blocks.AIR.defaultBlockState();
        }

        /**
         * The first recipe whose catalyst accepts the block wins at once. Otherwise the first
         * matching recipe without a catalyst is used. Recipes whose catalyst rejects the block are
         * skipped.
         */
        private static Optional<RecipeHolder<ManaInfusionRecipe>> findRecipe(Level level, ItemStack stack, BlockState catalyst) {
            RecipeHolder<ManaInfusionRecipe> plain = null;
            for (RecipeHolder<ManaInfusionRecipe> holder : level.getRecipeManager()
                    .getAllRecipesFor(BotaniaRecipeTypes.MANA_INFUSION_TYPE)) {
                ManaInfusionRecipe recipe = holder.value();
                if (!recipe.matches(stack)) continue;
                if (recipe.getRecipeCatalyst() == null) {
                    if (plain == null) plain = holder;
                } else if (recipe.getRecipeCatalyst().test(catalyst)) {
                    return Optional.of(holder);
                }
            }
            return Optional.ofNullable(plain);
        }

        private void chargeSlot(Level level) {
            long time = level.getGameTime();
            if (time < nextCharge) return;
            nextCharge = time + SophisticatedConfig.pileChargeInterval();
            // Works on a copy that is written back only when mana was actually added.
            ItemStack slotCopy = slots.getStackInSlot(SOURCE_SLOT).copy();
            int demand = space(slotCopy);
            if (demand <= 0) return;
            // The transfer is limited by stored mana, the configured charge rate and the item's
            // free space. Example: mana 500, rate 200, demand 150 takes 150. Whatever the item did
            // not accept is put back into the pile.
            int taken = extract(Math.min(Math.min(getMana(), SophisticatedConfig.pileChargeRate()), demand), false);
            if (taken <= 0) return;
            int added = charge(slotCopy, taken);
            if (added > 0) slots.setStackInSlot(SOURCE_SLOT, slotCopy);
            if (taken > added) insert(taken - added, false);
        }

        /**
         * Charges the given stacks directly, in list order, limited by the charge rate per call
         * but not gated by the nextCharge timer. Unused mana is refunded, and the amount actually
         * delivered is returned.
         */
        public int chargeStacks(List<ItemStack> targets) {
            int available = Math.min(getMana(), SophisticatedConfig.pileChargeRate());
            if (available <= 0 || targets.isEmpty()) return 0;
            long demand = 0;
            // Summed as long so many nearly empty targets cannot overflow.
            for (ItemStack stack : targets) demand += space(stack);
            if (demand <= 0) return 0;
            int taken = extract((int) Math.min(available, demand), false);
            if (taken <= 0) return 0;
            int left = taken;
            for (ItemStack stack : targets) {
                if (left <= 0) break;
                left -= charge(stack, left);
            }
            if (left > 0) insert(left, false);
            return taken - left;
        }

        /**
         * Returns 0 for empty or stash items, items with no mana handler, and items that refuse
         * mana from this upgrade stack; otherwise it is max minus current mana.
         */
        private int space(ItemStack stack) {
            if (stack.isEmpty() || stack.getItem() instanceof IStashStorageItem) return 0;
            ManaItem target = XplatAbstractions.INSTANCE.findManaItem(stack);
            if (target == null || !target.canReceiveManaFromItem(upgrade)) return 0;
            return (int) Math.max(0, (long) target.getMaxMana() - target.getMana());
        }

        private int charge(ItemStack stack, int max) {
            // findManaItem cannot return null past this check, because space already returned a
            // positive amount only for stacks with a mana item.
            int amount = Math.min(max, space(stack));
            if (amount <= 0) return 0;
            ManaItem target = XplatAbstractions.INSTANCE.findManaItem(stack);
            int before = target.getMana();
            target.addMana(amount);
            // Reports the increase observed on the item, capped at the amount requested, so an
            // item that absorbs less is not over-counted.
            return (int) Math.max(0, Math.min((long) amount, (long) target.getMana() - before));
        }

        private int drain(ItemStack stack, int max) {
            ManaItem source = XplatAbstractions.INSTANCE.findManaItem(stack);
            // Sources marked no-export, or refusing to export to this upgrade stack, give nothing.
            if (source == null || max <= 0 || source.isNoExport() || !source.canExportManaToItem(upgrade)) return 0;
            int before = source.getMana();
            if (before <= 0) return 0;
            source.addMana(-Math.min(max, before));
            int removed = Math.max(0, before - source.getMana());
            // A full source whose mana did not drop still counts as supplying the requested amount
            if (removed == 0 && before >= source.getMaxMana()) return Math.min(max, before);
            return removed;
        }

        /**
         * The slot stack is drained on a copy and written back only when mana was removed.
         */
        private int absorbFromSlot(int max) {
            ItemStack stack = slots.getStackInSlot(SOURCE_SLOT);
            if (!isManaSource(stack)) return 0;
            ItemStack copy = stack.copy();
            int removed = drain(copy, max);
            if (removed > 0) slots.setStackInSlot(SOURCE_SLOT, copy);
            return removed;
        }

        /**
         * Scans storage slots in index order and stops as soon as the requested amount is reached.
         */
        private int absorbFromItems(int max) {
            InventoryHandler inventory = storageWrapper.getInventoryHandler();
            int absorbed = 0;
            for (int index = 0; index < inventory.getSlots() && absorbed < max; index++) {
                ItemStack stack = inventory.getStackInSlot(index);
                if (!isManaSource(stack)) continue;
                ItemStack copy = stack.copy();
                int removed = drain(copy, max - absorbed);
                if (removed > 0) {
                    inventory.setStackInSlot(index, copy);
                    absorbed += removed;
                }
            }
            return absorbed;
        }

        /**
         * Mana items are tried before accessories. Stacks are drained in place, with no copy or
         * write-back.
         */
        private int absorbFromPlayer(Player player, int max) {
            int absorbed = 0;
            List<ItemStack> candidates = new ArrayList<>(ManaItemHandler.instance().getManaItems(player));
            candidates.addAll(ManaItemHandler.instance().getManaAccesories(player));
            for (ItemStack stack : candidates) {
                if (absorbed >= max) break;
                if (isManaSource(stack)) absorbed += drain(stack, max - absorbed);
            }
            return absorbed;
        }

        /**
         * Reports the smallest storage multiplier at which capacityFor would still hold the stored
         * mana, by inverting that formula.
         */
        @Override
        public int getMinimumMultiplierRequired() {
            int mana = getMana();
            int base = SophisticatedConfig.pileBaseCapacity();
            if (mana <= 0) return 0;
            if (mana <= base) return 1;
            double ratio = SophisticatedConfig.pileStackRatio();
            if (ratio <= 0) return Integer.MAX_VALUE;
            // Example: base 10000, ratio 0.5, mana 25000 gives 1 + (2.5 - 1) / 0.5 = 4. Any
            // fraction rounds up. A ratio of zero or less means no multiplier raises capacity, so
            // Integer.MAX_VALUE is returned.
            double needed = 1.0 + ((double) mana / base - 1.0) / ratio;
            return needed >= Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) Math.ceil(needed);
        }
    }
}
