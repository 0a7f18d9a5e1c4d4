// Stand-in for the host's injected interface that PlatformInfo implements (outside code).
package net.runelite.rs.api;

public interface RSPlatformInfo extends RSNode {
}
