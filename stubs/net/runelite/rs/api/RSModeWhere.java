// Stand-in for the host's injected interface that GameMode implements (outside code).
package net.runelite.rs.api;

public interface RSModeWhere {
}
