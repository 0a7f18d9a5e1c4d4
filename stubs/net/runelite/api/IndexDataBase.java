// Stand-in for the host API's cache index type (outside code).
package net.runelite.api;

public interface IndexDataBase {
}
