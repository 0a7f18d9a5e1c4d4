// Stand-in for the host's injected interface that SoundMixer implements (outside code).
package net.runelite.rs.api;

public interface RSPcmStreamMixer {
	void addSubStream(RSPcmStream stream);
}
