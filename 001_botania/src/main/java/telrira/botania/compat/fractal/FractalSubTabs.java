package telrira.botania.compat.fractal;

import de.dafuqs.fractal.api.CreativeSubTab;
import de.dafuqs.fractal.interfaces.ICreativeTabParent;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackLinkedSet;

import telrira.botania.api.BotaniaRegistries;
import telrira.botania.registry.BotaniaCreativeSections;

/**
 * Registers one Fractal subtab per active section under the Botania creative tab and fills that
 * parent tab from the subtabs.
 */
public final class FractalSubTabs {
	private FractalSubTabs() {
	}

	public static void register() {
		// With the Botania tab not registered, no subtabs are created, and fillParent falls back
		// to filling from the sections.
		CreativeModeTab parent = BuiltInRegistries.CREATIVE_MODE_TAB.get(BotaniaRegistries.BOTANIA_TAB_KEY);
		if (parent == null) {
			return;
		}
		for (BotaniaCreativeSections.Section section : BotaniaCreativeSections.activeSections()) {
			ResourceLocation id = ResourceLocation.fromNamespaceAndPath("botania", section.id());
			CreativeSubTab tab = new BotaniaSubTab(parent, id, Component.translatable(section.titleKey()),
					section, "misc".equals(section.id()));
			CreativeSubTab.SUBTABS.add(tab);
		}
	}

	/**
	 * Puts each subtab's curated items into the parent tab, each item once. Takes the items the
	 * subtabs curated themselves rather than rolling them up, so the leftover sweep in
	 * {@code getDisplayItems} cannot duplicate what another subtab already shows. Without any
	 * subtabs the parent is filled straight from the sections.
	 */
	public static void fillParent(CreativeModeTab.ItemDisplayParameters params, CreativeModeTab.Output output) {
		CreativeModeTab parent = BuiltInRegistries.CREATIVE_MODE_TAB.get(BotaniaRegistries.BOTANIA_TAB_KEY);
		// A missing parent is treated the same as a parent with no children.
		List<CreativeSubTab> children = parent == null ? List.of() : ((ICreativeTabParent) parent).fractal$getChildren();
		if (children.isEmpty()) {
			for (BotaniaCreativeSections.Section section : BotaniaCreativeSections.activeSections()) {
				section.fill(output);
			}
			return;
		}
		Set<ItemStack> added = ItemStackLinkedSet.createTypeAndComponentsSet();
		for (CreativeSubTab child : children) {
			// Rebuilds the child with these parameters before its items are read.
			child.buildContents(params);
			// Children of other types contribute their full display items.
			Collection<ItemStack> stacks = child instanceof BotaniaSubTab own ? own.ownItems() : child.getDisplayItems();
			for (ItemStack stack : stacks) {
				// add is false for a stack already added with the same type and components, so the
				// first child to list an item places it and later repeats are dropped.
				if (added.add(stack)) {
					output.accept(stack);
				}
			}
		}
	}
}
