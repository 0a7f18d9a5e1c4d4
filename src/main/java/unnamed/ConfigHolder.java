package unnamed;

/**
 * The player's settings kept by the client (ConfigHolder.preferences): volumes, roofs, title
 * music, the remembered username, the window mode, brightness and the fps display.
 */
public class ConfigHolder {

	/**
	 * One shared instance, made with the defaults below on class load.
	 */
	static ConfigHolder preferences = new ConfigHolder();

	/**
	 * Music starts at 255; sound effects and area sounds start at 127.
	 */
	int musicVolume = 255;
	int soundEffectVolume = 127;
	int areaSoundVolume = 127;
	boolean roofsHidden;
	boolean hideUsername;
	boolean titleMusicDisabled;
	// Nothing in the game sets the fps display; the system property client.displayFps turns it on.
	boolean displayFps = Boolean.getBoolean("client.displayFps");
	boolean reportSceneLoad;
	String rememberedUsername;
	int windowMode = 1;
	double brightness = 0.8;
	int acceptedTermsVersion = 0;

	ConfigHolder() {
	}

	/**
	 * hideUsername and isHideUsername read the same flag.
	 */
	boolean hideUsername(int guard) {
		return hideUsername;
	}

	boolean isHideUsername(int guard) {
		return hideUsername;
	}

	void applyHideUsername(boolean hide, int guard) {
		hideUsername = hide;
	}

	String getUsername(short guard) {
		return rememberedUsername;
	}

	void applyRememberedUsername(String username, int guard) {
		rememberedUsername = username;
	}

	/**
	 * isMuted, isTitleMusicMuted and isTitleMusicOff all read titleMusicDisabled.
	 */
	boolean isMuted(int guard) {
		return titleMusicDisabled;
	}

	boolean isTitleMusicMuted(int guard) {
		return titleMusicDisabled;
	}

	boolean isTitleMusicOff(int guard) {
		return titleMusicDisabled;
	}

	void applyTitleMusicDisabled(boolean disabled, int guard) {
		titleMusicDisabled = disabled;
	}

	boolean isHidingRoofsEncoded(int guard) {
		return roofsHidden;
	}

	/**
	 * Only sets the flag; nothing else is told of the change.
	 */
	void setHidingRoofsSilently(boolean hidden, byte guard) {
		roofsHidden = hidden;
	}

	/**
	 * Despite the name, this returns the music volume, as level does.
	 */
	int getZoomLevel(byte guard) {
		return musicVolume;
	}

	int level(byte guard) {
		return musicVolume;
	}

	/**
	 * Despite the name, this sets the music volume.
	 */
	void setZoomLevel(int volume, int guard) {
		musicVolume = volume;
	}

	int getSoundEffectVolumeEncoded(int guard) {
		return soundEffectVolume;
	}

	int getAreaSoundVolume(byte guard) {
		return areaSoundVolume;
	}

	double getRatio(int guard) {
		return brightness;
	}

	/**
	 * Returns the fps display flag.
	 */
	boolean isDebugEnabled(byte guard) {
		return displayFps;
	}

	/**
	 * The version of the terms the player has accepted; the login screen asks again while it is
	 * below the client's current version.
	 */
	int getValue(byte guard) {
		return acceptedTermsVersion;
	}

	/**
	 * Whether a finished scene load is reported to the server with an extra packet.
	 */
	boolean isEnabled(int guard) {
		return reportSceneLoad;
	}
}
