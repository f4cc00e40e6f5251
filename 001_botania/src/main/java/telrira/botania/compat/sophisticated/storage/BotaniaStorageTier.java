package telrira.botania.compat.sophisticated.storage;

import java.util.Arrays;
import java.util.List;

import net.neoforged.fml.ModList;

/**
 * The Botania storage tiers in upgrade order. Each id matches a tank tier the coremod adds to
 * TankTier, and the first tier upgrades from the base netherite storages.
 */
public enum BotaniaStorageTier {
    MANASTEEL("manasteel", null, "botania:manasteel_ingot", false, 1200.0F, false, 126, 5, 384_000),
    ELEMENTIUM("elementium", null, "botania:elementium_ingot", false, 1200.0F, false, 144, 6, 512_000),
    TERRASTEEL("terrasteel", null, "botania:terrasteel_ingot", false, 1800.0F, true, 162, 7, 768_000),
    GAIA("gaia", null, "botania:gaia_ingot", false, 2400.0F, true, 180, 8, 1_024_000),
    ALFSTEEL("alfsteel", "masterfulbotany", "c:ingots/alfsteel", true, 3600.0F, true, 198, 9, 1_536_000);

    private final String id;
    private final String requiredMod;
    private final String ingot;
    private final boolean ingotIsTag;
    private final float explosionResistance;
    private final boolean fireResistant;
    private final int defaultSlots;
    private final int defaultUpgradeSlots;
    private final int defaultTankCapacity;

    BotaniaStorageTier(String id, String requiredMod, String ingot, boolean ingotIsTag,
                       float explosionResistance, boolean fireResistant, int defaultSlots, int defaultUpgradeSlots,
                       int defaultTankCapacity) {
        this.id = id;
        this.requiredMod = requiredMod;
        this.ingot = ingot;
        this.ingotIsTag = ingotIsTag;
        this.explosionResistance = explosionResistance;
        this.fireResistant = fireResistant;
        this.defaultSlots = defaultSlots;
        this.defaultUpgradeSlots = defaultUpgradeSlots;
        this.defaultTankCapacity = defaultTankCapacity;
    }

    /**
     * The tiers whose required mod, if any, is loaded, in upgrade order.
     */
    public static List<BotaniaStorageTier> active() {
        return Arrays.stream(values())
                .filter(tier -> tier.requiredMod == null || ModList.get().isLoaded(tier.requiredMod))
                .toList();
    }

    /**
     * The tier this one upgrades from, or null for the first tier.
     */
    public BotaniaStorageTier previous() {
        return ordinal() == 0 ? null : values()[ordinal() - 1];
    }

    /**
     * The previous tier's id; the first tier upgrades from netherite.
     */
    public String previousId() {
        return previous() == null ? "netherite" : previous().id;
    }

    public String id() {
        return id;
    }

    /** The English name, the id capitalised. */
    public String english() {
        return Character.toUpperCase(id.charAt(0)) + id.substring(1);
    }

    public String barrelName() {
        return id + "_barrel";
    }

    public String chestName() {
        return id + "_chest";
    }

    public String tankName() {
        return id + "_tank";
    }

    public String upgradeName() {
        return id + "_tier_upgrade";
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

    public boolean fireResistant() {
        return fireResistant;
    }

    public int defaultSlots() {
        return defaultSlots;
    }

    public int defaultUpgradeSlots() {
        return defaultUpgradeSlots;
    }

    public int defaultTankCapacity() {
        return defaultTankCapacity;
    }
}
