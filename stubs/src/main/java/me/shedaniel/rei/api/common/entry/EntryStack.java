// Stand-in for REI's EntryStack: one shown entry (here an item stack).
package me.shedaniel.rei.api.common.entry;

public interface EntryStack<T> {
	T getValue();
}
