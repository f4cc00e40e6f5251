// Stand-in for FML's ModList: answers which mod ids count as loaded (set by standin.Launcher).
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
	private static ModList instance = new ModList(Set.of());
	private final Set<String> modIds;

	private ModList(Set<String> modIds) {
		this.modIds = Set.copyOf(modIds);
	}

	public static ModList get() {
		return instance;
	}

	/** Called by the launcher when it (re)starts the host. */
	public static void setLoaded(Set<String> modIds) {
		instance = new ModList(modIds);
	}

	public boolean isLoaded(String modId) {
		return modIds.contains(modId);
	}

	public Set<String> getModIds() {
		return modIds;
	}
}
