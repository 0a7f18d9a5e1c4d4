// Stand-in for the host's injected interface that ResidueDecoder implements (outside code).
package net.runelite.rs.api;

public interface RSVorbisResidue {
}
