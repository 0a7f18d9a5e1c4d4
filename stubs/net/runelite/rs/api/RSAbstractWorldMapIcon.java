// Stand-in for the host's injected interface that ActorInfo implements (outside code).
package net.runelite.rs.api;

public interface RSAbstractWorldMapIcon {
}
