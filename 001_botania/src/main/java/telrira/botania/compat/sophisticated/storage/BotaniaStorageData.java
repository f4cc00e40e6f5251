/*
 * Builds the JSON resources that add Botania storage tiers to the sophisticated storage mods:
 * client assets (block and item models, blockstates), server data (loot tables, recipes,
 * advancements) and block and item tag entries. addAssets and addData each loop over every
 * BotaniaStorageTier and put the generated objects into a caller-supplied map keyed by a
 * botania-namespaced ResourceLocation. Every loot table, recipe and advancement is started by
 * conditioned, so it loads only when the sophisticated mods, the module, the storage-enabled
 * condition and the tier's required mod are all present. Tiers chain through previous(): a tier
 * with no previous tier upgrades from netherite or unobtainium storage, and any other tier
 * upgrades from the Botania tier before it.
 */
package telrira.botania.compat.sophisticated.storage;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import telrira.botania.compat.sophisticated.SophisticatedOptional;
import telrira.botania.module.ModuleTagSink;

public final class BotaniaStorageData {
    /**
     * Parallel arrays read at the same index in barrelState; for example index 3 gives facing
     * "south" with x=90 and y=180, and index 4 gives "up" with no rotation at all.
     */
    private static final String[] FACINGS = { "down", "east", "north", "south", "up", "west" };
    private static final int[] X_ROTATIONS = { 180, 90, 90, 90, 0, 90 };
    private static final int[] Y_ROTATIONS = { 0, 90, 0, 180, 0, 270 };
    /**
     * Each tank form gets its own block model and three multipart entries in tankState.
     */
    private static final String[] TANK_FORMS = { "single", "bottom", "middle", "top" };

    /**
     * Holds only static generators, so it is never instantiated.
     */
    private BotaniaStorageData() {}

    /**
     * Writes the client-side files for each tier; the chest reuses sophisticatedstorage's chest
     * item model and a single-variant blockstate instead of having its own models.
     */
    public static void addAssets(Map<ResourceLocation, JsonObject> files) {
        for (BotaniaStorageTier tier : BotaniaStorageTier.values()) {
            var barrel = tier.barrelName();
            // The normal barrel model names the flat model as its flat_top_model; the flat model
            // passes null so it carries no such reference.
            files.put(id("models/block/" + barrel),
                    barrelModel(tier, "sophisticatedstorage:block/barrel", botania("block/flat/" + barrel)));
            files.put(id("models/block/flat/" + barrel),
                    barrelModel(tier, "sophisticatedstorage:block/flat/barrel", null));
            files.put(id("models/item/" + barrel), parent(botania("block/" + barrel)));
            files.put(id("blockstates/" + barrel), barrelState(barrel));
            files.put(id("models/item/" + tier.chestName()), parent("sophisticatedstorage:item/chest"));
            files.put(id("blockstates/" + tier.chestName()), chestState());
            // The tier upgrade item is a plain generated item whose texture is item/<upgradeName>.
            files.put(id("models/item/" + tier.upgradeName()), generated("item/" + tier.upgradeName()));

            var tank = tier.tankName();
            for (var form : TANK_FORMS)
                files.put(id("models/block/" + tank + "_" + form), tankModel(tier, form));
            // The tank item shows the "single" form block model.
            files.put(id("models/item/" + tank), parent(botania("block/" + tank + "_single")));
            files.put(id("blockstates/" + tank), tankState(tank));
        }
    }

    /**
     * Writes the server-side files for each tier; the loot tables, the tier-upgrade recipe and the
     * tank recipe are written once per tier, while barrel and chest upgrades depend on whether a
     * previous tier exists.
     */
    public static void addData(Map<ResourceLocation, JsonObject> files) {
        for (BotaniaStorageTier tier : BotaniaStorageTier.values()) {
            var barrel = tier.barrelName();
            var chest = tier.chestName();
            files.put(id("loot_table/blocks/" + barrel), loot(tier, barrel));
            files.put(id("loot_table/blocks/" + chest), loot(tier, chest));
            files.put(id("loot_table/blocks/" + tier.tankName()), tankLoot(tier));
            files.put(id("recipe/sophisticated/" + tier.upgradeName()), tierUpgrade(tier));

            var previous = tier.previous();
            // A tier with no previous tier upgrades from sophisticatedstorage's netherite tank;
            // otherwise from the previous tier's Botania tank.
            var previousTank = previous == null ? "sophisticatedstorage:netherite_tank" : botania(previous.tankName());
            files.put(id("recipe/sophisticated/" + tier.tankName()), tankUpgrade(tier, previousTank));
            // The tank recipe and its advancement always use Source.ANY, so a tier gets only one
            // tank recipe even when it gets two sets of barrel and chest recipes.
            files.put(id("advancement/recipes/misc/sophisticated/" + tier.tankName()),
                    advancement(tier, Source.ANY, "sophisticated/" + tier.tankName(), previousTank));

            if (previous == null) {
                // Two recipe sets for the same results: the root-folder set requires
                // sophisticatedatm to be absent and the atm/ set requires it to be loaded, so the
                // conditions keep the two sets from applying together.
                addUpgrades(files, tier, "sophisticatedstorage:netherite_barrel", "sophisticatedstorage:netherite_chest", "", Source.NETHERITE);
                addUpgrades(files, tier, "sophisticatedatm:unobtainium_barrel", "sophisticatedatm:unobtainium_chest", "atm/", Source.ATM);
            } else {
                addUpgrades(files, tier, botania(previous.barrelName()), botania(previous.chestName()), "", Source.ANY);
            }
        }
    }

