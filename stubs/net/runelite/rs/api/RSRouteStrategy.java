// Stand-in for the host's injected interface that RouteStrategy implements (outside code).
package net.runelite.rs.api;

public interface RSRouteStrategy {
}
