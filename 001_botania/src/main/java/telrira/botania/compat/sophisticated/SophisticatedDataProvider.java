/*
 * Builds the JSON files for the Sophisticated upgrades into a map keyed by resource location,
 * split over two instances. The client instance writes one item model per upgrade. The server
 * instance writes tags, shaped recipes and the recipe advancements that unlock them. Each recipe
 * and advancement starts from conditioned(), whose "neoforge:conditions" array the stack helpers
 * extend with more conditions. Several recipes use items or tags built elsewhere in the same pass,
 * such as the upgrade base tag or the mana pile and mana link upgrades.
 */
package telrira.botania.compat.sophisticated;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import telrira.botania.compat.sophisticated.backpack.BotaniaBackpackData;
import telrira.botania.compat.sophisticated.storage.BotaniaStorageData;
import telrira.botania.datagen.providers.integration.JsonFileProvider;

/**
 * Generates the recipe, advancement, tag and item model JSON for the Sophisticated upgrades.
 */
public final class SophisticatedDataProvider extends JsonFileProvider {
	private static final String BASES_TAG = "botania:sophisticated_upgrade_bases";

	/**
	 * Tag paths under the botania namespace, used both as the tag file name and as the center
	 * ingredient of the matching manasteel stack recipe.
	 */
	private static final String NETHERITE_STACKS = "sophisticated_netherite_stack_upgrades";
	private static final String UNOBTAINIUM_STACKS = "sophisticated_unobtainium_stack_upgrades";

	/**
	 * Every upgrade item. Item models and the upgrade tag entries are derived from these.
	 */
	private static final List<String> ITEMS = List.of(
			SophisticatedItems.MANASTEEL_STACK, SophisticatedItems.ELEMENTIUM_STACK,
			SophisticatedItems.TERRASTEEL_STACK, SophisticatedItems.GAIA_STACK,
			SophisticatedItems.ALFSTEEL_STACK, SophisticatedItems.MANA_PILE, SophisticatedItems.MANA_LINK,
			SophisticatedItems.RUNIC_ALTAR, SophisticatedItems.ELVEN_PORTAL,
			SophisticatedItems.BREWERY, SophisticatedItems.PETAL_APOTHECARY, SophisticatedItems.TERRA_PLATE
	);

