/*
 * An item that raises a placed barrel, chest or tank from the tier just below its target tier to
 * the target tier, replacing the block and block entity in place while keeping their saved data.
 * onItemUseFirst first checks that the clicked block is the right kind and belongs to the source
 * tier. On the server it then checks the linked-storage permission, whether the storage is open or
 * packed, and the stack count, and hands off to the single-block or double-chest path. Tanks take
 * a separate, shorter path through TankBlockEntity.changeTier. A double chest consumes two items
 * and converts both halves, and the main half receives twice the slots.
 */
package telrira.botania.compat.sophisticated.storage;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.Property;
import net.p3pp3rf1y.sophisticatedstorage.block.BarrelBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockBase;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.block.TankBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.TankBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.block.WoodStorageBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;

import telrira.botania.api.BotaniaAPI;
import telrira.botania.compat.sophisticated.SophisticatedOptional;

public class BotaniaStorageTierUpgradeItem extends Item {
    /**
     * The tier this item upgrades to. The accepted source is target.previous(), or the base
     * storage when previous() is null.
     */
    private final BotaniaStorageTier target;

    public BotaniaStorageTierUpgradeItem(BotaniaStorageTier target) {
        super(properties(target));
        this.target = target;
    }

    private static Item.Properties properties(BotaniaStorageTier target) {
        Item.Properties properties = new Item.Properties();
        return target.fireResistant() ? properties.fireResistant() : properties;
    }

