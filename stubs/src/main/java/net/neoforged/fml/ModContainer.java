// Stand-in for FML's ModContainer: a loaded mod's id, its mod bus and the configs it registered.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import standin.Launcher;

public class ModContainer {
	private final String modId;
	private final IEventBus eventBus;
	private final List<ModConfig> configs = new ArrayList<>();

	public ModContainer(String modId, IEventBus eventBus) {
		this.modId = modId;
		this.eventBus = eventBus;
	}

	public String getModId() {
		return modId;
	}

	public IEventBus getEventBus() {
		return eventBus;
	}

	/** A STARTUP config is loaded here and then, with its Loading event; the others when the host loads configs. */
	public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
		ModConfig config = new ModConfig(type, spec, this, modId + "-" + type.name().toLowerCase(java.util.Locale.ROOT) + ".properties");
		configs.add(config);
		if (type == ModConfig.Type.STARTUP) {
			config.load(Launcher.configDir());
			eventBus.post(new ModConfigEvent.Loading(config));
		}
	}

	public List<ModConfig> getConfigs() {
		return configs;
	}
}
