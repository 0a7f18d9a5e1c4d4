// Stand-in for the host's injected interface that ArchiveLoadChecker implements (outside code).
package net.runelite.rs.api;

public interface RSArchiveLoader {
}
