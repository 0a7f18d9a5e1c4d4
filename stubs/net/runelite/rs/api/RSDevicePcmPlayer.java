// Stand-in for the host's injected interface that PcmAudioPlayer implements (outside code).
package net.runelite.rs.api;

public interface RSDevicePcmPlayer extends RSPcmPlayer {
}
