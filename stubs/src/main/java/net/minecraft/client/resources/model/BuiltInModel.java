// Stand-in for Minecraft's BuiltInModel: a model drawn by the item's own renderer, keeping transforms, overrides and particle icon.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.neoforged.neoforge.client.model.data.ModelData;

public record BuiltInModel(ItemTransforms getTransforms, ItemOverrides getOverrides, TextureAtlasSprite particleIcon, boolean usesBlockLight) implements BakedModel {
	@Override
	public TextureAtlasSprite getParticleIcon(ModelData data) {
		return particleIcon;
	}
}
