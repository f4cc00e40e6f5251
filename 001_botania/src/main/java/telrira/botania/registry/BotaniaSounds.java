/*
 * Defines the ambient music event, with variable range, under the mod namespace; BotaniaBlocks
 * registers it under that same location.
 */
package telrira.botania.registry;

import net.minecraft.sounds.SoundEvent;

import telrira.botania.common.lib.ResourceLocationHelper;

/** The mod's sound events. */
public final class BotaniaSounds {
	public static final SoundEvent ambientMusic = SoundEvent.createVariableRangeEvent(ResourceLocationHelper.prefix("music.ambient"));

	private BotaniaSounds() {
	}
}
