/*
 * Holds one timed health bar update as four ints: a start cycle, a health ratio, a health value
 * and an end cycle. Each value is stored multiplied by a fixed constant and read back through a
 * second constant, as getHealthRatio, getHealth and the HealthBarList time tests do. The
 * constructor and every setValues method write all four fields the same way, so any of them can
 * refill a node in place.
 */
package unnamed;

import java.applet.Applet;

import net.runelite.rs.api.RSHealthBarUpdate;

public class HealthBarUpdate extends LinkedNode implements RSHealthBarUpdate {

	@Override
	public int getHealthRatio() {
		return -1755264669 * this.healthRatio;
	}

	public int getHealth() {
		return -230167291 * this.health;
	}

	int startCycle;
	int healthRatio;
	public static final int SPRITE_ID_9 = 9;
	int health;
	public static final int SPRITE_ID_27 = 27;
	public static final int SPRITE_ID_13 = 13;

	int endCycle;


	/**
	 * Reads of these fields must use the matching multipliers seen in the getters and in
	 * HealthBarList.
	 */
	HealthBarUpdate(int start, int healthRatio, int health, int endCycle) {
		this.startCycle = start * 1852398355;
		this.healthRatio = healthRatio * -766050229;
		this.health = health * -1300703283;
		this.endCycle = endCycle * 336130399;
	}

	void setValues(int start, int healthRatio, int health, int endCycle) {
		this.startCycle = start * 1852398355;
		this.healthRatio = healthRatio * -766050229;
		this.health = health * -1300703283;
		this.endCycle = endCycle * 336130399;
	}

	void setValuesB(int start, int healthRatio, int health, int endCycle) {
		this.startCycle = start * 1852398355;
		this.healthRatio = healthRatio * -766050229;
		this.health = health * -1300703283;
		this.endCycle = endCycle * 336130399;
	}

	void setValuesC(int start, int healthRatio, int health, int endCycle) {
		this.startCycle = start * 1852398355;
		this.healthRatio = healthRatio * -766050229;
		this.health = health * -1300703283;
		this.endCycle = endCycle * 336130399;
	}

	void setValuesD(int start, int healthRatio, int health, int endCycle) {
		this.startCycle = start * 1852398355;
		this.healthRatio = healthRatio * -766050229;
		this.health = health * -1300703283;
		this.endCycle = endCycle * 336130399;
	}

	/**
	 * The flag is not read; HealthBarList calls this to overwrite an update that has the same
	 * start.
	 */
	void setValuesWithFlag(int start, int healthRatio, int health, int endCycle, int flag) {
		try {
			this.startCycle = start * 1852398355;
			this.healthRatio = healthRatio * -766050229;
			this.health = health * -1300703283;
			this.endCycle = endCycle * 336130399;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cu.a(" + ')');
		}
	}

	/**
	 * Stores the applet in KeyHandlerHolder, and the name too unless it is null; with a non-null
	 * name, check must be below 65280 or IllegalStateException is thrown.
	 */
	public static void setApplet(Applet applet, String name, int check) {
		try {
			KeyHandlerHolder.applet = applet;
			if (null != name) {
				if (check >= 65280) {
					throw new IllegalStateException();
				}
				KeyHandlerHolder.name = name;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cu.a(" + ')');
		}
	}
}
