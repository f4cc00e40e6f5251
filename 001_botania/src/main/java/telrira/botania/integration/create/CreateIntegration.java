package telrira.botania.integration.create;

import com.simibubi.create.api.stress.BlockStressValues;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import telrira.botania.api.BotaniaCapabilities;
import telrira.botania.registry.BotaniaCreativeSections;

/**
 * Optional bridge to Create. Registers the mana_motor block/item, its block entity and the
 * Botania capabilities, its stress values, and on the client only its renderer/visual.
 */
public final class CreateIntegration {
	/**
	 * The mod id of Create, kept here beside the content that depends on it.
	 */
	public static final String MOD_ID = "create";
	public static final String MANA_MOTOR_ID = "mana_motor";

	// Own registrars for the integration's content, registered on the mod bus in init.
	private static final DeferredRegister<Block> BLOCKS =
			DeferredRegister.create(Registries.BLOCK, "botania");
	private static final DeferredRegister<Item> ITEMS =
			DeferredRegister.create(Registries.ITEM, "botania");
	private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
			DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "botania");

	public static final DeferredHolder<Block, ManaMotorBlock> MANA_MOTOR = BLOCKS.register(
			MANA_MOTOR_ID,
			() -> new ManaMotorBlock(BlockBehaviour.Properties.of()
					.mapColor(MapColor.COLOR_LIGHT_BLUE)
					.strength(2.0F, 6.0F)
					.sound(SoundType.METAL)
					.noOcclusion()));

	/**
	 * The item supplier runs after block registration, so MANA_MOTOR.get() is already bound. Each
	 * run also adds the item to the creative "mana" section.
	 */
	public static final DeferredHolder<Item, BlockItem> MANA_MOTOR_ITEM = ITEMS.register(
			MANA_MOTOR_ID,
			() -> {
				var item = new BlockItem(MANA_MOTOR.get(), new Item.Properties());
				// Listed in the creative tab's "mana" base section.
				BotaniaCreativeSections.addBaseItem(item, "mana");
				return item;
			});

	/**
	 * Passing null to build() means no data-fixer type for this block entity.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ManaMotorBlockEntity>>
			MANA_MOTOR_BE = BLOCK_ENTITIES.register(
			MANA_MOTOR_ID,
			() -> BlockEntityType.Builder.of(CreateIntegration::createManaMotor, MANA_MOTOR.get())
					.build(null));

	private CreateIntegration() {
	}

	/**
	 * Must run during mod construction, before the registry events fire on modBus. Otherwise the
	 * three registrars never receive their entries.
	 */
	public static void init(IEventBus modBus, ModContainer container) {
		BLOCKS.register(modBus);
		ITEMS.register(modBus);
		BLOCK_ENTITIES.register(modBus);

		modBus.addListener(CreateIntegration::registerCapabilities);
		modBus.addListener(CreateIntegration::commonSetup);
		// Client-only classes are reached only behind this check, so a dedicated server never
		// loads renderer or visual code.
		if (FMLEnvironment.dist == Dist.CLIENT) {
			CreateIntegrationClient.init(modBus);
		}
	}

	private static ManaMotorBlockEntity createManaMotor(BlockPos pos, BlockState state) {
		// The type is resolved when each block entity is created, which only happens after
		// registration has filled MANA_MOTOR_BE.
		return new ManaMotorBlockEntity(MANA_MOTOR_BE.get(), pos, state);
	}

	private static void registerCapabilities(RegisterCapabilitiesEvent event) {
		// Both capabilities are bound to this block entity type only, so the provider always sees
		// a ManaMotorBlockEntity. The side argument is ignored.
		event.registerBlockEntity(BotaniaCapabilities.MANA_RECEIVER, MANA_MOTOR_BE.get(),
				(be, side) -> be);
		event.registerBlockEntity(BotaniaCapabilities.SPARK_ATTACHABLE, MANA_MOTOR_BE.get(),
				(be, side) -> be);
	}

	private static void commonSetup(FMLCommonSetupEvent event) {
		// Common setup runs in parallel across mods; enqueueWork moves the stress registration
		// onto the main thread.
		event.enqueueWork(() -> {
			// Capacity is a method reference and is re-read on every lookup. The maximum RPM below
			// is read once here, so changing it later does not update this entry.
			BlockStressValues.CAPACITIES.register(MANA_MOTOR.get(), ManaMotorConfig::stressPerRpm);
			// Registered as a state-dependent RPM source, capped at the configured maximum.
			BlockStressValues.RPM.register(MANA_MOTOR.get(),
					new BlockStressValues.GeneratedRpm(ManaMotorConfig.maxRpm(), true));
		});
	}
}
