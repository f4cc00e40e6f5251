package telrira.botania.compat.sophisticated.storage;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedstorage.block.BarrelBlock;
import net.p3pp3rf1y.sophisticatedstorage.item.WoodStorageBlockItem;

/**
 * The item of a Botania barrel; a new stack is in the default wood.
 */
public class BotaniaBarrelBlockItem extends WoodStorageBlockItem {
    public BotaniaBarrelBlockItem(BarrelBlock block, Properties properties) {
        super(block, properties);
    }

    @Override
    public ItemStack getDefaultInstance() {
        return BotaniaStorageStacks.withDefaultWood(super.getDefaultInstance());
    }
}
