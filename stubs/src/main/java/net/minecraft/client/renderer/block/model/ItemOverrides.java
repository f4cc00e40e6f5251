// Stand-in for Minecraft's ItemOverrides: the model overrides a baked item model picks from.
package net.minecraft.client.renderer.block.model;

public class ItemOverrides {
}
