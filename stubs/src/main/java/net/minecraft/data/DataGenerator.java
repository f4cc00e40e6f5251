// Stand-in for Minecraft's DataGenerator: runs the added providers into one output folder.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
	private final PackOutput packOutput;
	private final List<DataProvider> providers = new ArrayList<>();

	public DataGenerator(Path outputFolder) {
		this.packOutput = new PackOutput(outputFolder);
	}

	public PackOutput getPackOutput() {
		return packOutput;
	}

	public <T extends DataProvider> T addProvider(boolean run, T provider) {
		if (run) {
			providers.add(provider);
		}
		return provider;
	}

	/** Runs every provider and waits until all their files are written. */
	public void run() {
		for (DataProvider provider : providers) {
			provider.run(CachedOutput.NO_CACHE).join();
			System.out.println("Data provider done: " + provider.getName());
		}
	}
}
