// Stand-in for Ponder's PonderTagRegistrationHelper: records the tags registered and the components added to each.
package net.createmod.ponder.api.registration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class PonderTagRegistrationHelper<T> {
	public final Set<T> registeredTags = new LinkedHashSet<>();
	public final Map<T, Set<T>> components = new LinkedHashMap<>();

	/**
	 * Only records the tag here; Ponder instead returns a tag builder.
	 */
	public void registerTag(T tag) {
		registeredTags.add(tag);
	}

	public TagAdder<T> addToTag(T tag) {
		return new TagAdder<>(components.computeIfAbsent(tag, t -> new LinkedHashSet<>()));
	}

	public record TagAdder<T>(Set<T> members) {
		public TagAdder<T> add(T component) {
			members.add(component);
			return this;
		}
	}
}
