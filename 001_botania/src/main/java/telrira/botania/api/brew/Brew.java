package telrira.botania.api.brew;

/** A brew made in the botanical brewery, with the mana it takes to brew one vessel of it. */
public class Brew {
	private final int manaCost;

	public Brew(int manaCost) {
		this.manaCost = manaCost;
	}

	public int getManaCost() {
		return manaCost;
	}
}
