// Stand-in for the host's injected interface that Bzip2DecoderState implements (outside code).
package net.runelite.rs.api;

public interface RSBZip2State {
}
