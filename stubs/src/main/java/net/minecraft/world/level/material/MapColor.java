// Stand-in for Minecraft's MapColor: a block's colour on maps.
package net.minecraft.world.level.material;

public record MapColor(int col) {
	public static final MapColor COLOR_LIGHT_BLUE = new MapColor(0x6699D8);
}
