// Stand-in for the host's injected interface that Definitions implements (outside code).
package net.runelite.rs.api;

public interface RSMessages {
}
