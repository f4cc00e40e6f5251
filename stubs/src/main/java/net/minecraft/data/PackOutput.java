// Stand-in for Minecraft's PackOutput: the folders of the generated data and resource packs.
package net.minecraft.data;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

public class PackOutput {
	private final Path outputFolder;

	public PackOutput(Path outputFolder) {
		this.outputFolder = outputFolder;
	}

	public Path getOutputFolder() {
		return outputFolder;
	}

	public PathProvider createPathProvider(Target target, String kind) {
		return new PathProvider(outputFolder.resolve(target.directory), kind);
	}

	public enum Target {
		/**
		 * Minecraft's Target also has a reports folder, but only the two pack folders exist here.
		 */
		DATA_PACK("data"), RESOURCE_PACK("assets");

		final String directory;

		Target(String directory) {
			this.directory = directory;
		}
	}

	public record PathProvider(Path root, String kind) {
		public Path json(ResourceLocation id) {
			return root.resolve(id.getNamespace()).resolve(kind).resolve(id.getPath() + ".json");
		}
	}
}
