// Stand-in for the host's injected interface that SoundPlayer implements (outside code).
package net.runelite.rs.api;

public interface RSSoundSystem {
}
