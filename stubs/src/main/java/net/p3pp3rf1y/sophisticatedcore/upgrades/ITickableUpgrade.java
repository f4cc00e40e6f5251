// Stand-in for Sophisticated Core's ITickableUpgrade: an upgrade wrapper ticked with its storage.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public interface ITickableUpgrade {
	/** Entity is the one carrying the storage, or null for a placed storage. */
	void tick(@Nullable Entity entity, Level level, BlockPos pos);
}
