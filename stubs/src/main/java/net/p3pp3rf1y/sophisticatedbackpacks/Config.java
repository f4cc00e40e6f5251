// Stand-in for Sophisticated Backpacks' Config: its server settings.
package net.p3pp3rf1y.sophisticatedbackpacks;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
	public static final Server SERVER;
	public static final ModConfigSpec SERVER_SPEC;

	static {
		ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
		SERVER = new Server(builder);
		SERVER_SPEC = builder.build();
	}

	private Config() {
	}

	/**
	 * The real mod's server config has many more settings than this one.
	 */
	public static final class Server {
		public final ModConfigSpec.BooleanValue itemFluidHandlerEnabled;

		Server(ModConfigSpec.Builder builder) {
			itemFluidHandlerEnabled = builder.comment("Whether backpack items expose their tank upgrades as a fluid handler").define("itemFluidHandlerEnabled", true);
		}
	}
}
