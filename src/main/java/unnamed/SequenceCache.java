package unnamed;

public class SequenceCache {
	/**
	 * The sequence of id (group 12 of the config archive), decoded on first use and cached.
	 */
	static Caches lookup(int id, int guard) {
		Caches sequence = (Caches) Caches.primary.get((long) id);
		if (sequence == null) {
			byte[] data = Caches.archive.getFile(12, id, (byte) 0);
			sequence = new Caches();
			sequence.id = id * -1466930005;
			if (data != null) {
				sequence.decode(new ByteBuffer(data));
			}

			// A missing file still yields an empty sequence that is cached, so it is not fetched
			// again while it stays cached.
			Caches.primary.put(sequence, (long) id);
		}

		return sequence;
	}
}
