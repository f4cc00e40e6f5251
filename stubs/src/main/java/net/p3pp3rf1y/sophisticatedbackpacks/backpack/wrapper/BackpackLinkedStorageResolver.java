// Stand-in for Sophisticated Backpacks' BackpackLinkedStorageResolver: finds the wrapper that hosts a backpack's contents on the server (its placed block).
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.item.ItemStack;

public final class BackpackLinkedStorageResolver {
	private static final Map<UUID, IBackpackWrapper> HOSTS = new ConcurrentHashMap<>();

	private BackpackLinkedStorageResolver() {
	}

	public static void setHost(UUID contentsUuid, IBackpackWrapper host) {
		HOSTS.put(contentsUuid, host);
	}

	public static void removeHost(UUID contentsUuid, IBackpackWrapper host) {
		HOSTS.remove(contentsUuid, host);
	}

	public static Optional<IBackpackWrapper> resolveServerCanonicalHost(ItemStack stack) {
		UUID contentsUuid = stack.get(BackpackWrapper.CONTENTS_UUID);
		return contentsUuid == null ? Optional.empty() : Optional.ofNullable(HOSTS.get(contentsUuid));
	}
}
