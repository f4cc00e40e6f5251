/*
 * Runs data generation once into a temporary folder, and each test reads the written JSON files
 * back. read fails the test when a file is absent. modLoaded and notLoaded build the exact
 * condition objects expected, so JsonArray.contains can compare them by value. conditions turns a
 * file's conditions into one string, so a test can look for text at any nesting depth. gates keeps
 * them as an array, so a match counts only at the top level. One test launches again with the
 * storage mods and masterfulbotany, then checks that every botania item the upgrade recipes name
 * is registered, apart from a known list.
 */
package telrira.botania.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Launcher;
import telrira.botania.common.lib.ResourceLocationHelper;

/**
 * One data run through the launcher, then each generated set is read back from the folder.
 */
class DataRunTest {
	/**
	 * Twelve upgrade ids, shared by the recipe, advancement, model and tag checks.
	 */
	private static final List<String> UPGRADES = List.of("manasteel_stack_upgrade", "elementium_stack_upgrade",
			"terrasteel_stack_upgrade", "gaia_stack_upgrade", "alfsteel_stack_upgrade", "mana_pile_upgrade",
			"mana_link_upgrade", "runic_altar_upgrade", "elven_portal_upgrade", "brewery_upgrade",
			"petal_apothecary_upgrade", "remote_terra_plate_upgrade");

	/**
	 * Static, so one folder holds the single run's output for every test.
	 */
	@TempDir
	static Path out;

	@BeforeAll
	static void runData() throws IOException {
		// One data run writes both the data and the asset files checked below.
		Launcher.start(Dist.CLIENT, "botania").runData(out);
	}

	private static JsonObject read(String path) throws IOException {
		Path file = out.resolve(path);
		assertTrue(Files.isRegularFile(file), "missing " + path);
		return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
	}

	/** The file's neoforge:conditions, as text, to look for a condition at any depth. */
	private static String conditions(JsonObject json) {
		return json.getAsJsonArray("neoforge:conditions").toString();
	}

	private static JsonObject modLoaded(String modid) {
		JsonObject condition = new JsonObject();
		condition.addProperty("type", "neoforge:mod_loaded");
		condition.addProperty("modid", modid);
		return condition;
	}

	private static JsonObject notLoaded(String modid) {
		JsonObject condition = new JsonObject();
		condition.addProperty("type", "neoforge:not");
		condition.add("value", modLoaded(modid));
		return condition;
	}

	/** The top-level conditions, which must all pass. */
	private static JsonArray gates(String path) throws IOException {
		return read(path).getAsJsonArray("neoforge:conditions");
	}

	private static void assertOptionalEntry(JsonObject tag, String id) {
		JsonObject entry = new JsonObject();
		entry.addProperty("id", id);
		entry.addProperty("required", false);
		// Gson compares objects by their members, so an entry with any extra field, or with
		// required true, does not match.
		assertTrue(tag.getAsJsonArray("values").contains(entry), id + " not an optional entry of " + tag);
	}

