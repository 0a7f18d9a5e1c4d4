// Stand-in for the host's injected interface that VarbitComposition implements (outside code).
package net.runelite.rs.api;

public interface RSVarbitComposition extends RSDualNode {
	int getIndex();

	int getLeastSignificantBit();

	int getMostSignificantBit();
}
