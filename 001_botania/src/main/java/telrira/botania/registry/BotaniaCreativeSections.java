package telrira.botania.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.RegisterEvent;

import telrira.botania.api.BotaniaRegistries;
import telrira.botania.compat.fractal.FractalSubTabs;

/**
 * The sections of the Botania creative tab. The base sections come first, the sections that
 * modules declare follow in declaration order, and "misc" closes the list.
 */
public final class BotaniaCreativeSections {
	private static final String MISC = "misc";
	private static final Map<String, Section> SECTIONS = new LinkedHashMap<>();

	private BotaniaCreativeSections() {
	}

	/** One group of the tab: the items added to it, then whatever its filler adds. */
	public static final class Section {
		private final String id;
		private final Set<Item> items = new LinkedHashSet<>();
		private Supplier<ItemStack> icon;
		private Consumer<CreativeModeTab.Output> filler;

		private Section(String id) {
			this.id = id;
		}

		public String id() {
			return id;
		}

		public String titleKey() {
			return "itemGroup.botania." + id;
		}

		/** The declared icon, else the section's first item. */
		public ItemStack icon() {
			if (icon != null) {
				return icon.get();
			}
			return items.isEmpty() ? ItemStack.EMPTY : new ItemStack(items.iterator().next());
		}

		public void fill(CreativeModeTab.Output output) {
			for (Item item : items) {
				output.accept(item);
			}
			if (filler != null) {
				filler.accept(output);
			}
		}

		/** A section shows up once it has something to list. */
		private boolean isActive() {
			return !items.isEmpty() || filler != null;
		}
	}

	private static Section section(String id) {
		return SECTIONS.computeIfAbsent(id, Section::new);
	}

	/** Declares a module's section with its icon and an optional filler for stacks beyond its items. */
	public static void declare(String id, Supplier<ItemStack> icon, Consumer<CreativeModeTab.Output> filler) {
		Section section = section(id);
		section.icon = icon;
		section.filler = filler;
	}

	public static void addBaseItem(Item item, String sectionId) {
		section(sectionId).items.add(item);
	}

	public static List<Section> activeSections() {
		List<Section> active = new ArrayList<>();
		for (Section section : SECTIONS.values()) {
			if (section.isActive() && !MISC.equals(section.id)) {
				active.add(section);
			}
		}
		// "misc" is always shown, as its sub-tab collects the tab's leftovers.
		active.add(SECTIONS.get(MISC));
		return active;
	}

	/** Sets up the base sections as the mod is built, and registers the tab. */
	public static void init(IEventBus modBus) {
		SECTIONS.clear();
		section("mana");
		section(MISC);
		modBus.addListener(RegisterEvent.class, BotaniaCreativeSections::registerTab);
	}

	/** Registers the Botania tab, filled through the Fractal sub-tabs when Fractal is loaded. */
	private static void registerTab(RegisterEvent event) {
		boolean fractal = ModList.get().isLoaded("fractal");
		event.register(Registries.CREATIVE_MODE_TAB, BotaniaRegistries.BOTANIA_TAB_KEY.location(), () -> CreativeModeTab.builder()
				.title(Component.translatable("itemGroup.botania"))
				.icon(() -> activeSections().get(0).icon())
				.displayItems((params, output) -> {
					if (fractal) {
						FractalSubTabs.fillParent(params, output);
					} else {
						activeSections().forEach(section -> section.fill(output));
					}
				})
				.build());
	}
}
