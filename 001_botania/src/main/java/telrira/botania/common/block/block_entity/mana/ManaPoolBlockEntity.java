/*
 * Keeps the pool's mana as one int bounded by 0 and MAX_MANA. receiveMana handles both adding and
 * taking, and it marks the block entity changed only when the value actually moves. saveAdditional
 * and loadAdditional write and read the value under the mana tag.
 */
package telrira.botania.common.block.block_entity.mana;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import telrira.botania.api.mana.ManaPool;

/** A mana pool: stores up to a million mana, saved as "mana". */
public class ManaPoolBlockEntity extends BlockEntity implements ManaPool {
	public static final int MAX_MANA = 1_000_000;
	private static final String TAG_MANA = "mana";

	private int mana;

	public ManaPoolBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Override
	public Level getManaReceiverLevel() {
		return getLevel();
	}

	@Override
	public BlockPos getManaReceiverPos() {
		return getBlockPos();
	}

	@Override
	public int getCurrentMana() {
		return mana;
	}

	@Override
	public boolean isFull() {
		return mana >= MAX_MANA;
	}

	@Override
	public void receiveMana(int amount) {
		// Summing in long stops mana plus a large amount from wrapping before the clamp. At
		// 999,500 mana, receiveMana(1000) gives 1,000,000 and receiveMana(-2,000,000) gives 0.
		int updated = (int) Math.max(0, Math.min(MAX_MANA, (long) mana + amount));
		if (updated != mana) {
			mana = updated;
			setChanged();
		}
	}

	@Override
	public boolean canReceiveManaFromBursts() {
		return true;
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		tag.putInt(TAG_MANA, mana);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		// A missing mana tag reads as 0, so a pool saved without it loads empty.
		mana = tag.getInt(TAG_MANA);
	}
}
