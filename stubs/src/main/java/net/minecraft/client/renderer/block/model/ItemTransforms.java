// Stand-in for Minecraft's ItemTransforms: how a baked item model is placed in each display context.
package net.minecraft.client.renderer.block.model;

public class ItemTransforms {
}
