// Stand-in for NeoForge's ModelEvent: lets mods change the baked models before the client uses them.
package net.neoforged.neoforge.client.event;

import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event implements IModBusEvent {
	public static class ModifyBakingResult extends ModelEvent {
		private final Map<ModelResourceLocation, BakedModel> models;

		public ModifyBakingResult(Map<ModelResourceLocation, BakedModel> models) {
			this.models = models;
		}

		public Map<ModelResourceLocation, BakedModel> getModels() {
			return models;
		}
	}
}
