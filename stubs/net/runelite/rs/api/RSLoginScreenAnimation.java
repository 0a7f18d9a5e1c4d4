// Stand-in for the host's injected interface that LoginScreenFire implements (outside code).
package net.runelite.rs.api;

public interface RSLoginScreenAnimation {
}
