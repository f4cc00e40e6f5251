// Stand-in for Sophisticated Storage's BarrelBlockClientExtensions: a barrel's client hooks (the stand-in draws nothing, so it keeps nothing).
package net.p3pp3rf1y.sophisticatedstorage.block;

import net.neoforged.neoforge.client.extensions.common.IClientBlockExtensions;

public class BarrelBlockClientExtensions implements IClientBlockExtensions {
	public BarrelBlockClientExtensions(BarrelBlock barrel) {
	}
}
