/*
 * register adds a post-tick player listener to the NeoForge event bus. On each charging tick, the
 * listener collects the player's mana items and mana accessories into one list. It then lets every
 * discharging pile among the enabled piles of each backpack in the player's inventory charge that
 * list.
 */
package telrira.botania.compat.sophisticated;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;

import telrira.botania.api.mana.ManaItemHandler;

/**
 * On the server, every charge interval, the discharging piles of the backpacks a player carries
 * charge the player's mana items.
 */
public final class PileChargeHandler {
    private PileChargeHandler() {}

    public static void register() {
        NeoForge.EVENT_BUS.addListener(PileChargeHandler::onPlayerTick);
    }

    private static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Charging runs only on the server and only while the pile-charge option is on.
        if (player.level().isClientSide() || !SophisticatedConfig.pileChargeItems()) return;
        // Math.max(1, …) keeps an interval of zero or below from dividing by zero. With an
        // interval of 20, charging runs at game times 0, 20, 40 and so on.
        if (player.level().getGameTime() % Math.max(1, SophisticatedConfig.pileChargeInterval()) != 0) return;
        List<ItemStack> targets = new ArrayList<>(ManaItemHandler.instance().getManaItems(player));
        targets.addAll(ManaItemHandler.instance().getManaAccesories(player));
        // With nothing to charge, the inventory is not scanned for backpacks.
        if (targets.isEmpty()) return;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!(stack.getItem() instanceof BackpackItem)) continue;
            for (ManaPileUpgradeItem.Wrapper pile : ManaPileUpgradeItem.enabledPiles(BackpackWrapper.fromStack(stack))) {
                if (pile.isDischarging()) pile.chargeStacks(targets);
            }
        }
    }
}
