// Stand-in for FML's LoadingModList: the mod files found before the game classes load, from the launcher's mod ids.
package net.neoforged.fml.loading;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

public final class LoadingModList {
	private static final LoadingModList INSTANCE = new LoadingModList();

	private LoadingModList() {
	}

	public static LoadingModList get() {
		return INSTANCE;
	}

	public ModFileInfo getModFileById(String modId) {
		return ModList.get().isLoaded(modId) ? new ModFileInfo(modId) : null;
	}
}
