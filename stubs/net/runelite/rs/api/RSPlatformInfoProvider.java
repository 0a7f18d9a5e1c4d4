// Stand-in for the host's injected interface that PlatformInfoSource implements (outside code).
package net.runelite.rs.api;

public interface RSPlatformInfoProvider {
}
