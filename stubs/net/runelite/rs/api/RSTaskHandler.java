// Stand-in for the host's injected interface that ResourceTaskHandler implements (outside code).
package net.runelite.rs.api;

public interface RSTaskHandler {
}
