// Stand-in for the host's injected interface that ParamRegistry implements (outside code).
package net.runelite.rs.api;

public interface RSDecimator {
}