    public BotaniaStorageTier target() {
        return target;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Tooltip keys are derived from the item's description id. The extra ATM line is shown
        // only on the lowest tier, which is also the one that accepts unobtainium storage.
        tooltip.add(Component.translatable(getDescriptionId() + ".tooltip").withStyle(ChatFormatting.GRAY));
        if (target.previous() == null && SophisticatedOptional.atmTiers()) {
            tooltip.add(Component.translatable(getDescriptionId() + ".tooltip.atm").withStyle(ChatFormatting.AQUA));
        }
        super.appendHoverText(stack, context, tooltip, flag);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();
        // Tanks are routed off first. They skip the main-half authority check, the open or packed
        // check, and double-chest handling.
        if (block instanceof TankBlock tankBlock) {
            return upgradeTank(stack, context, pos, tankBlock);
        }
        if (!(block instanceof BarrelBlock) && !(block instanceof ChestBlock)) {
            return InteractionResult.PASS;
        }
        Player player = context.getPlayer();
        // The wrong-tier check runs on both sides so both return FAIL. The message is sent only
        // from the server, so the player sees it once.
        if (!isSource(block)) {
            if (!level.isClientSide && player != null) {
                player.displayClientMessage(Component.translatable("message.botania.storage_tier_upgrade.wrong_tier",
                        Component.translatable("botania.sophisticated.tier." + sourceTierKey())), true);
            }
            return InteractionResult.FAIL;
        }
        // The client reports success and stops; all block changes happen on the server.
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        }
        if (!(level.getBlockEntity(pos) instanceof StorageBlockEntity storage)) {
            return InteractionResult.PASS;
        }
        // For a chest with a main half, the main block entity decides whether the upgrade is
        // allowed, even when the other half was clicked.
        StorageBlockEntity authority = storage;
        if (storage instanceof ChestBlockEntity chest && chest.getMainChestBlockEntity() != null) {
            authority = chest.getMainChestBlockEntity();
        }
        if (!authority.canUpgradeStorageTier(serverLevel)) {
            if (player != null) {
                player.playNotifySound(SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.PLAYERS, 1.0F, 0.7F);
                player.displayClientMessage(Component.translatable("message.botania.storage_tier_upgrade.linked_main_only"), true);
            }
            return InteractionResult.FAIL;
        }
        // Open or packed storage is left untouched and no item is used.
        if (isBlocked(storage)) {
            return InteractionResult.PASS;
        }
        // A double chest needs two items. For example, a survival player holding one item gets the
        // count message with required = 2, and the result is FAIL. Creative players skip the count
        // check and keep the stack.
        boolean doubleChest = block instanceof ChestBlock && state.getValue(ChestBlock.TYPE) != ChestType.SINGLE;
        int required = doubleChest ? 2 : 1;
        boolean creative = player != null && player.getAbilities().instabuild;
        if (!creative && stack.getCount() < required) {
            if (player != null) {
                player.displayClientMessage(Component.translatable("message.botania.storage_tier_upgrade.count", required, stack.getHoverName()), true);
            }
            return InteractionResult.FAIL;
        }
        // If a double chest's block entity is not a ChestBlockEntity, upgraded is false and the
        // result is PASS, with nothing consumed.
        boolean upgraded = doubleChest
                ? storage instanceof ChestBlockEntity chestStorage && upgradeDouble(serverLevel, pos, state, chestStorage)
                : upgradeSingle(serverLevel, pos, state, storage);
        if (!upgraded) {
            return InteractionResult.PASS;
        }
        // A null player argument makes the sound play for everyone nearby, including the user.
        level.playSound(null, pos, SoundEvents.SMITHING_TABLE_USE, SoundSource.BLOCKS, 0.8F, 1.0F);
        if (!creative) {
            stack.shrink(required);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Mirrors the tier check and client short-circuit of onItemUseFirst, then lets the tank block
     * entity switch to the target tank block. The tank path always consumes one item, except for a
     * creative player.
     */
    private InteractionResult upgradeTank(ItemStack stack, UseOnContext context, BlockPos pos, TankBlock source) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        if (!isSource(source)) {
            if (!level.isClientSide && player != null) {
                player.displayClientMessage(Component.translatable("message.botania.storage_tier_upgrade.wrong_tier",
                        Component.translatable("botania.sophisticated.tier." + sourceTierKey())), true);
            }
            return InteractionResult.FAIL;
        }
        if (!(level instanceof ServerLevel)) {
            return InteractionResult.SUCCESS;
        }
        if (!(level.getBlockEntity(pos) instanceof TankBlockEntity tank)) {
            return InteractionResult.PASS;
        }
        TankBlock targetBlock = BotaniaStorageRegistry.tank(target);
        // canChangeTier is asked before changeTier. A false from either call returns FAIL without
        // consuming the item.
        if (!tank.canChangeTier(targetBlock.getTier()) || !tank.changeTier(targetBlock)) {
            return InteractionResult.FAIL;
        }
        level.playSound(null, pos, SoundEvents.SMITHING_TABLE_USE, SoundSource.BLOCKS, 0.8F, 1.0F);
        if (player == null || !player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Names the accepted source tier in the wrong-tier message. The lowest tier uses a combined
     * key when ATM tiers are present, because both netherite and unobtainium storage are then
     * accepted.
     */
    private String sourceTierKey() {
        return target.previous() == null && SophisticatedOptional.atmTiers()
                ? "netherite_or_unobtainium" : target.previousId();
    }

    /**
     * A block built by the registry must be exactly the previous tier. For example, if the
     * target's previous() is tier A, a tier-A barrel passes and a tier-B barrel fails. Any other
     * block passes only when the target is the first tier and the block is base storage.
     */
    private boolean isSource(Block block) {
        BotaniaStorageTier tier = BotaniaStorageRegistry.tierOf(block);
        if (tier != null) {
            return tier == target.previous();
        }
        return target.previous() == null && isBaseTier(block);
    }

    /**
     * Accepts the netherite barrel, chest and tank. When ATM tiers are on, it also accepts the
     * unobtainium barrel and chest, but no unobtainium tank.
     */
    private static boolean isBaseTier(Block block) {
        return block == ModBlocks.NETHERITE_BARREL.get()
                || block == ModBlocks.NETHERITE_CHEST.get()
                || block == ModBlocks.NETHERITE_TANK.get()
                || (SophisticatedOptional.atmTiers()
                && (isRegistered("sophisticatedatm:unobtainium_barrel", block)
                || isRegistered("sophisticatedatm:unobtainium_chest", block)));
    }

    /**
     * Looks the block up by id at call time. An unparseable or unregistered id simply gives false.
     */
    private static boolean isRegistered(String id, Block block) {
        ResourceLocation key = ResourceLocation.tryParse(id);
        if (key == null) {
            return false;
        }
        Optional<Block> registered = BuiltInRegistries.BLOCK.getOptional(key);
        return registered.isPresent() && registered.get() == block;
    }

    /**
     * Anything that is not a barrel maps to the target chest. Tanks never reach this method.
     */
    private StorageBlockBase targetBlock(Block source) {
        return source instanceof BarrelBlock
                ? BotaniaStorageRegistry.barrel(target)
                : BotaniaStorageRegistry.chest(target);
    }

    private static boolean isBlocked(StorageBlockEntity storage) {
        return storage.isOpen() || storage instanceof WoodStorageBlockEntity wood && wood.isPacked();
    }

    /**
     * Used for barrels and single chests. It always reports success, and it clears the upgrading
     * flag that replace() left set on the new block entity.
     */
    private boolean upgradeSingle(ServerLevel level, BlockPos pos, BlockState state, StorageBlockEntity storage) {
        StorageBlockBase block = targetBlock(state.getBlock());
        StorageBlockEntity result = replace(level, pos, storage, convert(state, block),
                block.getNumberOfInventorySlots(), block.getNumberOfUpgradeSlots());
        result.setBeingUpgraded(false);
        return true;
    }

    /**
     * The partner half is found through the connected direction. It must also be a non-single
     * chest of the source tier, and neither open nor packed. Otherwise false is returned before
     * anything is changed.
     */
    private boolean upgradeDouble(ServerLevel level, BlockPos pos, BlockState state, ChestBlockEntity clicked) {
        BlockPos otherPos = pos.relative(ChestBlock.getConnectedDirection(state));
        BlockState otherState = level.getBlockState(otherPos);
        if (!(otherState.getBlock() instanceof ChestBlock)
                || !isSource(otherState.getBlock())
                || otherState.getValue(ChestBlock.TYPE) == ChestType.SINGLE) {
            return false;
        }
        if (!(level.getBlockEntity(otherPos) instanceof ChestBlockEntity other) || isBlocked(other)) {
            return false;
        }
        ChestBlock block = BotaniaStorageRegistry.chest(target);
        boolean clickedIsMain = clicked.isMainChest();
        int single = block.getNumberOfInventorySlots();
        int upgrades = block.getNumberOfUpgradeSlots();
        BlockState clickedState = convert(state, block);
        BlockState otherTargetState = convert(otherState, block);
        // Both halves are flagged before either is replaced, and the new block entities are
        // cleared only after both swaps.
        clicked.setBeingUpgraded(true);
        other.setBeingUpgraded(true);
        // The main half of a double chest holds the inventory for both halves.
        StorageBlockEntity newClicked = replace(level, pos, clicked, clickedState,
                clickedIsMain ? single * 2 : single, upgrades);
        StorageBlockEntity newOther = replace(level, otherPos, other, otherTargetState,
                clickedIsMain ? single : single * 2, upgrades);
        newClicked.setBeingUpgraded(false);
        newOther.setBeingUpgraded(false);
        // Recomputes neighbour-dependent block state around the second half once both new blocks
        // are in place.
        otherTargetState.updateNeighbourShapes(level, otherPos, Block.UPDATE_ALL);
        if ((clickedIsMain ? newClicked : newOther) instanceof ChestBlockEntity main) {
            // Resets the main half's slot count to the size its inventory handler now reports.
            main.changeSlots(main.getStorageWrapper().getInventoryHandler().getSlots());
        }
        return true;
    }

    private static StorageBlockEntity replace(
            ServerLevel level,
            BlockPos pos,
            StorageBlockEntity old,
            BlockState newState,
            int inventorySlots,
            int upgradeSlots
    ) {
        // Order matters here. The old data is copied into the fresh block entity before the old
        // one is removed. The old entity is flagged and its menus are closed before the block is
        // swapped.
        CompoundTag data = new CompoundTag();
        old.saveAdditional(data, level.registryAccess());
        StorageBlockEntity fresh = ((StorageBlockBase) newState.getBlock()).newBlockEntity(pos, newState);
        fresh.setBeingUpgraded(true);
        fresh.loadAdditional(data, level.registryAccess());
        if (fresh instanceof WoodStorageBlockEntity wood) {
            // Wooden storage gets the default wood applied after its saved data is loaded.
            BotaniaStorageStacks.applyDefaultWood(wood);
        }
        old.setBeingUpgraded(true);
        old.closeMenusForThisBlock();
        level.removeBlockEntity(pos);
        level.removeBlock(pos, false);
        level.setBlock(pos, newState, Block.UPDATE_ALL);
        level.setBlockEntity(fresh);
        // Linked storage is resized through its primary link. If that fails, a warning is logged
        // and the new block still stays in place.
        if (fresh.isLinkedStorage()) {
            if (!fresh.completePrimaryLinkedStorageTierUpgrade(level, inventorySlots, upgradeSlots)) {
                BotaniaAPI.LOGGER.warn("Could not update the linked storage at {} after a tier upgrade", pos);
            }
        } else {
            // Sizes are applied as deltas. For example, a target of 81 slots against 54 current
            // slots passes +27, and the upgrade slots are handled the same way.
            fresh.changeStorageSize(inventorySlots - fresh.getStorageWrapper().getInventoryHandler().getSlots(),
                    upgradeSlots - fresh.getStorageWrapper().getUpgradeHandler().getSlots());
        }
        fresh.setChanged();
        level.sendBlockUpdated(pos, newState, newState, Block.UPDATE_ALL);
        return fresh;
    }

    /**
     * Starts from the target block's default state and copies every property that the target also
     * has, except BarrelBlock.OPEN. Facing and chest type carry over, and the new block is never
     * left open.
     */
    private static BlockState convert(BlockState from, StorageBlockBase block) {
        BlockState result = block.defaultBlockState();
        for (Property<?> property : from.getProperties()) {
            if (property == BarrelBlock.OPEN || !result.hasProperty(property)) {
                continue;
            }
            result = copy(from, result, property);
        }
        return result;
    }

    /**
     * Binds the wildcard property type so that getValue and setValue agree on T.
     */
    private static <T extends Comparable<T>> BlockState copy(BlockState from, BlockState to, Property<T> property) {
        return to.setValue(property, from.getValue(property));
    }
}
