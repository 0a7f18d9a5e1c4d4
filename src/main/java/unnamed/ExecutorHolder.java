package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The thread that refills the PCM players every 10 ms while any is registered.
 */
public class ExecutorHolder {

	static ScheduledExecutorService executor;

	ExecutorHolder() throws Throwable {
		// Throwing here means no instance can ever be made; the class is used only through its
		// statics.
		throw new Error();
	}

	/**
	 * After a scene load: clears the game clock's samples (HashTableIterator.gameClock), so
	 * the time the load took is not made up with a burst of cycles.
	 */
	static void resetGameClock(short guard) {
		// This is null before the clock exists, and then there is nothing to reset.
		if (HashTableIterator.gameClock != null) {
			HashTableIterator.gameClock.start();
		}
	}
}
