// Stand-in for the host's injected interface that PrivateChatMode implements (outside code).
package net.runelite.rs.api;

public interface RSPrivateChatMode {
}
