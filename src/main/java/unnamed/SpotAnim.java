package unnamed;

/**
 * How an actor moves along a path step: crawling, walking or running. DEFAULT (id -1) marks an
 * update that gave no type; 127 on the wire means the actor is placed without moving.
 */
public class SpotAnim implements Identifiable {
	static final SpotAnim DEFAULT = new SpotAnim(-1);
	static final SpotAnim CRAWL = new SpotAnim(0);
	static final SpotAnim WALK = new SpotAnim(1);
	static final SpotAnim RUN = new SpotAnim(2);

	final byte id;

	SpotAnim(int id) {
		// Stored as a byte; the ids -1 to 2 fit.
		this.id = (byte) id;
	}

	@Override
	public int getId(byte guard) {
		return this.id;
	}

	static SpotAnim[] getAll(byte guard) {
		// DEFAULT is left out, so only the three real movement types are listed.
		return new SpotAnim[] {CRAWL, WALK, RUN};
	}
}
