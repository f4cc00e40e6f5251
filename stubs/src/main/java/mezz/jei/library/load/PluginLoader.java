// Stand-in for JEI's plugin loader: runs each plugin's hooks in JEI's order and records what they registered.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.ingredients.subtypes.ISubtypeInterpreter;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class PluginLoader implements ISubtypeRegistration, IRecipeCatalystRegistration, IRecipeTransferRegistration, IRecipeTransferHandlerHelper {
	public final Map<Item, ISubtypeInterpreter<ItemStack>> subtypes = new LinkedHashMap<>();
	public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
	private final Map<Class<?>, Map<RecipeType<?>, IRecipeTransferHandler<?, ?>>> transferHandlers = new HashMap<>();

	/**
	 * An exception from any plugin's hook escapes this constructor and skips the remaining calls;
	 * JEI catches and logs errors from each plugin's hooks.
	 */
	public PluginLoader(IModPlugin... plugins) {
		for (IModPlugin plugin : plugins) {
			plugin.registerItemSubtypes(this);
		}
		for (IModPlugin plugin : plugins) {
			plugin.registerRecipeCatalysts(this);
		}
		for (IModPlugin plugin : plugins) {
			plugin.registerRecipeTransferHandlers(this);
		}
	}

	/** The handler JEI picks for a menu and a category: the one registered for the menu's class or a superclass. */
	@SuppressWarnings("unchecked")
	public <C extends AbstractContainerMenu, R> IRecipeTransferHandler<C, R> getTransferHandler(C menu, RecipeType<R> type) {
		for (Class<?> c = menu.getClass(); c != null; c = c.getSuperclass()) {
			IRecipeTransferHandler<?, ?> handler = transferHandlers.getOrDefault(c, Map.of()).get(type);
			if (handler != null) {
				return (IRecipeTransferHandler<C, R>) handler;
			}
		}
		return null;
	}

	@Override
	public void registerSubtypeInterpreter(Item item, ISubtypeInterpreter<ItemStack> interpreter) {
		subtypes.put(item, interpreter);
	}

	@Override
	public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
		for (RecipeType<?> type : recipeTypes) {
			catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(ingredient);
		}
	}

	@Override
	public IRecipeTransferHandlerHelper getTransferHelper() {
		return this;
	}

	@Override
	public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, RecipeType<R> recipeType) {
		transferHandlers.computeIfAbsent(handler.getContainerClass(), c -> new HashMap<>()).put(recipeType, handler);
	}

	@Override
	public IRecipeTransferError createInternalError() {
		return new TransferError(IRecipeTransferError.Type.INTERNAL, null, List.of());
	}

	@Override
	public IRecipeTransferError createUserErrorWithTooltip(Component tooltipMessage) {
		return new TransferError(IRecipeTransferError.Type.USER_FACING, tooltipMessage, List.of());
	}

	@Override
	public IRecipeTransferError createUserErrorForMissingSlots(Component tooltipMessage, Collection<IRecipeSlotView> missingItemSlots) {
		return new TransferError(IRecipeTransferError.Type.USER_FACING, tooltipMessage, List.copyOf(missingItemSlots));
	}

	/** A transfer error as JEI would show it: its message and the slots it highlights. */
	public record TransferError(Type type, Component message, List<IRecipeSlotView> missingSlots) implements IRecipeTransferError {
		@Override
		public Type getType() {
			return type;
		}
	}
}
