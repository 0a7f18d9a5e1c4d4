// Stand-in for the host's injected interface that Username implements (outside code).
package net.runelite.rs.api;

public interface RSUsername {
	String getName();
}
