// Stand-in for Minecraft's Font: the default font handed to draw calls, no glyphs are drawn.
package net.minecraft.client.gui;

public class Font {
}
