/*
 * Registers REI displays for the mod's recipes, plus the station transfer handler when the
 * Sophisticated mods are present. registerDisplays reads every recipe from the client level's
 * recipe manager. Five recipe types go through add, which gives each recipe one display with no
 * extra ingredients. Brewery recipes are instead crossed with every registered BrewContainer item,
 * and each resulting display lists that vessel as its only extra ingredient.
 */
package telrira.botania.client.integration.rei;

import java.util.List;

import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.display.DisplayRegistry;
import me.shedaniel.rei.api.client.registry.transfer.TransferHandlerRegistry;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.util.EntryStacks;
import me.shedaniel.rei.forge.REIPluginClient;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

import telrira.botania.api.brew.BrewContainer;
import telrira.botania.api.recipe.BotanicalBreweryRecipe;
import telrira.botania.compat.sophisticated.SophisticatedModule;
import telrira.botania.compat.sophisticated.rei.StationReiTransferHandler;
import telrira.botania.registry.BotaniaRecipeTypes;

/**
 * The mod's REI plugin: one display per station recipe, one per vessel for brewery recipes (its id carries the
 * vessel as a "/namespace/path" suffix), and the station transfer handler.
 */
@REIPluginClient
public class BotaniaReiPlugin implements REIClientPlugin {
	@Override
	public void registerDisplays(DisplayRegistry registry) {
		// The recipes come from the level the client is currently in, so the displays follow that
		// level's recipe manager.
		RecipeManager manager = Minecraft.getInstance().level.getRecipeManager();
		add(registry, manager, BotaniaRecipeTypes.MANA_INFUSION_TYPE, BotaniaReiCategories.MANA_INFUSION);
		add(registry, manager, BotaniaRecipeTypes.RUNE_TYPE, BotaniaReiCategories.RUNIC_ALTAR);
		add(registry, manager, BotaniaRecipeTypes.ELVEN_TRADE_TYPE, BotaniaReiCategories.ELVEN_TRADE);
		add(registry, manager, BotaniaRecipeTypes.PETAL_TYPE, BotaniaReiCategories.PETAL_APOTHECARY);
		add(registry, manager, BotaniaRecipeTypes.TERRA_PLATE_TYPE, BotaniaReiCategories.TERRESTRIAL_AGGLOMERATION);
		// Each brewery recipe gets one display per vessel item, so 3 brewery recipes and 2
		// BrewContainer items give 6 displays.
		for (RecipeHolder<BotanicalBreweryRecipe> holder : manager.getAllRecipesFor(BotaniaRecipeTypes.BREW_TYPE)) {
			for (Item item : BuiltInRegistries.ITEM) {
				if (item instanceof BrewContainer) {
					ResourceLocation vessel = BuiltInRegistries.ITEM.getKey(item);
					// Appending the vessel's namespace and path keeps the ids distinct per vessel:
					// recipe botania:speed with vessel botania:vial becomes
					// botania:speed/botania/vial.
					registry.add(new BotaniaReiDisplay(BotaniaReiCategories.BOTANICAL_BREWERY,
							holder.id().withPath(holder.id().getPath() + "/" + vessel.getNamespace() + "/" + vessel.getPath()),
							List.of(EntryIngredient.of(EntryStacks.of(new ItemStack(item))))));
				}
			}
		}
	}

	/**
	 * Registers one display per recipe of the given type under category, keyed by the recipe id,
	 * with an empty extra-ingredient list.
	 */
	private static <T extends Recipe<?>> void add(DisplayRegistry registry, RecipeManager manager, RecipeType<T> type,
			CategoryIdentifier<BotaniaReiDisplay> category) {
		for (RecipeHolder<T> holder : manager.getAllRecipesFor(type)) {
			registry.add(new BotaniaReiDisplay(category, holder.id(), List.of()));
		}
	}

	@Override
	public void registerTransferHandlers(TransferHandlerRegistry registry) {
		// Gated on isAvailable alone, that is, on Sophisticated Core plus Backpacks or Storage
		// being loaded.
		if (SophisticatedModule.INSTANCE.isAvailable()) {
			registry.register(new StationReiTransferHandler());
		}
	}
}
