// Stand-in for the host's injected interface that ViewportPicker implements (outside code).
package net.runelite.rs.api;

public interface RSViewportMouse {
}
