/*
 * Builds JSON for each Botania backpack tier and puts it into a caller-supplied map keyed by
 * botania resource locations. addAssets writes block models, item models and blockstates. addData
 * writes loot tables, upgrade recipes and recipe advancements, and each of these goes through
 * conditioned, which attaches NeoForge load conditions. A tier with no previous tier gets two
 * recipe variants, one from the netherite backpack and one from the sophisticatedatm unobtainium
 * backpack; opposite mod-loaded conditions let only one of them load. Every other tier upgrades
 * from the item of its previous tier. addBackTags adds every tier item to the curios and
 * accessories back slot tags.
 */
package telrira.botania.compat.sophisticated.backpack;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;

import telrira.botania.compat.sophisticated.SophisticatedOptional;
import telrira.botania.module.ModuleTagSink;

public final class BotaniaBackpackData {
    private static final String BASE_MODEL = "sophisticatedbackpacks:block/backpack";
    private static final String NETHERITE = "sophisticatedbackpacks:netherite_backpack";
    /**
     * FACINGS and ROTATIONS are parallel arrays: index i pairs a facing with its y rotation, so
     * east gets 90, north 0, south 180 and west 270.
     */
    private static final String[] FACINGS = {"east", "north", "south", "west"};
    private static final int[] ROTATIONS = {90, 0, 180, 270};

    private BotaniaBackpackData() {
    }

    public static void addAssets(Map<ResourceLocation, JsonObject> out) {
        for (BotaniaBackpackTier tier : BotaniaBackpackTier.values()) {
            String id = tier.id();

            JsonObject model = new JsonObject();
            model.addProperty("parent", BASE_MODEL);
            JsonObject textures = new JsonObject();
            textures.addProperty("clips", botania("block/" + tier.clips()));
            model.add("textures", textures);
            // Stored at models/block/<id>, which is the botania:block/<id> model that the item
            // model and every blockstate variant point to.
            out.put(id("models/block/" + id), model);

            JsonObject item = new JsonObject();
            item.addProperty("parent", botania("block/" + id));
            out.put(id("models/item/" + id), item);

            JsonObject variants = new JsonObject();
            for (int i = 0; i < FACINGS.length; i++) {
                JsonObject variant = new JsonObject();
                variant.addProperty("model", botania("block/" + id));
                // A zero rotation is left out because it is the model default, so the north
                // variant holds only the model.
                if (ROTATIONS[i] != 0) {
                    variant.addProperty("y", ROTATIONS[i]);
                }
                variants.add("facing=" + FACINGS[i], variant);
            }
            JsonObject state = new JsonObject();
            state.add("variants", variants);
            out.put(id("blockstates/" + id), state);
        }
    }

    public static void addData(Map<ResourceLocation, JsonObject> out) {
        for (BotaniaBackpackTier tier : BotaniaBackpackTier.values()) {
            String id = tier.id();

            out.put(id("loot_table/blocks/" + id), loot(tier));

            // A first tier writes both variants under separate paths, recipe/sophisticated/<id>
            // and recipe/sophisticated/atm/<id>. Only one of them loads, because NETHERITE adds a
            // condition that sophisticatedatm is absent and ATM adds one that it is loaded.
            if (tier.previous() == null) {
                out.put(
                    id("recipe/sophisticated/" + id),
                    recipe(tier, NETHERITE, Source.NETHERITE)
                );
                out.put(
                    id("advancement/recipes/misc/sophisticated/" + id),
                    advancement(tier, NETHERITE, Source.NETHERITE, id)
                );
                out.put(
                    id("recipe/sophisticated/atm/" + id),
                    recipe(tier, "sophisticatedatm:unobtainium_backpack", Source.ATM)
                );
                out.put(
                    id("advancement/recipes/misc/sophisticated/atm/" + id),
                    advancement(tier, "sophisticatedatm:unobtainium_backpack", Source.ATM, "atm/" + id)
                );
                continue;
            }

            // The base ingredient is the previous tier's item. If that tier's id is X, the recipe
            // takes botania:X in the centre.
            String previous = botania(tier.previous().id());
            out.put(
                id("recipe/sophisticated/" + id),
                recipe(tier, previous, Source.ANY)
            );
            out.put(
                id("advancement/recipes/misc/sophisticated/" + id),
                advancement(tier, previous, Source.ANY, id)
            );
        }
    }

