package telrira.botania.client.integration.jei;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.Nullable;

/** JEI shows bare recipes; their ids are the ids the client level's recipe manager holds them under. */
public final class JEIRecipeIds {
	private JEIRecipeIds() {
	}

	@Nullable
	public static ResourceLocation idOf(Recipe<?> recipe) {
		if (Minecraft.getInstance().level == null) {
			return null;
		}
		for (RecipeHolder<?> holder : Minecraft.getInstance().level.getRecipeManager().getRecipes()) {
			if (holder.value() == recipe) {
				return holder.id();
			}
		}
		return null;
	}
}
