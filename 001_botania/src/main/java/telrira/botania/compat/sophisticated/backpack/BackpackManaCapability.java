/*
 * Registers a MANA_ITEM capability provider on every item found in the item registry as a
 * BackpackItem, with the list taken once when register runs. For a stack with a pile, the provider
 * returns a PileMana view over the backpack's storage wrapper. For any other stack it returns
 * null, so that stack is not a mana item. PileMana stores no mana itself; each call reads or
 * changes the piles through ManaPileUpgradeItem.
 */
package telrira.botania.compat.sophisticated.backpack;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

import telrira.botania.api.BotaniaCapabilities;
import telrira.botania.api.mana.ManaItem;
import telrira.botania.compat.sophisticated.ManaPileUpgradeItem;

/**
 * Backpack items holding an enabled mana pile answer as a mana item whose mana and capacity are
 * those of their piles together.
 */
public final class BackpackManaCapability {
    private BackpackManaCapability() {}

    public static void register(RegisterCapabilitiesEvent event) {
        Item[] backpacks = BuiltInRegistries.ITEM.stream().filter(item -> item instanceof BackpackItem).toArray(Item[]::new);
        event.registerItem(BotaniaCapabilities.MANA_ITEM, (stack, context) -> {
            IStorageWrapper storage = BackpackWrapper.fromStack(stack);
            return ManaPileUpgradeItem.hasPile(storage) ? new PileMana(storage) : null;
        }, backpacks);
    }

    private record PileMana(IStorageWrapper storage) implements ManaItem {
        @Override
        public int getMana() {
            // The pile mana arrives as a long and is capped at Integer.MAX_VALUE, so a large total
            // does not wrap to a negative int.
            return (int) Math.min(Integer.MAX_VALUE, ManaPileUpgradeItem.availableMana(storage));
        }

        @Override
        public int getMaxMana() {
            long capacity = 0;
            // Capacity is summed in a long over the enabled piles only, then capped the same way
            // as the mana.
            for (ManaPileUpgradeItem.Wrapper pile : ManaPileUpgradeItem.enabledPiles(storage)) capacity += pile.getCapacity();
            return (int) Math.min(Integer.MAX_VALUE, capacity);
        }

        @Override
        public void addMana(int mana) {
            // A positive amount fills the piles, a negative one drains them by its absolute value,
            // and zero does nothing. The false flag makes both changes real rather than counted
            // only.
            if (mana > 0) ManaPileUpgradeItem.fillMana(storage, mana, false);
            else if (mana < 0) ManaPileUpgradeItem.drainMana(storage, -mana, false);
        }

        @Override
        public boolean canReceiveManaFromItem(ItemStack otherStack) {
            return true;
        }

        @Override
        public boolean canExportManaToItem(ItemStack otherStack) {
            // Mana can flow from other items into the backpack's piles but never out of them to
            // another item.
            return false;
        }

        /** Tools reach a backpack's mana only through an enabled mana link (SophisticatedManaSource). */
        @Override
        public boolean isNoExport() {
            return true;
        }
    }
}
