// Stand-in for the host's injected interface that ModeType implements (outside code).
package net.runelite.rs.api;

public interface RSVerticalAlignment {
}
