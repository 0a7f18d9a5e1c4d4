package unnamed;

/**
 * The login screen's toggle icons; loaded with the other title art.
 */
public class PacketSender3 {
	/**
	 * Null until the title art has been loaded.
	 */
	static Model[] toggleIcons;
}
