package telrira.botania.common.impl.mana;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The mana sources, beyond a player's own mana items, that a tool's request may be paid from. */
public final class PlayerManaSources {
	/** A source of mana a player carries. */
	public interface Source {
		/** Takes up to amount for the requesting stack; with remove false it only counts. */
		int request(Player player, ItemStack requester, int amount, boolean remove);
	}

	/** One source of each kind; registering a kind again replaces it. */
	private static final Map<Class<?>, Source> SOURCES = new LinkedHashMap<>();

	private PlayerManaSources() {
	}

	public static synchronized void register(Source source) {
		SOURCES.put(source.getClass(), source);
	}

	/** Asks the sources in registration order until amount is paid. */
	public static synchronized int request(Player player, ItemStack requester, int amount, boolean remove) {
		int taken = 0;
		for (Source source : SOURCES.values()) {
			if (taken >= amount) break;
			taken += source.request(player, requester, amount - taken, remove);
		}
		return taken;
	}
}
