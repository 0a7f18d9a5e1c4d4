// Stand-in for the host's injected interface that LoginType implements (outside code).
package net.runelite.rs.api;

public interface RSLoginType {
}
