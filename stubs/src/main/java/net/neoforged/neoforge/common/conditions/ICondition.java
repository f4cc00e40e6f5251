// Stand-in for NeoForge's ICondition: a load condition on a data file, chosen by its codec's registered id.
package net.neoforged.neoforge.common.conditions;

import com.mojang.serialization.MapCodec;

public interface ICondition {
	boolean test(IContext context);

	MapCodec<? extends ICondition> codec();

	interface IContext {
	}
}
