// Stand-in for NeoForge's IEnergyStorage: stored energy an item or block exposes (no members are called here).
package net.neoforged.neoforge.energy;

public interface IEnergyStorage {
}
