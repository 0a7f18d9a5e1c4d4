// Stand-in for the host's injected interface that WorldMapIcon implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapIcon_0 extends RSAbstractWorldMapIcon {
}
