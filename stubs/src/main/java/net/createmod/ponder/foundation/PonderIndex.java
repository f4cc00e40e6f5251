// Stand-in for Ponder's PonderIndex: holds the plugins and, when Ponder loads, has each register its tags and scenes.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.List;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

public final class PonderIndex {
	private static final List<PonderPlugin> PLUGINS = new ArrayList<>();
	public static final PonderSceneRegistrationHelper<ResourceLocation> SCENES = new PonderSceneRegistrationHelper<>();
	public static final PonderTagRegistrationHelper<ResourceLocation> TAGS = new PonderTagRegistrationHelper<>();

	private PonderIndex() {
	}

	public static void addPlugin(PonderPlugin plugin) {
		PLUGINS.add(plugin);
	}

	/** What Ponder runs once the game's resources are loaded. */
	public static void registerAll() {
		PLUGINS.forEach(plugin -> plugin.registerTags(TAGS));
		PLUGINS.forEach(plugin -> plugin.registerScenes(SCENES));
	}
}
