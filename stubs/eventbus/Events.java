// Stand-in for the host's event names (outside code).
package eventbus;

public final class Events {
	public static final String PACKET_SENT = "packetSent";

	public static final String GRAND_EXCHANGE_SEARCHED = "grandExchangeSearched";

	private Events() {
	}
}
