/*
 * Holds an asynchronous task's record: a volatile result and state, readable across threads, with
 * state starting at 0.
 */
package unnamed;

import net.runelite.rs.api.RSTask;

public class AsyncTask implements RSTask {

	public volatile Object result;
	public volatile int state = 0;

	AsyncTask parent;

	Object payload;

	public int index;

	int flags;

	public static final int STATE_STARTED = 1;

	public static final int STATE_FINISHED = 2;

	AsyncTask() {}

}
