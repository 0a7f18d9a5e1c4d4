// Stand-in for the host's injected interface that TextureProviderImpl implements (outside code).
package net.runelite.rs.api;

public interface RSTextureProvider {
}
