// Stand-in for the host's injected interface that ByteArrayBuffer implements (outside code).
package net.runelite.rs.api;

import java.util.Iterator;

public interface RSNodeHashTable {
	Iterator iterator();

	RSNode[] getBuckets();

	RSNode get(long hash);
}
