// Stand-in for the host's injected interface that Varps implements (outside code).
package net.runelite.rs.api;

public interface RSVarps {
}
