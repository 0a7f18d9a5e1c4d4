package unnamed;

/**
 * A file wanted from the update server, keyed by (archive << 16) + group in NetCache's tables
 * and, while waiting to be sent without urgency, also in NetCache.lruQueue.
 */
public class CacheSource extends DualNode {
	/**
	 * Calls unlink only; nothing else on the request is reset or cleared here.
	 */
	BitUtil archive;
	int crc;
	byte padding;

	void unlinkQueue() {
		this.unlink();
	}
}
