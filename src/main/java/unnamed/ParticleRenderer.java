package unnamed;

public class ParticleRenderer {
	/**
	 * After a frame: drops the projectiles past their end and the graphics objects that have run
	 * through their animation.
	 */
	static void finishFrame(int guard) {
		int cycle = client.cycle * 602500049;
		for (SceneModel projectile = (SceneModel) client.projectiles.first(); projectile != null; projectile = (SceneModel) client.projectiles.next()) {
			// A projectile stays through its end cycle and is dropped the cycle after.
			if (cycle > projectile.endCycle) {
				projectile.unlink();
			}
		}

		for (SpriteObject graphic = (SpriteObject) client.graphicsObjects.first(); graphic != null; graphic = (SpriteObject) client.graphicsObjects.next()) {
			// Graphics objects go by their own finished flag, not by the cycle.
			if (graphic.finished) {
				graphic.unlink();
			}
		}
	}
}
