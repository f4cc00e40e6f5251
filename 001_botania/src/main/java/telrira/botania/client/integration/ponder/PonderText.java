package telrira.botania.client.integration.ponder;

/** Hands out a scene's text lines in order. */
public final class PonderText {
	private final String scene;
	private int index;

	public PonderText(String scene) {
		this.scene = scene;
	}

	public String next() {
		return PonderStrings.text(scene, index++);
	}
}
