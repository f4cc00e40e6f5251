package telrira.botania.compat.sophisticated.transfer;

import net.minecraft.world.item.crafting.Recipe;

import telrira.botania.api.recipe.BotanicalBreweryRecipe;
import telrira.botania.api.recipe.ElvenTradeRecipe;
import telrira.botania.api.recipe.ManaInfusionRecipe;
import telrira.botania.api.recipe.PetalApothecaryRecipe;
import telrira.botania.api.recipe.RunicAltarRecipe;
import telrira.botania.api.recipe.TerrestrialAgglomerationRecipe;
import telrira.botania.compat.sophisticated.BreweryUpgradeItem;
import telrira.botania.compat.sophisticated.ElvenPortalUpgradeItem;
import telrira.botania.compat.sophisticated.ManaPileUpgradeItem;
import telrira.botania.compat.sophisticated.PetalApothecaryUpgradeItem;
import telrira.botania.compat.sophisticated.RunicAltarUpgradeItem;
import telrira.botania.compat.sophisticated.TerraPlateUpgradeItem;

/**
 * The stations a recipe can be transferred into: the recipe class each takes, the upgrade wrapper that runs it and
 * the range of its ingredient slots. The transfer payload carries the ordinal, so the order is part of the protocol.
 */
public enum StationKind {
	MANA_INFUSION("mana_pile", ManaInfusionRecipe.class, ManaPileUpgradeItem.Wrapper.class, ManaPileUpgradeItem.Wrapper.INPUT_SLOT, 1),
	RUNIC_ALTAR("runic_altar", RunicAltarRecipe.class, RunicAltarUpgradeItem.Wrapper.class, 0, RunicAltarUpgradeItem.Wrapper.INGREDIENT_SLOTS),
	ELVEN_PORTAL("elven_portal", ElvenTradeRecipe.class, ElvenPortalUpgradeItem.Wrapper.class, 0, ElvenPortalUpgradeItem.Wrapper.INPUT_SLOTS),
	BREWERY("brewery", BotanicalBreweryRecipe.class, BreweryUpgradeItem.Wrapper.class, BreweryUpgradeItem.Wrapper.CONTAINER_SLOT + 1, BreweryUpgradeItem.Wrapper.INGREDIENT_SLOTS),
	PETAL_APOTHECARY("petal_apothecary", PetalApothecaryRecipe.class, PetalApothecaryUpgradeItem.Wrapper.class, 0, PetalApothecaryUpgradeItem.Wrapper.INGREDIENT_SLOTS),
	TERRA_PLATE("terra_plate", TerrestrialAgglomerationRecipe.class, TerraPlateUpgradeItem.Wrapper.class, 0, TerraPlateUpgradeItem.Wrapper.INGREDIENT_SLOTS);

	private final String stationId;
	private final Class<?> recipeClass;
	final Class<?> wrapperClass;
	final int firstSlot;
	final int inputSlots;

	StationKind(String stationId, Class<?> recipeClass, Class<?> wrapperClass, int firstSlot, int inputSlots) {
		this.stationId = stationId;
		this.recipeClass = recipeClass;
		this.wrapperClass = wrapperClass;
		this.firstSlot = firstSlot;
		this.inputSlots = inputSlots;
	}

	/** The error shown when the open storage holds no upgrade of this kind. */
	public String missingUpgradeKey() {
		return "gui.botania.sophisticated.transfer.no_upgrade." + stationId;
	}

	/** Whether this station crafts the recipe; the portal upgrade skips return trades. */
	public boolean acceptsRecipe(Recipe<?> recipe) {
		return recipeClass.isInstance(recipe) && !(recipe instanceof ElvenTradeRecipe trade && trade.isReturnRecipe());
	}
}
