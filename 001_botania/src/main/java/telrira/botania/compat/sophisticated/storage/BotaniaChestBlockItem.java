package telrira.botania.compat.sophisticated.storage;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlock;
import net.p3pp3rf1y.sophisticatedstorage.item.WoodStorageBlockItem;

/**
 * The item of a Botania chest; a new stack is in the default wood.
 */
public class BotaniaChestBlockItem extends WoodStorageBlockItem {
    public BotaniaChestBlockItem(ChestBlock block, Properties properties) {
        super(block, properties);
    }

    @Override
    public ItemStack getDefaultInstance() {
        return BotaniaStorageStacks.withDefaultWood(super.getDefaultInstance());
    }
}
