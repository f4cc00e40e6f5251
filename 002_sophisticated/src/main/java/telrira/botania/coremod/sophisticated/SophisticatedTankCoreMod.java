package telrira.botania.coremod.sophisticated;

import cpw.mods.modlauncher.api.ITransformer;

import java.util.List;

import net.neoforged.neoforgespi.coremod.ICoreMod;

/**
 * Provides the transformer that adds the Botania tank tiers to Sophisticated Storage's {@code TankTier} enum.
 */
public final class SophisticatedTankCoreMod implements ICoreMod {
	@Override
	public Iterable<? extends ITransformer<?>> getTransformers() {
		// Returning the transformer always is fine, since it leaves TankTier untouched unless
		// Sophisticated Storage is loaded.
		return List.of(new TankTierTransformer());
	}
}
