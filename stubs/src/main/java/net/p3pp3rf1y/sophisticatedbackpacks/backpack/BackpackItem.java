// Stand-in for Sophisticated Backpacks' BackpackItem: a backpack with its slot counts and colours that places as its block.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack;

import java.util.function.IntSupplier;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.api.IStashStorageItem;

public class BackpackItem extends Item implements IStashStorageItem {
	public static final DataComponentType<Integer> MAIN_COLOR = DataComponentType.<Integer>builder().build();
	public static final DataComponentType<Integer> ACCENT_COLOR = DataComponentType.<Integer>builder().build();
	public static final int DEFAULT_MAIN_COLOR = -3382982;
	public static final int DEFAULT_ACCENT_COLOR = -10342886;
	private final IntSupplier numberOfSlots;
	private final IntSupplier numberOfUpgradeSlots;
	private final Supplier<BackpackBlock> blockSupplier;

	public BackpackItem(IntSupplier numberOfSlots, IntSupplier numberOfUpgradeSlots, Supplier<BackpackBlock> blockSupplier,
			UnaryOperator<Properties> properties) {
		super(properties.apply(new Properties().stacksTo(1)));
		this.numberOfSlots = numberOfSlots;
		this.numberOfUpgradeSlots = numberOfUpgradeSlots;
		this.blockSupplier = blockSupplier;
	}

	public int getNumberOfSlots() {
		return numberOfSlots.getAsInt();
	}

	public int getNumberOfUpgradeSlots() {
		return numberOfUpgradeSlots.getAsInt();
	}

	public static int getMainColor(ItemStack stack) {
		return stack.getOrDefault(MAIN_COLOR, DEFAULT_MAIN_COLOR);
	}

	public static int getAccentColor(ItemStack stack) {
		return stack.getOrDefault(ACCENT_COLOR, DEFAULT_ACCENT_COLOR);
	}

	/** A carried backpack ticks its upgrades with its carrier. */
	@Override
	public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
		// Ticks on both sides and for any carrying entity in this stub; the real item skips the
		// client side and entities that are not players.
		BackpackWrapper.fromStack(stack).tick(entity, level, entity.blockPosition());
	}

	/** Places the backpack facing the given way where the context points, if that spot is free; the placed block holds the stack. */
	public InteractionResult tryPlace(@Nullable Player player, Direction direction, BlockPlaceContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		if (!context.canPlace()) {
			return InteractionResult.FAIL;
		}
		ItemStack stack = context.getItemInHand();
		// Unlike the real item, the stub plays no placing sound and sets no waterlogged state.
		level.setBlock(pos, blockSupplier.get().defaultBlockState().setValue(BackpackBlock.FACING, direction), Block.UPDATE_ALL);
		if (level.getBlockEntity(pos) instanceof BackpackBlockEntity backpack) {
			backpack.setBackpack(stack.copyWithCount(1));
		}
		if (player == null || !player.isCreative()) {
			stack.shrink(1);
		}
		return InteractionResult.sidedSuccess(level.isClientSide);
	}
}
