// Stand-in for the host's injected interface that WidgetLookup implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapSectionType {
}
