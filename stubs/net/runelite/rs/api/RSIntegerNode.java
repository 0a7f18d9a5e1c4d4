// Stand-in for the host's injected interface that IntegerNode2 implements (outside code).
package net.runelite.rs.api;

import net.runelite.api.IntegerNode;

public interface RSIntegerNode extends RSNode, IntegerNode {
}
