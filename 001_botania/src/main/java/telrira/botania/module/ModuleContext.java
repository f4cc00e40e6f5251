package telrira.botania.module;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

import telrira.botania.registry.BotaniaCreativeSections;

/**
 * What a module gets to hook itself in: the mod bus, registry bindings that deliver their entries
 * when that registry's RegisterEvent fires, and a creative tab section.
 */
public final class ModuleContext {
	private final IEventBus modBus;
	/** The module's creative section; the items it binds are listed there. */
	private String section;

	public ModuleContext(IEventBus modBus) {
		this.modBus = modBus;
	}

	public IEventBus modBus() {
		return modBus;
	}

	public <T> void bind(ResourceKey<? extends Registry<T>> registry, Consumer<BiConsumer<T, ResourceLocation>> source) {
		modBus.addListener(RegisterEvent.class, event -> event.register(registry,
				helper -> source.accept((value, id) -> helper.register(id, value))));
	}

	public void bindItems(Consumer<BiConsumer<Item, ResourceLocation>> source) {
		bind(Registries.ITEM, consumer -> source.accept((item, id) -> {
			consumer.accept(item, id);
			if (section != null) {
				BotaniaCreativeSections.addBaseItem(item, section);
			}
		}));
	}

	public void bindBlocks(Consumer<BiConsumer<Block, ResourceLocation>> source) {
		bind(Registries.BLOCK, source);
	}

	/** A null filler leaves the section to the items added to it. */
	public void creativeSection(String id, Supplier<ItemStack> icon, Consumer<CreativeModeTab.Output> filler) {
		section = id;
		BotaniaCreativeSections.declare(id, icon, filler);
	}
}
