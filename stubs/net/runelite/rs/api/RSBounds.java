// Stand-in for the host's injected interface that Rect implements (outside code).
package net.runelite.rs.api;

public interface RSBounds {
}
