package telrira.botania.common.block.block_entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import telrira.botania.api.block.PetalApothecary;
import telrira.botania.registry.BotaniaBlocks;

/**
 * The petal apothecary's contents: the items thrown in, a full measure of fluid, and a partial
 * buffer of one fluid that fills up to a full measure.
 */
public class PetalApothecaryBlockEntity extends BlockEntity implements PetalApothecary {
	private final SimpleContainer inventory = new SimpleContainer(16);
	private State fluid = State.EMPTY;
	private State bufferFluid = State.EMPTY;
	private int bufferAmount;

	public PetalApothecaryBlockEntity(BlockPos pos, BlockState state) {
		super(BotaniaBlocks.petalApothecaryEntity, pos, state);
	}

	@Override
	public State getFluid() {
		return fluid;
	}

	@Override
	public void setFluid(State fluid) {
		this.fluid = fluid;
		setChanged();
	}

	public State getBufferFluid() {
		return bufferFluid;
	}

	public int getBufferAmount() {
		return bufferAmount;
	}

	public void setBuffer(State fluid, int amount) {
		this.bufferFluid = fluid;
		this.bufferAmount = amount;
		setChanged();
	}

	/** The items thrown in. */
	public SimpleContainer getItemHandler() {
		return inventory;
	}

	/** Whether no items are in the basin. */
	public boolean isEmpty() {
		return inventory.isEmpty();
	}
}
