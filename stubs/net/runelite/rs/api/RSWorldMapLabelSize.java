// Stand-in for the host's injected interface that SizeEnum implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapLabelSize {
}
