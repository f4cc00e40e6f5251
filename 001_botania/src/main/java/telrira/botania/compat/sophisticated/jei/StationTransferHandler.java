/*
 * Moves a JEI recipe's ingredients into a Botania station upgrade held by a storage menu.
 * transferRecipe finds the upgrade for its station kind and resolves the recipe's id. It builds
 * the list of needs, then plans the move against a snapshot of the source slots and the station
 * inventory. If the plan fails, it returns an error that highlights the missing input slots where
 * it can. If the plan succeeds and JEI asks for the real transfer, it sends a
 * StationTransferPayload to the server, which names the container, the kind, the recipe, the
 * preferred item and maxTransfer.
 */
package telrira.botania.compat.sophisticated.jei;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.network.PacketDistributor;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;

import telrira.botania.client.integration.jei.JEIRecipeIds;
import telrira.botania.compat.sophisticated.transfer.StationKind;
import telrira.botania.compat.sophisticated.transfer.StationTransfer;
import telrira.botania.compat.sophisticated.transfer.StationTransferPayload;

/**
 * One instance exists for each pair of container class and station kind. C is a storage menu and R
 * is the recipe class of the bound category.
 */
@SuppressWarnings("null")
public class StationTransferHandler<C extends StorageContainerMenuBase<?>, R extends Recipe<?>> implements IRecipeTransferHandler<C, R> {
    private final IRecipeTransferHandlerHelper helper;
    private final Class<C> containerClass;
    private final StationKind kind;
    private final RecipeType<R> recipeType;

    public StationTransferHandler(IRecipeTransferHandlerHelper helper, Class<C> containerClass, StationKind kind, RecipeType<R> recipeType) {
        this.helper = helper;
        this.containerClass = containerClass;
        this.kind = kind;
        this.recipeType = recipeType;
    }

    @Override
    public Class<? extends C> getContainerClass() {
        return containerClass;
    }

    /**
     * An empty menu type makes JEI match this handler by container class alone.
     */
    @Override
    public Optional<MenuType<C>> getMenuType() {
        return Optional.empty();
    }

    @Override
    public RecipeType<R> getRecipeType() {
        return recipeType;
    }

    @Override
    public IRecipeTransferError transferRecipe(C container, R recipe, IRecipeSlotsView slots, Player player, boolean maxTransfer, boolean doTransfer) {
        // If the container has no upgrade of this kind, the player sees a tooltip from the kind's
        // own translation key.
        Optional<UpgradeContainerBase<?, ?>> upgrade = StationTransfer.find(container, kind);
        if (upgrade.isEmpty()) {
            return helper.createUserErrorWithTooltip(Component.translatable(kind.missingUpgradeKey()));
        }
        ResourceLocation id = JEIRecipeIds.idOf(recipe);
        // A recipe with no id cannot be named in the payload, so this is reported as an internal
        // error, not a player mistake.
        if (id == null) {
            return helper.createInternalError();
        }
        List<IRecipeSlotView> inputs = slots.getSlotViews(RecipeIngredientRole.INPUT);
        // Only the brewery uses a preferred container item; every other kind passes AIR.
        Item preferred = kind == StationKind.BREWERY ? preferredContainer(inputs) : Items.AIR;
        List<StationTransfer.Need> needs = StationTransfer.needs(kind, recipe, preferred);
        // A null needs list means the recipe cannot be handled by this station.
        if (needs == null) {
            return helper.createUserErrorWithTooltip(Component.translatable("gui.botania.sophisticated.transfer.invalid"));
        }
        IItemHandlerModifiable station = StationTransfer.inventory(upgrade.get());
        // Holds one flag per station slot, sized from the station inventory's slot count.
        boolean[] managed = StationTransfer.managed(kind, needs, station.getSlots());
        List<Slot> sources = StationTransfer.sources(container, player);
        // The fifth argument is true only for the elven portal.
        StationTransfer.Plan plan = StationTransfer.plan(needs, StationTransfer.snapshot(sources), station,
                kind == StationKind.ELVEN_PORTAL, maxTransfer, true, managed);
        if (!plan.ok()) {
            List<IRecipeSlotView> missing = new ArrayList<>();
            // missingViews holds indices into the input views. Out-of-range indices are skipped,
            // and if none are left, a plain tooltip error is returned in place of slot
            // highlighting.
            for (int i : plan.missingViews()) {
                if (i >= 0 && i < inputs.size()) {
                    missing.add(inputs.get(i));
                }
            }
            Component message = Component.translatable("gui.botania.sophisticated.transfer.missing");
            return missing.isEmpty() ? helper.createUserErrorWithTooltip(message)
                    : helper.createUserErrorForMissingSlots(message, missing);
        }
        // When doTransfer is false JEI is only checking whether the move would work, so nothing is
        // sent. For kinds other than the brewery, the key of AIR is sent.
        if (doTransfer) {
            PacketDistributor.sendToServer(new StationTransferPayload(container.containerId, kind.ordinal(),
                    id, BuiltInRegistries.ITEM.getKey(preferred), maxTransfer));
        }
        // In JEI, a null result means the transfer is allowed and raised no error.
        return null;
    }

    // The brewery's container item is taken from the first input slot.
    private static Item preferredContainer(List<IRecipeSlotView> inputs) {
        if (inputs.isEmpty()) {
            return Items.AIR;
        }
        // Uses the stack shown in the first slot at this moment. An empty slot view gives AIR.
        return inputs.get(0).getDisplayedItemStack().map(ItemStack::getItem).orElse(Items.AIR);
    }
}
