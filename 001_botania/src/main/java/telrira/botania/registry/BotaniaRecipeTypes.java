package telrira.botania.registry;

import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

import telrira.botania.api.recipe.BotanicalBreweryRecipe;
import telrira.botania.api.recipe.ElvenTradeRecipe;
import telrira.botania.api.recipe.ManaInfusionRecipe;
import telrira.botania.api.recipe.PetalApothecaryRecipe;
import telrira.botania.api.recipe.RunicAltarRecipe;
import telrira.botania.api.recipe.TerrestrialAgglomerationRecipe;

/** The recipe types of the mod's crafting stations. */
public final class BotaniaRecipeTypes {
	public static final RecipeType<ManaInfusionRecipe> MANA_INFUSION_TYPE = type("mana_infusion");
	public static final RecipeType<ElvenTradeRecipe> ELVEN_TRADE_TYPE = type("elven_trade");
	public static final RecipeType<RunicAltarRecipe> RUNE_TYPE = type("runic_altar");
	public static final RecipeType<PetalApothecaryRecipe> PETAL_TYPE = type("petal_apothecary");
	public static final RecipeType<BotanicalBreweryRecipe> BREW_TYPE = type("brew");
	public static final RecipeType<TerrestrialAgglomerationRecipe> TERRA_PLATE_TYPE = type("terra_plate");

	private BotaniaRecipeTypes() {
	}

	private static <T extends Recipe<?>> RecipeType<T> type(String name) {
		return RecipeType.simple(id(name));
	}

	private static ResourceLocation id(String name) {
		return ResourceLocation.fromNamespaceAndPath("botania", name);
	}

	public static void submitRecipeTypes(BiConsumer<RecipeType<?>, ResourceLocation> r) {
		r.accept(MANA_INFUSION_TYPE, id("mana_infusion"));
		r.accept(ELVEN_TRADE_TYPE, id("elven_trade"));
		r.accept(RUNE_TYPE, id("runic_altar"));
		r.accept(PETAL_TYPE, id("petal_apothecary"));
		r.accept(BREW_TYPE, id("brew"));
		r.accept(TERRA_PLATE_TYPE, id("terra_plate"));
	}
}
