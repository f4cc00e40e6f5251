package telrira.botania.integration.create;

import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.entity.BlockEntityType;

/** The Mana Motor: a directional kinetic block whose shaft points along FACING. */
public class ManaMotorBlock extends DirectionalKineticBlock implements IBE<ManaMotorBlockEntity> {
	public ManaMotorBlock(Properties properties) {
		super(properties);
	}

	@Override
	public BlockEntityType<? extends ManaMotorBlockEntity> getBlockEntityType() {
		return CreateIntegration.MANA_MOTOR_BE.get();
	}
}
