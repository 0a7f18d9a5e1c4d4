// Stand-in for the host's injected interface that NetCache implements (outside code).
package net.runelite.rs.api;

public interface RSNetCache {
}
