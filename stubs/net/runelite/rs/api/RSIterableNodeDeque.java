// Stand-in for the host's injected interface that NodeDeque implements (outside code).
package net.runelite.rs.api;

public interface RSIterableNodeDeque {
	RSNode getCurrent();
}
