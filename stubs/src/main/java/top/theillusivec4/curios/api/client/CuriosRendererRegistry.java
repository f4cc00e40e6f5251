// Stand-in for Curios' CuriosRendererRegistry: the renderer of each item worn in a curio slot.
package top.theillusivec4.curios.api.client;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public final class CuriosRendererRegistry {
	private static final Map<Item, Supplier<ICurioRenderer>> RENDERERS = new IdentityHashMap<>();

	private CuriosRendererRegistry() {
	}

	public static void register(Item item, Supplier<ICurioRenderer> renderer) {
		RENDERERS.put(item, renderer);
	}

	public static Optional<ICurioRenderer> getRenderer(Item item) {
		return Optional.ofNullable(RENDERERS.get(item)).map(Supplier::get);
	}
}
