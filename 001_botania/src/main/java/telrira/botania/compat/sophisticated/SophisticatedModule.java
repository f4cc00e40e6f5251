package telrira.botania.compat.sophisticated;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;

import telrira.botania.config.BotaniaConfigSpec;
import telrira.botania.module.ModuleContext;

/**
 * The Sophisticated module: available with Sophisticated Core plus Backpacks and/or Storage,
 * started when its switch in the startup config is on.
 */
public final class SophisticatedModule {
	public static final SophisticatedModule INSTANCE = new SophisticatedModule();

	private SophisticatedModule() {
	}

	public boolean isEnabled() {
		return BotaniaConfigSpec.moduleEnabled("sophisticated");
	}

	public boolean isAvailable() {
		return ModList.get().isLoaded("sophisticatedcore") && (hasBackpacks() || hasStorage());
	}

	public boolean hasBackpacks() {
		return ModList.get().isLoaded("sophisticatedbackpacks");
	}

	public boolean hasStorage() {
		return ModList.get().isLoaded("sophisticatedstorage");
	}

	public void init(ModuleContext ctx, Dist dist) {
		if (!isEnabled() || !isAvailable()) {
			return;
		}
		SophisticatedCompat.register(ctx);
		if (dist.isClient()) {
			SophisticatedCompat.registerClient(ctx);
		}
	}
}
