// Stand-in for NeoForge's IClientBlockExtensions: a block's client hooks.
package net.neoforged.neoforge.client.extensions.common;

public interface IClientBlockExtensions {
}
