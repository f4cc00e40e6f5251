/*
 * A resource load condition keyed to a module name. The codec reads and writes it as an object
 * with a single "module" string field. test ignores the given context and asks the startup config
 * whether that module is switched on.
 */
package telrira.botania.module;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;

import telrira.botania.config.BotaniaConfigSpec;

/** A load condition that holds while the named module is switched on in the startup config. */
public record ModuleEnabledCondition(String module) implements ICondition {
	public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("botania", "module_enabled");
	public static final MapCodec<ModuleEnabledCondition> CODEC =
			Codec.STRING.fieldOf("module").xmap(ModuleEnabledCondition::new, ModuleEnabledCondition::module);

	@Override
	public boolean test(IContext context) {
		return BotaniaConfigSpec.moduleEnabled(module);
	}

	@Override
	public MapCodec<? extends ICondition> codec() {
		return CODEC;
	}
}
