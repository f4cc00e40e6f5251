// Stand-in for Curios' CuriosRendererRegistry: where a mod hands the renderer of an item worn in a curio slot (nothing draws worn items here, so it keeps nothing).
package top.theillusivec4.curios.api.client;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public final class CuriosRendererRegistry {
	private CuriosRendererRegistry() {
	}

	public static void register(Item item, Supplier<ICurioRenderer> renderer) {
	}
}
