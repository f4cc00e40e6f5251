/*
 * Replaces standard in-game music with an ambient track when client config enables it, by
 * rewriting the music choice in a music selection event. An ambient track already playing is kept,
 * and otherwise it is picked by a random roll.
 */
package telrira.botania.client.core.handler;

import java.util.Random;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.Musics;
import net.neoforged.neoforge.client.event.SelectMusicEvent;

import telrira.botania.registry.BotaniaSounds;
import telrira.botania.xplat.BotaniaConfig;

public final class AmbientMusicHandler {
	private static final float CHANCE = 0.15f;
	private static final Random RANDOM = new Random();
	/**
	 * The delays of 12000 to 24000 ticks set the gap between plays, and false means this music
	 * does not cut off a track already playing.
	 */
	private static final Music AMBIENT = new Music(
			BuiltInRegistries.SOUND_EVENT.wrapAsHolder(BotaniaSounds.ambientMusic), 12_000, 24_000, false);

	public static void onSelectMusic(SelectMusicEvent event) {
		if (BotaniaConfig.client() == null || !BotaniaConfig.client().ambientMusicEnabled()) {
			return;
		}

		Music original = event.getOriginalMusic();
		// Only the standard game music is swapped, matched by sound location, so other contexts
		// such as menus keep their own music.
		if (!original.getEvent().value().getLocation()
				.equals(Musics.GAME.getEvent().value().getLocation())) {
			return;
		}

		// Keep the ambient track going if it is already playing
		SoundInstance playing = event.getPlayingMusic();
		// While any track is playing nothing is rolled; re-setting the ambient music only keeps it
		// selected.
		if (playing != null) {
			if (playing.getLocation().equals(BotaniaSounds.ambientMusic.getLocation())) {
				event.setMusic(AMBIENT);
			}
			return;
		}

		// Each event with nothing playing has a 15% chance of choosing the ambient track.
		if (RANDOM.nextFloat() < CHANCE) {
			event.setMusic(AMBIENT);
		}
	}

	private AmbientMusicHandler() {
	}
}
