package telrira.botania.common.lib;

import net.minecraft.resources.ResourceLocation;

public final class ResourceLocationHelper {
	/**
	 * An id in the botania namespace, for example prefix("asg/x") gives botania:asg/x.
	 */
	public static ResourceLocation prefix(String path) {
		return ResourceLocation.fromNamespaceAndPath("botania", path);
	}

	private ResourceLocationHelper() {}
}
