/*
 * Emits Botania's optional Thaumaturge integration from one of two instances, chosen by the assets
 * flag. The resource-pack instance writes flat item models for the revealing helmets and the mana
 * inkwell. The data-pack instance writes the crafting recipes and their unlock advancements, a
 * Thaumaturge item tag, and, from its overridden run(), a separate bundled pack holding
 * pack.mcmeta and a base_aspects data map. Recipes and advancements all go through conditioned(),
 * so they load only when Thaumaturge is present. The same HELMETS list drives the models, recipes
 * and advancements, which keeps their names in step.
 */
package telrira.botania.datagen.providers.integration;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public class ThaumaturgeDataProvider extends JsonFileProvider {

	private static final String GOGGLES = "thaumaturge:goggles_revealing";
	private static final String SCRIBING_TOOLS = "thaumaturge:scribing_tools";
	private static final String INKWELL_TEXTURE = "thaumaturge:item/scribing_tools";
	/**
	 * Adding a tier creates a model, a helm_revealing recipe and an advancement, all expecting
	 * botania:<tier>_helmet and a matching botania:item/<tier>_helmet_revealing texture.
	 */
	private static final List<String> HELMETS = List.of("manasteel", "elementium", "terrasteel");

	/**
	 * Selects the pack target in the constructor, the branch taken in addFiles, and whether run()
	 * writes the extra aspects pack.
	 */
	private final boolean assets;
	/**
	 * Kept because run() needs the output root to place the aspects pack outside the provider's
	 * usual target folder.
	 */
	private final PackOutput packOutput;

	public ThaumaturgeDataProvider(PackOutput output, boolean assets) {
		// Every id built later carries its own subfolder ("models/item/", "recipe/",
		// "advancement/...", "tags/item/"), so one provider can write several kinds of file.
		super(output, assets ? PackOutput.Target.RESOURCE_PACK : PackOutput.Target.DATA_PACK, "", assets ? "Botania Thaumaturge integration models" : "Botania Thaumaturge integration data");
		this.assets = assets;
		this.packOutput = output;
	}

	@Override
	protected void addFiles(Map<ResourceLocation, JsonObject> files) {
		if (assets) {
			addModels(files);
		} else {
			addRecipes(files);
		}
	}

	/**
	 * The asset instance returns the base work unchanged. The data instance also starts two
	 * DataProvider.saveStable writes, and the combined future finishes only after the base work
	 * and both files are done. If any of the three fails, the combined future fails too.
	 */
	@Override
	public CompletableFuture<?> run(CachedOutput cache) {
		CompletableFuture<?> base = super.run(cache);
		if (assets) {
			return base;
		}

		// Resolves to <output>/resourcepacks/thaumaturge_aspects, a self-contained pack with its
		// own pack.mcmeta.
		Path root = packOutput.getOutputFolder().resolve("resourcepacks/thaumaturge_aspects");
		return CompletableFuture.allOf(
				base,
				DataProvider.saveStable(cache, packMeta(), root.resolve("pack.mcmeta")),
				DataProvider.saveStable(cache, aspects(), root.resolve("data/thaumaturge/data_maps/item/base_aspects.json")));
	}

	private static JsonObject packMeta() {
		JsonObject pack = new JsonObject();
		pack.addProperty("description", "Botania aspects for Thaumaturge");
		// Written exactly as given. The value must suit the game version that loads the bundled
		// pack.
		pack.addProperty("pack_format", 48);

		JsonObject json = new JsonObject();
		json.add("pack", pack);
		return json;
	}

	/**
	 * The helmets use Botania textures, while the inkwell reuses Thaumaturge's scribing-tools
	 * texture, given as INKWELL_TEXTURE.
	 */
	private static void addModels(Map<ResourceLocation, JsonObject> files) {
		for (String tier : HELMETS) {
			itemModel(files, tier + "_helmet_revealing", botania("item/" + tier + "_helmet_revealing"));
		}
		itemModel(files, "mana_inkwell", INKWELL_TEXTURE);
	}

	/**
	 * Builds a single-layer model with the vanilla item/generated parent, stored under
	 * botania:models/item/<name>.
	 */
	private static void itemModel(Map<ResourceLocation, JsonObject> files, String name, String texture) {
		JsonObject model = new JsonObject();
		model.addProperty("parent", "minecraft:item/generated");
		JsonObject textures = new JsonObject();
		textures.addProperty("layer0", texture);
		model.add("textures", textures);
		files.put(id("models/item/" + name), model);
	}

	/**
	 * For each tier, writes a helm_revealing recipe that combines the plain helmet with the
	 * revealing goggles. For example, "elementium" gives
	 * botania:recipe/elementium_helmet_revealing from botania:elementium_helmet plus the goggles,
	 * and an advancement at advancement/recipes/combat/elementium_helmet_revealing.
	 */
	private static void addRecipes(Map<ResourceLocation, JsonObject> files) {
		for (String tier : HELMETS) {
			String result = tier + "_helmet_revealing";
			JsonObject recipe = conditioned();
			recipe.addProperty("type", botania("helm_revealing"));
			recipe.addProperty("category", "equipment");

			JsonArray ingredients = new JsonArray();
			ingredients.add(item(botania(tier + "_helmet")));
			ingredients.add(item(GOGGLES));
			recipe.add("ingredients", ingredients);
			recipe.add("result", result(botania(result)));
			files.put(id("recipe/" + result), recipe);
			files.put(id("advancement/recipes/combat/" + result), advancement(result, botania(tier + "_helmet"), GOGGLES));
		}

		// A 3x3 armor_upgrade recipe. A, the manasteel revealing helmet, sits in the centre,
		// surrounded by twigs, a spring rune and terrasteel ingots; S matches a tag rather than a
		// single item.
		JsonObject upgrade = conditioned();
		upgrade.addProperty("type", botania("armor_upgrade"));
		upgrade.addProperty("category", "equipment");

		JsonObject key = new JsonObject();
		key.add("T", item(botania("livingwood_twig")));
		JsonObject ingots = new JsonObject();
		ingots.addProperty("tag", botania("terrasteel_ingots"));
		key.add("S", ingots);
		key.add("R", item(botania("rune_spring")));
		key.add("A", item(botania("manasteel_helmet_revealing")));
		upgrade.add("key", key);

		JsonArray pattern = new JsonArray();
		pattern.add("TRT");
		pattern.add("SAS");
		pattern.add(" S ");
		upgrade.add("pattern", pattern);
		upgrade.add("result", result(botania("terrasteel_helmet_revealing")));
		files.put(id("recipe/terrasteel_helmet_revealing_upgrade"), upgrade);
		// Passing null means this advancement has only the manasteel-helmet criterion, with no
		// second item.
		files.put(id("advancement/recipes/combat/terrasteel_helmet_revealing_upgrade"), advancement("terrasteel_helmet_revealing_upgrade", botania("manasteel_helmet_revealing"), null));

		String inkwell = "mana_inkwell";
		JsonObject inkwellRecipe = conditioned();
		inkwellRecipe.addProperty("type", "minecraft:crafting_shapeless");
		inkwellRecipe.addProperty("category", "equipment");

		JsonArray inkwellIngredients = new JsonArray();
		inkwellIngredients.add(item(SCRIBING_TOOLS));
		inkwellIngredients.add(item(botania("mana_pearl")));
		inkwellIngredients.add(tag(botania("manasteel_ingots")));
		inkwellIngredients.add(item(botania("mana_powder")));
		inkwellRecipe.add("ingredients", inkwellIngredients);
		inkwellRecipe.add("result", result(botania(inkwell)));
		files.put(id("recipe/" + inkwell), inkwellRecipe);
		files.put(id("advancement/recipes/tools/" + inkwell), advancement(inkwell, botania("mana_pearl"), SCRIBING_TOOLS));

		// Writes into Thaumaturge's own namespace and is not wrapped in conditioned(). Marking the
		// entry required:false lets the tag load even if the inkwell item cannot be resolved.
		JsonObject scribingTag = new JsonObject();
		JsonArray scribingValues = new JsonArray();
		JsonObject inkwellEntry = new JsonObject();
		inkwellEntry.addProperty("id", botania(inkwell));
		inkwellEntry.addProperty("required", false);
		scribingValues.add(inkwellEntry);
		scribingTag.add("values", scribingValues);
		files.put(ResourceLocation.fromNamespaceAndPath("thaumaturge", "tags/item/scribing_tools"), scribingTag);
	}

	/**
	 * Builds a recipe advancement under minecraft:recipes/root whose reward grants the recipe.
	 */
	private static JsonObject advancement(String recipe, String itemA, String itemB) {
		JsonObject json = conditioned();
		json.addProperty("parent", "minecraft:recipes/root");

		// The list "first" becomes the only requirement group, and the entries inside one group
		// are alternatives. So holding itemA, holding itemB or already knowing the recipe is each
		// enough to unlock it.
		JsonObject criteria = new JsonObject();
		JsonArray first = new JsonArray();
		first.add("has_the_recipe");
		first.add("has_item");
		criteria.add("has_item", hasItem(itemA));
		if (itemB != null) {
			// The second item is always stored under the key "has_goggles", including for the
			// inkwell, where it is the scribing tools. The key must match the name added to
			// "first".
			criteria.add("has_goggles", hasItem(itemB));
			first.add("has_goggles");
		}

		JsonObject unlocked = new JsonObject();
		JsonObject unlockedConditions = new JsonObject();
		unlockedConditions.addProperty("recipe", botania(recipe));
		unlocked.add("conditions", unlockedConditions);
		unlocked.addProperty("trigger", "minecraft:recipe_unlocked");
		criteria.add("has_the_recipe", unlocked);
		json.add("criteria", criteria);

		JsonArray requirements = new JsonArray();
		requirements.add(first);
		json.add("requirements", requirements);

		JsonObject rewards = new JsonObject();
		JsonArray recipes = new JsonArray();
		recipes.add(botania(recipe));
		rewards.add("recipes", recipes);
		json.add("rewards", rewards);
		return json;
	}

	/**
	 * An inventory_changed trigger with one predicate that matches a single item id.
	 */
	private static JsonObject hasItem(String item) {
		JsonObject criterion = new JsonObject();
		JsonObject conditions = new JsonObject();
		JsonArray items = new JsonArray();
		JsonObject predicate = new JsonObject();
		predicate.addProperty("items", item);
		items.add(predicate);
		conditions.add("items", items);
		criterion.add("conditions", conditions);
		criterion.addProperty("trigger", "minecraft:inventory_changed");
		return criterion;
	}

	/**
	 * Builds the data map of Thaumaturge aspects per Botania item. Keys starting with "#" are item
	 * tags, and the others are single items. LinkedHashMap keeps insertion order, so the JSON key
	 * order is stable between runs. A repeated key would replace the earlier value but keep its
	 * position.
	 */
	private static JsonObject aspects() {
		Map<String, String[]> aspects = new LinkedHashMap<>();
		aspects.put("botania:mana_powder", new String[] { "praecantatio:5", "potentia:5" });
		aspects.put("botania:mana_pearl", new String[] { "motus:10", "alienis:5", "praecantatio:10" });
		aspects.put("botania:mana_diamond", new String[] { "vitreus:15", "desiderium:10", "praecantatio:10" });
		aspects.put("botania:mana_string", new String[] { "bestia:5", "fabrico:1", "praecantatio:3" });

		aspects.put("#botania:manasteel_ingots", new String[] { "metallum:15", "praecantatio:5" });
		aspects.put("#botania:manasteel_nuggets", new String[] { "metallum:2", "praecantatio:1" });
		aspects.put("#botania:terrasteel_ingots", new String[] { "metallum:15", "terra:10", "praecantatio:10", "victus:5" });
		aspects.put("#botania:terrasteel_nuggets", new String[] { "metallum:2", "terra:1", "praecantatio:1" });
		aspects.put("#botania:elementium_ingots", new String[] { "metallum:15", "permutatio:10", "praecantatio:10" });
		aspects.put("#botania:elementium_nuggets", new String[] { "metallum:2", "permutatio:1", "praecantatio:1" });
		aspects.put("botania:gaia_ingot", new String[] { "metallum:20", "praecantatio:20", "spiritus:10", "terra:10", "victus:10" });

		aspects.put("botania:pixie_dust", new String[] { "volatus:10", "auram:5", "praecantatio:5" });
		aspects.put("botania:dragonstone", new String[] { "vitreus:15", "praecantatio:10", "alienis:5" });
		aspects.put("botania:life_essence", new String[] { "victus:20", "spiritus:5", "praecantatio:5" });
		aspects.put("botania:redstone_root", new String[] { "herba:5", "potentia:5" });
		aspects.put("botania:living_root", new String[] { "herba:5", "praecantatio:5" });
		aspects.put("botania:ender_air_bottle", new String[] { "aer:10", "alienis:5", "vitreus:2" });
		aspects.put("botania:pure_ender_essence", new String[] { "aer:10", "alienis:5", "vitreus:2" });
		aspects.put("botania:diluted_ender_essence", new String[] { "aer:5", "alienis:2", "vitreus:1" });

		aspects.put("botania:pebble", new String[] { "terra:1" });
		aspects.put("botania:livingrock", new String[] { "terra:10", "ordo:3", "praecantatio:3" });
		aspects.put("botania:livingwood_log", new String[] { "herba:20", "victus:5", "praecantatio:3" });
		aspects.put("botania:dreamwood_log", new String[] { "herba:20", "aer:5", "praecantatio:5" });
		aspects.put("#botania:petals", new String[] { "herba:2", "praecantatio:1" });
		aspects.put("#botania:mystical_flowers", new String[] { "herba:5", "victus:2", "praecantatio:2" });
		aspects.put("botania:mana_quartz", new String[] { "vitreus:5", "praecantatio:3" });

		aspects.put("botania:rune_water", new String[] { "aqua:10", "praecantatio:5", "ordo:5" });
		aspects.put("botania:rune_fire", new String[] { "ignis:10", "praecantatio:5", "ordo:5" });
		aspects.put("botania:rune_earth", new String[] { "terra:10", "praecantatio:5", "ordo:5" });
		aspects.put("botania:rune_air", new String[] { "aer:10", "praecantatio:5", "ordo:5" });
		aspects.put("botania:rune_spring", new String[] { "herba:10", "victus:5", "praecantatio:5" });
		aspects.put("botania:rune_summer", new String[] { "lux:10", "ignis:5", "praecantatio:5" });
		aspects.put("botania:rune_autumn", new String[] { "perditio:10", "tenebrae:5", "praecantatio:5" });
		aspects.put("botania:rune_winter", new String[] { "gelum:10", "praecantatio:5", "ordo:5" });
		aspects.put("botania:rune_mana", new String[] { "potentia:10", "praecantatio:10", "ordo:5" });
		aspects.put("botania:rune_lust", new String[] { "desiderium:10", "humanus:5", "praecantatio:5" });
		aspects.put("botania:rune_gluttony", new String[] { "victus:10", "desiderium:5", "praecantatio:5" });
		aspects.put("botania:rune_greed", new String[] { "desiderium:10", "metallum:5", "praecantatio:5" });
		aspects.put("botania:rune_sloth", new String[] { "vacuos:10", "motus:5", "praecantatio:5" });
		aspects.put("botania:rune_wrath", new String[] { "aversio:10", "ignis:5", "praecantatio:5" });
		aspects.put("botania:rune_envy", new String[] { "desiderium:10", "aversio:5", "praecantatio:5" });
		aspects.put("botania:rune_pride", new String[] { "praemunio:10", "spiritus:5", "praecantatio:5" });

		JsonObject values = new JsonObject();
		aspects.forEach((target, list) -> {
			JsonArray entries = new JsonArray();
			for (String entry : list) {
				// Each entry must be "name:amount", with an integer amount. For example,
				// "metallum:15" becomes {aspect: thaumaturge:metallum, amount: 15}. An entry
				// without a colon throws ArrayIndexOutOfBoundsException, and a non-numeric amount
				// throws NumberFormatException, while run() is building the file.
				String[] parts = entry.split(":");
				JsonObject aspect = new JsonObject();
				aspect.addProperty("aspect", "thaumaturge:" + parts[0]);
				aspect.addProperty("amount", Integer.parseInt(parts[1]));
				entries.add(aspect);
			}
			values.add(target, entries);
		});

		JsonObject root = new JsonObject();
		root.add("values", values);
		return root;
	}

	/**
	 * Returns a new object that already holds the Thaumaturge mod_loaded condition. Callers then
	 * add their own properties to it, so each recipe and advancement gets its own copy.
	 */
	private static JsonObject conditioned() {
		JsonObject json = new JsonObject();
		JsonArray conditions = new JsonArray();
		JsonObject condition = new JsonObject();
		condition.addProperty("type", "neoforge:mod_loaded");
		condition.addProperty("modid", "thaumaturge");
		conditions.add(condition);
		json.add("neoforge:conditions", conditions);
		return json;
	}

	private static JsonObject item(String id) {
		JsonObject json = new JsonObject();
		json.addProperty("item", id);
		return json;
	}

	private static JsonObject tag(String id) {
		JsonObject json = new JsonObject();
		json.addProperty("tag", id);
		return json;
	}

	/**
	 * Every result produced here yields exactly one item.
	 */
	private static JsonObject result(String id) {
		JsonObject json = new JsonObject();
		json.addProperty("count", 1);
		json.addProperty("id", id);
		return json;
	}

	private static String botania(String path) {
		return "botania:" + path;
	}

	/**
	 * Always uses the botania namespace. The Thaumaturge tag builds its ResourceLocation directly
	 * instead.
	 */
	private static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("botania", path);
	}
}
