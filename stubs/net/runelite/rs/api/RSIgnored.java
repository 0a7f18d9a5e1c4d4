// Stand-in for the host's injected interface that SortKeyNode implements (outside code).
package net.runelite.rs.api;

public interface RSIgnored extends RSUser {
}
