/*
 * Static helpers that wait, publish music archives and volume into shared SessionState and
 * Definitions fields, and read client.memberActive, plus two shared TimeSource instances. Each
 * instance keeps its constructor argument times a fixed constant, so ZERO's value is 0. The
 * helpers rethrow any RuntimeException through ExceptionWrapper.wrap with a short tag string.
 */
package unnamed;

public class TimeSource
{
	static final TimeSource ZERO = new TimeSource(0);
	final int value;

	final static void sleep(final long n) {
		// An interrupt ends the wait early and is swallowed, so the caller only sees a shorter
		// pause.
		try {try {Thread.sleep(n);
			} catch (InterruptedException ex) {}
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "ip.f(" + ')');
		}
	}

	static void delay(long millis) {
		sleep(millis);
	}

	TimeSource(final int n) {
		this.value = -617615827 * n;
	}

	public static boolean setMusicArchives(final Archive3 strm1, final Archive3 strm2, final Archive3 strm3, final MidiPcmStream strm4, final int n) {
		// Always returns true. setMusicVolume's zero-status branch calls setVolume on the stream
		// stored here, so this must run before it.
		try {SessionState.musicPatchesArchive = strm1;SessionState.soundEffectsArchive = strm2;SessionState.musicSamplesArchive = strm3;SessionState.midiPcmStream = strm4;return true;
		}
		catch (RuntimeException ex) {throw ExceptionWrapper.wrap(ex, "ip.a(" + ')');
		}
	}

	/**
	 * A nonzero music player status stores value as the pending count; otherwise value goes to the MIDI
	 * stream as a volume.
	 */
	public static void setMusicVolume(final int value, final byte b) {try {if (0 != SessionState.musicPlayerStatus * 789238769) {
				// With a nonzero status, a b of 25 or less throws before pendingCount changes.
				if (b <= 25) {
					throw new IllegalStateException();
				}
				Definitions.pendingCount = value * 362431455;
			} else {  SessionState.midiPcmStream.setVolume(value, 1291938970);
			}

		}

		catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "ip.c(" + ')');
		}
	}

	static final boolean isMemberActive(final int n) {
		// The argument n is not read.
		try {return client.memberActive;
		}
		catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "ip.ic(" + ')');
		}
	}
	
	static final int RETRY_LIMIT = 21;
	static final int TIMEOUT_LIMIT = 30;
	static final int DEFAULT_LIMIT = 49;
	static final int MODE_NONE = 0;
	static final int DEFAULT_CAPACITY = 32;
	static final int MODE_ALT = 2;
	
	static final TimeSource ONE = new TimeSource(1);
	
}
