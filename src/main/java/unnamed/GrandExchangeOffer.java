package unnamed;

/**
 * One trading-post offer slot (client.records) or the offer of an exchange event: the item, its
 * price, the quantity asked and how much of it is done. The state byte holds the status in its low
 * three bits and the buy/sell kind in bit 3.
 */
public class GrandExchangeOffer {

	byte state;
	int typeId;
	int amount;
	int rate;
	int progress;
	int total;

	/**
	 * Reads state, item id, unit price, quantity, quantity done and gold spent, in that order.
	 */
	public GrandExchangeOffer(ByteBuffer buffer) {
		// Signed byte: status in bits 0 to 2, kind in bit 3.
		this.state = buffer.readByte();
		this.typeId = buffer.readUnsignedShort() * 580972093;
		this.amount = buffer.readInt() * -201429191;
		this.rate = buffer.readInt() * -1124424617;
		this.progress = buffer.readInt() * -204796903;
		this.total = buffer.readInt() * -1046381063;
	}

	public int getStatus(int guard) {
		// Always 0 to 7.
		return this.state & 7;
	}

	public int getKind(int guard) {
		// State 0x0B gives status 3 and kind 1.
		return (this.state & 8) == 8 ? 1 : 0;
	}
}
