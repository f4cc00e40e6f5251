package telrira.botania.common.proxy;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.loading.FMLEnvironment;

import org.jetbrains.annotations.Nullable;

/** Side-dependent access for common code. */
public interface Proxy {
	Proxy INSTANCE = new Proxy() {
	};

	/** The client's own player, or null on a dedicated server or before a world is joined. */
	@Nullable
	default Player getClientPlayer() {
		return FMLEnvironment.dist.isClient() ? Minecraft.getInstance().player : null;
	}
}
