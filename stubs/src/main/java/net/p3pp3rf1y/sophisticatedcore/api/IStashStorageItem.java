// Stand-in for Sophisticated Core's IStashStorageItem: marks items that are storages themselves (backpacks).
package net.p3pp3rf1y.sophisticatedcore.api;

public interface IStashStorageItem {
}
