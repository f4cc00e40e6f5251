// Stand-in for NeoForge's SelectMusicEvent: posted on the game bus when the client picks the next music, which listeners may replace.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.Music;
import net.neoforged.bus.api.Event;

public class SelectMusicEvent extends Event {
	private final Music originalMusic;
	private final SoundInstance playingMusic;
	private Music music;

	public SelectMusicEvent(Music music, SoundInstance playingMusic) {
		this.originalMusic = music;
		this.playingMusic = playingMusic;
		this.music = music;
	}

	public Music getOriginalMusic() {
		return originalMusic;
	}

	public SoundInstance getPlayingMusic() {
		return playingMusic;
	}

	public Music getMusic() {
		return music;
	}

	public void setMusic(Music music) {
		this.music = music;
	}
}
