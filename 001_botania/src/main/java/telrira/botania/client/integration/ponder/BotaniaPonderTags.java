/*
 * Holds the id botania:mana_network of the Ponder tag that BotaniaPonderPlugin registers.
 */
package telrira.botania.client.integration.ponder;

import net.minecraft.resources.ResourceLocation;

/** The mod's own Ponder tags. */
public final class BotaniaPonderTags {
	public static final ResourceLocation MANA_NETWORK = ResourceLocation.fromNamespaceAndPath("botania", "mana_network");

	private BotaniaPonderTags() {
	}
}
