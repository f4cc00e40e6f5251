package telrira.botania.module;

import net.minecraft.data.tags.TagsProvider;
import net.minecraft.tags.TagKey;

/**
 * Where a module adds its tag entries during data generation. Each call returns the appender of
 * one tag, so entries for the same tag collect in one file.
 */
@FunctionalInterface
public interface ModuleTagSink<T> {
	TagsProvider.TagAppender<T> tag(TagKey<T> tag);
}
