/*
 * Collects the data providers for a data-generation run. The compat helper adds its own providers
 * first. The integration JSON provider is then added once under the server flag and once under the
 * client flag, followed by the extreme-recipe provider and two tag providers whose entries come
 * from module callbacks. Each addProvider flag decides whether that provider runs in the current
 * run.
 */
package telrira.botania.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import telrira.botania.compat.sophisticated.SophisticatedDataProvider;
import telrira.botania.compat.sophisticated.backpack.BotaniaBackpackData;
import telrira.botania.compat.sophisticated.storage.BotaniaStorageData;
import telrira.botania.datagen.providers.asgard.AsgardExtremeRecipeProvider;
import telrira.botania.datagen.providers.integration.ThaumaturgeDataProvider;

/**
 * The mod's data run: every provider, each on the half (server data or client assets) it writes.
 */
public final class BotaniaDataGenerators {
	public static void gatherData(GatherDataEvent evt) {
		DataGenerator gen = evt.getGenerator();
		PackOutput out = gen.getPackOutput();
		CompletableFuture<HolderLookup.Provider> lookup = evt.getLookupProvider();
		SophisticatedDataProvider.gatherData(evt);
		gen.addProvider(evt.includeServer(), new ThaumaturgeDataProvider(out, false));
		// The same provider class is built with true and registered under includeClient, so this
		// instance runs only in runs that gather client assets.
		gen.addProvider(evt.includeClient(), new ThaumaturgeDataProvider(out, true));
		gen.addProvider(evt.includeServer(), new AsgardExtremeRecipeProvider(out));
		gen.addProvider(evt.includeServer(), new ModuleTagsProvider<>(out, Registries.BLOCK, lookup,
				"Botania module block tags", BotaniaStorageData::addBlockTags));
		// Storage and backpack item tags share one provider, so any tag key both of them add to
		// collects in a single appender and is written once.
		gen.addProvider(evt.includeServer(), new ModuleTagsProvider<>(out, Registries.ITEM, lookup,
				"Botania module item tags", sink -> {
					BotaniaStorageData.addItemTags(sink);
					BotaniaBackpackData.addBackTags(sink);
				}));
	}

	private BotaniaDataGenerators() {}
}
