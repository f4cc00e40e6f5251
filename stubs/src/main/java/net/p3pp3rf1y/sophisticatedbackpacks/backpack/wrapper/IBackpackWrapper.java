// Stand-in for Sophisticated Backpacks' IBackpackWrapper: a backpack's storage, with its contents id and the handlers it exposes.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import java.util.Optional;
import java.util.UUID;

import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public interface IBackpackWrapper extends IStorageWrapper {
	/** Empty until the backpack first holds something. */
	Optional<UUID> getContentsUuid();

	IItemHandler getInventoryForInputOutput();

	Optional<IEnergyStorage> getEnergyStorage();
}
