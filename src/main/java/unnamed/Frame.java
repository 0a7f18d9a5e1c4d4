package unnamed;

import net.runelite.rs.api.RSScriptEvent;

/**
 * A script event: the listener arguments of a component (script id first, then its arguments) and
 * the values the script can ask for. Events wait in client.frameQueue until the client runs them.
 */
public class Frame extends LinkedNode implements RSScriptEvent {
	/**
	 * The component the event comes from.
	 */
	CacheNode actor;
	/**
	 * The listener arguments: element 0 is the script id (or a host callback), the rest its
	 * arguments.
	 */
	Object[] script;
	/**
	 * How deep the run that queued this event was nested, plus one (read 1260467967 * counter).
	 */
	int counter;
	/**
	 * Set on pointer events, which are dropped again when the pointer leaves the interface.
	 */
	boolean active;
	/**
	 * Pointer x relative to the component (read 1375689077 * offsetX).
	 */
	int offsetX;
	/**
	 * Pointer y relative to the component, or the wheel rotation (read 656689319 * delay).
	 */
	int delay;
	/**
	 * Key code (read 1215320091 * param).
	 */
	int param;
	/**
	 * Typed character (read 1642276207 * param2).
	 */
	int param2;
	public Frame() {
	}

	/**
	 * The guard argument is not read.
	 */
	void setSource(CacheNode actor, int guard) {
		this.actor = actor;
	}

	/**
	 * Same as setSource; the guard is passed on.
	 */
	void setActor(CacheNode actor, int guard) {
		this.setSource(actor, guard);
	}

	void setArguments(Object[] script, byte guard) {
		this.script = script;
	}

	/**
	 * Returns the array itself, not a copy; element 0 is the script id or host callback.
	 */
	@Override
	public Object[] getArguments() {
		return this.script;
	}
}
