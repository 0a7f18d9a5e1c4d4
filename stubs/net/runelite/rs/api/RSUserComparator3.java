// Stand-in for the host's injected interface that UserComparator implements (outside code).
package net.runelite.rs.api;

public interface RSUserComparator3 extends RSAbstractUserComparator {
}
