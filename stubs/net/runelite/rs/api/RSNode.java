// Stand-in for the host's injected interface that LinkedNode implements (outside code).
package net.runelite.rs.api;

import net.runelite.api.Node;

public interface RSNode extends Node {
	void setNext(RSNode node);

	RSNode getPrevious();

	void setPrevious(RSNode node);

	void unlink();
}
