// Stand-in for the host's injected interface that FillMode implements (outside code).
package net.runelite.rs.api;

public interface RSFillMode {
}
