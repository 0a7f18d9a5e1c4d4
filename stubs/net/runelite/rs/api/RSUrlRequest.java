// Stand-in for the host's injected interface that Archive implements (outside code).
package net.runelite.rs.api;

public interface RSUrlRequest {
}
