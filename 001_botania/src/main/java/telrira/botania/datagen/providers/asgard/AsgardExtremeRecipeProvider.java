/*
 * Generates one 9x9 recipe for botania:asgardandelion in two forms: a tier 4 Avaritia
 * extreme-table recipe and a Create mechanical-crafting recipe. Both are built by the same
 * recipe() helper, so they share the ingredient key, the pattern and the result, and differ only
 * in type, extra properties and mod conditions. Each recipe loads only when every mod it names is
 * present and Botania's "asg" module is enabled.
 */
package telrira.botania.datagen.providers.asgard;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

import telrira.botania.common.lib.ResourceLocationHelper;
import telrira.botania.datagen.providers.integration.JsonFileProvider;

public class AsgardExtremeRecipeProvider extends JsonFileProvider {
	public static final String AVARITIA = "avaritia";
	public static final String CREATE = "create";
	public static final String SHAPED_TABLE = AVARITIA + ":shaped_table";
	public static final String MECHANICAL_CRAFTING = CREATE + ":mechanical_crafting";
	public static final int TIER_EXTREME = 4;
	/**
	 * Nine rows of nine characters each. Every letter must have an entry in the key built in
	 * recipe(), and spaces are empty slots, so a new letter here also needs a new key entry.
	 */
	public static final String[] PATTERN = new String[] {
			"   III   ",
			"  IIIII  ",
			"  IIXII  ",
			"  IIIII  ",
			"   III   ",
			" UU N UU ",
			"UUUUNUUUU",
			" UU N UU ",
			"    N    "
	};

	public AsgardExtremeRecipeProvider(PackOutput output) {
		super(output, PackOutput.Target.DATA_PACK, "recipe", "Botania Asgard recipes for the Extreme Crafting Table and Mechanical Crafter");
	}

	@Override
	protected void addFiles(Map<ResourceLocation, JsonObject> files) {
		// Only Avaritia is required here, because both the table recipe type and every ingredient
		// come from that mod.
		JsonObject extreme = recipe(SHAPED_TABLE, AVARITIA);
		extreme.addProperty("tier", TIER_EXTREME);
		files.put(id("extreme/asgardandelion"), extreme);

		// Create supplies the recipe type and Avaritia supplies the ingredients, so both mods are
		// listed and both must be loaded.
		JsonObject mechanical = recipe(MECHANICAL_CRAFTING, CREATE, AVARITIA);
		mechanical.addProperty("accept_mirrored", false);
		mechanical.addProperty("category", "misc");
		mechanical.addProperty("show_notification", false);
		files.put(id("mechanical/asgardandelion"), mechanical);
	}

	private static ResourceLocation id(String path) {
		return ResourceLocationHelper.prefix("asg/" + path);
	}

	/**
	 * Each call builds a fresh object, so the properties added afterwards in addFiles change only
	 * that one recipe.
	 */
	private static JsonObject recipe(String type, String... modids) {
		JsonObject recipe = new JsonObject();
		recipe.add("neoforge:conditions", conditions(modids));
		recipe.addProperty("type", type);

		JsonObject key = new JsonObject();
		key.add("I", item("avaritia:infinity_ingot"));
		key.add("N", item("avaritia:neutron_ingot"));
		key.add("U", item("avaritia:neutron_nugget"));
		key.add("X", item("avaritia:infinity_catalyst"));
		recipe.add("key", key);

		JsonArray rows = new JsonArray();
		for (String row : PATTERN) {
			rows.add(row);
		}
		recipe.add("pattern", rows);

		JsonObject result = new JsonObject();
		result.addProperty("count", 1);
		result.addProperty("id", "botania:asgardandelion");
		recipe.add("result", result);
		return recipe;
	}

	private static JsonObject item(String id) {
		JsonObject ingredient = new JsonObject();
		ingredient.addProperty("item", id);
		return ingredient;
	}

	/**
	 * Wraps everything in a single neoforge:and, so all conditions must hold. For ("create",
	 * "avaritia") the values array holds three entries: two mod_loaded checks and the module
	 * check. With no modids, only the module check remains.
	 */
	private static JsonArray conditions(String... modids) {
		JsonArray values = new JsonArray();
		for (String modid : modids) {
			JsonObject loaded = new JsonObject();
			loaded.addProperty("type", "neoforge:mod_loaded");
			loaded.addProperty("modid", modid);
			values.add(loaded);
		}
		JsonObject enabled = new JsonObject();
		enabled.addProperty("type", "botania:module_enabled");
		enabled.addProperty("module", "asg");
		values.add(enabled);

		JsonObject and = new JsonObject();
		and.addProperty("type", "neoforge:and");
		and.add("values", values);

		JsonArray conditions = new JsonArray();
		conditions.add(and);
		return conditions;
	}
}
