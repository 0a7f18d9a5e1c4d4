package unnamed;

/**
 * One recent trading-post trade shown in the history list: the world it was made on, when it
 * arrived, the offer, and the names of the item and of the one it came from.
 */
public class FlagChecker {

	int world;
	long createdAt;
	GrandExchangeOffer record;
	String name;
	String label;

	FlagChecker(ByteBuffer buffer) {
		this.world = buffer.readUnsignedShort() * -710107437;
		// The wire holds seconds. Multiplying by 1000L widens to long first, so large ages do not
		// overflow an int.
		long age = buffer.readInt() * 1000L;
		// Taking the offset back out puts createdAt on the raw system clock, age milliseconds
		// before now.
		this.createdAt = (Drawing.currentTimeMillis((byte) 2) - 5641096588668851147L * Drawing.clockOffset - age) * 5783036540557944265L;
		this.record = new GrandExchangeOffer(buffer);
		this.name = buffer.readString();
		this.label = buffer.readString();
	}

	String getName(byte guard) {
		return this.name;
	}

	String getLabel(int guard) {
		return this.label;
	}

	/**
	 * Whether the world list is there to be shown.
	 */
	static boolean isWorldListLoaded(int guard) {
		return WidgetTable.pool != null;
	}
}
