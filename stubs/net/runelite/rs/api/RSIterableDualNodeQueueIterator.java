// Stand-in for the host's injected interface that NodeQueueIterator implements (outside code).
package net.runelite.rs.api;

public interface RSIterableDualNodeQueueIterator {
}
