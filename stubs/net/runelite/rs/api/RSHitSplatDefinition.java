// Stand-in for the host's injected interface that HitSplatDefinition implements (outside code).
package net.runelite.rs.api;

public interface RSHitSplatDefinition extends RSDualNode {
}
