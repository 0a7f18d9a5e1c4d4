// Stand-in for the host's injected interface of the game's script event (outside code).
package net.runelite.rs.api;

public interface RSScriptEvent {
	Object[] getArguments();
}
