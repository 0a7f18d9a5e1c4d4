/*
 * Three fixed instances, PUBLIC, FRIENDS and OFF, are built from 0, 1 and 2. The constructor
 * stores its value times -1732239613 in id. forId and byId have identical bodies: each returns the
 * first instance, in that order, whose id times 201638827 equals the argument, or null.
 */
package unnamed;

import net.runelite.rs.api.RSPrivateChatMode;

public class PrivateChatMode implements RSPrivateChatMode {
	
	public final int id;
	public static final PrivateChatMode FRIENDS;
	static final PrivateChatMode OFF;
	static final PrivateChatMode PUBLIC = new PrivateChatMode(0);
	static final int DEFAULT_ID = 14;

	static {
		FRIENDS = new PrivateChatMode(1);
		// By textual order PUBLIC's initializer has already run, so all three instances exist
		// before any lookup.
		OFF = new PrivateChatMode(2);
	}

	public static PrivateChatMode forId(int value) {
		PrivateChatMode[] modes = new PrivateChatMode[]{PUBLIC, FRIENDS, OFF};

		for (int i = 0; i < modes.length; ++i) {
			PrivateChatMode mode = modes[i];
			if (value == mode.id * 201638827) {
				return mode;
			}
		}

		return null;
	}

	public static PrivateChatMode byId(int value) {
		PrivateChatMode[] modes = new PrivateChatMode[]{PUBLIC, FRIENDS, OFF};

		for (int i = 0; i < modes.length; ++i) {
			PrivateChatMode mode = modes[i];
			if (value == mode.id * 201638827) {
				return mode;
			}
		}

		return null;
	}

	PrivateChatMode(int value) {
		this.id = value * -1732239613;
	}
}
