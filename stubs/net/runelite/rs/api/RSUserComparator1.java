// Stand-in for the host's injected interface that UserComparator3 implements (outside code).
package net.runelite.rs.api;

public interface RSUserComparator1 {
}
