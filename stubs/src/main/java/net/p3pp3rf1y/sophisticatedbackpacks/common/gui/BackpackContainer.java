// Stand-in for Sophisticated Backpacks' BackpackContainer: an open backpack's menu.
package net.p3pp3rf1y.sophisticatedbackpacks.common.gui;

import net.minecraft.world.entity.player.Player;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

public class BackpackContainer extends StorageContainerMenuBase<IBackpackWrapper> {
	public BackpackContainer(int containerId, Player player, IBackpackWrapper backpackWrapper) {
		// The menu type is null here, so getType() throws, unlike the real backpack menu.
		super(null, containerId, player, backpackWrapper);
	}
}
