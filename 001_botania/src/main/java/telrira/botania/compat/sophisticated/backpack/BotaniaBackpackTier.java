package telrira.botania.compat.sophisticated.backpack;

import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;

import net.neoforged.fml.ModList;

import telrira.botania.compat.sophisticated.SophisticatedConfig;

/**
 * The Botania backpack tiers in upgrade order. The first tier upgrades from an outside backpack
 * (netherite, or unobtainium with sophisticatedatm), each later one from the tier before it.
 */
public enum BotaniaBackpackTier {
    MANASTEEL("manasteel_backpack", null, "botania:manasteel_ingot", false, 1200.0F, 144, 6),
    ELEMENTIUM("elementium_backpack", null, "botania:elementium_ingot", false, 1200.0F, 162, 7),
    TERRASTEEL("terrasteel_backpack", null, "botania:terrasteel_ingot", false, 1800.0F, 180, 8),
    GAIA("gaia_backpack", null, "botania:gaia_ingot", false, 2400.0F, 198, 9),
    ALFSTEEL("alfsteel_backpack", "masterfulbotany", "c:ingots/alfsteel", true, 3600.0F, 216, 10);

    private final String id;
    private final String requiredMod;
    private final String ingot;
    private final boolean ingotIsTag;
    private final float explosionResistance;
    private final int defaultSlots;
    private final int defaultUpgradeSlots;

    BotaniaBackpackTier(String id, String requiredMod, String ingot, boolean ingotIsTag, float explosionResistance,
                        int defaultSlots, int defaultUpgradeSlots) {
        this.id = id;
        this.requiredMod = requiredMod;
        this.ingot = ingot;
        this.ingotIsTag = ingotIsTag;
        this.explosionResistance = explosionResistance;
        this.defaultSlots = defaultSlots;
        this.defaultUpgradeSlots = defaultUpgradeSlots;
    }

    /**
     * The tiers whose required mod, if any, is loaded, in upgrade order.
     */
    public static List<BotaniaBackpackTier> active() {
        return Arrays.stream(values())
            .filter(tier -> tier.requiredMod == null || ModList.get().isLoaded(tier.requiredMod))
            .toList();
    }

    /**
     * The tier this one upgrades from, or null when it upgrades from an outside backpack.
     */
    public BotaniaBackpackTier previous() {
        return ordinal() == 0 ? null : values()[ordinal() - 1];
    }

    public String id() {
        return id;
    }

    public String clips() {
        return id + "_clips";
    }

    public String requiredMod() {
        return requiredMod;
    }

    public String ingot() {
        return ingot;
    }

    public boolean ingotIsTag() {
        return ingotIsTag;
    }

    public float explosionResistance() {
        return explosionResistance;
    }

    /**
     * Read from the config when the backpack asks, so a changed config applies without a restart.
     */
    public IntSupplier slots() {
        return () -> SophisticatedConfig.backpackSlots(id);
    }

    public IntSupplier upgradeSlots() {
        return () -> SophisticatedConfig.backpackUpgradeSlots(id);
    }

    public int defaultSlots() {
        return defaultSlots;
    }

    public int defaultUpgradeSlots() {
        return defaultUpgradeSlots;
    }
}
