// Stand-in for Minecraft's Music: a music track; the stand-in plays nothing, so its delays are not kept.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class Music {
	private final Holder<SoundEvent> event;

	public Music(Holder<SoundEvent> event, int minDelay, int maxDelay, boolean replaceCurrentMusic) {
		this.event = event;
	}

	public Holder<SoundEvent> getEvent() {
		return event;
	}
}
