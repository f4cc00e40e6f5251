package telrira.botania.api.mana;

/**
 * A mana receiver that stores mana for others: sparks on a pool send its mana to the sparks
 * around it that need it.
 */
public interface ManaPool extends ManaReceiver {
}
