package telrira.botania.client.integration.ponder;

import java.util.List;
import java.util.Map;

/** The English titles and text lines of the mod's Ponder scenes, by scene id. */
public final class PonderStrings {
	private static final Map<String, String> TITLES = Map.of(
			"mana_motor", "Turning Mana into Rotation");
	private static final Map<String, List<String>> TEXTS = Map.of(
			"mana_motor", List.of(
					"The Mana Motor generates rotational force from mana",
					"Mana Spreaders can charge it with bursts",
					"Once it holds enough mana, it starts turning the attached network",
					"With a Spark on the motor and one on a Mana Pool, the pool keeps it fed",
					"Its panel sets the speed it generates",
					"Every tick it spends mana, more the more stress the network puts on it",
					"When its mana runs out it stops, and it starts again once refilled"));

	private PonderStrings() {
	}

	public static String title(String scene) {
		return TITLES.get(scene);
	}

	/** The scene's text line at the index, in the order the scene shows them. */
	static String text(String scene, int index) {
		return TEXTS.get(scene).get(index);
	}
}
