package telrira.botania.compat.sophisticated.storage;

import telrira.botania.compat.sophisticated.SophisticatedConfig;

/**
 * Whether the Botania storage tiers are on, read from the startup config each time it is asked.
 */
public final class StorageSwitch {
    private StorageSwitch() {
    }

    public static boolean enabled() {
        return SophisticatedConfig.storageEnabled();
    }
}
