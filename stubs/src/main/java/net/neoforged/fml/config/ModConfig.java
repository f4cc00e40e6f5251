// Stand-in for FML's ModConfig: one registered config file, read into its spec and written back as key=value lines.
package net.neoforged.fml.config;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
	private final Type type;
	private final ModConfigSpec spec;
	private final ModContainer container;
	private final String fileName;
	private Path file;

	public ModConfig(Type type, ModConfigSpec spec, ModContainer container, String fileName) {
		this.type = type;
		this.spec = spec;
		this.container = container;
		this.fileName = fileName;
	}

	public Type getType() {
		return type;
	}

	public ModConfigSpec getSpec() {
		return spec;
	}

	public Path getFullPath() {
		return file;
	}

	/** Reads the file in the given folder (defaults where it is missing) and binds it to the spec. */
	public void load(Path dir) {
		file = dir.resolve(fileName);
		Properties props = new Properties();
		if (Files.exists(file)) {
			try (Reader reader = Files.newBufferedReader(file)) {
				props.load(reader);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		spec.acceptConfig(this, props);
	}

	public void save() {
		try {
			Files.createDirectories(file.getParent());
			try (Writer writer = Files.newBufferedWriter(file)) {
				spec.toProperties().store(writer, container.getModId() + " " + type.name().toLowerCase(java.util.Locale.ROOT) + " config");
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public enum Type {
		/** Loaded as soon as it is registered, while the mod is constructed; read during registration. */
		STARTUP,
		COMMON,
		CLIENT,
		SERVER
	}
}
