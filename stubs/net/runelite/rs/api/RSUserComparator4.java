// Stand-in for the host's injected interface that FieldJComparator implements (outside code).
package net.runelite.rs.api;

public interface RSUserComparator4 {
}
