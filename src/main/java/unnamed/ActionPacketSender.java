/*
 * Turns input-listener callbacks into queued script events for one CacheNode. reset, setLevel,
 * close and flush each check that the node and its event source's entriesC are present, build a
 * Frame whose source is the node and whose arguments are entriesC, and add it to the queue
 * returned by PacketSender2.getQueue. A separate static helper parses base-10 numbers.
 */
package unnamed;

import java.util.Iterator;

final class ActionPacketSender implements InputListener {
	static Iterator pendingActions;
	static final int defaultFlag = 1;
	static final int lineSpacing = 19;
	static final int bufferSize = 24;
	/**
	 * May be null; then all four callbacks do nothing.
	 */
	final CacheNode cacheNode;

	@Override
	public void reset() {
		// getEventSource is called again when the arguments are set, so the non-null test and the
		// arguments come from two separate calls.
		if (null != this.cacheNode && this.cacheNode.getEventSource(1134684095).entriesC != null) {
			Frame event = new Frame();
			event.setSource(this.cacheNode, 1775191951);
			event.setArguments(this.cacheNode.getEventSource(1873951284).entriesC, (byte) -13);
			// The event is only added to the queue here; nothing in this class runs it.
			PacketSender2.getQueue((short) -5714).add(event);
		}
	}

	@Override
	public void setLevel(int level) {
		try {
			if (null != this.cacheNode) {
				// Reached only with a non-null node; this one level value fails with
				// IllegalStateException, which the catch below rewraps with a tag.
				if (level == -294423873) {
					throw new IllegalStateException();
				}
				if (this.cacheNode.getEventSource(1816635364).entriesC != null) {
					Frame event = new Frame();
					event.setSource(this.cacheNode, 1142407717);
					event.setArguments(this.cacheNode.getEventSource(1163904424).entriesC, (byte) -29);
					PacketSender2.getQueue((short) -10425).add(event);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cn.a(" + ')');
		}
	}

	@Override
	public void close() {
		if (null != this.cacheNode && this.cacheNode.getEventSource(1519911771).entriesC != null) {
			Frame event = new Frame();
			event.setSource(this.cacheNode, 35797806);
			event.setArguments(this.cacheNode.getEventSource(1802393713).entriesC, (byte) -65);
			PacketSender2.getQueue((short) 6302).add(event);
		}
	}

	@Override
	public void flush() {
		if (null != this.cacheNode && this.cacheNode.getEventSource(2008115269).entriesC != null) {
			Frame event = new Frame();
			event.setSource(this.cacheNode, 1075571504);
			event.setArguments(this.cacheNode.getEventSource(1349025468).entriesC, (byte) -15);
			PacketSender2.getQueue((short) 13757).add(event);
		}
	}

	ActionPacketSender(CacheNode cacheNode) {
		this.cacheNode = cacheNode;
	}

	public static int parseDecimal(CharSequence sequence, int check) {
		try {
			// The check argument is not read; the sequence is parsed in radix 10 with the true
			// flag passed through, and any RuntimeException is rewrapped with a tag.
			return ExceptionWrapper.parseInt(sequence, 10, true, -2003159676);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cn.c(" + ')');
		}
	}
}
