// Stand-in for Sophisticated Core's IUpgradeItem: an item that goes into a storage's upgrade slots.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;

public interface IUpgradeItem<W extends UpgradeWrapperBase<?, ?>> {
	UpgradeType<W> getType();

	List<UpgradeConflictDefinition> getUpgradeConflicts();

	/** Storage inventory columns the upgrade's controls take up in the menu. */
	default int getInventoryColumnsTaken() {
		return 0;
	}

	/** Items that cannot be installed beside this upgrade. */
	record UpgradeConflictDefinition(Predicate<Item> isConflictingItem) {
	}
}
