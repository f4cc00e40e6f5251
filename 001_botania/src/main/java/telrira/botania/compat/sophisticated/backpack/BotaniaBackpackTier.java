package telrira.botania.compat.sophisticated.backpack;

import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;

import net.neoforged.fml.ModList;

import telrira.botania.compat.sophisticated.SophisticatedConfig;
import telrira.botania.compat.sophisticated.storage.BotaniaStorageTier;

/**
 * The Botania backpack tiers in upgrade order. The first tier upgrades from an outside backpack
 * (netherite, or unobtainium with sophisticatedatm), each later one from the tier before it.
 * Each is made of the metal of the storage tier of the same name, whose ingot, required mod and
 * explosion resistance it shares.
 */
public enum BotaniaBackpackTier {
    MANASTEEL(BotaniaStorageTier.MANASTEEL, 144, 6),
    ELEMENTIUM(BotaniaStorageTier.ELEMENTIUM, 162, 7),
    TERRASTEEL(BotaniaStorageTier.TERRASTEEL, 180, 8),
    GAIA(BotaniaStorageTier.GAIA, 198, 9),
    ALFSTEEL(BotaniaStorageTier.ALFSTEEL, 216, 10);

    private final BotaniaStorageTier metal;
    private final int defaultSlots;
    private final int defaultUpgradeSlots;

    BotaniaBackpackTier(BotaniaStorageTier metal, int defaultSlots, int defaultUpgradeSlots) {
        this.metal = metal;
        this.defaultSlots = defaultSlots;
        this.defaultUpgradeSlots = defaultUpgradeSlots;
    }

    /**
     * The tiers whose required mod, if any, is loaded, in upgrade order.
     */
    public static List<BotaniaBackpackTier> active() {
        return Arrays.stream(values())
            .filter(tier -> tier.requiredMod() == null || ModList.get().isLoaded(tier.requiredMod()))
            .toList();
    }

    /**
     * The tier this one upgrades from, or null when it upgrades from an outside backpack.
     */
    public BotaniaBackpackTier previous() {
        return ordinal() == 0 ? null : values()[ordinal() - 1];
    }

    public String id() {
        return metal.id() + "_backpack";
    }

    public String clips() {
        return id() + "_clips";
    }

    public String requiredMod() {
        return metal.requiredMod();
    }

    public String ingot() {
        return metal.ingot();
    }

    public boolean ingotIsTag() {
        return metal.ingotIsTag();
    }

    public float explosionResistance() {
        return metal.explosionResistance();
    }

    /**
     * Read from the config when the backpack asks, so a changed config applies without a restart.
     */
    public IntSupplier slots() {
        return () -> SophisticatedConfig.backpackSlots(id());
    }

    public IntSupplier upgradeSlots() {
        return () -> SophisticatedConfig.backpackUpgradeSlots(id());
    }

    public int defaultSlots() {
        return defaultSlots;
    }

    public int defaultUpgradeSlots() {
        return defaultUpgradeSlots;
    }
}
