// Stand-in for the host's injected interface of the client's bounded definition caches (outside code).
package net.runelite.rs.api;

public interface RSEvictingDualNodeHashTable {
	void resize(int newSize);
}
