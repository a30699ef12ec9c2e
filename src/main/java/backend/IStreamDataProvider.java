package backend;

/**
 * Implementiert eine Möglichkeit, um die Daten über einen Webradioserver zu holen.
 */
public interface IStreamDataProvider {
	/**
	 * Called once per poll. The result must never be null, since the collector reads its fields
	 * directly.
	 */
	public StatDataset getCurrentStats();
}
