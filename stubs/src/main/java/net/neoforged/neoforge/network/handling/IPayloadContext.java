// Stand-in for NeoForge's IPayloadContext: the side a payload arrived on and its player.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
	Player player();
}
