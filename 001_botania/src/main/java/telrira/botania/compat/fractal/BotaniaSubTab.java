package telrira.botania.compat.fractal;

import de.dafuqs.fractal.api.CreativeSubTab;
import de.dafuqs.fractal.interfaces.ICreativeTabParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackLinkedSet;

import telrira.botania.registry.BotaniaCreativeSections;

/**
 * A Fractal subtab showing one {@link BotaniaCreativeSections section}. A subtab that collects
 * leftovers also shows every item of the parent tab that none of its siblings shows.
 */
final class BotaniaSubTab extends CreativeSubTab {
	private final BotaniaCreativeSections.Section section;
	private final boolean collectsLeftovers;

	BotaniaSubTab(CreativeModeTab parent, ResourceLocation id, Component title, BotaniaCreativeSections.Section section, boolean collectsLeftovers) {
		// The tab's own contents come only from the section; leftovers are added later, in
		// getDisplayItems.
		super(parent, id, title, (params, output) -> section.fill(output), DEFAULT_STYLE);
		this.section = section;
		this.collectsLeftovers = collectsLeftovers;
	}

	public ItemStack getIconItem() {
		return section.icon();
	}

	/**
	 * The items this subtab curated itself, with nothing collected from elsewhere. The parent
	 * tab fills from these so it never double-lists what a subtab already shows.
	 */
	Collection<ItemStack> ownItems() {
		return super.getDisplayItems();
	}

	@Override
	public Collection<ItemStack> getDisplayItems() {
		Collection<ItemStack> own = ownItems();
		if (!collectsLeftovers) {
			return own;
		}
		// This set compares stacks by item type and components, not by object, so an equal stack
		// shown by a sibling counts as assigned.
		Set<ItemStack> assigned = ItemStackLinkedSet.createTypeAndComponentsSet();
		assigned.addAll(own);
		for (CreativeSubTab sibling : ((ICreativeTabParent) getParent()).fractal$getChildren()) {
			if (sibling != this) {
				// At most one subtab may collect leftovers, since two such subtabs would call each
				// other's getDisplayItems without end.
				assigned.addAll(sibling.getDisplayItems());
			}
		}
		List<ItemStack> result = new ArrayList<>(own);
		// The parent's search list holds every item of the tab. Whatever no subtab claims is
		// appended after the curated items, in the parent's order.
		for (ItemStack stack : getParent().getSearchTabDisplayItems()) {
			if (!assigned.contains(stack)) {
				result.add(stack);
			}
		}
		return result;
	}
}
