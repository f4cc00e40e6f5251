// Stand-in for REI's EntryIngredient: the entries one display slot cycles through.
package me.shedaniel.rei.api.common.entry;

import java.util.Iterator;
import java.util.List;

public record EntryIngredient(List<EntryStack<?>> entries) implements Iterable<EntryStack<?>> {
	public static EntryIngredient of(EntryStack<?>... stacks) {
		return new EntryIngredient(List.of(stacks));
	}

	@Override
	public Iterator<EntryStack<?>> iterator() {
		return entries.iterator();
	}
}
