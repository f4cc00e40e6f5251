// Stand-in for Sophisticated Core's IStackableContentsUpgrade: an upgrade whose contents need a stack multiplier.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

public interface IStackableContentsUpgrade {
	/** The smallest stack-size multiplier that still holds what the upgrade keeps. */
	int getMinimumMultiplierRequired();
}
