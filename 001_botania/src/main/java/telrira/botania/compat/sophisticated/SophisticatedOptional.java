package telrira.botania.compat.sophisticated;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.neoforged.fml.ModList;

/**
 * Parts of the integration that depend on an optional mod: whether it is loaded now, and the load
 * conditions that gate generated data on it.
 */
public final class SophisticatedOptional {
	public static boolean isLoaded(String modid) {
		return ModList.get().isLoaded(modid);
	}

	/**
	 * Whether the unobtainium storage tiers are present, which the first Botania tier also upgrades from.
	 */
	public static boolean atmTiers() {
		return isLoaded("sophisticatedatm");
	}

	public static JsonObject modLoaded(String modid) {
		JsonObject condition = new JsonObject();
		condition.addProperty("type", "neoforge:mod_loaded");
		condition.addProperty("modid", modid);
		return condition;
	}

	public static JsonObject notModLoaded(String modid) {
		JsonObject condition = new JsonObject();
		condition.addProperty("type", "neoforge:not");
		condition.add("value", modLoaded(modid));
		return condition;
	}

	/**
	 * A tier that needs another mod (requiredMod not null) loads only with that mod.
	 */
	public static void addTierCondition(JsonArray conditions, String requiredMod) {
		if (requiredMod != null) {
			conditions.add(modLoaded(requiredMod));
		}
	}

	private SophisticatedOptional() {}
}
