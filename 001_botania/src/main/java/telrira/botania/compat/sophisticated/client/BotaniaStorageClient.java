/*
 * Supplies the client side of the Botania-tiered storage blocks: client extensions for barrels,
 * chest and tank item renderers, a model-baking step for tank items, tint handlers, and a cached
 * chest texture lookup. Block tints come from the storage block entity's wrapper colours, and
 * barrel item tints come from the stack's colour components. When no colour is set, both fall back
 * to the generic-wood tint of the wood type, and finally to -1 (untinted). init has to register
 * the four listeners on the mod bus before those events are posted.
 */
package telrira.botania.compat.sophisticated.client;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.resources.model.BuiltInModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.p3pp3rf1y.sophisticatedstorage.block.BarrelBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.BarrelBlockClientExtensions;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageWrapper;
import net.p3pp3rf1y.sophisticatedstorage.block.WoodStorageBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.client.GenericWoodStorageTintCache;
import net.p3pp3rf1y.sophisticatedstorage.client.render.ChestItemRenderer;
import net.p3pp3rf1y.sophisticatedstorage.client.render.TankItemRenderer;
import net.p3pp3rf1y.sophisticatedstorage.item.StorageBlockItem;
import net.p3pp3rf1y.sophisticatedstorage.item.WoodStorageBlockItem;
import net.p3pp3rf1y.sophisticatedstorage.util.GenericWoodStorageHelper;

import telrira.botania.compat.sophisticated.storage.BotaniaStorageRegistry;
import telrira.botania.compat.sophisticated.storage.BotaniaStorageTier;

public final class BotaniaStorageClient {
    /**
     * Barrels use tint indices 1000 and 1001 for main and accent colour, while chests are tinted
     * through index 0.
     */
    private static final int MAIN_TINT = 1000;
    private static final int ACCENT_TINT = 1001;
    /**
     * Cache of chest textures, keyed first by chest half and then by tier; plain EnumMaps filled
     * on demand by chestMaterial.
     */
    private static final Map<ChestType, Map<BotaniaStorageTier, Material>> CHEST_MATERIALS =
            new EnumMap<>(ChestType.class);

    private BotaniaStorageClient() {
    }

    public static void init(IEventBus modBus) {
        modBus.addListener(BotaniaStorageClient::registerExtensions);
        modBus.addListener(BotaniaStorageClient::registerBlockColors);
        modBus.addListener(BotaniaStorageClient::registerItemColors);
        modBus.addListener(BotaniaStorageClient::wrapTankItemModels);
    }

    /**
     * Returns null for blocks with no Botania tier. Otherwise it builds a Material on the chest
     * atlas at botania:entity/chest/<prefix><tier id>_tier and caches it, where the prefix is
     * "left_" or "right_" for the two halves of a double chest and empty for a single chest.
     */
    public static Material chestMaterial(Block block, ChestType chestType) {
        BotaniaStorageTier tier = BotaniaStorageRegistry.tierOf(block);
        if (tier == null) {
            return null;
        }

        return CHEST_MATERIALS
                .computeIfAbsent(chestType, type -> new EnumMap<>(BotaniaStorageTier.class))
                .computeIfAbsent(tier, t -> {
                    String prefix = chestType == ChestType.LEFT ? "left_" : chestType == ChestType.RIGHT ? "right_" : "";
                    return new Material(Sheets.CHEST_SHEET,
                            ResourceLocation.fromNamespaceAndPath("botania", "entity/chest/" + prefix + t.id() + "_tier"));
                });
    }

    private static void registerExtensions(RegisterClientExtensionsEvent event) {
        for (BarrelBlock barrel : BotaniaStorageRegistry.barrels()) {
            event.registerBlock(new BarrelBlockClientExtensions(barrel), barrel);
        }

        // Chest and tank items are registered with the renderer properties supplied by
        // Sophisticated Storage, so their inventory rendering goes through those item renderers.
        event.registerItem(ChestItemRenderer.getItemRenderProperties(),
                BotaniaStorageRegistry.chestItems().toArray(Item[]::new));
        event.registerItem(TankItemRenderer.getItemRenderProperties(),
                BotaniaStorageRegistry.tankItems().toArray(Item[]::new));
    }

