/*
 * Registers JEI hooks that link Botania's station upgrades and storage blocks to the storage mods.
 * registerSubtypes makes JEI list barrel and chest items as separate entries, using a key from
 * BotaniaStorageStacks. registerCatalysts shows each upgrade item as a catalyst for its matching
 * recipe category. registerTransfers installs one StationTransferHandler per station kind for
 * backpack menus, storage menus or both. Each method first checks SophisticatedModule and returns
 * without registering anything when its checks fail.
 */
package telrira.botania.compat.sophisticated.jei;

import mezz.jei.api.ingredients.subtypes.ISubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContainer;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;
import net.p3pp3rf1y.sophisticatedstorage.common.gui.StorageContainerMenu;

import telrira.botania.client.integration.jei.BreweryRecipeCategory;
import telrira.botania.client.integration.jei.ElvenTradeRecipeCategory;
import telrira.botania.client.integration.jei.ManaPoolRecipeCategory;
import telrira.botania.client.integration.jei.PetalApothecaryRecipeCategory;
import telrira.botania.client.integration.jei.RunicAltarRecipeCategory;
import telrira.botania.client.integration.jei.TerrestrialAgglomerationRecipeCategory;
import telrira.botania.compat.sophisticated.SophisticatedItems;
import telrira.botania.compat.sophisticated.SophisticatedModule;
import telrira.botania.compat.sophisticated.storage.BotaniaStorageRegistry;
import telrira.botania.compat.sophisticated.storage.BotaniaStorageStacks;
import telrira.botania.compat.sophisticated.storage.StorageSwitch;
import telrira.botania.compat.sophisticated.transfer.StationKind;

/**
 * Holds only static entry points, and the private constructor keeps it from being instantiated.
 */
public final class SophisticatedJei {
    private SophisticatedJei() {}

    public static void registerSubtypes(ISubtypeRegistration registry) {
        // All three checks must pass: the module is available, storage is present and
        // StorageSwitch is on. If any fails, no interpreter is registered, and JEI treats every
        // stack of these items as one entry.
        if (!SophisticatedModule.INSTANCE.isAvailable() ||
                !SophisticatedModule.INSTANCE.hasStorage() ||
                !StorageSwitch.enabled()) {
            return;
        }
        // One interpreter instance serves every item. Both the current and the legacy hook return
        // the same key, so the two hooks cannot give different subtypes for the same stack.
        ISubtypeInterpreter<ItemStack> storage = new ISubtypeInterpreter<>() {
            @Override
            public Object getSubtypeData(ItemStack stack, UidContext ctx) {
                return BotaniaStorageStacks.subtypeKey(stack);
            }

            @Override
            public String getLegacyStringSubtypeInfo(ItemStack stack, UidContext ctx) {
                return BotaniaStorageStacks.subtypeKey(stack);
            }
        };
        // Barrels and chests share the interpreter, so one key scheme covers both item families.
        for (BlockItem item : BotaniaStorageRegistry.barrelItems()) {
            registry.registerSubtypeInterpreter(item, storage);
        }
        for (BlockItem item : BotaniaStorageRegistry.chestItems()) {
            registry.registerSubtypeInterpreter(item, storage);
        }
    }

    public static void registerCatalysts(IRecipeCatalystRegistration registry) {
        // This gate uses isEnabled and isAvailable. It does not check hasStorage or StorageSwitch,
        // so catalysts are added whenever the module is enabled and available.
        if (!SophisticatedModule.INSTANCE.isEnabled() ||
                !SophisticatedModule.INSTANCE.isAvailable()) {
            return;
        }
        // Each upgrade item is paired with its station's category: mana pile with mana pool, runic
        // altar with runic altar, elven portal with elven trade, brewery with brewery, apothecary
        // with apothecary, and terra plate with terrestrial agglomeration.
        registry.addRecipeCatalyst(new ItemStack(SophisticatedItems.MANA_PILE_UPGRADE), ManaPoolRecipeCategory.TYPE);
        registry.addRecipeCatalyst(new ItemStack(SophisticatedItems.RUNIC_ALTAR_UPGRADE), RunicAltarRecipeCategory.TYPE);
        registry.addRecipeCatalyst(new ItemStack(SophisticatedItems.ELVEN_PORTAL_UPGRADE), ElvenTradeRecipeCategory.TYPE);
        registry.addRecipeCatalyst(new ItemStack(SophisticatedItems.BREWERY_UPGRADE), BreweryRecipeCategory.TYPE);
        registry.addRecipeCatalyst(new ItemStack(SophisticatedItems.PETAL_APOTHECARY_UPGRADE), PetalApothecaryRecipeCategory.TYPE);
        registry.addRecipeCatalyst(new ItemStack(SophisticatedItems.TERRA_PLATE_UPGRADE), TerrestrialAgglomerationRecipeCategory.TYPE);
    }

    public static void registerTransfers(IRecipeTransferRegistration registry) {
        // Backpack and storage handlers are registered independently, so either menu family can
        // get handlers without the other.
        if (!SophisticatedModule.INSTANCE.isAvailable()) {
            return;
        }
        // The same helper goes to every handler, which uses it to build its error results.
        IRecipeTransferHandlerHelper helper = registry.getTransferHelper();
        if (SophisticatedModule.INSTANCE.hasBackpacks()) {
            registerFor(registry, helper, BackpackContainer.class);
        }
        if (SophisticatedModule.INSTANCE.hasStorage()) {
            registerFor(registry, helper, StorageContainerMenu.class);
        }
    }

    /**
     * Registers six handlers for one container class, one per station kind. Each handler is built
     * with the same category it is registered under, so its getRecipeType agrees with the
     * registration.
     */
    private static <C extends StorageContainerMenuBase<?>> void registerFor(
            IRecipeTransferRegistration registry, IRecipeTransferHandlerHelper helper,
            Class<C> containerClass) {
        registry.addRecipeTransferHandler(new StationTransferHandler<>(helper, containerClass,
                StationKind.RUNIC_ALTAR, RunicAltarRecipeCategory.TYPE), RunicAltarRecipeCategory.TYPE);
        registry.addRecipeTransferHandler(new StationTransferHandler<>(helper, containerClass,
                StationKind.ELVEN_PORTAL, ElvenTradeRecipeCategory.TYPE), ElvenTradeRecipeCategory.TYPE);
        registry.addRecipeTransferHandler(new StationTransferHandler<>(helper, containerClass,
                StationKind.BREWERY, BreweryRecipeCategory.TYPE), BreweryRecipeCategory.TYPE);
        registry.addRecipeTransferHandler(new StationTransferHandler<>(helper, containerClass,
                StationKind.MANA_INFUSION, ManaPoolRecipeCategory.TYPE), ManaPoolRecipeCategory.TYPE);
        registry.addRecipeTransferHandler(new StationTransferHandler<>(helper, containerClass,
                StationKind.PETAL_APOTHECARY, PetalApothecaryRecipeCategory.TYPE), PetalApothecaryRecipeCategory.TYPE);
        registry.addRecipeTransferHandler(new StationTransferHandler<>(helper, containerClass,
                StationKind.TERRA_PLATE, TerrestrialAgglomerationRecipeCategory.TYPE),
                TerrestrialAgglomerationRecipeCategory.TYPE);
    }
}
