package unnamed;

/**
 * The source of new PCM players.
 */
public class ListenerHolder {

	static KeyHandler provider;

	/**
	 * The class is never instantiated because this constructor always throws. It only holds the
	 * static provider.
	 */
	ListenerHolder() throws Throwable {
		throw new Error();
	}
}