    /**
     * Writes the barrel, chest and double-chest upgrade recipes with one advancement each, plus
     * the advancement for the tier upgrade item, all under the given folder.
     */
    private static void addUpgrades(Map<ResourceLocation, JsonObject> files, BotaniaStorageTier tier,
                                    String previousBarrel, String previousChest, String folder, Source source) {
        var barrel = tier.barrelName();
        var chest = tier.chestName();
        files.put(id("recipe/sophisticated/" + folder + barrel), upgrade(tier, previousBarrel, barrel, source));
        files.put(id("recipe/sophisticated/" + folder + chest), upgrade(tier, previousChest, chest, source));
        files.put(id("recipe/sophisticated/" + folder + "double_" + chest),
                doubleChest(tier, previousChest, chest, source));
        files.put(id("advancement/recipes/misc/sophisticated/" + folder + barrel),
                advancement(tier, source, "sophisticated/" + folder + barrel, previousBarrel));
        files.put(id("advancement/recipes/misc/sophisticated/" + folder + chest),
                advancement(tier, source, "sophisticated/" + folder + chest, previousChest));
        files.put(id("advancement/recipes/misc/sophisticated/" + folder + "double_" + chest),
                advancement(tier, source, "sophisticated/" + folder + "double_" + chest, previousChest));
        // The recipe path here leaves out the folder, so both the netherite and atm advancements
        // unlock the same sophisticated/<upgradeName> recipe, triggered by holding the previous
        // barrel.
        files.put(id("advancement/recipes/misc/sophisticated/" + folder + tier.upgradeName()),
                advancement(tier, source, "sophisticated/" + tier.upgradeName(), previousBarrel));
    }

