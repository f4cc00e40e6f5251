// Stand-in for JEI's IModPlugin: the registration hooks a plugin may implement.
package mezz.jei.api;

import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.minecraft.resources.ResourceLocation;

/**
 * JEI's interface also has other hooks, such as registerRecipes.
 */
public interface IModPlugin {
	ResourceLocation getPluginUid();

	default void registerItemSubtypes(ISubtypeRegistration registration) {
	}

	default void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
	}

	default void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
	}
}
