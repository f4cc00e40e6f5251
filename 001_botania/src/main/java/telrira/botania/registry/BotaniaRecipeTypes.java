/*
 * Creates one recipe type per crafting station, each named under the mod namespace. Every type is
 * recorded in TYPES, so a registry listener can register them all by id in declaration order.
 */
package telrira.botania.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

import telrira.botania.api.recipe.BotanicalBreweryRecipe;
import telrira.botania.api.recipe.ElvenTradeRecipe;
import telrira.botania.api.recipe.ManaInfusionRecipe;
import telrira.botania.api.recipe.PetalApothecaryRecipe;
import telrira.botania.api.recipe.RunicAltarRecipe;
import telrira.botania.api.recipe.TerrestrialAgglomerationRecipe;
import telrira.botania.common.lib.ResourceLocationHelper;

/** The recipe types of the mod's crafting stations. */
public final class BotaniaRecipeTypes {
	/** Every type by its id, in declaration order, as the registry takes them. */
	public static final Map<ResourceLocation, RecipeType<?>> TYPES = new LinkedHashMap<>();
	/**
	 * TYPES must stay above these fields: static initializers run in textual order, so it would
	 * still be null when type() puts into it.
	 */
	public static final RecipeType<ManaInfusionRecipe> MANA_INFUSION_TYPE = type("mana_infusion");
	public static final RecipeType<ElvenTradeRecipe> ELVEN_TRADE_TYPE = type("elven_trade");
	public static final RecipeType<RunicAltarRecipe> RUNE_TYPE = type("runic_altar");
	public static final RecipeType<PetalApothecaryRecipe> PETAL_TYPE = type("petal_apothecary");
	public static final RecipeType<BotanicalBreweryRecipe> BREW_TYPE = type("brew");
	public static final RecipeType<TerrestrialAgglomerationRecipe> TERRA_PLATE_TYPE = type("terra_plate");

	private BotaniaRecipeTypes() {
	}

	/**
	 * Prefixes the name, builds a simple type with that id and stores it before returning; a
	 * repeated name would replace the earlier entry's value in the map.
	 */
	private static <T extends Recipe<?>> RecipeType<T> type(String name) {
		ResourceLocation id = ResourceLocationHelper.prefix(name);
		RecipeType<T> type = RecipeType.simple(id);
		TYPES.put(id, type);
		return type;
	}
}
