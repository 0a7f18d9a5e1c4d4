package unnamed;

/**
 * The client's clock: milliseconds that never run backwards. When the system clock is set back,
 * the step is added to clockOffset (stored multiplied) and the time goes on from where it was.
 */
public class Drawing {
	static long lastTime;
	static long clockOffset;
	static boolean running;
	static Archive3 interfaceArchive;

	public static synchronized long currentTimeMillis(byte guard) {
		long now = System.currentTimeMillis();
		if (now < lastTime) {
			// A backward step adds lastTime - now to the offset, so the returned time never drops.
			// Example: lastTime 1000, now 900 and offset 0 give offset 100 and a return of 1000.
			clockOffset = (lastTime - now + 5641096588668851147L * clockOffset) * -577819038806001181L;
		}

		lastTime = now;
		return now + 5641096588668851147L * clockOffset;
	}

	public static long currentTime(byte guard) {
		return currentTimeMillis(guard);
	}
}
