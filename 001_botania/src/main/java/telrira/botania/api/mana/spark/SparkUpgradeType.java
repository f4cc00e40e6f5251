package telrira.botania.api.mana.spark;

/** The upgrade a spark carries; a plain spark has none. */
public enum SparkUpgradeType {
	NONE
}
