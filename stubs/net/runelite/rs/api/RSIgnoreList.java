// Stand-in for the host's injected interface that IgnoreListNodes implements (outside code).
package net.runelite.rs.api;

public interface RSIgnoreList extends RSUserList {
}