    /**
     * Each tank item's baked inventory model is replaced by a BuiltInModel. That model keeps the
     * original transforms, overrides, particle icon and block-light flag but marks the item for
     * custom rendering, so the tank item renderer draws it. computeIfPresent leaves items with no
     * baked model untouched.
     */
    private static void wrapTankItemModels(ModelEvent.ModifyBakingResult event) {
        for (Item item : BotaniaStorageRegistry.tankItems()) {
            ResourceLocation key = BuiltInRegistries.ITEM.getKey(item);
            ModelResourceLocation modelResourceLocation = ModelResourceLocation.inventory(key);
            event.getModels().computeIfPresent(modelResourceLocation,
                    (location, model) -> new BuiltInModel(model.getTransforms(), model.getOverrides(),
                            model.getParticleIcon(ModelData.EMPTY), model.usesBlockLight()));
        }
    }

    private static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        // Barrels and chests use different handlers because their models expose different tint
        // indices.
        event.register(BotaniaStorageClient::barrelColor, BotaniaStorageRegistry.barrels().toArray(Block[]::new));
        event.register(BotaniaStorageClient::chestColor, BotaniaStorageRegistry.chests().toArray(Block[]::new));
    }

    /**
     * Only barrel items receive an item colour handler; chest and tank items are coloured by their
     * renderers.
     */
    private static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        event.register(BotaniaStorageClient::barrelItemColor,
                BotaniaStorageRegistry.barrelItems().toArray(ItemLike[]::new));
    }

    private static int barrelColor(BlockState state, BlockAndTintGetter level, BlockPos pos, int index) {
        // Every other tint index on a barrel model, such as index 0, stays untinted.
        if (index != MAIN_TINT && index != ACCENT_TINT) {
            return -1;
        }

        return storageColor(level, pos, index == MAIN_TINT);
    }

    private static int chestColor(BlockState state, BlockAndTintGetter level, BlockPos pos, int index) {
        // Chests have a single tinted layer, index 0, and it always shows the main colour; the
        // accent colour is never used here.
        return index == 0 ? storageColor(level, pos, true) : -1;
    }

    /**
     * Returns -1 without a level, a position, or a StorageBlockEntity at that position. A wrapper
     * colour of -1 counts as unset, and only then is the generic-wood tint tried. The wood
     * fallback applies only to WoodStorageBlockEntity, so other storage types with no colour stay
     * -1.
     */
    private static int storageColor(BlockAndTintGetter level, BlockPos pos, boolean main) {
        if (level == null || pos == null || !(level.getBlockEntity(pos) instanceof StorageBlockEntity storage)) {
            return -1;
        }

        StorageWrapper wrapper = storage.getStorageWrapper();
        int color = main ? wrapper.getMainColor() : wrapper.getAccentColor();
        if (color != -1) {
            return color;
        }

        return storage instanceof WoodStorageBlockEntity wood ? genericWoodColor(wood.getWoodType(), main) : -1;
    }

    private static int barrelItemColor(ItemStack stack, int index) {
        if (index != MAIN_TINT && index != ACCENT_TINT) {
            return -1;
        }

        boolean main = index == MAIN_TINT;
        // The stack's colour component is checked first; when it is absent, the tint comes from
        // the item's wood type.
        Optional<Integer> color = main
                ? StorageBlockItem.getMainColorFromComponentHolder(stack)
                : StorageBlockItem.getAccentColorFromComponentHolder(stack);

        return color.orElseGet(() -> genericWoodColor(WoodStorageBlockItem.getWoodType(stack), main));
    }

    /**
     * An empty wood type, or one that GenericWoodStorageHelper does not treat as generic, yields
     * -1. Generic woods get their main or accent colour from GenericWoodStorageTintCache.
     */
    private static int genericWoodColor(Optional<WoodType> woodType, boolean main) {
        return woodType.filter(GenericWoodStorageHelper::isGenericWood)
                .map(wood -> main ? GenericWoodStorageTintCache.getMainColor(wood) : GenericWoodStorageTintCache.getAccentColor(wood))
                .orElse(-1);
    }
}
