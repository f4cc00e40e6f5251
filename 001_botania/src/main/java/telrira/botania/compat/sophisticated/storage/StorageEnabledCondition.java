/*
 * A data-loading condition that passes whenever StorageSwitch.enabled() returns true. It is shared
 * as a single fieldless instance.
 */
package telrira.botania.compat.sophisticated.storage;

import com.mojang.serialization.MapCodec;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;

public record StorageEnabledCondition() implements ICondition {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("botania", "storage_enabled");
    public static final StorageEnabledCondition INSTANCE = new StorageEnabledCondition();
    /**
     * The unit codec reads and writes no fields and always decodes to INSTANCE.
     */
    public static final MapCodec<StorageEnabledCondition> CODEC = MapCodec.unit(INSTANCE);

    @Override
    public boolean test(IContext context) {
        return StorageSwitch.enabled();
    }

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }

    @Override
    public String toString() {
        return "storage_enabled";
    }
}
