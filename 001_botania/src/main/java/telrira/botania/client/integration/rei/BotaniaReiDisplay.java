package telrira.botania.client.integration.rei;

import java.util.List;
import java.util.Optional;

import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryIngredient;

import net.minecraft.resources.ResourceLocation;

/** One recipe shown in a Botania REI category, under its display id, with extra entries such as the brewery's vessel. */
public record BotaniaReiDisplay(CategoryIdentifier<BotaniaReiDisplay> category, ResourceLocation id, List<EntryIngredient> extras)
		implements Display {
	@Override
	public CategoryIdentifier<BotaniaReiDisplay> getCategoryIdentifier() {
		return category;
	}

	@Override
	public Optional<ResourceLocation> getDisplayLocation() {
		return Optional.of(id);
	}
}
