/*
 * Binds the brewery upgrade's wrapper to a menu. TYPE gives Sophisticated Core's
 * UpgradeContainerType a constructor reference to build the container. The constructor adds
 * nothing and passes every argument to StationUpgradeContainer.
 */
package telrira.botania.compat.sophisticated;

import net.minecraft.world.entity.player.Player;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;

/** Menu side of the brewery upgrade. */
public class BreweryUpgradeContainer extends StationUpgradeContainer<BreweryUpgradeItem.Wrapper, BreweryUpgradeContainer> {
	public static final UpgradeContainerType<BreweryUpgradeItem.Wrapper, BreweryUpgradeContainer> TYPE =
			new UpgradeContainerType<>(BreweryUpgradeContainer::new);

	public BreweryUpgradeContainer(Player player, int containerId, BreweryUpgradeItem.Wrapper wrapper,
			UpgradeContainerType<BreweryUpgradeItem.Wrapper, BreweryUpgradeContainer> type) {
		super(player, containerId, wrapper, type);
	}
}
