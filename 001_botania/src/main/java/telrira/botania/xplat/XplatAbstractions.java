/*
 * Gives common code NeoForge capability lookups through one shared instance: mana items come from
 * an item stack, and mana receivers from a block position and an optional side.
 */
package telrira.botania.xplat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import telrira.botania.api.BotaniaCapabilities;
import telrira.botania.api.mana.ManaItem;
import telrira.botania.api.mana.ManaReceiver;

/** The loader-specific lookups the common code goes through; here, NeoForge's capabilities. */
public final class XplatAbstractions {
	public static final XplatAbstractions INSTANCE = new XplatAbstractions();

	private XplatAbstractions() {
	}

	@Nullable
	public ManaItem findManaItem(ItemStack stack) {
		// An empty stack returns null at once, without querying the capability.
		return stack.isEmpty() ? null : stack.getCapability(BotaniaCapabilities.MANA_ITEM);
	}

	@Nullable
	public ManaReceiver findManaReceiver(Level level, BlockPos pos, @Nullable Direction side) {
		return level.getCapability(BotaniaCapabilities.MANA_RECEIVER, pos, side);
	}
}
