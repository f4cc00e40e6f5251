// Stand-in for NeoForge's ICoreMod SPI: a service that hands the loader class transformers.
package net.neoforged.neoforgespi.coremod;

import cpw.mods.modlauncher.api.ITransformer;

public interface ICoreMod {
	Iterable<? extends ITransformer<?>> getTransformers();
}
