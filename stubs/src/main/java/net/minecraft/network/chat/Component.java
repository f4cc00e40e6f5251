// Stand-in for Minecraft's Component: chat text, literal or translatable, no language files.
package net.minecraft.network.chat;

public interface Component {
	/** The text, with a translatable part shown as its key (no language is loaded). */
	String getString();

	Object getContents();

	static MutableComponent literal(String text) {
		return new MutableComponent(text);
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(new TranslatableContents(key, args));
	}

	static MutableComponent empty() {
		return literal("");
	}
}
