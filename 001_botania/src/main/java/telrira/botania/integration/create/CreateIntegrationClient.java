/*
 * Client-only wiring for the mana motor, reached from CreateIntegration.init only when running on
 * the client dist. It adds two mod-bus listeners: one binds ManaMotorRenderer to the motor's block
 * entity type, and the other builds a Flywheel visual for that type. The ponder plugin is added to
 * the index at once, not on an event.
 */
package telrira.botania.integration.create;

import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.OrientedRotatingVisual;

import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

import net.createmod.ponder.foundation.PonderIndex;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import telrira.botania.client.integration.ponder.BotaniaPonderPlugin;

public final class CreateIntegrationClient {
	private CreateIntegrationClient() {
	}

	/**
	 * Package-private so that only the integration class in this package calls it.
	 */
	static void init(IEventBus modBus) {
		modBus.addListener(CreateIntegrationClient::registerRenderers);
		modBus.addListener(CreateIntegrationClient::clientSetup);
		PonderIndex.addPlugin(new BotaniaPonderPlugin());
	}

	private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerBlockEntityRenderer(CreateIntegration.MANA_MOTOR_BE.get(), ManaMotorRenderer::new);
	}

	private static void clientSetup(FMLClientSetupEvent event) {
		// Flywheel visual: a rotating half shaft facing the block; the vanilla renderer is skipped.
		SimpleBlockEntityVisualizer.builder(CreateIntegration.MANA_MOTOR_BE.get())
				.factory(OrientedRotatingVisual.of(AllPartialModels.SHAFT_HALF))
				.skipVanillaRender(be -> true)
				.apply();
	}
}
