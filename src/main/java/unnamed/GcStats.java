package unnamed;

/**
 * Last garbage-collector sample; both times are stored multiplied.
 */
public class GcStats {
	/**
	 * Stored multiplied; read with the matching factor.
	 */
	static long lastSampleTime;
	static long lastCollectionTime;
}
