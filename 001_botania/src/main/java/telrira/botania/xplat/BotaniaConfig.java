package telrira.botania.xplat;

/** The client settings as the platform hands them over; null until the client config is registered. */
public final class BotaniaConfig {
	private static ClientConfigAccess client;

	private BotaniaConfig() {
	}

	public static ClientConfigAccess client() {
		return client;
	}

	public static void setClient(ClientConfigAccess access) {
		client = access;
	}

	public interface ClientConfigAccess {
		boolean ambientMusicEnabled();
	}
}
