package telrira.botania.registry;

import telrira.botania.api.brew.Brew;

/** The mod's brews. */
public final class BotaniaBrews {
	/** The brew an item reports when it carries none. */
	public static final Brew fallbackBrew = new Brew(0);

	private BotaniaBrews() {
	}
}
