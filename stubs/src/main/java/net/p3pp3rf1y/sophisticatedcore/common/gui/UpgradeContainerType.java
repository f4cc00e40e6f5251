// Stand-in for Sophisticated Core's UpgradeContainerType: makes an upgrade's menu part for its wrapper.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import net.minecraft.world.entity.player.Player;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

public class UpgradeContainerType<W extends UpgradeWrapperBase<?, ?>, C extends UpgradeContainerBase<W, C>> {
	private final IFactory<W, C> factory;

	public UpgradeContainerType(IFactory<W, C> factory) {
		this.factory = factory;
	}

	public C create(Player player, int containerId, W wrapper) {
		return factory.create(player, containerId, wrapper, this);
	}

	public interface IFactory<W extends UpgradeWrapperBase<?, ?>, C extends UpgradeContainerBase<W, C>> {
		C create(Player player, int containerId, W wrapper, UpgradeContainerType<W, C> type);
	}
}
