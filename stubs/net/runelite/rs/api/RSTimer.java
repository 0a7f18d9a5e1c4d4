// Stand-in for the host's injected interface that GameTimer implements (outside code).
package net.runelite.rs.api;

public interface RSTimer {
}
