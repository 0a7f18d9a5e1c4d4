// Stand-in for the host's injected interface that RequestQueue implements (outside code).
package net.runelite.rs.api;

public interface RSArchiveDiskActionHandler {
}
