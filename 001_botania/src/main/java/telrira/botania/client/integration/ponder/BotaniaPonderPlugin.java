/*
 * Ponder calls registerTags and registerScenes with helpers keyed by ResourceLocation. The plugin
 * adds its own mana-network tag and passes the mana motor's tags and scenes on to ManaMotorScenes.
 */
package telrira.botania.client.integration.ponder;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

import telrira.botania.integration.create.ManaMotorScenes;

/** Hands the mod's Ponder tags and scenes to Ponder. */
public class BotaniaPonderPlugin implements PonderPlugin {
	@Override
	public String getModId() {
		return "botania";
	}

	@Override
	public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
		ManaMotorScenes.registerScenes(helper);
	}

	@Override
	public void registerTags(PonderTagRegistrationHelper<ResourceLocation> helper) {
		helper.registerTag(BotaniaPonderTags.MANA_NETWORK);
		ManaMotorScenes.registerTags(helper);
	}
}
