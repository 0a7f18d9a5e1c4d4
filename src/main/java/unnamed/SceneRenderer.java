package unnamed;

public class SceneRenderer {
	/**
	 * After a map load: draws the minimap of the plane the player is on.
	 */
	static void finishScene(int guard) {
		StringCodec.buildRegionMap(ClientState.plane * 1258940689, (byte) 87);
	}
}
