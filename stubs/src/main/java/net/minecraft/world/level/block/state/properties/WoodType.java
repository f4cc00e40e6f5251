// Stand-in for Minecraft's WoodType: a named wood set.
package net.minecraft.world.level.block.state.properties;

public record WoodType(String name) {
	public static final WoodType OAK = new WoodType("oak");
	public static final WoodType SPRUCE = new WoodType("spruce");
	public static final WoodType BIRCH = new WoodType("birch");
	public static final WoodType DARK_OAK = new WoodType("dark_oak");
}
