// Stand-in for the host's injected interface that MidiPcmStream implements (outside code).
package net.runelite.rs.api;

public interface RSMidiPcmStream {
}
