package telrira.botania.compat.sophisticated.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockBase;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;

import telrira.botania.api.BotaniaCapabilities;
import telrira.botania.api.mana.ManaReceiver;
import telrira.botania.compat.sophisticated.ManaPileUpgradeItem;
import telrira.botania.compat.sophisticated.SophisticatedConfig;

/**
 * Placed storages with an enabled mana pile receive mana from the world (spreader bursts and
 * sparks) into their piles, while the config lets piles receive from the world.
 */
public final class StorageManaCapability {
    private StorageManaCapability() {}

    public static void register(RegisterCapabilitiesEvent event) {
        Block[] storages = BuiltInRegistries.BLOCK.stream().filter(block -> block instanceof StorageBlockBase).toArray(Block[]::new);
        event.registerBlock(BotaniaCapabilities.MANA_RECEIVER, (level, pos, state, blockEntity, side) ->
                blockEntity instanceof StorageBlockEntity storage && ManaPileUpgradeItem.hasPile(storage.getStorageWrapper())
                        ? new PileReceiver(level, pos, storage.getStorageWrapper())
                        : null, storages);
    }

    private record PileReceiver(Level level, BlockPos pos, IStorageWrapper storage) implements ManaReceiver {
        @Override
        public Level getManaReceiverLevel() {
            return level;
        }

        @Override
        public BlockPos getManaReceiverPos() {
            return pos;
        }

        @Override
        public int getCurrentMana() {
            return (int) Math.min(Integer.MAX_VALUE, ManaPileUpgradeItem.availableMana(storage));
        }

        @Override
        public boolean isFull() {
            // A storage that may not receive reports full, so bursts and sparks offer it nothing.
            return !SophisticatedConfig.pileReceiveFromWorld() || ManaPileUpgradeItem.freeSpace(storage) <= 0;
        }

        @Override
        public void receiveMana(int mana) {
            if (!SophisticatedConfig.pileReceiveFromWorld()) return;
            // Negative mana is taken out, as a spark pulling from the storage does.
            if (mana > 0) ManaPileUpgradeItem.fillMana(storage, mana, false);
            else if (mana < 0) ManaPileUpgradeItem.drainMana(storage, -mana, false);
        }

        @Override
        public boolean canReceiveManaFromBursts() {
            return SophisticatedConfig.pileReceiveFromWorld();
        }
    }
}
