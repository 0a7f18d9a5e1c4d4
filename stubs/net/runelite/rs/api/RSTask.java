// Stand-in for the host's injected interface that AsyncTask implements (outside code).
package net.runelite.rs.api;

public interface RSTask {
}
