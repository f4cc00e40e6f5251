/*
 * Declares six REI category ids in the botania namespace. Each is typed to BotaniaReiDisplay, so
 * that one display record serves every category, and its category field says which category it
 * belongs to.
 */
package telrira.botania.client.integration.rei;

import me.shedaniel.rei.api.common.category.CategoryIdentifier;

/** The ids of the mod's REI categories. */
public final class BotaniaReiCategories {
	/**
	 * These paths carry a plugins/ prefix, unlike the bare JEI type names such as mana_pool.
	 */
	public static final CategoryIdentifier<BotaniaReiDisplay> MANA_INFUSION = CategoryIdentifier.of("botania", "plugins/mana_pool");
	public static final CategoryIdentifier<BotaniaReiDisplay> RUNIC_ALTAR = CategoryIdentifier.of("botania", "plugins/runic_altar");
	public static final CategoryIdentifier<BotaniaReiDisplay> ELVEN_TRADE = CategoryIdentifier.of("botania", "plugins/elven_trade");
	public static final CategoryIdentifier<BotaniaReiDisplay> BOTANICAL_BREWERY = CategoryIdentifier.of("botania", "plugins/brewery");
	public static final CategoryIdentifier<BotaniaReiDisplay> PETAL_APOTHECARY = CategoryIdentifier.of("botania", "plugins/petal_apothecary");
	public static final CategoryIdentifier<BotaniaReiDisplay> TERRESTRIAL_AGGLOMERATION = CategoryIdentifier.of("botania", "plugins/terrestrial_agglomeration");

	private BotaniaReiCategories() {
	}
}
