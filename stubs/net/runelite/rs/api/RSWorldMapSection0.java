// Stand-in for the host's injected interface that WorldMapSectionData implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapSection0 extends RSWorldMapSection {
}
