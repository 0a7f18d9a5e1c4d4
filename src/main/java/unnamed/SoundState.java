package unnamed;

/**
 * The sample loader of the music being played.
 */
public class SoundState {

	static OutputConfig current;

	/**
	 * Only the static field is used; creating one always throws.
	 */
	SoundState() throws Throwable {
		throw new Error();
	}
}
