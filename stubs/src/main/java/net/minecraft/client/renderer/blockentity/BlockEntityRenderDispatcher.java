// Stand-in for Minecraft's BlockEntityRenderDispatcher: the block entity renderers made from their registered providers.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
