// Stand-in for the host's injected interface that ActionCache implements (outside code).
package net.runelite.rs.api;

public interface RSFont {
}
