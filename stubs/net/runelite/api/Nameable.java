// Stand-in for the host API's named friend/ignore entry (outside code).
package net.runelite.api;

public interface Nameable {
}
