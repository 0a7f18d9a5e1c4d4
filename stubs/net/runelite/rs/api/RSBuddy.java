// Stand-in for the host's injected interface that SortableItem implements (outside code).
package net.runelite.rs.api;

public interface RSBuddy extends RSUser {
}
