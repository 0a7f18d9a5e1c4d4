// Stand-in for the host's injected interface that IntHashTable implements (outside code).
package net.runelite.rs.api;

public interface RSIntHashTable {
}
