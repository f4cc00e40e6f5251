package telrira.botania.compat.sophisticated.storage;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.p3pp3rf1y.sophisticatedstorage.block.WoodStorageBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.item.StorageBlockItem;
import net.p3pp3rf1y.sophisticatedstorage.item.WoodStorageBlockItem;

/**
 * Stacks of the Botania barrels and chests. Every tier is built from one default wood, which its
 * items carry and which an upgraded storage is given.
 */
public final class BotaniaStorageStacks {
    private static final WoodType DEFAULT_WOOD = WoodType.OAK;

    private BotaniaStorageStacks() {
    }

    public static ItemStack withDefaultWood(ItemStack stack) {
        return WoodStorageBlockItem.setWoodType(stack, DEFAULT_WOOD);
    }

    /**
     * Lists the block's item as it is crafted: in the default wood, undyed.
     */
    public static void addCreativeVariants(CreativeModeTab.Output output, Block block) {
        output.accept(withDefaultWood(new ItemStack(block)));
    }

    /**
     * Stacks of one item differ for JEI by wood and colours.
     */
    public static String subtypeKey(ItemStack stack) {
        return WoodStorageBlockItem.getWoodType(stack).orElse(DEFAULT_WOOD).name()
                + "|" + StorageBlockItem.getMainColorFromComponentHolder(stack).orElse(-1)
                + "|" + StorageBlockItem.getAccentColorFromComponentHolder(stack).orElse(-1);
    }

    public static void applyDefaultWood(WoodStorageBlockEntity storage) {
        storage.setWoodType(DEFAULT_WOOD);
    }
}