	@Test
	void serverHalfWritesUpgradeRecipesLootAndUpgradeTags() throws IOException {
		for (String upgrade : UPGRADES) {
			// Every upgrade recipe is gated on a module condition, and each has a recipe
			// advancement.
			assertTrue(conditions(read("data/botania/recipe/sophisticated/" + upgrade + ".json")).contains("botania:module_enabled"));
			read("data/botania/advancement/recipes/misc/sophisticated/" + upgrade + ".json");
		}
		String dir = "data/botania/recipe/sophisticated/";
		JsonArray plain = gates(dir + "manasteel_stack_upgrade.json");
		JsonArray atm = gates(dir + "atm/manasteel_stack_upgrade.json");
		// The plain and atm variants carry opposite sophisticatedatm gates, so one of them is
		// active in any given game.
		assertTrue(plain.contains(notLoaded("sophisticatedatm")) && !plain.contains(modLoaded("sophisticatedatm")));
		assertTrue(atm.contains(modLoaded("sophisticatedatm")) && !atm.contains(notLoaded("sophisticatedatm")));
		assertTrue(gates("data/botania/advancement/recipes/misc/sophisticated/atm/manasteel_stack_upgrade.json").contains(modLoaded("sophisticatedatm")));
		assertTrue(gates(dir + "alfsteel_stack_upgrade.json").contains(modLoaded("masterfulbotany")));
		// The gaia recipe must not mention masterfulbotany at any depth, unlike the alfsteel one.
		assertFalse(conditions(read(dir + "gaia_stack_upgrade.json")).contains("masterfulbotany"));

		assertEquals("minecraft:block", read("data/botania/loot_table/blocks/manasteel_backpack.json").get("type").getAsString());
		read("data/botania/loot_table/blocks/gaia_barrel.json");
		JsonObject tankPool = read("data/botania/loot_table/blocks/gaia_tank.json").getAsJsonArray("pools").get(0).getAsJsonObject();
		// The gaia tank's first loot entry drops the tank block's own item.
		assertEquals("botania:gaia_tank", tankPool.getAsJsonArray("entries").get(0).getAsJsonObject().get("name").getAsString());
		assertTrue(gates("data/botania/loot_table/blocks/alfsteel_backpack.json").contains(modLoaded("masterfulbotany")));
		for (String mod : List.of("sophisticatedbackpacks", "sophisticatedstorage")) {
			JsonObject tag = read("data/" + mod + "/tags/item/upgrade.json");
			for (String upgrade : UPGRADES) {
				// Both storage mods' upgrade tags list every upgrade as an optional entry.
				assertOptionalEntry(tag, "botania:" + upgrade);
			}
		}
	}

	/** Botania's own content that this part names in recipes but leaves to the rest of the mod to register. */
	private static final Set<String> ELSEWHERE = Set.of("alfheim_portal", "bifrost_pane", "brewery", "fabulous_pool",
			"glimmering_livingwood_log", "grass_seeds", "pixie_dust", "runic_altar", "terra_plate", "terrasteel_block",
			"manasteel_ingot", "elementium_ingot", "terrasteel_ingot", "gaia_ingot", "rune_air", "rune_fire", "rune_mana", "rune_water");

	@Test
	void everyItemTheUpgradeRecipesNameIsRegisteredAfterStart() throws IOException {
		Launcher.start(Dist.DEDICATED_SERVER, "sophisticatedcore", "sophisticatedbackpacks", "sophisticatedstorage", "masterfulbotany");
		// Captures the path of any botania id given under an item, items or id key, for example
		// "pixie_dust" from "item": "botania:pixie_dust".
		Pattern named = Pattern.compile("\"(?:item|items|id)\":\\s*\"botania:([a-z0-9_]+)\"");
		// Kept sorted so that a failure lists the leftover names in a stable order.
		Set<String> unregistered = new TreeSet<>();
		for (String dir : List.of("data/botania/recipe/sophisticated", "data/botania/advancement/recipes/misc/sophisticated")) {
			try (Stream<Path> files = Files.walk(out.resolve(dir))) {
				for (Path file : files.filter(Files::isRegularFile).toList()) {
					Matcher item = named.matcher(Files.readString(file));
					while (item.find()) {
						if (!BuiltInRegistries.ITEM.containsKey(ResourceLocationHelper.prefix(item.group(1)))) {
							unregistered.add(item.group(1));
						}
					}
				}
			}
		}
		// brewery is among the excluded names, so finding it proves the files were scanned before
		// anything is removed.
		assertTrue(unregistered.contains("brewery"), "the recipes were read");
		unregistered.removeAll(ELSEWHERE);
		assertEquals(Set.of(), unregistered);
	}

