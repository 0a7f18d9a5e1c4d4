package unnamed;

/**
 * The plane (height level, 0 to 3) that the local player is on.
 */
public class ClientState {

	/**
	 * Starts at 0, the lowest of planes 0 to 3.
	 */
	static int plane = 0;

	ClientState() throws Throwable {
		throw new Error();
	}
}
