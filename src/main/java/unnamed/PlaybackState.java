package unnamed;

public class PlaybackState {

	PlaybackState() throws Throwable {
		// Never constructed; the class only holds static methods.
		throw new Error();
	}

	/**
	 * Closes every registered PCM player, which stops the sound output and, with the last one,
	 * the refill thread.
	 */
	static void clear(int guard) {
		SoundPlayer registry = PcmPlayer.registry;
		if (registry != null) {
			// The registry has two player slots; empty ones are skipped.
			for (int slot = 0; slot < 2; slot++) {
				PcmPlayer player = registry.channels[slot];
				if (player != null) {
					player.close();
				}
			}
		}
	}
}