	@Test
	void clientHalfWritesUpgradeModelsAndTierBlockstates() throws IOException {
		for (String upgrade : UPGRADES) {
			// Each upgrade's item model uses a texture of the same name as its single layer.
			assertEquals("botania:item/" + upgrade,
					read("assets/botania/models/item/" + upgrade + ".json").getAsJsonObject("textures").get("layer0").getAsString());
		}
		read("assets/botania/models/item/terrasteel_backpack.json");
		read("assets/botania/blockstates/terrasteel_backpack.json");
		read("assets/botania/blockstates/elementium_barrel.json");
		read("assets/botania/blockstates/elementium_chest.json");
		read("assets/botania/models/item/elementium_tank.json");
		// Models and recipes must each land in their own pack only.
		assertFalse(Files.exists(out.resolve("data/botania/models")), "models must stay out of the data pack");
		assertFalse(Files.exists(out.resolve("assets/botania/recipe")), "recipes must stay out of the resource pack");
	}

	@Test
	void thaumaturgeWritesRecipesModelsTagAndAspectsPack() throws IOException {
		for (String tier : List.of("manasteel", "elementium", "terrasteel")) {
			JsonObject recipe = read("data/botania/recipe/" + tier + "_helmet_revealing.json");
			assertTrue(conditions(recipe).contains("thaumaturge"));
			read("assets/botania/models/item/" + tier + "_helmet_revealing.json");
		}
		read("assets/botania/models/item/mana_inkwell.json");
		read("data/thaumaturge/tags/item/scribing_tools.json");
		// The extra aspects pack must declare pack format 48.
		assertEquals(48, read("resourcepacks/thaumaturge_aspects/pack.mcmeta").getAsJsonObject("pack").get("pack_format").getAsInt());
		read("resourcepacks/thaumaturge_aspects/data/thaumaturge/data_maps/item/base_aspects.json");
	}

	@Test
	void asgardWritesExtremeRecipesUnderPrefixedIdsWithModConditions() throws IOException {
		JsonObject extreme = read("data/botania/recipe/asg/extreme/asgardandelion.json");
		JsonObject mechanical = read("data/botania/recipe/asg/mechanical/asgardandelion.json");
		assertEquals("avaritia:shaped_table", extreme.get("type").getAsString());
		assertEquals(4, extreme.get("tier").getAsInt());
		String avaritia = modLoaded("avaritia").toString();
		String create = modLoaded("create").toString();
		// The extreme recipe needs only avaritia, while the mechanical variant needs both create
		// and avaritia.
		assertTrue(conditions(extreme).contains(avaritia) && !conditions(extreme).contains(create));
		assertTrue(conditions(mechanical).contains(create) && conditions(mechanical).contains(avaritia));
		// The extreme table recipe has nine pattern rows.
		assertEquals(9, extreme.getAsJsonArray("pattern").size());
	}

	@Test
	void moduleTagsListEveryTierAsOptionalEntries() throws IOException {
		assertOptionalEntry(read("data/minecraft/tags/block/mineable/axe.json"), "botania:manasteel_barrel");
		assertOptionalEntry(read("data/minecraft/tags/block/mineable/pickaxe.json"), "botania:alfsteel_tank");
		assertOptionalEntry(read("data/c/tags/block/chests.json"), "botania:gaia_chest");
		assertOptionalEntry(read("data/c/tags/item/barrels.json"), "botania:gaia_barrel");
		assertOptionalEntry(read("data/sophisticatedstorage/tags/item/all_storage.json"), "botania:terrasteel_tank");
		for (String tag : List.of("data/curios/tags/item/back.json", "data/accessories/tags/item/back.json")) {
			JsonArray values = read(tag).getAsJsonArray("values");
			// Both back-slot tags hold exactly five entries, none of them required.
			assertEquals(5, values.size());
			for (JsonElement entry : values) {
				assertFalse(entry.getAsJsonObject().get("required").getAsBoolean());
			}
		}
		// Fails if "tank" appears anywhere in the block barrel tag's JSON.
		assertFalse(read("data/c/tags/block/barrels.json").toString().contains("tank"), "tanks stay out of the barrel tag");
	}
}
