// Stand-in for the host's event posted before a trading-post item search (outside code).
package eventbus.events;

public class GrandExchangeSearched {
	private boolean consumed;

	public void consume() {
		consumed = true;
	}

	public boolean getConsumed() {
		return consumed;
	}
}
