package telrira.botania.api.mana;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** A block that takes mana from the world: bursts and sparks, found through {@code BotaniaCapabilities.MANA_RECEIVER}. */
public interface ManaReceiver {
	Level getManaReceiverLevel();

	BlockPos getManaReceiverPos();

	int getCurrentMana();

	boolean isFull();

	void receiveMana(int mana);

	boolean canReceiveManaFromBursts();
}
