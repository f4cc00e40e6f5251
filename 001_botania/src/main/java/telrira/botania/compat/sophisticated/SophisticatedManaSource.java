package telrira.botania.compat.sophisticated;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

import telrira.botania.common.impl.mana.PlayerManaSources;

/**
 * Pays a player's tools from the piles of the backpacks the player carries, but only from
 * backpacks with an enabled mana link, and only while links are enabled in the config.
 */
public class SophisticatedManaSource implements PlayerManaSources.Source {
    @Override
    public int request(Player player, ItemStack requester, int amount, boolean remove) {
        if (!SophisticatedConfig.linkEnabled()) return 0;
        int taken = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize() && taken < amount; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!(stack.getItem() instanceof BackpackItem)) continue;
            IStorageWrapper storage = BackpackWrapper.fromStack(stack);
            if (ManaLinkUpgradeItem.isActive(storage)) taken += ManaPileUpgradeItem.drainMana(storage, amount - taken, !remove);
        }
        return taken;
    }
}
