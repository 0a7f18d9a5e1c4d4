// Stand-in for the host's injected interface that GraphicsDefaultsDecoder implements (outside code).
package net.runelite.rs.api;

public interface RSGraphicsDefaults {
}
