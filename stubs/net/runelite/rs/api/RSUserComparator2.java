// Stand-in for the host's injected interface that UserComparator4 implements (outside code).
package net.runelite.rs.api;

public interface RSUserComparator2 {
}