	/**
	 * Callers pass the full folder in the path, e.g. "recipe/sophisticated/brewery_upgrade" gives
	 * botania:recipe/sophisticated/brewery_upgrade.
	 */
	private static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("botania", path);
	}

	/**
	 * String form used inside the JSON values, e.g. botania("gaia_ingot") gives
	 * "botania:gaia_ingot".
	 */
	private static String botania(String path) {
		return "botania:" + path;
	}

	/**
	 * Chooses which half of the output addFiles writes: models when true, data when false.
	 */
	private final boolean assets;

	private SophisticatedDataProvider(PackOutput output, boolean assets) {
		// Assets go to the resource pack target and everything else to the data pack target, each
		// instance with its own display name.
		super(output, assets ? PackOutput.Target.RESOURCE_PACK : PackOutput.Target.DATA_PACK,
				"", assets ? "Botania Sophisticated models" : "Botania Sophisticated recipes");
		this.assets = assets;
	}

	public static void gatherData(GatherDataEvent evt) {
		DataGenerator gen = evt.getGenerator();
		PackOutput out = gen.getPackOutput();
		// Both instances share one PackOutput; the server one is added only when server data is
		// included, the client one only when client data is included.
		gen.addProvider(evt.includeServer(), new SophisticatedDataProvider(out, false));
		gen.addProvider(evt.includeClient(), new SophisticatedDataProvider(out, true));
	}

	@Override
	protected void addFiles(Map<ResourceLocation, JsonObject> files) {
		// The early return at the end of this branch keeps models and data in separate providers.
		if (assets) {
			for (String item : ITEMS) {
				JsonObject model = new JsonObject();
				// Every upgrade gets a flat generated model whose layer0 texture has the same
				// name, e.g. mana_pile_upgrade gets models/item/mana_pile_upgrade with texture
				// botania:item/mana_pile_upgrade.
				model.addProperty("parent", "minecraft:item/generated");
				JsonObject textures = new JsonObject();
				textures.addProperty("layer0", botania("item/" + item));
				model.add("textures", textures);
				files.put(id("models/item/" + item), model);
			}
			// The same map is handed on, so the backpack and storage files land in this provider's
			// output.
			BotaniaBackpackData.addAssets(files);
			BotaniaStorageData.addAssets(files);
			return;
		}

		// Upgrade bases of either mod; entries are optional, so a missing mod is skipped
		JsonObject bases = new JsonObject();
		// With "replace" false the entries are merged into whatever other packs add to this tag
		// rather than replacing it.
		bases.addProperty("replace", false);
		JsonArray baseValues = new JsonArray();
		baseValues.add(optionalTagEntry("sophisticatedbackpacks:upgrade_base"));
		baseValues.add(optionalTagEntry("sophisticatedstorage:upgrade_base"));
		bases.add("values", baseValues);
		// Every pile, link, altar, portal, brewery and apothecary recipe uses this tag as its "B"
		// center ingredient.
		files.put(id("tags/item/sophisticated_upgrade_bases"), bases);

		BotaniaBackpackData.addData(files);
		BotaniaStorageData.addData(files);

		// Every upgrade item goes into both mods' upgrade tags
		files.put(ResourceLocation.fromNamespaceAndPath("sophisticatedbackpacks", "tags/item/upgrade"), upgradeTag());
		files.put(ResourceLocation.fromNamespaceAndPath("sophisticatedstorage", "tags/item/upgrade"), upgradeTag());

		// Top stack tiers of the other mods, used as the center of the manasteel stack recipe
		files.put(id("tags/item/" + NETHERITE_STACKS), optionalTag(
				"sophisticatedbackpacks:stack_upgrade_tier_4", "sophisticatedstorage:stack_upgrade_tier_5"));
		files.put(id("tags/item/" + UNOBTAINIUM_STACKS), optionalTag(
				"sophisticatedatm:unobtainium_stack_upgrade", "sophisticatedatm:unobtainium_storage_stack_upgrade"));

		// One manasteel recipe without sophisticatedatm, one with it
		manasteelStack(files, "", NETHERITE_STACKS, false);
		manasteelStack(files, "atm/", UNOBTAINIUM_STACKS, true);

		// Each higher tier has eight of its metal around the previous tier and unlocks once the
		// previous tier is in the inventory; elementium, for example, rings elementium ingots
		// around the manasteel upgrade.
		stack(files, SophisticatedItems.ELEMENTIUM_STACK, tag("botania", "elementium_ingots"),
				item(botania(SophisticatedItems.MANASTEEL_STACK)), botania(SophisticatedItems.MANASTEEL_STACK));
		stack(files, SophisticatedItems.TERRASTEEL_STACK, tag("botania", "terrasteel_ingots"),
				item(botania(SophisticatedItems.ELEMENTIUM_STACK)), botania(SophisticatedItems.ELEMENTIUM_STACK));
		stack(files, SophisticatedItems.GAIA_STACK, item(botania("gaia_ingot")),
				item(botania(SophisticatedItems.TERRASTEEL_STACK)), botania(SophisticatedItems.TERRASTEEL_STACK));
		// The extra argument "masterfulbotany" adds a mod condition to both the recipe and its
		// advancement, matching the item being registered only when that mod is loaded.
		stack(files, SophisticatedItems.ALFSTEEL_STACK, item("masterfulbotany:alfsteel_ingot"),
				item(botania(SophisticatedItems.GAIA_STACK)), botania(SophisticatedItems.GAIA_STACK),
				"masterfulbotany");

		// Two bifrost panes at each end of the top and bottom rows, a fabulous pool in the middle
		// of each, and mana diamonds flanking the upgrade base.
		JsonObject pile = recipe(SophisticatedItems.MANA_PILE, "XFX", "DBD", "XFX");
		JsonObject pileKey = new JsonObject();
		pileKey.add("X", item(botania("bifrost_pane")));
		pileKey.add("F", item(botania("fabulous_pool")));
		pileKey.add("D", tag("botania", "mana_diamond_gems"));
		pileKey.add("B", tag("botania", "sophisticated_upgrade_bases"));
		pile.add("key", pileKey);
		files.put(id("recipe/sophisticated/" + SophisticatedItems.MANA_PILE), pile);
		// Picking up a fabulous pool unlocks this recipe.
		files.put(id("advancement/recipes/misc/sophisticated/" + SophisticatedItems.MANA_PILE),
				advancement("sophisticated/" + SophisticatedItems.MANA_PILE, botania("fabulous_pool")));

		JsonObject link = recipe(SophisticatedItems.MANA_LINK, "PRP", "EBE", "PRP");
		JsonObject linkKey = new JsonObject();
		linkKey.add("P", item(botania("pixie_dust")));
		linkKey.add("R", item(botania("rune_mana")));
		linkKey.add("E", tag("botania", "elementium_ingots"));
		linkKey.add("B", tag("botania", "sophisticated_upgrade_bases"));
		link.add("key", linkKey);
		files.put(id("recipe/sophisticated/" + SophisticatedItems.MANA_LINK), link);
		files.put(id("advancement/recipes/misc/sophisticated/" + SophisticatedItems.MANA_LINK),
				advancement("sophisticated/" + SophisticatedItems.MANA_LINK, botania("rune_mana")));

		// runic altar: needs the mana pile and mana link upgrades above
		JsonObject altar = recipe(SophisticatedItems.RUNIC_ALTAR, "DCD", "LBK", "DRD");
		JsonObject altarKey = new JsonObject();
		altarKey.add("D", tag("botania", "mana_diamond_gems"));
		altarKey.add("C", item("minecraft:crafting_table"));
		// L and K are the mana pile and mana link upgrades themselves, so both must be crafted
		// before this one.
		altarKey.add("L", item(botania(SophisticatedItems.MANA_PILE)));
		altarKey.add("K", item(botania(SophisticatedItems.MANA_LINK)));
		altarKey.add("R", item(botania("runic_altar")));
		altarKey.add("B", tag("botania", "sophisticated_upgrade_bases"));
		altar.add("key", altarKey);
		files.put(id("recipe/sophisticated/" + SophisticatedItems.RUNIC_ALTAR), altar);
		files.put(id("advancement/recipes/misc/sophisticated/" + SophisticatedItems.RUNIC_ALTAR),
				advancement("sophisticated/" + SophisticatedItems.RUNIC_ALTAR, botania("runic_altar")));

		JsonObject portal = recipe(SophisticatedItems.ELVEN_PORTAL, "DGD", "EBE", "DAD");
		JsonObject portalKey = new JsonObject();
		portalKey.add("D", tag("botania", "dragonstone_gems"));
		portalKey.add("G", item(botania("glimmering_livingwood_log")));
		portalKey.add("A", item(botania("alfheim_portal")));
		portalKey.add("E", tag("botania", "elementium_ingots"));
		portalKey.add("B", tag("botania", "sophisticated_upgrade_bases"));
		portal.add("key", portalKey);
		files.put(id("recipe/sophisticated/" + SophisticatedItems.ELVEN_PORTAL), portal);
		// The unlock criterion takes a tag reference, written with "#", instead of a single item
		// id.
		files.put(id("advancement/recipes/misc/sophisticated/" + SophisticatedItems.ELVEN_PORTAL),
				advancement("sophisticated/" + SophisticatedItems.ELVEN_PORTAL, "#botania:dragonstone_gems"));

		JsonObject brewery = recipe(SophisticatedItems.BREWERY, "DAD", "LBL", "DWD");
		JsonObject breweryKey = new JsonObject();
		breweryKey.add("D", tag("botania", "mana_diamond_gems"));
		breweryKey.add("A", item(botania("apothecary_default")));
		// The brewery upgrade also consumes a mana pile upgrade, in two slots of the middle row.
		breweryKey.add("L", item(botania(SophisticatedItems.MANA_PILE)));
		breweryKey.add("W", item(botania("brewery")));
		breweryKey.add("B", tag("botania", "sophisticated_upgrade_bases"));
		brewery.add("key", breweryKey);
		files.put(id("recipe/sophisticated/" + SophisticatedItems.BREWERY), brewery);
		files.put(id("advancement/recipes/misc/sophisticated/" + SophisticatedItems.BREWERY),
				advancement("sophisticated/" + SophisticatedItems.BREWERY, botania("brewery")));

		JsonObject apothecary = recipe(SophisticatedItems.PETAL_APOTHECARY, "VUV", "SBS", "VAV");
		JsonObject apothecaryKey = new JsonObject();
		apothecaryKey.add("V", item(botania("vial")));
		apothecaryKey.add("U", item("minecraft:water_bucket"));
		apothecaryKey.add("S", item(botania("grass_seeds")));
		apothecaryKey.add("A", item(botania("apothecary_default")));
		apothecaryKey.add("B", tag("botania", "sophisticated_upgrade_bases"));
		apothecary.add("key", apothecaryKey);
		files.put(id("recipe/sophisticated/" + SophisticatedItems.PETAL_APOTHECARY), apothecary);
		files.put(id("advancement/recipes/misc/sophisticated/" + SophisticatedItems.PETAL_APOTHECARY),
				advancement("sophisticated/" + SophisticatedItems.PETAL_APOTHECARY, botania("apothecary_default")));

		// Generated separately; unlike the recipes above, its pattern has no upgrade base slot.
		terraPlate(files);
	}

	/**
	 * Four different runes fill the corners and top middle, two mana diamonds flank a terrasteel
	 * block, and a terra plate sits in the bottom middle.
	 */
	private static void terraPlate(Map<ResourceLocation, JsonObject> files) {
		String id = SophisticatedItems.TERRA_PLATE;
		JsonObject recipe = recipe(id, "WMF", "DTD", "FPA");
		JsonObject key = new JsonObject();
		key.add("W", item(botania("rune_water")));
		key.add("M", item(botania("rune_mana")));
		key.add("F", item(botania("rune_fire")));
		key.add("A", item(botania("rune_air")));
		key.add("D", tag("botania", "mana_diamond_gems"));
		key.add("T", item(botania("terrasteel_block")));
		key.add("P", item(botania("terra_plate")));
		recipe.add("key", key);
		files.put(id("recipe/sophisticated/" + id), recipe);
		files.put(id("advancement/recipes/misc/sophisticated/" + id),
				advancement("sophisticated/" + id, botania("terra_plate")));
	}

	/**
	 * Writes one manasteel stack recipe and its advancement under dir, with advancedTag as the
	 * center ingredient. atmSplit picks whether sophisticatedatm must be loaded or must be absent.
	 * That condition sits next to the and-condition from conditioned(), so the two variants load
	 * under opposite conditions.
	 */
	private static void manasteelStack(Map<ResourceLocation, JsonObject> files, String dir, String advancedTag,
			boolean atmSplit) {
		String id = SophisticatedItems.MANASTEEL_STACK;
		JsonObject recipe = recipe(id, "III", "ICI", "III");
		// The plain and atm variants exclude each other, so only one of them loads
		recipe.getAsJsonArray("neoforge:conditions").add(atmSplit
				? SophisticatedOptional.modLoaded("sophisticatedatm")
				: SophisticatedOptional.notModLoaded("sophisticatedatm"));
		// "C" resolves to botania:<advancedTag>, e.g.
		// botania:sophisticated_netherite_stack_upgrades for the plain variant.
		JsonObject key = new JsonObject();
		key.add("I", tag("botania", "manasteel_ingots"));
		key.add("C", tag("botania", advancedTag));
		recipe.add("key", key);
		files.put(id("recipe/sophisticated/" + dir + id), recipe);

		// The recipe id includes dir, so the advancement rewards the matching variant, e.g.
		// sophisticated/atm/manasteel_stack_upgrade.
		JsonObject advancement = advancement("sophisticated/" + dir + id, "#botania:manasteel_ingots");
		advancement.getAsJsonArray("neoforge:conditions").add(atmSplit
				? SophisticatedOptional.modLoaded("sophisticatedatm")
				: SophisticatedOptional.notModLoaded("sophisticatedatm"));
		files.put(id("advancement/recipes/misc/sophisticated/" + dir + id), advancement);
	}

	/**
	 * Wraps each id as an optional entry, in argument order; with no arguments the tag has an
	 * empty values array.
	 */
	private static JsonObject optionalTag(String... values) {
		JsonObject json = new JsonObject();
		json.addProperty("replace", false);
		JsonArray ids = new JsonArray();
		for (String value : values) {
			ids.add(optionalTagEntry(value));
		}
		json.add("values", ids);
		return json;
	}

	/**
	 * Lists every entry of ITEMS, alfsteel included, as an optional entry, so ids that were never
	 * registered do not make the tag fail.
	 */
	private static JsonObject upgradeTag() {
		JsonObject json = new JsonObject();
		json.addProperty("replace", false);
		JsonArray values = new JsonArray();
		for (String item : ITEMS) {
			values.add(optionalTagEntry(botania(item)));
		}
		json.add("values", values);
		return json;
	}

	/**
	 * Ring recipe: eight of one ingredient around a center ingredient.
	 */
	private static void stack(Map<ResourceLocation, JsonObject> files, String id, JsonObject ring, JsonObject center, String unlockItem) {
		// Same as the six-argument form with no required mod.
		stack(files, id, ring, center, unlockItem, null);
	}

	/**
	 * Writes a ring recipe and its advancement. Both get the same required-mod condition, so the
	 * unlock advancement loads under the same mod condition as its recipe.
	 */
	private static void stack(Map<ResourceLocation, JsonObject> files, String id, JsonObject ring, JsonObject center,
							  String unlockItem, String requiredMod) {
		JsonObject recipe = recipe(id, "III", "ICI", "III");
		requireMod(recipe, requiredMod);
		JsonObject key = new JsonObject();
		key.add("I", ring);
		key.add("C", center);
		recipe.add("key", key);
		files.put(id("recipe/sophisticated/" + id), recipe);

		JsonObject advancement = advancement("sophisticated/" + id, unlockItem);
		requireMod(advancement, requiredMod);
		files.put(id("advancement/recipes/misc/sophisticated/" + id), advancement);
	}

	/**
	 * Relies on the "neoforge:conditions" array that conditioned() creates; getAsJsonArray finds
	 * it there for every object built through recipe() or advancement().
	 */
	private static void requireMod(JsonObject json, String requiredMod) {
		SophisticatedOptional.addTierCondition(
				json.getAsJsonArray("neoforge:conditions"), requiredMod);
	}

	/**
	 * Shaped recipe producing one Botania item, gated by {@link #conditioned()}.
	 */
	private static JsonObject recipe(String id, String... pattern) {
		// Produces one botania:<id> from the given rows in order; callers must still add a "key"
		// object covering every letter in the pattern.
		JsonObject json = conditioned();
		json.addProperty("type", "minecraft:crafting_shaped");
		json.addProperty("category", "misc");
		JsonArray rows = new JsonArray();
		for (String s : pattern) {
			rows.add(s);
		}
		json.add("pattern", rows);
		JsonObject result = new JsonObject();
		result.addProperty("count", 1);
		result.addProperty("id", botania(id));
		json.add("result", result);
		return json;
	}

	/**
	 * Recipe advancement, unlocked by knowing the recipe or by holding the given item or tag.
	 */
	private static JsonObject advancement(String recipe, String item) {
		// Both criteria sit in one requirements group, so meeting either of them completes the
		// advancement, which then grants the recipe botania:<recipe>.
		JsonObject json = conditioned();
		json.addProperty("parent", "minecraft:recipes/root");
		JsonObject criteria = new JsonObject();

		JsonObject unlocked = new JsonObject();
		JsonObject unlockedReq = new JsonObject();
		unlockedReq.addProperty("recipe", botania(recipe));
		unlocked.add("conditions", unlockedReq);
		unlocked.addProperty("trigger", "minecraft:recipe_unlocked");
		criteria.add("has_the_recipe", unlocked);

		JsonObject has = new JsonObject();
		JsonObject hasReq = new JsonObject();
		JsonArray items = new JsonArray();
		JsonObject predicate = new JsonObject();
		predicate.addProperty("items", item);
		items.add(predicate);
		hasReq.add("items", items);
		has.add("conditions", hasReq);
		has.addProperty("trigger", "minecraft:inventory_changed");
		criteria.add("has_item", has);

		json.add("criteria", criteria);
		JsonArray group = new JsonArray();
		group.add("has_the_recipe");
		group.add("has_item");
		JsonArray requirements = new JsonArray();
		requirements.add(group);
		json.add("requirements", requirements);
		JsonObject rewards = new JsonObject();
		JsonArray recipes = new JsonArray();
		recipes.add(botania(recipe));
		rewards.add("recipes", recipes);
		json.add("rewards", rewards);
		return json;
	}

	/**
	 * Requires the sophisticated module, Sophisticated Core, and either Sophisticated Backpacks or
	 * Sophisticated Storage.
	 */
	private static JsonObject conditioned() {
		// Wraps every test in a single neoforge:and entry so that the array's first element stands
		// for the whole module-and-mods gate, leaving room for callers to append more entries.
		JsonObject json = new JsonObject();
		JsonArray conditions = new JsonArray();
		JsonObject and = new JsonObject();
		and.addProperty("type", "neoforge:and");
		JsonArray values = new JsonArray();

		JsonObject module = new JsonObject();
		module.addProperty("type", "botania:module_enabled");
		module.addProperty("module", "sophisticated");
		values.add(module);
		values.add(modLoaded("sophisticatedcore"));

		JsonObject or = new JsonObject();
		or.addProperty("type", "neoforge:or");
		JsonArray mods = new JsonArray();
		mods.add(modLoaded("sophisticatedbackpacks"));
		mods.add(modLoaded("sophisticatedstorage"));
		or.add("values", mods);
		values.add(or);

		and.add("values", values);
		conditions.add(and);
		json.add("neoforge:conditions", conditions);
		return json;
	}

	/**
	 * Builds a single NeoForge mod_loaded condition for the given mod id.
	 */
	private static JsonObject modLoaded(String modid) {
		JsonObject condition = new JsonObject();
		condition.addProperty("type", "neoforge:mod_loaded");
		condition.addProperty("modid", modid);
		return condition;
	}

	/**
	 * With "required" false, a missing id is skipped instead of failing the whole tag.
	 */
	private static JsonObject optionalTagEntry(String id) {
		JsonObject json = new JsonObject();
		json.addProperty("id", id);
		json.addProperty("required", false);
		return json;
	}

	/**
	 * Ingredient matching one item by id, e.g. item("minecraft:water_bucket").
	 */
	private static JsonObject item(String id) {
		JsonObject json = new JsonObject();
		json.addProperty("item", id);
		return json;
	}

	/**
	 * Ingredient matching a tag, e.g. tag("botania", "elementium_ingots") gives {"tag":
	 * "botania:elementium_ingots"}.
	 */
	private static JsonObject tag(String namespace, String path) {
		JsonObject json = new JsonObject();
		json.addProperty("tag", namespace + ":" + path);
		return json;
	}
}
