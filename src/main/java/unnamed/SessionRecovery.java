package unnamed;

/**
 * Ends a session that cannot be resumed: the connection is closed, queued packets are dropped
 * and the client goes back to the login screen.
 */
public class SessionRecovery {

	static void attempt(int guard) {
		client.packetWriter.releaseStream();
		client.packetWriter.discardQueue();
		// The state changes last, after the stream and the queued packets are gone.
		HttpResponse.setGameState(10, 2028812630);
	}
}
