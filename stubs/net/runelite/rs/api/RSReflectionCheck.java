// Stand-in for the host's injected interface that ReflectionEntry implements (outside code).
package net.runelite.rs.api;

public interface RSReflectionCheck {
}
