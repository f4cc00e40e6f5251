// Stand-in for Sophisticated Core's UpgradeGroup: a named set of upgrades that share a count limit.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

public record UpgradeGroup(String name) {
}
