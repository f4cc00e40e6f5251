/*
 * Links the runic altar upgrade's wrapper to a menu. TYPE gives Sophisticated Core's
 * UpgradeContainerType the constructor reference it uses to make the container. The constructor
 * only forwards its arguments to StationUpgradeContainer.
 */
package telrira.botania.compat.sophisticated;

import net.minecraft.world.entity.player.Player;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;

/** Menu side of the runic altar upgrade. */
public class RunicAltarUpgradeContainer extends StationUpgradeContainer<RunicAltarUpgradeItem.Wrapper, RunicAltarUpgradeContainer> {
	public static final UpgradeContainerType<RunicAltarUpgradeItem.Wrapper, RunicAltarUpgradeContainer> TYPE =
			new UpgradeContainerType<>(RunicAltarUpgradeContainer::new);

	public RunicAltarUpgradeContainer(Player player, int containerId, RunicAltarUpgradeItem.Wrapper wrapper,
			UpgradeContainerType<RunicAltarUpgradeItem.Wrapper, RunicAltarUpgradeContainer> type) {
		super(player, containerId, wrapper, type);
	}
}
