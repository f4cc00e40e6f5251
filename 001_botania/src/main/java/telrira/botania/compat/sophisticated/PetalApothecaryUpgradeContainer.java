/*
 * Connects the petal apothecary upgrade's wrapper to a menu. TYPE hands Sophisticated Core's
 * UpgradeContainerType a constructor reference for building the container. The constructor
 * forwards its four arguments unchanged to StationUpgradeContainer and adds no state of its own.
 */
package telrira.botania.compat.sophisticated;

import net.minecraft.world.entity.player.Player;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;

/** Menu side of the petal apothecary upgrade. */
public class PetalApothecaryUpgradeContainer extends StationUpgradeContainer<PetalApothecaryUpgradeItem.Wrapper, PetalApothecaryUpgradeContainer> {
	public static final UpgradeContainerType<PetalApothecaryUpgradeItem.Wrapper, PetalApothecaryUpgradeContainer> TYPE =
			new UpgradeContainerType<>(PetalApothecaryUpgradeContainer::new);

	public PetalApothecaryUpgradeContainer(Player player, int containerId, PetalApothecaryUpgradeItem.Wrapper wrapper,
			UpgradeContainerType<PetalApothecaryUpgradeItem.Wrapper, PetalApothecaryUpgradeContainer> type) {
		super(player, containerId, wrapper, type);
	}
}
