// Stand-in for the host's injected interface that MilliClockTracker implements (outside code).
package net.runelite.rs.api;

public interface RSMilliClock extends RSClock {
}
