// Stand-in for the host's injected interface that AbstractClock implements (outside code).
package net.runelite.rs.api;

public interface RSClock {
}
