package unnamed;

/**
 * A projectile: a spot animation that flies from its start to a destination between startCycle
 * and endCycle, rising from startHeight along an arc set by its slope, following its target
 * actor when it has one (targetIndex: NPC index + 1, or -(player index + 1)).
 */
public class SceneModel extends RenderableBase {
	int id;
	int plane;
	double x;
	double y;
	double height;
	int startX;
	int startY;
	int startHeight;
	int startCycle;
	int endCycle;
	int slope;
	int startDistance;
	int targetIndex;
	int endHeight;
	boolean moving;
	double speedX;
	double speedY;
	double speed;
	double speedZ;
	double accelerationZ;
	int orientation;
	int pitch;
	KeyMaker spotAnimation;
	int lastCycle;

	SceneModel(int id, int plane, int x, int y, int height, int startCycle, int endCycle, int slope, int startDistance, int targetIndex, int endHeight) {
		this.id = id;
		this.plane = plane;
		this.startX = x;
		this.startY = y;
		this.startHeight = height;
		this.startCycle = startCycle;
		this.endCycle = endCycle;
		this.slope = slope;
		this.startDistance = startDistance;
		this.targetIndex = targetIndex;
		this.endHeight = endHeight;
		this.spotAnimation = ReflectionEntry.loadDefinition(id, (byte) 0);
	}

	/**
	 * Aims the projectile at (x, y, height), to arrive at endCycle; from cycle on it moves.
	 */
	void setDestination(int x, int y, int height, int cycle, int guard) {
		// The first call places the projectile startDistance along the line to its target, at
		// startHeight; later calls keep the current position and only re-aim it.
		if (!this.moving) {
			double dx = (double) (x - this.startX);
			double dy = (double) (y - this.startY);
			double distance = Math.sqrt(dx * dx + dy * dy);
			this.x = (double) this.startX + dx * (double) this.startDistance / distance;
			this.y = (double) this.startY + dy * (double) this.startDistance / distance;
			this.height = (double) this.startHeight;
		}

		// The +1 keeps cycles at 1 or more, because addToScene only calls this while cycle <=
		// endCycle. For example, cycle == endCycle gives 1.
		double cycles = (double) (this.endCycle + 1 - cycle);
		this.speedX = ((double) x - this.x) / cycles;
		this.speedY = ((double) y - this.y) / cycles;
		this.speed = Math.sqrt(this.speedX * this.speedX + this.speedY * this.speedY);
		// The launch climb is set once, from the slope. Re-aims toward a moving target leave
		// speedZ as it is and change only the acceleration.
		if (!this.moving) {
			this.speedZ = -this.speed * Math.tan((double) this.slope * 0.02454369D);
		}

		// Solves height + speedZ*t + accelerationZ*t*t/2 = target height at t = cycles. For
		// example, height 0, target 100, speedZ 0 and 10 cycles give accelerationZ = 200/100 = 2.
		this.accelerationZ = ((double) height - this.height - this.speedZ * cycles) * 2.0D / (cycles * cycles);
	}

	/**
	 * Moves the projectile on by the given number of cycles.
	 */
	void advance(int cycles) {
		this.moving = true;
		this.x += this.speedX * (double) cycles;
		this.y += this.speedY * (double) cycles;
		// Uses the speedZ from before this step, so the height follows the same parabola whether
		// the cycles come one at a time or several at once.
		this.height += this.speedZ * (double) cycles + 0.5D * this.accelerationZ * (double) cycles * (double) cycles;
		this.speedZ += this.accelerationZ * (double) cycles;
		// The angle is kept in 0..2047 by the mask, and the +1024 turns it half way round (1024 of
		// 2048).
		this.orientation = (int) (Math.atan2(this.speedX, this.speedY) * 325.949D) + 1024 & 2047;
		// The mask wraps a downward (negative) pitch into 0..2047.
		this.pitch = (int) (Math.atan2(this.speedZ, this.speed) * 325.949D) & 2047;
	}

	@Override
	protected ModelSprite getActiveFrame(int check) {
		return this.spotAnimation == null ? null : this.spotAnimation.getModel();
	}

	/**
	 * Moves each projectile under way to the current cycle, turning it toward its target actor
	 * when it has one, and puts it into the scene for this frame.
	 */
	static void addToScene() {
		int cycle = client.cycle * 602500049;
		for (SceneModel projectile = (SceneModel) client.projectiles.first(); projectile != null; projectile = (SceneModel) client.projectiles.next()) {
			// A projectile is only shown on the player's plane and between startCycle and endCycle
			// inclusive.
			if (projectile.plane != ClientState.plane * 1258940689 || cycle > projectile.endCycle || cycle < projectile.startCycle) {
				continue;
			}

			TextUtil target = null;
			// A positive index is an NPC index + 1, and a negative one is -(player index + 1).
			// Zero means no target, and the destination set earlier is kept.
			if (projectile.targetIndex > 0) {
				target = client.npcs[projectile.targetIndex - 1];
			} else if (projectile.targetIndex < 0) {
				target = client.players[-projectile.targetIndex - 1];
			}

			if (target != null) {
				int targetX = target.x * 2082301251;
				int targetY = target.y * 201162729;
				projectile.setDestination(targetX, targetY, CacheCleaner.interpolateHeight(targetX, targetY, projectile.plane, 0) - projectile.endHeight, cycle, 0);
			}

			// On the first frame it is shown, lastCycle is still 0, so it is not advanced. Later
			// frames advance it by the cycles since the frame before.
			if (projectile.moving || projectile.lastCycle != 0) {
				projectile.advance(cycle - projectile.lastCycle);
			}

			// Set after the first frame so that setDestination stops resetting the position and
			// the launch climb.
			projectile.moving = true;
			projectile.lastCycle = cycle;
			ClientState2.scene.addEntity(projectile.plane, (int) projectile.x, (int) projectile.y, (int) projectile.height, 60, projectile, projectile.orientation, 0L, false);
		}
	}
}
