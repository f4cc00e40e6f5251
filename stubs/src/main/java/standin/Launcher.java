// Stand-in for NeoForge's loader (FML + modlauncher): applies coremods, constructs the @Mod classes and posts the mod-bus events in order.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.invoke.MethodHandles;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;

import cpw.mods.modlauncher.api.ITransformer;
import cpw.mods.modlauncher.api.TransformerVoteResult;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.ItemCapability;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforgespi.coremod.ICoreMod;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerRegistry;

public final class Launcher {
	private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
	private static final String MOD_ANNOTATION = "Lnet/neoforged/fml/common/Mod;";
	/** Classes already defined from transformed bytes in this JVM. */
	private static final Set<String> PATCHED = new HashSet<>();
	private static Path configDir;

	private final Dist dist;
	private final List<ModContainer> mods = new ArrayList<>();

	private Launcher(Dist dist) {
		this.dist = dist;
	}

	/** Resets the host, loads the mods found on the classpath with the given ids counted as loaded, and runs the startup events. */
	public static Launcher start(Dist dist, String... loadedModIds) {
		Map<String, String> entries = findModClasses();
		Set<String> ids = new LinkedHashSet<>(entries.values());
		ids.addAll(Arrays.asList(loadedModIds));
		// Ids passed in count as loaded with no mod behind them, whereas the real ModList lists
		// only mods that were found and loaded.
		ModList.setLoaded(ids);
		FMLEnvironment.dist = dist;
		// Game classes are transformed before anything can load them, as modlauncher does.
		applyCoreMods();

		BuiltInRegistries.resetToVanilla();
		NeoForgeRegistries.CONDITION_SERIALIZERS.retainNamespace("neoforge");
		ItemCapability.clearAll();
		BlockCapability.clearAll();
		PayloadRegistrar.clearAll();
		UpgradeContainerRegistry.clearAll();
		NeoForge.EVENT_BUS = BusBuilder.builder().build();

		Launcher launcher = new Launcher(dist);
		entries.forEach((className, modId) -> launcher.construct(className, modId));
		List<Registry<?>> registries = new ArrayList<>();
		BuiltInRegistries.REGISTRY.forEach(registries::add);
		registries.add(NeoForgeRegistries.CONDITION_SERIALIZERS);
		for (Registry<?> registry : registries) {
			launcher.post(() -> new RegisterEvent(registry));
		}
		launcher.post(BlockEntityTypeAddBlocksEvent::new);
		launcher.post(RegisterCapabilitiesEvent::new);
		launcher.post(RegisterPayloadHandlersEvent::new);
		launcher.loadConfigs(loadedModIds);
		launcher.setup(new FMLCommonSetupEvent());
		if (dist.isClient()) {
			launcher.setup(new FMLClientSetupEvent());
			launcher.post(RegisterMenuScreensEvent::new);
			launcher.post(EntityRenderersEvent.RegisterRenderers::new);
			launcher.post(RegisterColorHandlersEvent.Block::new);
			launcher.post(RegisterColorHandlersEvent.Item::new);
			launcher.post(RegisterClientExtensionsEvent::new);
			launcher.post(() -> new ModelEvent.ModifyBakingResult(new HashMap<>()));
		}
		return launcher;
	}

	/** The first mod's bus (the mod under test). */
	public IEventBus modBus() {
		return mods.get(0).getEventBus();
	}

	public List<ModContainer> mods() {
		return mods;
	}

	/** Posts the event on every mod's bus, in mod order. */
	public <E extends Event> void post(Supplier<E> event) {
		for (ModContainer mod : mods) {
			mod.getEventBus().post(event.get());
		}
	}

	/** Posts GatherDataEvent and runs every provider the mods added, writing into the folder. */
	public void runData(Path output) {
		DataGenerator generator = new DataGenerator(output);
		post(() -> new GatherDataEvent(generator, true, true));
		generator.run();
	}

