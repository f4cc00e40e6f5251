package telrira.botania.registry;

import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** The mod's sound events. */
public final class BotaniaSounds {
	public static final SoundEvent ambientMusic = SoundEvent.createVariableRangeEvent(id("music.ambient"));

	private BotaniaSounds() {
	}

	private static ResourceLocation id(String name) {
		return ResourceLocation.fromNamespaceAndPath("botania", name);
	}

	public static void init(BiConsumer<SoundEvent, ResourceLocation> r) {
		r.accept(ambientMusic, ambientMusic.getLocation());
	}
}
