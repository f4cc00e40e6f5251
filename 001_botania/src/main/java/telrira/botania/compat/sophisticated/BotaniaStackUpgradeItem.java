package telrira.botania.compat.sophisticated;

import net.p3pp3rf1y.sophisticatedcore.upgrades.stack.StackUpgradeItem;

/**
 * A stack upgrade with the given stack size multiplier and no per-storage limit.
 */
public class BotaniaStackUpgradeItem extends StackUpgradeItem {
	public BotaniaStackUpgradeItem(double stackSizeMultiplier) {
		// Any number may be installed in one storage; only the multiplier sets stack size.
		super(stackSizeMultiplier, UpgradeLimits.UNLIMITED);
	}
}
