package telrira.botania.registry;

import java.util.function.BiConsumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import telrira.botania.capability.ApothecaryFluidHandler;
import telrira.botania.common.block.PetalApothecaryBlock;
import telrira.botania.common.block.block_entity.PetalApothecaryBlockEntity;
import telrira.botania.common.item.brew.BrewVialItem;

/** The mod's blocks and block entity types, and the registration of its content. */
public final class BotaniaBlocks {
	public static final Block livingrock = new Block(BlockBehaviour.Properties.of());
	public static final Block naturaPylon = new Block(BlockBehaviour.Properties.of());
	public static final Block petalApothecary = new PetalApothecaryBlock(BlockBehaviour.Properties.of());

	public static final BlockEntityType<PetalApothecaryBlockEntity> petalApothecaryEntity =
			BlockEntityType.Builder.of(PetalApothecaryBlockEntity::new, petalApothecary).build(null);

	private BotaniaBlocks() {
	}

	static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("botania", path);
	}

	public static void registerBlocks(BiConsumer<Block, ResourceLocation> r) {
		r.accept(livingrock, id("livingrock"));
		r.accept(naturaPylon, id("natura_pylon"));
		r.accept(petalApothecary, id("petal_apothecary"));
	}

	public static void registerItemBlocks(BiConsumer<Item, ResourceLocation> r) {
		r.accept(new BlockItem(livingrock, new Item.Properties()), id("livingrock"));
		r.accept(new BlockItem(naturaPylon, new Item.Properties()), id("natura_pylon"));
		r.accept(new BlockItem(petalApothecary, new Item.Properties()), id("petal_apothecary"));
	}

	/**
	 * Hands the mod's blocks, items, block entity types, recipe types and data components to their
	 * registries, and the apothecary's fluid handler to the capability lookup.
	 */
	public static void register(IEventBus modBus) {
		modBus.addListener((RegisterEvent event) -> {
			event.register(Registries.BLOCK, helper -> registerBlocks((block, id) -> helper.register(id, block)));
			event.register(Registries.ITEM, helper -> {
				registerItemBlocks((item, id) -> helper.register(id, item));
				BotaniaItems.registerItems((item, id) -> helper.register(id, item));
			});
			event.register(Registries.BLOCK_ENTITY_TYPE, helper -> helper.register(id("petal_apothecary"), petalApothecaryEntity));
			event.register(Registries.RECIPE_TYPE, helper -> BotaniaRecipeTypes.submitRecipeTypes((type, id) -> helper.register(id, type)));
			event.register(Registries.DATA_COMPONENT_TYPE, helper -> helper.register(id("brew"), BrewVialItem.BREW));
		});
		modBus.addListener((RegisterCapabilitiesEvent event) -> event.registerBlockEntity(Capabilities.FluidHandler.BLOCK,
				petalApothecaryEntity, (apothecary, side) -> new ApothecaryFluidHandler(apothecary)));
	}
}
