package unnamed;

/**
 * The login and title screen: which screen of the login box is shown, what was typed, the
 * status lines, the layout offsets and the title sprites.
 */
public class ChatState {

	static int screenIndex = 0;
	static int screenOffsetX = 0;
	static int loginBoxX = 0;
	static int centerX = 0;
	static int focusedField = 0;
	static int linkMode = 0;
	static int reasonIndex = 0;
	static int loadingPercent = 0;
	static int value = 0;
	static int dateFieldIndex = 0;
	static String[] dateFields = new String[8];
	static String username = "";
	static String password = "";
	static String characters = "";
	static String loadingStatus = "";
	static String statusTitle = "";
	static String statusLine1 = "";
	static String statusLine2 = "";
	static String statusLine3 = "";
	static String linkText = "";
	static String[] inputLines = new String[8];
	static int inputLineCount = 0;
	static boolean alternateScreen;
	static boolean visible;
	static boolean optionChecked;
	static boolean firstCheckboxHovered;
	static boolean secondCheckboxHovered;
	static boolean titleLoaded;
	static boolean redrawTitle;
	static boolean loginPending;
	static int radioButtonHeight = 0;
	static Bitmap leftTitleSprite;
	static Bitmap rightTitleSprite;
	static Model logo;
	static Model titleBox;
	static Model[] runeSprites;
	static Model uncheckedSprite;
	static Model uncheckedHoveredSprite;
	static Model checkedSprite;
	static Model checkedHoveredSprite;
	static LoginScreenFire fire;
	static Model worldButton;

	/**
	 * Holds only static state; constructing it always throws.
	 */
	ChatState() throws Throwable {
		throw new Error();
	}

	/**
	 * The text as the login box shows a hidden field: one asterisk per character.
	 */
	static String mask(String text, int guard) {
		// One asterisk per character, so the shown length matches what was typed; an empty text
		// gives an empty string.
		char[] stars = new char[text.length()];
		java.util.Arrays.fill(stars, '*');
		return new String(stars);
	}

	/**
	 * Sets the three status lines of the login box.
	 */
	static void showMessage(String line1, String line2, String line3, byte guard) {
		// All three lines are replaced together, so a caller changing one line passes the other
		// two again.
		statusLine1 = line1;
		statusLine2 = line2;
		statusLine3 = line3;
	}
}
