// Stand-in for Minecraft's ChestType: a chest's half.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum ChestType implements StringRepresentable {
	SINGLE, LEFT, RIGHT;

	public ChestType getOpposite() {
		return this == SINGLE ? SINGLE : this == LEFT ? RIGHT : LEFT;
	}

	@Override
	public String getSerializedName() {
		return name().toLowerCase(java.util.Locale.ROOT);
	}
}
