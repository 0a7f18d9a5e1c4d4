package unnamed;

/**
 * Takes the login box back to its first screen.
 */
public class LoginFlow {

	LoginFlow() throws Throwable {
		throw new Error();
	}

	/**
	 * Shows the first login screen with empty status lines; with clearPassword set the typed
	 * password is dropped as well.
	 */
	static void restart(boolean clearPassword, int guard) {
		// The empty strings clear all three status lines.
		ChatState.showMessage("", "", "", (byte) 0);
		if (clearPassword) {
			ChatState.password = "";
		}
		// Index 0 is the first login screen.
		GrandExchangeOfferWorldComparator.setLoginIndex(0, 0);
	}
}
