// Stand-in for the host's injected interface that Palette implements (outside code).
package net.runelite.rs.api;

public interface RSInvDefinition extends RSDualNode {
}
