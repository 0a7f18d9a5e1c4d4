// Stand-in for the host's injected interface that DualNode implements (outside code).
package net.runelite.rs.api;

public interface RSDualNode extends RSNode {
	RSDualNode previousDual();

	void unlinkDual();
}
