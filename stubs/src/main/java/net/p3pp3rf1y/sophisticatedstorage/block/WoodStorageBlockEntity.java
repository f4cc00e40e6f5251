// Stand-in for Sophisticated Storage's WoodStorageBlockEntity: a storage made of a wood type that packing tape can pack.
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WoodType;

public class WoodStorageBlockEntity extends StorageBlockEntity {
	private WoodType woodType;
	private boolean packed;

	public WoodStorageBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public Optional<WoodType> getWoodType() {
		return Optional.ofNullable(woodType);
	}

	public void setWoodType(WoodType woodType) {
		this.woodType = woodType;
		setChanged();
	}

	public boolean isPacked() {
		return packed;
	}

	public void setPacked(boolean packed) {
		this.packed = packed;
		setChanged();
	}

	@Override
	public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		if (woodType != null) {
			tag.putString("woodType", woodType.name());
		}
		tag.putBoolean("packed", packed);
	}

	@Override
	public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		woodType = tag.contains("woodType") ? new WoodType(tag.getString("woodType")) : null;
		packed = tag.getBoolean("packed");
	}
}
