/*
 * Defines one Sophisticated Storage TankConfig per storage tier, covering every tier and not just
 * the active ones, and keys each config by tier id. supplier() looks configs up lazily. If none
 * have been defined yet, it first calls BotaniaConfigSpec.sophisticated() and then looks the id
 * up. An unknown id yields null.
 */
package telrira.botania.compat.sophisticated.storage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import net.neoforged.neoforge.common.ModConfigSpec;
import net.p3pp3rf1y.sophisticatedstorage.Config;
import net.p3pp3rf1y.sophisticatedstorage.block.TankTier;

import telrira.botania.config.BotaniaConfigSpec;

public final class BotaniaTankConfigs {
    private static final Map<String, Config.Server.TankConfig> CONFIGS = new HashMap<>();

    private BotaniaTankConfigs() {
    }

    public static void define(ModConfigSpec.Builder builder) {
        for (BotaniaStorageTier tier : BotaniaStorageTier.values()) {
            CONFIGS.put(tier.id(), new Config.Server.TankConfig(builder, tier.english() + " Tank",
                    tier.defaultTankCapacity(), tier.defaultUpgradeSlots()));
        }
    }

    public static Supplier<Config.Server.TankConfig> supplier(String id) {
        return () -> {
            if (CONFIGS.isEmpty()) {
                BotaniaConfigSpec.sophisticated();
            }
            return CONFIGS.get(id);
        };
    }

    public static TankTier tankTier(BotaniaStorageTier tier) {
        // TankTier.valueOf throws if no constant matches the upper-cased tier id.
        return TankTier.valueOf(tier.id().toUpperCase(Locale.ROOT));
    }
}
