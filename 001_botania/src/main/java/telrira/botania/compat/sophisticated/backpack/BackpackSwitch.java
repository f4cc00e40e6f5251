package telrira.botania.compat.sophisticated.backpack;

import telrira.botania.compat.sophisticated.SophisticatedConfig;

/**
 * Whether the Botania backpack tiers are on, read from the startup config each time it is asked.
 */
public final class BackpackSwitch {
    private BackpackSwitch() {
    }

    public static boolean enabled() {
        return SophisticatedConfig.backpacksEnabled();
    }
}
