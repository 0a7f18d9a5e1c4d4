// Stand-in for the host's injected interface that UserComparator2 implements (outside code).
package net.runelite.rs.api;

public interface RSUserComparator7 extends RSAbstractUserComparator {
}
