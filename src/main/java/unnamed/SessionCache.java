package unnamed;

/**
 * Only a static field; it is null until something sets it.
 */
public class SessionCache {
	/**
	 * The connection's state taken just before a failed NPC update dropped it.
	 */
	static LoginContext lastSyncState;
}
