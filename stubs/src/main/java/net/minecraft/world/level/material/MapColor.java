// Stand-in for Minecraft's MapColor: a block's colour on maps.
package net.minecraft.world.level.material;

public record MapColor(int id, int col) {
	public static final MapColor NONE = new MapColor(0, 0);
	public static final MapColor WOOD = new MapColor(13, 0x8F7748);
	public static final MapColor COLOR_LIGHT_BLUE = new MapColor(17, 0x6699D8);
}
