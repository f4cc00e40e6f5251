// Stand-in for Ponder's PonderSceneRegistrationHelper: records each story board with its component, schematic and tags.
package net.createmod.ponder.api.registration;

import java.util.ArrayList;
import java.util.List;

import net.createmod.ponder.api.scene.PonderStoryBoard;

public final class PonderSceneRegistrationHelper<T> {
	public final List<StoryBoardEntry<T>> entries = new ArrayList<>();

	@SafeVarargs
	public final void addStoryBoard(T component, String schematicLocation, PonderStoryBoard storyBoard, T... tags) {
		entries.add(new StoryBoardEntry<>(component, schematicLocation, storyBoard, List.of(tags)));
	}

	public record StoryBoardEntry<T>(T component, String schematicLocation, PonderStoryBoard board, List<T> tags) {
	}
}
