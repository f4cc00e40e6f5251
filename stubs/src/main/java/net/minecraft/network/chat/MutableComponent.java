// Stand-in for Minecraft's MutableComponent: a component with styles and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	private final Object contents;
	private final List<Component> siblings = new ArrayList<>();
	private final Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);

	MutableComponent(Object contents) {
		this.contents = contents;
	}

	@Override
	public Object getContents() {
		return contents;
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent withStyle(ChatFormatting... formatting) {
		// Formats only pile up here, so a later colour does not replace an earlier one as it does
		// in Minecraft's style, and such components compare unequal.
		formats.addAll(List.of(formatting));
		return this;
	}

	@Override
	public String getString() {
		StringBuilder text = new StringBuilder(contents instanceof TranslatableContents t ? t.key() : String.valueOf(contents));
		siblings.forEach(s -> text.append(s.getString()));
		return text.toString();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MutableComponent other && contents.equals(other.contents) && siblings.equals(other.siblings) && formats.equals(other.formats);
	}

	@Override
	public int hashCode() {
		return Objects.hash(contents, siblings, formats);
	}

	@Override
	public String toString() {
		return contents + (siblings.isEmpty() ? "" : siblings.toString());
	}
}
