// Stand-in for NeoForge's ModConfigSpec: a tree of typed values with defaults and ranges, readable once a file is loaded.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Predicate;

import net.neoforged.fml.config.ModConfig;

public class ModConfigSpec {
	private final Map<String, ConfigValue<?>> values;
	private final Map<String, Object> loaded = new LinkedHashMap<>();
	private ModConfig config;

	private ModConfigSpec(Map<String, ConfigValue<?>> values) {
		this.values = values;
	}

	/** Takes the file's values, keeping the default for each missing or invalid one. */
	public void acceptConfig(ModConfig config, Properties props) {
		loaded.clear();
		for (ConfigValue<?> value : values.values()) {
			String raw = props.getProperty(value.key);
			Object parsed = raw == null ? null : value.parse(raw.trim());
			loaded.put(value.key, parsed != null && value.validator.test(parsed) ? parsed : value.defaultValue);
		}
		this.config = config;
	}

	public Properties toProperties() {
		Properties props = new Properties();
		loaded.forEach((key, value) -> props.setProperty(key, String.valueOf(value)));
		return props;
	}

	public void save() {
		if (config == null) {
			throw new IllegalStateException("Cannot save config before it is loaded");
		}
		config.save();
	}

	public static class Builder {
		private final List<String> path = new ArrayList<>();
		private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

		/**
		 * The comment is dropped, so a saved file carries no comments, whereas NeoForge writes
		 * each comment above its value.
		 */
		public Builder comment(String... comment) {
			return this;
		}

		public Builder push(String name) {
			path.addAll(Arrays.asList(name.split("\\.")));
			return this;
		}

		public Builder pop() {
			path.remove(path.size() - 1);
			return this;
		}

		public BooleanValue define(String name, boolean defaultValue) {
			return add(new BooleanValue(name, defaultValue));
		}

		public IntValue defineInRange(String name, int defaultValue, int min, int max) {
			return add(new IntValue(name, defaultValue, min, max));
		}

		public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
			return add(new DoubleValue(name, defaultValue, min, max));
		}

		private <V extends ConfigValue<?>> V add(V added) {
			ConfigValue<?> value = added;
			List<String> full = new ArrayList<>(path);
			full.addAll(Arrays.asList(value.key.split("\\.")));
			value.key = String.join(".", full);
			if (values.putIfAbsent(value.key, value) != null) {
				throw new IllegalArgumentException("Config value " + value.key + " defined twice");
			}
			return added;
		}

		public ModConfigSpec build() {
			ModConfigSpec spec = new ModConfigSpec(values);
			values.values().forEach(v -> v.spec = spec);
			return spec;
		}
	}

	public static class ConfigValue<T> {
		private String key;
		private final T defaultValue;
		private final Predicate<Object> validator;
		private ModConfigSpec spec;

		ConfigValue(String key, T defaultValue, Predicate<Object> validator) {
			this.key = key;
			this.defaultValue = defaultValue;
			this.validator = validator;
		}

		@SuppressWarnings("unchecked")
		public T get() {
			return (T) loaded("get").get(key);
		}

		public T getDefault() {
			return defaultValue;
		}

		public void set(T value) {
			loaded("set").put(key, value);
		}

		private Map<String, Object> loaded(String action) {
			if (spec == null || spec.config == null) {
				throw new IllegalStateException("Cannot " + action + " config value " + key + " before config is loaded");
			}
			return spec.loaded;
		}

		Object parse(String raw) {
			Object d = defaultValue;
			try {
				if (d instanceof Boolean) return raw.equals("true") ? Boolean.TRUE : raw.equals("false") ? Boolean.FALSE : null;
				if (d instanceof Integer) return Integer.valueOf(raw);
				if (d instanceof Double) return Double.valueOf(raw);
			} catch (IllegalArgumentException e) {
				return null;
			}
			return raw;
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(String key, boolean defaultValue) {
			super(key, defaultValue, v -> v instanceof Boolean);
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		IntValue(String key, int defaultValue, int min, int max) {
			super(key, defaultValue, v -> v instanceof Integer i && i >= min && i <= max);
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		DoubleValue(String key, double defaultValue, double min, double max) {
			super(key, defaultValue, v -> v instanceof Double d && d >= min && d <= max);
		}
	}
}
