package unnamed;

/**
 * Statically, the string-stack pointer of the script interpreter (read 2107763657 * counter; a push
 * is counter -= 47833479, a pop counter -= -47833479). As instances, the kinds of animation curve an
 * animation file names by id.
 */
public class LocalCounter implements Identifiable {
	static int counter;

	static final LocalCounter EMPTY = new LocalCounter(0, 0);
	/**
	 * The second argument is the slot count that levelOf returns; for example, ALPHA has 9 slots
	 * and EMPTY none.
	 */
	static final LocalCounter ALPHA = new LocalCounter(1, 9);
	static final LocalCounter BETA = new LocalCounter(2, 3);
	static final LocalCounter GAMMA = new LocalCounter(3, 4);
	static final LocalCounter DELTA = new LocalCounter(4, 6);
	static final LocalCounter EPSILON = new LocalCounter(5, 1);

	final int id;
	final int slotCount;

	LocalCounter(int id, int slotCount) {
		this.id = id;
		this.slotCount = slotCount;
	}

	@Override
	public int getId(byte guard) {
		return this.id;
	}

	/**
	 * How many transform slots a curve of this kind has.
	 */
	int levelOf(int guard) {
		return this.slotCount;
	}
}
