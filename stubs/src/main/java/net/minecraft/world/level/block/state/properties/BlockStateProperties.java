// Stand-in for Minecraft's BlockStateProperties: the shared properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
	public static final DirectionProperty FACING = DirectionProperty.create("facing");
	public static final DirectionProperty HORIZONTAL_FACING = DirectionProperty.create("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
	public static final EnumProperty<ChestType> CHEST_TYPE = EnumProperty.create("type", ChestType.class);
	public static final IntegerProperty LEVEL_CAULDRON = IntegerProperty.create("level", 1, 3);

	private BlockStateProperties() {
	}
}
