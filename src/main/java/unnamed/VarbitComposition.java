/*
 * Decodes varbit records in which opcode 1 gives an index and a least and most significant bit,
 * and stores each of them times a constant. Class loading builds a table of low-bit masks and
 * resizes the client's varbit cache to 256 entries. Decoding reads opcodes until a 0 terminator,
 * and only opcode 1 carries data. Value and definition lookups are delegated to Varps and
 * WidgetSettings.
 */
package unnamed;

import net.runelite.rs.api.RSBuffer;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSVarbitComposition;

public class VarbitComposition extends DualNode implements RSVarbitComposition {

	public static final int ENABLED = 1;
	public int index;
	public int leastBit;
	/**
	 * This 64-entry cache is separate from the client's varbit cache that initVarbitCache resizes.
	 */
	public static LruCache2 varbitCache = new LruCache2(64);
	public int mostBit;

	static final int[] masks = new int[32];

	public static final String MSG_PERSIST_CONTACT = "persists, please contact Northwind Support.";

	public static final String MSG_DATE_INVALID = "Date not valid.";

	static final int VERSION = 1;

	static {
		// masks[i] has the low i+1 bits set: masks[0] is 1 and masks[2] is 7. After the doubling
		// for i = 30, j wraps to 0, so masks[30] is Integer.MAX_VALUE and masks[31] is -1, with
		// all 32 bits set.
		int j = 2;
		for (int i = 0; i < 32; i++) {
			masks[i] = j - 1;
			j += j;
		}

		// Runs during class initialisation, so client.instance must already be set.
		initVarbitCache();
	}

	/**
	 * Casts to ByteBuffer, so a buffer of any other RSBuffer type throws ClassCastException. The
	 * guard it passes is the only one decodeWrapped accepts.
	 */
	public void decode(RSBuffer bytes) {
		decodeWrapped((ByteBuffer) bytes, 1085245023);
	}

	/**
	 * Guard-free terminator loop. The guard it gives decodeOp is below 1583201958, so opcode 1 is
	 * read normally.
	 */
	void decodeAll(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByteRaw(1306882923);
			if (opcode == 0) {
				return;
			}

			decodeOp(buffer, opcode, -1944230293);
		}
	}

	/**
	 * Same byte layout as decodeOp, but leastBit is multiplied by a different constant.
	 */
	void decodeVersion(ByteBuffer buffer, int opcode) {
		if (VERSION == opcode) {
			this.index = buffer.readUShortRaw(-1993284239) * 718042649;
			this.leastBit = buffer.readUnsignedByteRaw(-92735843) * -726714451;
			this.mostBit = buffer.readUnsignedByteRaw(2080752546) * -1005019185;
		}
	}

	/**
	 * Opcode 1 reads an unsigned short index, then the least and most bit as unsigned bytes, each
	 * multiplied by a constant. Every other opcode reads nothing. A guard of 1583201958 or more
	 * throws on opcode 1.
	 */
	void decodeOp(ByteBuffer buffer, int opcode, int guard) {
		try {
			if (VERSION == opcode) {
				if (guard >= 1583201958) {
					throw new IllegalStateException();
				}
				this.index = buffer.readUShortRaw(-2019526084) * 718042649;
				this.leastBit = buffer.readUnsignedByteRaw(166155662) * -625504395;
				this.mostBit = buffer.readUnsignedByteRaw(1050035916) * -1005019185;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gb.x(" + ')');
		}
	}

	/**
	 * Writes the shared OfferTotalQuantityComparator.instance. setLoaderAlt writes the same field,
	 * so whichever runs later wins.
	 */
	public static void setLoader(Archive3 loader) {
		OfferTotalQuantityComparator.instance = loader;
	}

	VarbitComposition() {
	}

	/**
	 * The value of the varbit with this id.
	 */
	static int getVarbit(int id, byte guard) {
		// The guard is not used.
		return Varps.getVarbitValue(id);
	}

	static VarbitComposition getDefinition(int id) {
		// Always passes guard 2 to the loader.
		return WidgetSettings.loadDefinition(id, (byte) 2);
	}

	/**
	 * Throws at the terminator unless the guard is 1085245023. The guard it passes to decodeOp is
	 * below that method's limit.
	 */
	void decodeWrapped(ByteBuffer buffer, int guard) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByteRaw(-361739880);
				if (opcode == 0) {
					if (guard != 1085245023) {
						throw new IllegalStateException();
					}
					return;
				}

				this.decodeOp(buffer, opcode, 1482578522);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gb.c(" + ')');
		}
	}

	/**
	 * Same layout as decodeOp, but index is multiplied by a different constant.
	 */
	void decodeBasic(ByteBuffer buffer, int opcode) {
		if (VERSION == opcode) {
			this.index = buffer.readUShortRaw(-2006972182) * -329940227;
			this.leastBit = buffer.readUnsignedByteRaw(-344012675) * -625504395;
			this.mostBit = buffer.readUnsignedByteRaw(738285482) * -1005019185;
		}
	}

	/**
	 * Same layout as decodeOp, but mostBit is multiplied by a different constant.
	 */
	void decodeExtra(ByteBuffer buffer, int opcode) {
		if (VERSION == opcode) {
			this.index = buffer.readUShortRaw(-1940223573) * 718042649;
			this.leastBit = buffer.readUnsignedByteRaw(208866428) * -625504395;
			this.mostBit = buffer.readUnsignedByteRaw(-731809039) * 847127035;
		}
	}

	public static void setLoaderAlt(Archive3 loader) {
		OfferTotalQuantityComparator.instance = loader;
	}

	/**
	 * Same layout and constants as decodeOp, without a guard.
	 */
	void decodeSpecial(ByteBuffer buffer, int opcode) {
		if (VERSION == opcode) {
			this.index = buffer.readUShortRaw(-1922158657) * 718042649;
			this.leastBit = buffer.readUnsignedByteRaw(2030542205) * -625504395;
			this.mostBit = buffer.readUnsignedByteRaw(156309416) * -1005019185;
		}
	}

	/**
	 * Same layout and constants as decodeOp, without a guard.
	 */
	void decodeFinal(ByteBuffer buffer, int opcode) {
		if (VERSION == opcode) {
			this.index = buffer.readUShortRaw(-2120490270) * 718042649;
			this.leastBit = buffer.readUnsignedByteRaw(-181423255) * -625504395;
			this.mostBit = buffer.readUnsignedByteRaw(851948024) * -1005019185;
		}
	}

	static void flush(int guard) {
		try {
			// Clears MapRegion.modelCache and touches nothing in this class.
			MapRegion.modelCache.clear();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gb.c(" + ')');
		}
	}

	/**
	 * The static initializer calls this, and it can be called again later to reapply the size of
	 * 256.
	 */
	public static void initVarbitCache() {
		((RSClient)client.instance).getVarbitCache().resize(256);
	}



	/**
	 * Each getter returns its stored field times a constant of its own, not the field as stored.
	 */
	@Override
	public int getIndex() {
		return this.index * -1460632023;
	}

	@Override
	public int getLeastSignificantBit() {
		return this.leastBit * -22574883;
	}

	@Override
	public int getMostSignificantBit() {
		return this.mostBit * 103024431;
	}
}
