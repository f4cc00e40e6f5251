/*
 * Holds the shared SLF4J logger named botania; the class has no instances.
 */
package telrira.botania.api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BotaniaAPI {
	public static final Logger LOGGER = LoggerFactory.getLogger("botania");

	private BotaniaAPI() {
	}
}
