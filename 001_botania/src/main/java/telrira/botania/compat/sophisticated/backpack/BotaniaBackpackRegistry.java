/*
 * Creates a Sophisticated Backpacks block and item for each active tier through ModuleContext
 * bindings and records them in two EnumMaps. Mod-bus listeners later read those maps to add the
 * blocks to the backpack block entity type, register item handler, fluid and energy capabilities,
 * and, during common setup, register dispenser and water cauldron behaviour. Those listeners see
 * only what the binding callbacks have already put into the maps.
 */
package telrira.botania.compat.sophisticated.backpack;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.OptionalDispenseItemBehavior;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.DirectionalPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.items.wrapper.EmptyItemHandler;
import net.p3pp3rf1y.sophisticatedbackpacks.Config;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlock;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackLinkedStorageResolver;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModBlocks;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

import telrira.botania.module.ModuleContext;

public final class BotaniaBackpackRegistry {
    /**
     * Only active tiers get entries, and iteration follows the tier enum's declaration order.
     */
    private static final Map<BotaniaBackpackTier, BackpackBlock> BLOCKS = new EnumMap<>(BotaniaBackpackTier.class);
    private static final Map<BotaniaBackpackTier, BackpackItem> ITEMS = new EnumMap<>(BotaniaBackpackTier.class);

    private BotaniaBackpackRegistry() {
    }

    /**
     * Returns live value views of the maps, not copies.
     */
    public static Collection<BackpackBlock> blocks() {
        return BLOCKS.values();
    }

    public static Collection<BackpackItem> items() {
        return ITEMS.values();
    }

    public static void register(ModuleContext ctx) {
        ctx.bindBlocks(recipients -> {
            for (BotaniaBackpackTier tier : BotaniaBackpackTier.active()) {
                BackpackBlock block = new BackpackBlock(tier.explosionResistance());
                BLOCKS.put(tier, block);
                recipients.accept(block, id(tier));
            }
        });
        ctx.bindItems(recipients -> {
            for (BotaniaBackpackTier tier : BotaniaBackpackTier.active()) {
                BackpackItem item = new BackpackItem(
                    tier.slots(),
                    tier.upgradeSlots(),
                    () -> BLOCKS.get(tier),
                    Item.Properties::fireResistant
                );
                ITEMS.put(tier, item);
                recipients.accept(item, id(tier));
            }
        });
        // Adds the Botania blocks to the shared backpack block entity type so placed Botania
        // backpacks are accepted as valid blocks for it.
        ctx.modBus().addListener((BlockEntityTypeAddBlocksEvent event) -> event.modify(
            ModBlocks.BACKPACK_TILE_TYPE.get(),
            BLOCKS.values().toArray(Block[]::new)
        ));
        ctx.modBus().addListener(BotaniaBackpackRegistry::registerCapabilities);
        ctx.modBus().addListener((FMLCommonSetupEvent event) -> event.enqueueWork(BotaniaBackpackRegistry::registerBehaviors));
    }

    private static ResourceLocation id(BotaniaBackpackTier tier) {
        return ResourceLocation.fromNamespaceAndPath("botania", tier.id());
    }

    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Takes a snapshot of the items registered so far, and all three capabilities are attached
        // to that same array.
        Item[] items = ITEMS.values().toArray(Item[]::new);
        event.registerItem(Capabilities.ItemHandler.ITEM, (stack, ctx) -> {
            IBackpackWrapper wrapper = wrapper(stack);
            // A backpack with no contents UUID gets the shared empty handler instead of its
            // input/output inventory.
            return wrapper.getContentsUuid().isEmpty() ? EmptyItemHandler.INSTANCE : wrapper.getInventoryForInputOutput();
        }, items);
        // A null return means no fluid capability, which also applies whenever the server config
        // disables item fluid handlers.
        event.registerItem(Capabilities.FluidHandler.ITEM, (stack, ctx) -> Config.SERVER.itemFluidHandlerEnabled.get()
            ? BackpackWrapper.getCapabilityFluidHandler(stack).orElse(null)
            : null, items);
        event.registerItem(Capabilities.EnergyStorage.ITEM, (stack, ctx) ->
            wrapper(stack).getEnergyStorage().orElse(null), items);
    }

    private static IBackpackWrapper wrapper(ItemStack stack) {
        // Prefers the server-side canonical host resolved for the stack and falls back to a
        // wrapper built from the stack itself.
        return BackpackLinkedStorageResolver.resolveServerCanonicalHost(stack)
            .orElseGet(() -> BackpackWrapper.fromStack(stack));
    }

    private static void registerBehaviors() {
        // Runs through enqueueWork, so the registration happens on the main thread. Each item gets
        // its own Dispense instance and Wash entry.
        for (BackpackItem item : ITEMS.values()) {
            DispenserBlock.registerBehavior(item, new Dispense());
            CauldronInteraction.WATER.map().put(item, new Wash());
        }
    }

    private static final class Dispense extends OptionalDispenseItemBehavior {
        @Override
        protected ItemStack execute(BlockSource source, ItemStack stack) {
            // Starts as a failure so that non-backpack stacks and failed placements both report
            // failure. The stack is returned either way.
            this.setSuccess(false);
            if (stack.getItem() instanceof BackpackItem item) {
                Direction facing = source.state().getValue(DispenserBlock.FACING);
                BlockPos pos = source.pos().relative(facing);
                // Places on the floor (against UP) when something solid is below the target; over
                // an empty block it places against the dispenser's side instead.
                Direction against = source.level().isEmptyBlock(pos.below()) ? facing.getOpposite() : Direction.UP;
                // Up or down dispensers always place the backpack facing north; otherwise it faces
                // back toward the dispenser.
                Direction direction = facing.getAxis() == Direction.Axis.Y ? Direction.NORTH : facing.getOpposite();
                this.setSuccess(item.tryPlace(
                    null,
                    direction,
                    new DirectionalPlaceContext(source.level(), pos, facing, stack, against)
                ).consumesAction());
            }
            return stack;
        }
    }

    // Washing in a water cauldron resets the backpack to its default colours.
    private static final class Wash implements CauldronInteraction {
        @Override
        public ItemInteractionResult interact(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack stack) {
            IBackpackWrapper wrapper = BackpackWrapper.fromStack(stack);
            // An already-default backpack fails without using any water.
            if (isDefault(wrapper)) {
                return ItemInteractionResult.FAIL;
            }
            if (!level.isClientSide) {
                // These are the same two values isDefault checks, in main/accent order, so a
                // washed backpack cannot be washed again. Colours and the water level change only
                // on the server.
                wrapper.setColors(-3382982, -10342886);
                LayeredCauldronBlock.lowerFillLevel(state, level, pos);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }

        private static boolean isDefault(IStorageWrapper wrapper) {
            return wrapper.getAccentColor() == -10342886 && wrapper.getMainColor() == -3382982;
        }
    }
}
