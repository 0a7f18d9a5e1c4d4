// Stand-in for the host's injected interface that ArchiveStateMachine implements (outside code).
package net.runelite.rs.api;

public interface RSWorldMapArchiveLoader {
}
