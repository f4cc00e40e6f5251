/*
 * Defines a data-driven load condition under the botania:backpacks_enabled id that passes only
 * while BackpackSwitch.enabled() returns true. BotaniaBackpackData writes this id into every
 * generated recipe, loot table and advancement.
 */
package telrira.botania.compat.sophisticated.backpack;

import com.mojang.serialization.MapCodec;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;

public record BackpacksEnabledCondition() implements ICondition {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("botania", "backpacks_enabled");
    public static final BackpacksEnabledCondition INSTANCE = new BackpacksEnabledCondition();
    /**
     * MapCodec.unit makes the JSON carry nothing but its type, and decoding always yields the
     * shared INSTANCE.
     */
    public static final MapCodec<BackpacksEnabledCondition> CODEC = MapCodec.unit(INSTANCE);

    @Override
    public boolean test(IContext ctx) {
        return BackpackSwitch.enabled();
    }

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }

    @Override
    public String toString() {
        return "backpacks_enabled";
    }
}
