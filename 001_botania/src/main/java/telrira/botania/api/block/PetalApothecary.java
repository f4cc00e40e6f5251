package telrira.botania.api.block;

/** A petal apothecary: a basin that holds a full measure of water or lava, or nothing. */
public interface PetalApothecary {
	enum State {
		EMPTY, WATER, LAVA
	}

	State getFluid();

	void setFluid(State fluid);
}
