// Stand-in for the host's injected interface that RawSound implements (outside code).
package net.runelite.rs.api;

public interface RSRawSound {
	RSRawSound applyResampler(RSDecimator decimator);
}
