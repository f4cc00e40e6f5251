// Stand-in for Minecraft's CompoundTag: named saved values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void put(String key, Tag tag) {
		values.put(key, tag);
	}

	public void putInt(String key, int value) {
		values.put(key, value);
	}

	public void putLong(String key, long value) {
		values.put(key, value);
	}

	public void putFloat(String key, float value) {
		values.put(key, value);
	}

	public void putDouble(String key, double value) {
		values.put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		values.put(key, value);
	}

	public void putString(String key, String value) {
		values.put(key, value);
	}

	public boolean contains(String key) {
		return values.containsKey(key);
	}

	private Number number(String key) {
		return values.get(key) instanceof Number n ? n : 0;
	}

	public int getInt(String key) {
		return number(key).intValue();
	}

	public long getLong(String key) {
		return number(key).longValue();
	}

	public float getFloat(String key) {
		return number(key).floatValue();
	}

	public double getDouble(String key) {
		return number(key).doubleValue();
	}

	/**
	 * Only values put with putBoolean read true here, while Minecraft stores booleans as bytes, so
	 * any non-zero number reads true there.
	 */
	public boolean getBoolean(String key) {
		return values.get(key) instanceof Boolean b && b;
	}

	public String getString(String key) {
		return values.get(key) instanceof String s ? s : "";
	}

	/**
	 * The type argument is ignored here, while Minecraft gives an empty list when the elements are
	 * of another type.
	 */
	public ListTag getList(String key, int type) {
		return values.get(key) instanceof ListTag tag ? tag : new ListTag();
	}

	@Override
	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		values.forEach((k, v) -> copy.values.put(k, v instanceof Tag tag ? tag.copy() : v));
		return copy;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CompoundTag other && values.equals(other.values);
	}

	@Override
	public int hashCode() {
		return values.hashCode();
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