    /**
     * Entries are optional, so the tags still load when a tier's item is not registered, for
     * example when the tier is not active.
     */
    public static void addBackTags(ModuleTagSink<Item> tags) {
        TagsProvider.TagAppender<Item> curios = tags.tag(ItemTags.create(
            ResourceLocation.fromNamespaceAndPath("curios", "back")
        ));
        TagsProvider.TagAppender<Item> accessories = tags.tag(ItemTags.create(
            ResourceLocation.fromNamespaceAndPath("accessories", "back")
        ));
        for (BotaniaBackpackTier tier : BotaniaBackpackTier.values()) {
            curios.addOptional(id(tier.id()));
            accessories.addOptional(id(tier.id()));
        }
    }

    private static JsonObject loot(BotaniaBackpackTier tier) {
        String id = tier.id();
        // Loot tables use Source.ANY, so they carry no sophisticatedatm condition and load
        // alongside either recipe variant.
        JsonObject json = conditioned(tier, Source.ANY);
        json.addProperty("type", "minecraft:block");
        JsonObject function = new JsonObject();
        // copy_backpack_data is applied to the dropped item so the broken block keeps its backpack
        // contents and settings.
        function.addProperty("function", "sophisticatedbackpacks:copy_backpack_data");
        JsonArray functions = new JsonArray();
        functions.add(function);
        JsonObject entry = new JsonObject();
        entry.addProperty("type", "minecraft:item");
        entry.addProperty("name", botania(id));
        JsonArray entries = new JsonArray();
        entries.add(entry);
        JsonObject pool = new JsonObject();
        pool.addProperty("bonus_rolls", 0.0);
        pool.add("entries", entries);
        pool.add("functions", functions);
        pool.addProperty("name", "main");
        // One pool with one roll and no bonus rolls drops exactly one backpack item of the block's
        // own id.
        pool.addProperty("rolls", 1.0);
        JsonArray pools = new JsonArray();
        pools.add(pool);
        json.add("pools", pools);
        json.addProperty("random_sequence", botania("blocks/" + id));
        return json;
    }

    private static JsonObject recipe(BotaniaBackpackTier tier, String base, Source source) {
        JsonObject json = conditioned(tier, source);
        // The backpack_upgrade recipe type comes from sophisticatedbackpacks. The base backpack
        // sits in the middle, ingots sit in the four edge slots, and the corners stay empty.
        json.addProperty("type", "sophisticatedbackpacks:backpack_upgrade");
        json.addProperty("category", "misc");
        JsonArray pattern = new JsonArray();
        pattern.add(" I ");
        pattern.add("IBI");
        pattern.add(" I ");
        json.add("pattern", pattern);
        JsonObject key = new JsonObject();
        key.add("B", item(base));
        key.add("I", ingot(tier));
        json.add("key", key);
        JsonObject result = new JsonObject();
        result.addProperty("count", 1);
        result.addProperty("id", botania(tier.id()));
        json.add("result", result);
        return json;
    }

    private static JsonObject ingot(BotaniaBackpackTier tier) {
        JsonObject json = new JsonObject();
        // Tiers flagged ingotIsTag emit {"tag": ...}, and the rest emit {"item": ...}, so a single
        // key slot can take either form.
        json.addProperty(tier.ingotIsTag() ? "tag" : "item", tier.ingot());
        return json;
    }

