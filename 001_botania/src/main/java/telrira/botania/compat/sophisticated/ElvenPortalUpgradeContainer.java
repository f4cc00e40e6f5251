/*
 * Ties the elven portal upgrade's wrapper to a menu. TYPE gives Sophisticated Core's
 * UpgradeContainerType the constructor reference it uses to create the container. The constructor
 * passes player, id, wrapper and type unchanged to StationUpgradeContainer.
 */
package telrira.botania.compat.sophisticated;

import net.minecraft.world.entity.player.Player;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;

/** Menu side of the elven portal upgrade. */
public class ElvenPortalUpgradeContainer extends StationUpgradeContainer<ElvenPortalUpgradeItem.Wrapper, ElvenPortalUpgradeContainer> {
	public static final UpgradeContainerType<ElvenPortalUpgradeItem.Wrapper, ElvenPortalUpgradeContainer> TYPE =
			new UpgradeContainerType<>(ElvenPortalUpgradeContainer::new);

	public ElvenPortalUpgradeContainer(Player player, int containerId, ElvenPortalUpgradeItem.Wrapper wrapper,
			UpgradeContainerType<ElvenPortalUpgradeItem.Wrapper, ElvenPortalUpgradeContainer> type) {
		super(player, containerId, wrapper, type);
	}
}
