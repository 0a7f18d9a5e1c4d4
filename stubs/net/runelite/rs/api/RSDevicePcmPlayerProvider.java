// Stand-in for the host's injected interface that GameState implements (outside code).
package net.runelite.rs.api;

public interface RSDevicePcmPlayerProvider {
}
