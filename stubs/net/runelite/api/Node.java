// Stand-in for the host API's linked node type (outside code).
package net.runelite.api;

public interface Node {
	Node getNext();
}
