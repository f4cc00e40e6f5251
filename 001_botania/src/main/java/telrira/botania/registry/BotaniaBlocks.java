/*
 * Builds the mod's blocks and the apothecary block entity type as static instances at class load,
 * before any registry is open. It then wires registration onto the mod bus: a RegisterEvent
 * listener gives blocks, block items, standalone items, the block entity type, recipe types, the
 * brew data component and the sound their ids. A capability listener attaches the apothecary's
 * fluid handler.
 */
package telrira.botania.registry;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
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
import telrira.botania.common.lib.ResourceLocationHelper;

/** The mod's blocks and block entity types, and the registration of its content. */
public final class BotaniaBlocks {
	public static final Block livingrock = new Block(BlockBehaviour.Properties.of());
	public static final Block naturaPylon = new Block(BlockBehaviour.Properties.of());
	public static final Block petalApothecary = new PetalApothecaryBlock(BlockBehaviour.Properties.of());

	/**
	 * The type is tied only to the petalApothecary block, so no other block can host this entity;
	 * build(null) supplies no data-fixer type.
	 */
	public static final BlockEntityType<PetalApothecaryBlockEntity> petalApothecaryEntity =
			BlockEntityType.Builder.of(PetalApothecaryBlockEntity::new, petalApothecary).build(null);

	private BotaniaBlocks() {
	}

	/**
	 * Hands the mod's blocks, items (each block's under the block's id), block entity types, recipe
	 * types, data components and sounds to their registries, and the apothecary's fluid handler to
	 * the capability lookup.
	 */
	public static void register(IEventBus modBus) {
		// One listener serves every registry: each event.register lambda runs only when the event
		// is for that registry, so the order of these calls does not set registration order.
		modBus.addListener((RegisterEvent event) -> {
			event.register(Registries.BLOCK, helper -> {
				helper.register(ResourceLocationHelper.prefix("livingrock"), livingrock);
				helper.register(ResourceLocationHelper.prefix("natura_pylon"), naturaPylon);
				helper.register(ResourceLocationHelper.prefix("apothecary_default"), petalApothecary);
			});
			event.register(Registries.ITEM, helper -> {
				// Block items reuse each block's id, read back from the block registry; this
				// relies on blocks being registered before items, so those keys already exist.
				for (Block block : List.of(livingrock, naturaPylon, petalApothecary)) {
					helper.register(BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Item.Properties()));
				}
				helper.register(ResourceLocationHelper.prefix("twig_wand"), BotaniaItems.twigWand);
				helper.register(ResourceLocationHelper.prefix("spark"), BotaniaItems.spark);
				helper.register(ResourceLocationHelper.prefix("vial"), BotaniaItems.vial);
				helper.register(ResourceLocationHelper.prefix("brew_vial"), BotaniaItems.brewVial);
			});
			event.register(Registries.BLOCK_ENTITY_TYPE, helper -> helper.register(ResourceLocationHelper.prefix("apothecary_default"), petalApothecaryEntity));
			event.register(Registries.RECIPE_TYPE, helper -> BotaniaRecipeTypes.TYPES.forEach(helper::register));
			event.register(Registries.DATA_COMPONENT_TYPE, helper -> helper.register(ResourceLocationHelper.prefix("brew"), BrewVialItem.BREW));
			event.register(Registries.SOUND_EVENT, helper -> helper.register(BotaniaSounds.ambientMusic.getLocation(), BotaniaSounds.ambientMusic));
		});
		// A new handler wrapping the apothecary entity is created per query; the side argument is
		// unused, so every face reaches the same tank.
		modBus.addListener((RegisterCapabilitiesEvent event) -> event.registerBlockEntity(Capabilities.FluidHandler.BLOCK,
				petalApothecaryEntity, (apothecary, side) -> new ApothecaryFluidHandler(apothecary)));
	}
}
