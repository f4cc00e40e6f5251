// Stand-in for Fractal's CreativeSubTab: a creative tab nested under a parent tab, no screen.
package de.dafuqs.fractal.api;

import java.util.ArrayList;
import java.util.List;

import de.dafuqs.fractal.interfaces.ICreativeTabParent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;

public class CreativeSubTab extends CreativeModeTab {
	/** Every sub-tab registered by a mod. */
	public static final List<CreativeSubTab> SUBTABS = new ArrayList<>();
	public static final ResourceLocation DEFAULT_STYLE = ResourceLocation.fromNamespaceAndPath("fractal", "default");

	private final CreativeModeTab parent;

	public CreativeSubTab(CreativeModeTab parent, ResourceLocation id, Component title, DisplayItemsGenerator displayItemsGenerator, ResourceLocation style) {
		super(CreativeModeTab.builder().title(title).icon(parent::getIconItem).displayItems(displayItemsGenerator));
		this.parent = parent;
		((ICreativeTabParent) parent).fractal$getChildren().add(this);
	}

	public CreativeModeTab getParent() {
		return parent;
	}
}
