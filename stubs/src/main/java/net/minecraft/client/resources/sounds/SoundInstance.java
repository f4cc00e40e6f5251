// Stand-in for Minecraft's SoundInstance: a sound being played, known by its sound event's id.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
	ResourceLocation getLocation();
}
