// Stand-in for the host's injected interface that WrappedObjectNode implements (outside code).
package net.runelite.rs.api;

public interface RSDirectWrapper {
}
