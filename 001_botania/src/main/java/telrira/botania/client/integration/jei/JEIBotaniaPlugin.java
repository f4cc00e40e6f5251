/*
 * JEI finds this class through the JeiPlugin annotation and calls its registration hooks. Each
 * hook passes the registration object to SophisticatedJei, which does all of the subtype, catalyst
 * and transfer-handler registration.
 */
package telrira.botania.client.integration.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.minecraft.resources.ResourceLocation;

import telrira.botania.compat.sophisticated.jei.SophisticatedJei;

/** The mod's JEI plugin: hands JEI the Sophisticated subtypes, catalysts and transfer handlers. */
@JeiPlugin
public class JEIBotaniaPlugin implements IModPlugin {
	@Override
	public ResourceLocation getPluginUid() {
		// JEI identifies the plugin by this id, so it must stay distinct from other plugins' ids.
		return ResourceLocation.fromNamespaceAndPath("botania", "main");
	}

	@Override
	public void registerItemSubtypes(ISubtypeRegistration registration) {
		SophisticatedJei.registerSubtypes(registration);
	}

	@Override
	public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
		SophisticatedJei.registerCatalysts(registration);
	}

	@Override
	public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
		SophisticatedJei.registerTransfers(registration);
	}
}
