// Stand-in for the host's injected interface that SortComparatorClient implements (outside code).
package net.runelite.rs.api;

public interface RSUserComparator9 extends RSAbstractUserComparator {
}
