/*
 * Builds the Sophisticated Storage barrels, chests and tanks, their block items, and a
 * tier-upgrade item for each active storage tier, and hands them to the module context's
 * registration binders. The three binders and the capability listener each call create() first, so
 * whichever runs first fills the shared static maps and the others reuse the same instances. The
 * block-entity listener adds the built blocks to Sophisticated Storage's own barrel, chest and
 * tank block entity types. Other classes read the built objects back through the lookup methods,
 * including the reverse lookup tierOf.
 */
package telrira.botania.compat.sophisticated.storage;

import java.util.Collection;
import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.p3pp3rf1y.sophisticatedstorage.block.BarrelBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.TankBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.TankItemStorageWrapper;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;
import net.p3pp3rf1y.sophisticatedstorage.item.TankBlockItem;

import telrira.botania.compat.sophisticated.SophisticatedConfig;
import telrira.botania.module.ModuleContext;

public final class BotaniaStorageRegistry {
    /**
     * Keyed by tier. EnumMap iterates in the tier enum's declaration order, so every values()
     * collection below comes out in tier order. All of these maps are empty until create() runs.
     */
    private static final Map<BotaniaStorageTier, BarrelBlock> BARRELS = new EnumMap<>(BotaniaStorageTier.class);
    private static final Map<BotaniaStorageTier, ChestBlock> CHESTS = new EnumMap<>(BotaniaStorageTier.class);
    private static final Map<BotaniaStorageTier, TankBlock> TANKS = new EnumMap<>(BotaniaStorageTier.class);
    private static final Map<BotaniaStorageTier, TankBlockItem> TANK_ITEMS = new EnumMap<>(BotaniaStorageTier.class);
    private static final Map<BotaniaStorageTier, BlockItem> BARREL_ITEMS = new EnumMap<>(BotaniaStorageTier.class);
    private static final Map<BotaniaStorageTier, BlockItem> CHEST_ITEMS = new EnumMap<>(BotaniaStorageTier.class);
    private static final Map<BotaniaStorageTier, Item> UPGRADES = new EnumMap<>(BotaniaStorageTier.class);
    /**
     * Reverse lookup from a built barrel, chest or tank to its tier. It compares block instances
     * by identity, so a block not built here yields null.
     */
    private static final Map<Block, BotaniaStorageTier> TIERS = new IdentityHashMap<>();

    private BotaniaStorageRegistry() {
    }

    /**
     * The binders may run in any order because create() builds only once. The block-entity
     * listener is the one step that does not call create(), so it sees only what a binder has
     * already built.
     */
    public static void register(ModuleContext ctx) {
        ctx.bindBlocks(consumer -> {
            create();
            for (BotaniaStorageTier tier : BotaniaStorageTier.active()) {
                // Each block is registered under the same id as its item in the next binder:
                // tier.barrelName() for both the barrel and its item, and likewise for chests and
                // tanks.
                consumer.accept(BARRELS.get(tier), id(tier.barrelName()));
                consumer.accept(CHESTS.get(tier), id(tier.chestName()));
                consumer.accept(TANKS.get(tier), id(tier.tankName()));
            }
        });
        ctx.bind(Registries.ITEM, consumer -> {
            create();
            for (BotaniaStorageTier tier : BotaniaStorageTier.active()) {
                consumer.accept(BARREL_ITEMS.get(tier), id(tier.barrelName()));
                consumer.accept(CHEST_ITEMS.get(tier), id(tier.chestName()));
                consumer.accept(TANK_ITEMS.get(tier), id(tier.tankName()));
            }
        });
        ctx.bindItems(consumer -> {
            create();
            for (BotaniaStorageTier tier : BotaniaStorageTier.active()) {
                // Upgrade items have no block, so they are registered alone under
                // tier.upgradeName().
                consumer.accept(UPGRADES.get(tier), id(tier.upgradeName()));
            }
        });
        // Without this step the Sophisticated Storage block entity types would not list the new
        // blocks.
        ctx.modBus().addListener((BlockEntityTypeAddBlocksEvent event) -> {
            event.modify(ModBlocks.BARREL_BLOCK_ENTITY_TYPE.get(), BARRELS.values().toArray(Block[]::new));
            event.modify(ModBlocks.CHEST_BLOCK_ENTITY_TYPE.get(), CHESTS.values().toArray(Block[]::new));
            event.modify(ModBlocks.TANK_BLOCK_ENTITY_TYPE.get(), TANKS.values().toArray(Block[]::new));
        });
        // Gives every tank item a fluid handler by delegating to TankItemStorageWrapper.
        ctx.modBus().addListener((RegisterCapabilitiesEvent event) -> {
            create();
            event.registerItem(Capabilities.FluidHandler.ITEM,
                    (stack, access) -> TankItemStorageWrapper.getCapability(stack),
                    TANK_ITEMS.values().toArray(Item[]::new));
        });
    }

