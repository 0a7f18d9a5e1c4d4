// Stand-in for the host's injected interface that CollisionMap implements (outside code).
package net.runelite.rs.api;

public interface RSCollisionMap {
	int[][] getFlags();
}
