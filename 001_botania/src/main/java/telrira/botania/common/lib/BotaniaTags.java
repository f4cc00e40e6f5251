package telrira.botania.common.lib;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/** The mod's tags. */
public final class BotaniaTags {
	private BotaniaTags() {
	}

	public static final class Items {
		/** Items that complete a petal apothecary recipe when thrown in last. */
		public static final TagKey<Item> SEED_APOTHECARY_REAGENT = TagKey.create(Registries.ITEM,
				ResourceLocation.fromNamespaceAndPath("botania", "seed_apothecary_reagent"));

		private Items() {
		}
	}
}