    /**
     * Barrels and chests go through addCreativeVariants, which can add several stacks per block.
     * Tanks add exactly one stack each. This method reads the maps without calling create().
     */
    public static void addCreativeTabItems(CreativeModeTab.Output output) {
        for (BotaniaStorageTier tier : BotaniaStorageTier.active()) {
            BotaniaStorageStacks.addCreativeVariants(output, BARRELS.get(tier));
            BotaniaStorageStacks.addCreativeVariants(output, CHESTS.get(tier));
            output.accept(TANKS.get(tier));
        }
    }

    // Builds all blocks and items once; later calls reuse the existing instances.
    private static void create() {
        // BARRELS doubles as the built marker, because create() fills every map in one pass. If
        // active() is empty, the maps stay empty and every call loops over nothing.
        if (!BARRELS.isEmpty()) {
            return;
        }
        for (BotaniaStorageTier tier : BotaniaStorageTier.active()) {
            // Slot counts are passed as suppliers, so SophisticatedConfig is consulted through
            // them rather than read once here.
            BarrelBlock barrel = new BarrelBlock(() -> SophisticatedConfig.storageSlots(tier),
                    () -> SophisticatedConfig.storageUpgradeSlots(tier), tier.explosionResistance());
            ChestBlock chest = new ChestBlock(() -> SophisticatedConfig.storageSlots(tier),
                    () -> SophisticatedConfig.storageUpgradeSlots(tier), tier.explosionResistance());
            BARRELS.put(tier, barrel);
            CHESTS.put(tier, chest);
            // The tank's TankTier is matched to this tier by name in BotaniaTankConfigs.tankTier.
            TankBlock tank = new TankBlock(BotaniaTankConfigs.tankTier(tier));
            TANKS.put(tier, tank);
            TANK_ITEMS.put(tier, new TankBlockItem(tank, properties(tier)));
            TIERS.put(tank, tier);
            BARREL_ITEMS.put(tier, new BotaniaBarrelBlockItem(barrel, properties(tier)));
            CHEST_ITEMS.put(tier, new BotaniaChestBlockItem(chest, properties(tier)));
            UPGRADES.put(tier, new BotaniaStorageTierUpgradeItem(tier));
            // Barrel, chest and tank are all recorded, so tierOf answers for each kind.
            TIERS.put(barrel, tier);
            TIERS.put(chest, tier);
        }
    }

    private static Item.Properties properties(BotaniaStorageTier tier) {
        Item.Properties properties = new Item.Properties();
        // Fire resistance follows the tier flag. The upgrade item applies the same rule to itself.
        return tier.fireResistant() ? properties.fireResistant() : properties;
    }

    /**
     * Returns null for blocks not built here, such as the base netherite storage. The upgrade item
     * relies on that null.
     */
    public static BotaniaStorageTier tierOf(Block block) {
        return TIERS.get(block);
    }

    public static BarrelBlock barrel(BotaniaStorageTier tier) {
        return BARRELS.get(tier);
    }

    public static ChestBlock chest(BotaniaStorageTier tier) {
        return CHESTS.get(tier);
    }

    /**
     * EnumMap.values() is a live view of the map, not a snapshot.
     */
    public static Collection<BarrelBlock> barrels() {
        return BARRELS.values();
    }

    public static Collection<ChestBlock> chests() {
        return CHESTS.values();
    }

    public static Collection<BlockItem> barrelItems() {
        return BARREL_ITEMS.values();
    }

    public static Collection<BlockItem> chestItems() {
        return CHEST_ITEMS.values();
    }

    public static TankBlock tank(BotaniaStorageTier tier) {
        return TANKS.get(tier);
    }

    public static Collection<TankBlock> tanks() {
        return TANKS.values();
    }

    public static Collection<TankBlockItem> tankItems() {
        return TANK_ITEMS.values();
    }

    /**
     * Every block and item here is registered in the botania namespace.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("botania", path);
    }
}
