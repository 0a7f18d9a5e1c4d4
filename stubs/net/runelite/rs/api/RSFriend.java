// Stand-in for the host's injected interface that FriendEntry implements (outside code).
package net.runelite.rs.api;

public interface RSFriend extends RSBuddy {
}