    /**
     * name must equal the recipe's path under sophisticated/, because the recipe id is rebuilt
     * here as botania:sophisticated/<name> for both the unlock criterion and the reward.
     */
    private static JsonObject advancement(BotaniaBackpackTier tier, String base, Source source, String name) {
        String recipe = botania("sophisticated/" + name);
        JsonObject json = conditioned(tier, source);
        json.addProperty("parent", "minecraft:recipes/root");

        JsonObject unlockedConditions = new JsonObject();
        unlockedConditions.addProperty("recipe", recipe);
        JsonObject unlocked = new JsonObject();
        unlocked.add("conditions", unlockedConditions);
        unlocked.addProperty("trigger", "minecraft:recipe_unlocked");

        JsonObject predicate = new JsonObject();
        // The inventory criterion fires once the player holds the base backpack that the recipe
        // upgrades.
        predicate.addProperty("items", base);
        JsonArray predicates = new JsonArray();
        predicates.add(predicate);
        JsonObject hasConditions = new JsonObject();
        hasConditions.add("items", predicates);
        JsonObject has = new JsonObject();
        has.add("conditions", hasConditions);
        has.addProperty("trigger", "minecraft:inventory_changed");

        JsonObject criteria = new JsonObject();
        criteria.add("has_the_recipe", unlocked);
        criteria.add("has_item", has);
        json.add("criteria", criteria);

        // Both criteria go into one inner array, so either of them alone completes the advancement
        // and grants the recipe.
        JsonArray any = new JsonArray();
        any.add("has_the_recipe");
        any.add("has_item");
        JsonArray requirements = new JsonArray();
        requirements.add(any);
        json.add("requirements", requirements);

        JsonArray recipes = new JsonArray();
        recipes.add(recipe);
        JsonObject rewards = new JsonObject();
        rewards.add("recipes", recipes);
        json.add("rewards", rewards);
        return json;
    }

    private static JsonObject item(String id) {
        JsonObject json = new JsonObject();
        json.addProperty("item", id);
        return json;
    }

    /**
     * Builds the neoforge:conditions array, all of whose entries must pass for the file to load.
     * It starts with whatever SophisticatedOptional.addTierCondition appends for the tier's
     * required mod, then the source-specific sophisticatedatm check, then the core and backpacks
     * mods, the sophisticated module and BackpacksEnabledCondition.
     */
    private static JsonObject conditioned(BotaniaBackpackTier tier, Source source) {
        JsonObject json = new JsonObject();
        JsonArray conditions = new JsonArray();
        SophisticatedOptional.addTierCondition(conditions, tier.requiredMod());
        if (source == Source.ATM) {
            conditions.add(SophisticatedOptional.modLoaded("sophisticatedatm"));
        } else if (source == Source.NETHERITE) {
            conditions.add(SophisticatedOptional.notModLoaded("sophisticatedatm"));
        }
        conditions.add(condition("neoforge:mod_loaded", "modid", "sophisticatedcore"));
        conditions.add(condition("neoforge:mod_loaded", "modid", "sophisticatedbackpacks"));
        conditions.add(condition("botania:module_enabled", "module", "sophisticated"));
        JsonObject enabled = new JsonObject();
        // The type string comes from BackpacksEnabledCondition.ID, so it always matches the id
        // that condition is registered under.
        enabled.addProperty("type", BackpacksEnabledCondition.ID.toString());
        conditions.add(enabled);
        json.add("neoforge:conditions", conditions);
        return json;
    }

    private static JsonObject condition(String type, String field, String value) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty(field, value);
        return json;
    }

    private enum Source {
        /**
         * ANY adds no sophisticatedatm condition. It is used for upgrades between tiers and for
         * loot tables.
         */
        ANY,
        NETHERITE,
        ATM
    }

    /**
     * botania returns the id as a plain string for JSON values, and id returns a ResourceLocation
     * for map keys.
     */
    private static String botania(String path) {
        return "botania:" + path;
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("botania", path);
    }
}
