// Stand-in for Sophisticated Core's WorldHelper: typed block entity lookup.
package net.p3pp3rf1y.sophisticatedcore.util;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

public final class WorldHelper {
	private WorldHelper() {
	}

	public static <T> Optional<T> getBlockEntity(@Nullable BlockGetter level, BlockPos pos, Class<T> type) {
		if (level == null) return Optional.empty();
		BlockEntity blockEntity = level.getBlockEntity(pos);
		return type.isInstance(blockEntity) ? Optional.of(type.cast(blockEntity)) : Optional.empty();
	}
}
