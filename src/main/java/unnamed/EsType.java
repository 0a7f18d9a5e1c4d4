/*
 * Nine shared EsType constants with the ids 0 through 8, each exposing its id through
 * Identifiable.
 */
package unnamed;

public class EsType implements Identifiable {
	static final EsType FIRST = new EsType(0);
	static final EsType SECOND = new EsType(1);
	static final EsType THIRD = new EsType(2);
	static final EsType FOURTH = new EsType(3);
	static final EsType FIFTH = new EsType(4);
	static final EsType SIXTH = new EsType(5);
	static final EsType SEVENTH = new EsType(6);
	static final EsType EIGHTH = new EsType(7);
	static final EsType NINTH = new EsType(8);
	final int id;

	EsType(int id) {
		this.id = id;
	}

	/**
	 * The guard argument is ignored; the id given at construction is returned unchanged.
	 */
	@Override
	public int getId(byte guard) {
		return this.id;
	}
}