    /**
     * Barrels and chests are marked axe-mineable and tanks pickaxe-mineable; barrels and chests
     * also go into the common c:barrels and c:chests block tags.
     */
    public static void addBlockTags(ModuleTagSink<Block> sink) {
        var axe = sink.tag(BlockTags.MINEABLE_WITH_AXE);
        var pickaxe = sink.tag(BlockTags.MINEABLE_WITH_PICKAXE);
        // TagKey.create with Registries.BLOCK builds the common-namespace tag key, as BlockTags
        // has no constant for it.
        var barrels = sink.tag(TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("c", "barrels")));
        var chests = sink.tag(TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("c", "chests")));
        for (BotaniaStorageTier tier : BotaniaStorageTier.values()) {
            axe.addOptional(id(tier.barrelName()));
            axe.addOptional(id(tier.chestName()));
            pickaxe.addOptional(id(tier.tankName()));
            barrels.addOptional(id(tier.barrelName()));
            chests.addOptional(id(tier.chestName()));
        }
    }

    /**
     * Item tags mirror the block tags, and every barrel, chest and tank also joins
     * sophisticatedstorage:all_storage.
     */
    public static void addItemTags(ModuleTagSink<Item> sink) {
        var barrels = sink.tag(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "barrels")));
        var chests = sink.tag(ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "chests")));
        var all = sink.tag(ItemTags.create(ResourceLocation.fromNamespaceAndPath("sophisticatedstorage", "all_storage")));
        for (BotaniaStorageTier tier : BotaniaStorageTier.values()) {
            barrels.addOptional(id(tier.barrelName()));
            chests.addOptional(id(tier.chestName()));
            all.addOptional(id(tier.barrelName()));
            all.addOptional(id(tier.chestName()));
            all.addOptional(id(tier.tankName()));
        }
    }

    /**
     * Builds a model for the sophisticatedstorage barrel loader, with the tier's textures under
     * the "tier" model part.
     */
    private static JsonObject barrelModel(BotaniaStorageTier tier, String parent, String flatTop) {
        var model = new JsonObject();
        model.addProperty("loader", "sophisticatedstorage:barrel");
        model.addProperty("parent", parent);
        if (flatTop != null)
            model.addProperty("flat_top_model", flatTop);

        var textures = new JsonObject();
        textures.addProperty("top", botania("block/" + tier.barrelName() + "_top"));
        textures.addProperty("side", botania("block/" + tier.barrelName() + "_side"));
        textures.addProperty("bottom", botania("block/" + tier.barrelName() + "_bottom"));
        // The trim uses the same top texture as the barrel top.
        textures.addProperty("top_trim", botania("block/" + tier.barrelName() + "_top"));
        var part = new JsonObject();
        part.add("textures", textures);
        var parts = new JsonObject();
        parts.add("tier", part);
        model.add("model_parts", parts);
        return model;
    }

    /**
     * Produces 2 × 6 = 12 variants keyed like "facing=north,flat_top=true"; rotation properties
     * are written only when non-zero, so "up" gets just a model.
     */
    private static JsonObject barrelState(String barrel) {
        var variants = new JsonObject();
        for (var flat : new boolean[] { false, true }) {
            for (int i = 0; i < FACINGS.length; i++) {
                var variant = new JsonObject();
                if (X_ROTATIONS[i] != 0)
                    variant.addProperty("x", X_ROTATIONS[i]);
                if (Y_ROTATIONS[i] != 0)
                    variant.addProperty("y", Y_ROTATIONS[i]);
                // The flat_top=true variants point at the block/flat/ model and the others at the
                // normal one.
                variant.addProperty("model", botania((flat ? "block/flat/" : "block/") + barrel));
                variants.add("facing=" + FACINGS[i] + ",flat_top=" + flat, variant);
            }
        }
        var state = new JsonObject();
        state.add("variants", variants);
        return state;
    }

    /**
     * Reuses sophisticatedstorage's netherite tank model for the form and swaps in this tier's
     * barrel textures as the tier textures.
     */
    private static JsonObject tankModel(BotaniaStorageTier tier, String form) {
        var model = parent("sophisticatedstorage:block/netherite_tank_" + form);
        var textures = new JsonObject();
        textures.addProperty("tier_side", botania("block/" + tier.barrelName() + "_side"));
        textures.addProperty("tier_top", botania("block/" + tier.barrelName() + "_top"));
        textures.addProperty("tier_bottom", botania("block/" + tier.barrelName() + "_bottom"));
        model.add("textures", textures);
        return model;
    }

    /**
     * Builds 12 multipart entries: forms with show_tier=true use this tier's model,
     * show_tier=false falls back to the wood tank model, and packed=true adds the packed overlay
     * for the form.
     */
    private static JsonObject tankState(String tank) {
        var multipart = new JsonArray();
        for (var form : TANK_FORMS)
            multipart.add(tankPart(Map.of("form", form, "show_tier", "true"),
                    botania("block/" + tank + "_" + form)));
        for (var form : TANK_FORMS)
            multipart.add(tankPart(Map.of("form", form, "show_tier", "false"),
                    "sophisticatedstorage:block/wood_tank_" + form));
        // Multipart entries are not exclusive, so a packed tank gets the packed model together
        // with whichever show_tier model matches.
        for (var form : TANK_FORMS)
            multipart.add(tankPart(Map.of("form", form, "packed", "true"),
                    "sophisticatedstorage:block/tank_packed_" + form));

        var state = new JsonObject();
        state.add("multipart", multipart);
        return state;
    }

    /**
     * Wraps a state condition and a model into one multipart entry with "apply" and "when" keys.
     */
    private static JsonObject tankPart(Map<String, String> when, String model) {
        var condition = new JsonObject();
        // Keys are sorted so the generated JSON is stable across runs
        when.entrySet().stream().sorted(Map.Entry.comparingByKey())
                .forEach(entry -> condition.addProperty(entry.getKey(), entry.getValue()));
        var apply = new JsonObject();
        apply.addProperty("model", model);
        var part = new JsonObject();
        part.add("apply", apply);
        part.add("when", condition);
        return part;
    }

    /**
     * The single variant with an empty key covers every block state with the one chest model.
     */
    private static JsonObject chestState() {
        var variant = new JsonObject();
        variant.addProperty("model", "sophisticatedstorage:block/chest");
        var variants = new JsonObject();
        variants.add("", variant);
        var state = new JsonObject();
        state.add("variants", variants);
        return state;
    }

    private static JsonObject generated(String texture) {
        var json = parent("minecraft:item/generated");
        var textures = new JsonObject();
        textures.addProperty("layer0", botania(texture));
        json.add("textures", textures);
        return json;
    }

    private static JsonObject parent(String parent) {
        var json = new JsonObject();
        json.addProperty("parent", parent);
        return json;
    }

    /**
     * A block loot table with one pool of one roll that drops the named Botania block, copying its
     * custom name and its stored contents via the two functions.
     */
    private static JsonObject loot(BotaniaStorageTier tier, String name) {
        var json = conditioned(tier, Source.ANY);
        json.addProperty("type", "minecraft:block");
        var copyName = new JsonObject();
        copyName.addProperty("function", "minecraft:copy_name");
        copyName.addProperty("source", "block_entity");
        var copyData = new JsonObject();
        copyData.addProperty("function", "sophisticatedstorage:copy_storage_data");
        var functions = new JsonArray();
        functions.add(copyName);
        functions.add(copyData);
        var entry = new JsonObject();
        entry.addProperty("type", "minecraft:item");
        entry.addProperty("name", botania(name));
        var entries = new JsonArray();
        entries.add(entry);
        var pool = new JsonObject();
        // Rolls are written as doubles, so the JSON holds 0.0 and 1.0.
        pool.addProperty("bonus_rolls", 0.0D);
        pool.add("entries", entries);
        pool.add("functions", functions);
        pool.addProperty("name", "main");
        pool.addProperty("rolls", 1.0D);
        var pools = new JsonArray();
        pools.add(pool);
        json.add("pools", pools);
        json.addProperty("random_sequence", botania("blocks/" + name));
        return json;
    }

    /**
     * Builds its own conditioned wrapper and random sequence for the tank.
     */
    private static JsonObject tankLoot(BotaniaStorageTier tier) {
        var json = conditioned(tier, Source.ANY);
        json.addProperty("type", "minecraft:block");
        // The tank drops itself through the same pool as a barrel or chest.
        json.add("pools", loot(tier, tier.tankName()).get("pools"));
        json.addProperty("random_sequence", botania("blocks/" + tier.tankName()));
        return json;
    }

    /**
     * Four ingots placed around the previous tier's tank in a plus shape upgrade it to this tier's
     * tank.
     */
    private static JsonObject tankUpgrade(BotaniaStorageTier tier, String previous) {
        var json = conditioned(tier, Source.ANY);
        json.addProperty("type", "sophisticatedstorage:storage_tier_upgrade");
        json.addProperty("category", "misc");
        var pattern = new JsonArray();
        pattern.add(" I ");
        pattern.add("ISI");
        pattern.add(" I ");
        json.add("pattern", pattern);
        var key = new JsonObject();
        key.add("I", ingot(tier));
        key.add("S", item(previous));
        json.add("key", key);
        json.add("result", output(tier.tankName()));
        return json;
    }

    /**
     * Eight ingots in a ring around the previous barrel or chest upgrade it to the given result.
     */
    private static JsonObject upgrade(BotaniaStorageTier tier, String previous, String result, Source source) {
        var json = conditioned(tier, source);
        json.addProperty("type", "sophisticatedstorage:storage_tier_upgrade");
        json.addProperty("category", "misc");
        var pattern = new JsonArray();
        pattern.add("III");
        pattern.add("ISI");
        pattern.add("III");
        json.add("pattern", pattern);
        var key = new JsonObject();
        key.add("I", ingot(tier));
        key.add("S", item(previous));
        json.add("key", key);
        json.add("result", output(result));
        return json;
    }

    /**
     * A vanilla shaped recipe: eight ingots around a lever craft the tier's upgrade item.
     */
    private static JsonObject tierUpgrade(BotaniaStorageTier tier) {
        var json = conditioned(tier, Source.ANY);
        json.addProperty("type", "minecraft:crafting_shaped");
        json.addProperty("category", "misc");
        var pattern = new JsonArray();
        pattern.add("III");
        pattern.add("ILI");
        pattern.add("III");
        json.add("pattern", pattern);
        var key = new JsonObject();
        key.add("I", ingot(tier));
        key.add("L", item("minecraft:lever"));
        json.add("key", key);
        json.add("result", output(tier.upgradeName()));
        return json;
    }

    /**
     * Shapeless: the previous chest plus two ingots, handled by sophisticatedstorage's
     * double-chest upgrade recipe type.
     */
    private static JsonObject doubleChest(BotaniaStorageTier tier, String previous, String result, Source source) {
        var json = conditioned(tier, source);
        json.addProperty("type", "sophisticatedstorage:double_chest_tier_upgrade_shapeless");
        json.addProperty("category", "misc");
        var ingredients = new JsonArray();
        ingredients.add(item(previous));
        ingredients.add(ingot(tier));
        ingredients.add(ingot(tier));
        json.add("ingredients", ingredients);
        json.add("result", output(result));
        return json;
    }

    /**
     * Every result is placed in the botania namespace with a count of 1, so result must be a
     * Botania item path.
     */
    private static JsonObject output(String result) {
        var output = new JsonObject();
        output.addProperty("count", 1);
        output.addProperty("id", botania(result));
        return output;
    }

    /**
     * Depending on ingotIsTag, the tier's ingot string goes in as a tag ingredient or as a single
     * item.
     */
    private static JsonObject ingot(BotaniaStorageTier tier) {
        return tier.ingotIsTag() ? tag(tier.ingot()) : item(tier.ingot());
    }

    /**
     * A recipe advancement whose requirements hold one inner array listing both criteria, so
     * either unlocking the recipe or holding the trigger item grants it, and the reward is the
     * recipe itself.
     */
    private static JsonObject advancement(BotaniaStorageTier tier, Source source, String recipe, String trigger) {
        var json = conditioned(tier, source);
        json.addProperty("parent", "minecraft:recipes/root");
        var unlockedConditions = new JsonObject();
        unlockedConditions.addProperty("recipe", botania(recipe));
        var unlocked = new JsonObject();
        unlocked.add("conditions", unlockedConditions);
        unlocked.addProperty("trigger", "minecraft:recipe_unlocked");

        var predicate = new JsonObject();
        // The item predicate takes the trigger id string as is, so callers pass a fully namespaced
        // id.
        predicate.addProperty("items", trigger);
        var items = new JsonArray();
        items.add(predicate);
        var hasConditions = new JsonObject();
        hasConditions.add("items", items);
        var has = new JsonObject();
        has.add("conditions", hasConditions);
        has.addProperty("trigger", "minecraft:inventory_changed");
        var criteria = new JsonObject();
        criteria.add("has_the_recipe", unlocked);
        criteria.add("has_item", has);
        json.add("criteria", criteria);
        var any = new JsonArray();
        any.add("has_the_recipe");
        any.add("has_item");
        var requirements = new JsonArray();
        requirements.add(any);
        json.add("requirements", requirements);
        var recipes = new JsonArray();
        recipes.add(botania(recipe));
        var rewards = new JsonObject();
        rewards.add("recipes", recipes);
        json.add("rewards", rewards);
        return json;
    }

    /**
     * Starts every data file with the full list of load conditions, beginning with the tier's own
     * condition from SophisticatedOptional.
     */
    private static JsonObject conditioned(BotaniaStorageTier tier, Source source) {
        var json = new JsonObject();
        var conditions = new JsonArray();
        SophisticatedOptional.addTierCondition(conditions, tier.requiredMod());
        // ATM requires sophisticatedatm to be loaded, NETHERITE requires it to be absent, and ANY
        // adds no check for it.
        if (source == Source.ATM)
            conditions.add(SophisticatedOptional.modLoaded("sophisticatedatm"));
        else if (source == Source.NETHERITE)
            conditions.add(SophisticatedOptional.notModLoaded("sophisticatedatm"));
        conditions.add(condition("neoforge:mod_loaded", "modid", "sophisticatedcore"));
        conditions.add(condition("neoforge:mod_loaded", "modid", "sophisticatedstorage"));
        conditions.add(condition("botania:module_enabled", "module", "sophisticated"));
        var enabled = new JsonObject();
        // The custom storage-enabled condition is written by its registered id with no other
        // fields.
        enabled.addProperty("type", StorageEnabledCondition.ID.toString());
        conditions.add(enabled);
        json.add("neoforge:conditions", conditions);
        return json;
    }

    private static JsonObject condition(String type, String field, String value) {
        var json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty(field, value);
        return json;
    }

    private static JsonObject item(String id) {
        var json = new JsonObject();
        json.addProperty("item", id);
        return json;
    }

    private static JsonObject tag(String id) {
        var json = new JsonObject();
        json.addProperty("tag", id);
        return json;
    }

    /**
     * Returns a namespaced id string for use inside JSON, while id returns a ResourceLocation for
     * map keys and tag entries.
     */
    private static String botania(String path) {
        return "botania:" + path;
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("botania", path);
    }

    /**
     * Chooses which sophisticatedatm condition conditioned adds.
     */
    private enum Source {
        ANY,
        NETHERITE,
        ATM
    }
}
