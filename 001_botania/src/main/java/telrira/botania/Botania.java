/*
 * Wires the mod into NeoForge when the mod is constructed: registers its startup and common config
 * specs, the three recipe-condition codecs, its blocks and creative sections on the mod bus, and
 * its optional integrations. Client-only parts are set up only when the distribution is the
 * client: the client config, the ambient-music setting and the music-selection listener on the
 * game bus. The Fractal and Create hooks are added only when those mods are loaded. The
 * Sophisticated module is always initialised and is given the distribution.
 */
package telrira.botania;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import telrira.botania.client.core.handler.AmbientMusicHandler;
import telrira.botania.compat.fractal.FractalSubTabs;
import telrira.botania.compat.sophisticated.SophisticatedModule;
import telrira.botania.compat.sophisticated.backpack.BackpacksEnabledCondition;
import telrira.botania.compat.sophisticated.storage.StorageEnabledCondition;
import telrira.botania.config.BotaniaConfigSpec;
import telrira.botania.datagen.BotaniaDataGenerators;
import telrira.botania.integration.create.CreateIntegration;
import telrira.botania.module.ModuleContext;
import telrira.botania.module.ModuleEnabledCondition;
import telrira.botania.registry.BotaniaBlocks;
import telrira.botania.registry.BotaniaCreativeSections;
import telrira.botania.xplat.BotaniaConfig;

@Mod("botania")
public final class Botania {
	public Botania(IEventBus modBus, ModContainer container, Dist dist) {
		container.registerConfig(ModConfig.Type.STARTUP, BotaniaConfigSpec.startup());
		container.registerConfig(ModConfig.Type.COMMON, BotaniaConfigSpec.common());
		if (dist.isClient()) {
			container.registerConfig(ModConfig.Type.CLIENT, BotaniaConfigSpec.client());
			// Passing a method reference means the setting is read each time it is asked for, not
			// once here.
			BotaniaConfig.setClient(BotaniaConfigSpec::ambientMusicEnabled);
			NeoForge.EVENT_BUS.addListener(AmbientMusicHandler::onSelectMusic);
		}
		// This listener runs for every registry's RegisterEvent; register with the condition-codec
		// key acts only when that registry is the one being filled.
		modBus.addListener(RegisterEvent.class, event -> event.register(NeoForgeRegistries.Keys.CONDITION_CODECS, helper -> {
			helper.register(ModuleEnabledCondition.ID, ModuleEnabledCondition.CODEC);
			helper.register(StorageEnabledCondition.ID, StorageEnabledCondition.CODEC);
			helper.register(BackpacksEnabledCondition.ID, BackpacksEnabledCondition.CODEC);
		}));
		BotaniaBlocks.register(modBus);
		BotaniaCreativeSections.init(modBus);
		if (ModList.get().isLoaded("fractal")) {
			// The sub-tabs are registered at common setup, not during construction.
			modBus.addListener((FMLCommonSetupEvent event) -> FractalSubTabs.register());
		}
		SophisticatedModule.INSTANCE.init(new ModuleContext(modBus), dist);
		modBus.addListener(BotaniaDataGenerators::gatherData);
		if (ModList.get().isLoaded(CreateIntegration.MOD_ID)) {
			CreateIntegration.init(modBus, container);
		}
	}
}
