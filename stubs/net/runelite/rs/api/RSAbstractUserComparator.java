// Stand-in for the host's injected interface that ComparatorBase implements (outside code).
package net.runelite.rs.api;

public interface RSAbstractUserComparator {
}
