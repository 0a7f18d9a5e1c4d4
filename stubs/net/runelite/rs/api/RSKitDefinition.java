// Stand-in for the host's injected interface that KitDefinition implements (outside code).
package net.runelite.rs.api;

public interface RSKitDefinition extends RSDualNode {
}