	/** {@code --dist client|server --mods a,b,c [--data --output DIR]} */
	public static void main(String[] args) {
		Dist dist = Dist.DEDICATED_SERVER;
		String[] modIds = new String[0];
		Path output = null;
		boolean data = false;
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
				case "--dist" -> dist = args[++i].equals("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER;
				case "--mods" -> modIds = args[++i].isBlank() ? new String[0] : args[i].split(",");
				case "--data" -> data = true;
				case "--output" -> output = Path.of(args[++i]);
				default -> throw new IllegalArgumentException("Unknown option " + args[i]);
			}
		}
		Launcher launcher = start(dist, modIds);
		System.out.println("Started " + dist + " with mods " + ModList.get().getModIds());
		for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
			print(registry);
		}
		print(NeoForgeRegistries.CONDITION_SERIALIZERS);
		ItemCapability.registered().forEach((cap, items) -> System.out.println("capability " + cap + " (items): "
				+ items.stream().map(item -> String.valueOf(BuiltInRegistries.ITEM.getKey(item))).sorted().toList()));
		BlockCapability.registered().forEach((cap, blocks) -> System.out.println("capability " + cap + " (blocks): "
				+ blocks.stream().map(block -> String.valueOf(BuiltInRegistries.BLOCK.getKey(block))).sorted().toList()));
		if (data) {
			if (output == null) {
				throw new IllegalArgumentException("--data needs --output DIR");
			}
			launcher.runData(output);
			System.out.println("Data written to " + output.toAbsolutePath());
		}
	}

	private static void print(Registry<?> registry) {
		System.out.println("registry " + registry.key().location() + " (" + registry.size() + "): "
				+ registry.keySet().stream().map(Object::toString).sorted().toList());
	}

	private void construct(String className, String modId) {
		IEventBus bus = BusBuilder.builder().build();
		ModContainer container = new ModContainer(modId, bus);
		mods.add(container);
		try {
			// Only the (IEventBus, ModContainer, Dist) constructor is tried, whereas FML also
			// accepts other mixes of these parameters, including none.
			Class.forName(className).getConstructor(IEventBus.class, ModContainer.class, Dist.class).newInstance(bus, container, dist);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Could not construct mod " + modId + " (" + className + ")", e);
		}
	}

	/**
	 * Loads the mods' COMMON (and on the client, CLIENT) configs after registration, as NeoForge does (STARTUP ones were
	 * loaded when registered), and the SERVER_SPEC of each loaded stand-in mod.
	 */
	private void loadConfigs(String... loadedModIds) {
		Path dir = configDir();
		for (ModContainer mod : mods) {
			for (ModConfig config : mod.getConfigs()) {
				if (config.getType() == ModConfig.Type.COMMON || config.getType() == ModConfig.Type.CLIENT) {
					config.load(dir);
					mod.getEventBus().post(new ModConfigEvent.Loading(config));
				}
			}
		}
		// SERVER configs are loaded here at startup with no loading event, whereas NeoForge loads
		// them per world when a server starts.
		for (String modId : loadedModIds) {
			try {
				Object spec = Class.forName("net.p3pp3rf1y." + modId + ".Config").getField("SERVER_SPEC").get(null);
				new ModConfig(ModConfig.Type.SERVER, (ModConfigSpec) spec, new ModContainer(modId, null), modId + "-server.properties").load(dir);
			} catch (ReflectiveOperationException notThere) {
				// not a stand-in mod with a server config
			}
		}
	}

	/**
	 * Mods get the event one after another on this thread, whereas FML hands these setup events to
	 * the mods in parallel.
	 */
	private void setup(ParallelDispatchEvent event) {
		for (ModContainer mod : mods) {
			mod.getEventBus().post(event);
		}
		event.runEnqueuedWork();
	}

	/** The folder config files live in: -Dstandin.configDir, else a fresh temporary folder for this JVM. */
	public static synchronized Path configDir() {
		if (configDir == null) {
			try {
				String set = System.getProperty("standin.configDir");
				// Without the property this is a fresh temporary folder, not the game's config
				// folder, so config files do not persist between runs.
				configDir = set != null ? Files.createDirectories(Path.of(set)) : Files.createTempDirectory("standin-config");
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return configDir;
	}

	// ---- coremods, as modlauncher applies them ----

	/** Runs every ICoreMod transformer that targets the class and votes YES over its bytes; unchanged bytes come back as given. */
	@SuppressWarnings("unchecked")
	public static byte[] transform(String className, byte[] bytes) {
		ClassNode node = null;
		for (ITransformer<?> transformer : transformers()) {
			// Votes and transforms get a null context here, where modlauncher passes a real
			// context.
			if (transformer.targets().stream().noneMatch(t -> t.className().equals(className)) || transformer.castVote(null) != TransformerVoteResult.YES) {
				continue;
			}
			if (node == null) {
				node = new ClassNode();
				new ClassReader(bytes).accept(node, 0);
			}
			// Every matching transformer is given the class node, whereas modlauncher also has
			// field and method targets, whose transformers get those nodes instead.
			node = ((ITransformer<ClassNode>) transformer).transform(node, null);
		}
		if (node == null) {
			return bytes;
		}
		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		node.accept(writer);
		byte[] result = writer.toByteArray();
		// A transformer that left the class as it was gives back the bytes as loaded.
		ClassWriter untouched = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		new ClassReader(bytes).accept(untouched, 0);
		return Arrays.equals(result, untouched.toByteArray()) ? bytes : result;
	}

	private static List<ITransformer<?>> transformers() {
		List<ITransformer<?>> all = new ArrayList<>();
		for (ICoreMod coreMod : ServiceLoader.load(ICoreMod.class, Launcher.class.getClassLoader())) {
			coreMod.getTransformers().forEach(all::add);
		}
		return all;
	}

	/** Defines each targeted class from its transformed bytes in the application class loader, before it is first used. */
	private static void applyCoreMods() {
		Set<String> targets = new LinkedHashSet<>();
		for (ITransformer<?> transformer : transformers()) {
			transformer.targets().forEach(target -> targets.add(target.className()));
		}
		for (String className : targets) {
			if (PATCHED.contains(className)) {
				continue;
			}
			byte[] original = readClass(className);
			if (original == null) {
				continue;
			}
			byte[] patched = transform(className, original);
			if (patched == original) {
				continue;
			}
			try {
				// Classes are defined once up front in the application loader, so any already
				// loaded stay unpatched, whereas modlauncher transforms each class as its own
				// loader loads it.
				MethodHandles.privateLookupIn(anchor(className), MethodHandles.lookup()).defineClass(patched);
				PATCHED.add(className);
			} catch (LinkageError | IllegalAccessException e) {
				System.err.println("[standin] " + className + " was loaded before its coremods could run: " + e);
			}
		}
	}

	private static byte[] readClass(String className) {
		try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Another class of the target's package, loaded without initialising it, to define the target beside it. */
	private static Class<?> anchor(String className) {
		String pkg = className.substring(0, className.lastIndexOf('.'));
		try {
			for (URL url : Collections.list(Launcher.class.getClassLoader().getResources(pkg.replace('.', '/')))) {
				for (String other : classesUnder(url, pkg.replace('.', '/'))) {
					if (other.substring(0, other.lastIndexOf('.')).equals(pkg) && !other.equals(className) && !other.startsWith(className + "$")) {
						return Class.forName(other, false, Launcher.class.getClassLoader());
					}
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException("No class beside " + className + " to define it with", e);
		}
		throw new IllegalStateException("No class beside " + className + " to define it with");
	}

	// ---- finding the mods ----

	/** The @Mod classes (class name to mod id) in the mod files (roots with a mods.toml) and the classpath folders. */
	private static Map<String, String> findModClasses() {
		Map<String, String> found = new LinkedHashMap<>();
		Set<String> roots = new LinkedHashSet<>();
		try {
			for (URL url : Collections.list(Launcher.class.getClassLoader().getResources(MODS_TOML))) {
				String s = url.toString();
				roots.add(s.substring(0, s.length() - MODS_TOML.length()));
			}
			// Any classpath folder counts as a mod root even without a mods.toml, which FML
			// requires of a mod file.
			for (URL url : Collections.list(Launcher.class.getClassLoader().getResources(""))) {
				roots.add(url.toString());
			}
			for (String root : roots) {
				for (String className : classesUnder(new URL(root), "")) {
					String modId = modIdOf(className);
					if (modId != null) {
						found.put(className, modId);
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return found;
	}

	private static String modIdOf(String className) {
		byte[] bytes = readClass(className);
		if (bytes == null) {
			return null;
		}
		String[] modId = new String[1];
		new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
			@Override
			public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
				return !descriptor.equals(MOD_ANNOTATION) ? null : new AnnotationVisitor(Opcodes.ASM9) {
					@Override
					public void visit(String name, Object value) {
						modId[0] = (String) value;
					}
				};
			}
		}, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
		return modId[0];
	}

	/** Names of the classes below a folder or jar URL whose path starts with the given prefix. */
	private static List<String> classesUnder(URL url, String prefix) throws IOException {
		Stream<String> paths;
		if (url.getProtocol().equals("jar")) {
			paths = ((JarURLConnection) url.openConnection()).getJarFile().stream().map(e -> e.getName()).filter(n -> n.startsWith(prefix));
		} else {
			Path dir = Path.of(URI.create(url.toString()));
			paths = Files.walk(dir).map(p -> (prefix.isEmpty() ? "" : prefix + "/") + dir.relativize(p).toString().replace('\\', '/'));
		}
		try (paths) {
			return paths.filter(n -> n.endsWith(".class") && !n.contains("-")).map(n -> n.substring(0, n.length() - 6).replace('/', '.')).toList();
		}
	}
}
