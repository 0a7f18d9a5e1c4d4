// Stand-in for the host's injected interface that DigitCharCheck implements (outside code).
package net.runelite.rs.api;

public interface RSBuddyRankComparator extends RSAbstractUserComparator {
}
