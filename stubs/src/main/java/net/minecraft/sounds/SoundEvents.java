// Stand-in for Minecraft's SoundEvents: the game's own sounds that the mod names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	public static final SoundEvent SMITHING_TABLE_USE = register("block.smithing_table.use");
	public static final Holder<SoundEvent> NOTE_BLOCK_BASS = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(register("block.note_block.bass"));
	public static final Holder<SoundEvent> MUSIC_GAME = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(register("music.game"));

	private SoundEvents() {
	}

	private static SoundEvent register(String id) {
		ResourceLocation location = ResourceLocation.withDefaultNamespace(id);
		return Registry.register(BuiltInRegistries.SOUND_EVENT, location, SoundEvent.createVariableRangeEvent(location));
	}

	/** Loads this class, so that its sounds are registered. */
	public static void bootstrap() {
	}
}
