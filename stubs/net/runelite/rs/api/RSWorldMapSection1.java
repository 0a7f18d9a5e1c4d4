// Stand-in for the host's injected interface that WorldMapSection implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapSection1 extends RSWorldMapSection {
}
