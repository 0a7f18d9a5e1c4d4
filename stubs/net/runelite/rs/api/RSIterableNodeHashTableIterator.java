// Stand-in for the host's injected interface that NodeHashTableIterator implements (outside code).
package net.runelite.rs.api;

public interface RSIterableNodeHashTableIterator {
}
