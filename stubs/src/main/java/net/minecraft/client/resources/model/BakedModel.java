// Stand-in for Minecraft's BakedModel (with NeoForge's model data): the parts of a baked model other models copy.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.neoforged.neoforge.client.model.data.ModelData;

public interface BakedModel {
	ItemTransforms getTransforms();

	ItemOverrides getOverrides();

	TextureAtlasSprite getParticleIcon(ModelData data);

	boolean usesBlockLight();
}
