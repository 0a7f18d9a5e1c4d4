// Stand-in for the host's injected interface that VarcIntDefinition implements (outside code).
package net.runelite.rs.api;

public interface RSVarcInt extends RSDualNode {
}
