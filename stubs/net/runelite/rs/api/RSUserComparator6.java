// Stand-in for the host's injected interface that SortComparatorAsc implements (outside code).
package net.runelite.rs.api;

public interface RSUserComparator6 extends RSAbstractUserComparator {
}
