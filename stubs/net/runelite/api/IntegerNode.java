// Stand-in for the host API's node holding one integer (outside code).
package net.runelite.api;

public interface IntegerNode extends Node {
	int getValue();
}
