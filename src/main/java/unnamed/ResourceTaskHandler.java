/*
 * Runs blocking work on a single daemon worker thread. Callers enqueue an AsyncTask onto a singly
 * linked FIFO, head to tail through parent, and get the task back at once. The worker, or any
 * drainQueue variant running on another thread, removes tasks from head under this object's
 * monitor. Each task opens a socket, starts a daemon thread or opens a URL stream, and then sets
 * state to 1 on success or 2 on failure. shutdown sets stopped and joins the worker.
 * syncPlayerBits is a separate static routine that reads player update bits into PlayerSync.
 */
package unnamed;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

import net.runelite.rs.api.RSTaskHandler;

public class ResourceTaskHandler implements Runnable, RSTaskHandler {
	
	public static short[] shortBuffer;
	public static String javaVersion;
	static final int TYPE_MASK = 4;
	/**
	 * Last queued task; it is null exactly when the queue is empty, and enqueue and the consumers
	 * keep it in step with head.
	 */
	AsyncTask tail;
	Thread thread;
	/**
	 * Next task to run; later tasks are reached through AsyncTask.parent.
	 */
	AsyncTask head;
	/**
	 * Once this is true, the worker and the drain loops return at their next check, and any tasks
	 * still queued are never run.
	 */
	boolean stopped;
	static final int HASH_SEED = 31;
	public static String javaVendor;

	public final AsyncTask runThread(Runnable runnable, int priority) {
		// Kind 2: the worker starts the runnable on its own daemon thread and uses priority as
		// that thread's priority.
		return enqueue(2, priority, 0, runnable, 730681910);
	}

	public final void shutdownAndJoin(byte b) {
		try {
			// Setting stopped and calling notifyAll under the monitor wakes a worker blocked in
			// wait so it sees the flag; join then blocks until the worker exits, and an interrupt
			// ends the wait early and returns.
			synchronized (this) {
				stopped = true;
				notifyAll();
			}
			try {
				this.thread.join();
			} catch (InterruptedException exception) {
				/* empty */
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fp.a(" + ')');
		}
	}

	@Override
	public final void run() {
		try {
			for (;;) {
				AsyncTask task;
				synchronized (this) {
					for (;;) {
						// stopped is checked before the queue, so a stop request wins over pending
						// tasks; wait releases the monitor until enqueue calls notify or shutdown
						// calls notifyAll.
						if (this.stopped)
							return;
						if (null != this.head) {
							task = this.head;
							this.head = this.head.parent;
							// Clearing tail when the list empties makes the next enqueue start a
							// fresh list instead of linking onto a task already removed.
							if (null == this.head)
								this.tail = null;
							break;
						}
						try {
							this.wait();
						} catch (InterruptedException interruptedexception) {
							/* empty */
						}
					}
				}
				// The task runs outside the lock, so enqueue is not held up while a connection or
				// stream open blocks.
				try {
					// The product of task.flags and this constant is compared with 1 (socket), 2
					// (thread) and 4 (URL stream); enqueue stores kind 1 for connections and 2 for
					// threads, and any other value sets state 1 with no result.
					int requestType = -1587015655 * task.flags;
					if (requestType == 1)
						task.result = new Socket(InetAddress.getByName((String) task.payload), task.index);
					else if (2 == requestType) {
						Thread thread = new Thread((Runnable) task.payload);
						// Daemon, so the started thread does not keep the JVM alive; its priority
						// is set from task.index only after start.
						thread.setDaemon(true);
						thread.start();
						thread.setPriority(task.index);
						task.result = thread;
					} else if (requestType == 4)
						task.result = new DataInputStream(((URL) task.payload).openStream());
					task.state = 1;
				} catch (ThreadDeath deathexception) {
					throw deathexception;
				} catch (Throwable throwable) {
					task.state = 2;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fp.run(" + ')');
		}
	}

	/**
	 * Builds the task and appends it under the monitor, and notify wakes one waiting consumer; x
	 * is not used. With a non-empty queue, lockHint must exceed -1819416611 or
	 * IllegalStateException is thrown, and every caller here passes a larger value.
	 */
	final AsyncTask enqueue(int kind, int index, int x, Object payload, int lockHint) {
		try {
			AsyncTask task = new AsyncTask();
			task.flags = kind * -1480700887;
			task.index = index;
			task.payload = payload;
			synchronized (this) {
				if (null != this.tail) {
					if (lockHint > -1819416611) {
						this.tail.parent = task;
						this.tail = task;
					} else
						throw new IllegalStateException();
				} else {
					this.head = task;
					this.tail = task;
				}
				this.notify();
				return task;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fp.f(" + ')');
		}
	}

	public final AsyncTask connectTo(String host, int port, byte b) {
		try {
			// Kind 1: the worker resolves host by name, connects on port and stores the Socket in
			// result.
			return enqueue(1, port, 0, host, 442926646);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fp.c(" + ')');
		}
	}

	public final AsyncTask runThreadLater(Runnable runnable, int priority) {
		return enqueue(2, priority, 0, runnable, 410285992);
	}

	/**
	 * Runs the worker loop on the calling thread against the same queue; each task still runs
	 * once, on whichever thread removes it first, and the call returns only after stopped is set.
	 */
	public final void drainQueue() {
		for (;;) {
			AsyncTask task;
			synchronized (this) {
				for (;;) {
					if (this.stopped)
						return;
					if (null != this.head) {
						task = this.head;
						this.head = this.head.parent;
						if (null == this.head)
							this.tail = null;
						break;
					}
					try {
						this.wait();
					} catch (InterruptedException interruptedexception) {
						/* empty */
					}
				}
			}
			try {
				int requestType = -1587015655 * task.flags;
				if (requestType == 1)
					task.result = new Socket(InetAddress.getByName((String) task.payload), task.index);
				else if (2 == requestType) {
					Thread thread = new Thread((Runnable) task.payload);
					thread.setDaemon(true);
					thread.start();
					thread.setPriority(task.index);
					task.result = thread;
				} else if (requestType == 4)
					task.result = new DataInputStream(((URL) task.payload).openStream());
				task.state = 1;
			} catch (ThreadDeath deathexception) {
				throw deathexception;
			} catch (Throwable throwable) {
				task.state = 2;
			}
		}
	}

	/**
	 * Same loop as drainQueue, blocking the caller until shutdown.
	 */
	public final void drainQueueAlt() {
		for (;;) {
			AsyncTask task;
			synchronized (this) {
				for (;;) {
					if (this.stopped)
						return;
					if (null != this.head) {
						task = this.head;
						this.head = this.head.parent;
						if (null == this.head)
							this.tail = null;
						break;
					}
					try {
						this.wait();
					} catch (InterruptedException interruptedexception) {
						/* empty */
					}
				}
			}
			try {
				int requestType = -1587015655 * task.flags;
				if (requestType == 1)
					task.result = new Socket(InetAddress.getByName((String) task.payload), task.index);
				else if (2 == requestType) {
					Thread thread = new Thread((Runnable) task.payload);
					thread.setDaemon(true);
					thread.start();
					thread.setPriority(task.index);
					task.result = thread;
				} else if (requestType == 4)
					task.result = new DataInputStream(((URL) task.payload).openStream());
				task.state = 1;
			} catch (ThreadDeath deathexception) {
				throw deathexception;
			} catch (Throwable throwable) {
				task.state = 2;
			}
		}
	}

	/**
	 * Same loop as drainQueue, blocking the caller until shutdown.
	 */
	public final void drainQueueLong() {
		for (;;) {
			AsyncTask task;
			synchronized (this) {
				for (;;) {
					if (this.stopped)
						return;
					if (null != this.head) {
						task = this.head;
						this.head = this.head.parent;
						if (null == this.head)
							this.tail = null;
						break;
					}
					try {
						this.wait();
					} catch (InterruptedException interruptedexception) {
						/* empty */
					}
				}
			}
			try {
				int requestType = -1587015655 * task.flags;
				if (requestType == 1)
					task.result = new Socket(InetAddress.getByName((String) task.payload), task.index);
				else if (2 == requestType) {
					Thread thread = new Thread((Runnable) task.payload);
					thread.setDaemon(true);
					thread.start();
					thread.setPriority(task.index);
					task.result = thread;
				} else if (requestType == 4)
					task.result = new DataInputStream(((URL) task.payload).openStream());
				task.state = 1;
			} catch (ThreadDeath deathexception) {
				throw deathexception;
			} catch (Throwable throwable) {
				task.state = 2;
			}
		}
	}

	public final void shutdown() {
		synchronized (this) {
			this.stopped = true;
			this.notifyAll();
		}
		try {
			this.thread.join();
		} catch (InterruptedException interruptedexception) {
			/* empty */
		}
	}

	/**
	 * Same append as enqueue, but without the lockHint check or exception wrapping; x is unused.
	 */
	final AsyncTask enqueueLocked(int kind, int index, int x, Object payload) {
		AsyncTask task = new AsyncTask();
		task.flags = kind * -1480700887;
		task.index = index;
		task.payload = payload;
		synchronized (this) {
			if (null != this.tail) {
				this.tail.parent = task;
				this.tail = task;
			} else {
				this.head = task;
				this.tail = task;
			}
			this.notify();
		}
		return task;
	}

	public final AsyncTask connectLater(String host, int port) {
		return enqueue(1, port, 0, host, 21189928);
	}

	public ResourceTaskHandler() {
		this.head = null;
		this.tail = null;
		this.stopped = false;
		// The defaults stay only if getProperty throws. These fields are static, so each new
		// handler overwrites them.
		javaVendor = "Unknown";
		javaVersion = "1.6";
		try {
			javaVendor = System.getProperty("java.vendor");
			javaVersion = System.getProperty("java.version");
		} catch (Exception exception) {
			/* empty */
		}
		this.stopped = false;
		// The worker starts last, after head, tail and stopped are set, so it first sees an empty
		// queue and waits; priority 10 equals Thread.MAX_PRIORITY.
		this.thread = new Thread(this);
		this.thread.setPriority(10);
		this.thread.setDaemon(true);
		this.thread.start();
	}

	public final AsyncTask runThreadPriority(Runnable runnable, int priority, int dummy) {
		try {
			return enqueue(2, priority, 0, runnable, -1390753324);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fp.x(" + ')');
		}
	}

	public final AsyncTask connectDeferred(String host, int port) {
		return enqueue(1, port, 0, host, 661946846);
	}

	/**
	 * Reads four bit-packed passes from writer: active players whose flag bit 0x1 is clear, active
	 * players with it set, inactive players with it set, then inactive players with it clear. In
	 * each pass, a player is either covered by a running skip count or, when a 1-bit read gives 0,
	 * starts a new skip count; both cases set bit 0x2. A 1 bit reads movement for an active player
	 * or tries addNewPlayer for an inactive one. Each pass ends byte-aligned, and a nonzero
	 * leftover skip throws RuntimeException.
	 */
	static final void syncPlayerBits(ValueWriter writer, byte version) {
		try {
			int skip = 0;
			writer.markBitPosition(-693809767);
			for (int j = 0; j < PlayerSync.activeCount * -1172132713; j++) {
				if (3 == version)
					throw new IllegalStateException();
				int k = PlayerSync.activeIndexes[j];
				if ((PlayerSync.flagBuffer[k] & 0x1) == 0) {
					if (3 == version)
						throw new IllegalStateException();
					if (skip > 0) {
						if (version == 3)
							throw new IllegalStateException();
						skip--;
						PlayerSync.flagBuffer[k] |= 0x2;
					} else if (writer.readBitsChecked(1, -1040036352) == 0) {
						if (3 == version)
							throw new IllegalStateException();
						// The count covers later matching players in this pass; for example, a
						// result of 3 marks the next three matching players with 0x2 without
						// reading any bits for them.
						skip = PlayerSync.readPlayerSkipCount(writer);
						PlayerSync.flagBuffer[k] |= 0x2;
					} else
						PlayerSync.readPlayerMovement(writer, k);
				}
			}
			writer.alignToByte(-1305419762);
			if (skip != 0) {
				if (3 == version)
					throw new IllegalStateException();
				throw new RuntimeException();
			}
			writer.markBitPosition(-1440505042);
			for (int j = 0; j < -1172132713 * PlayerSync.activeCount; j++) {
				if (version == 3)
					return;
				int k = PlayerSync.activeIndexes[j];
				if ((PlayerSync.flagBuffer[k] & 0x1) != 0) {
					if (version == 3)
						throw new IllegalStateException();
					if (skip > 0) {
						if (3 == version)
							throw new IllegalStateException();
						skip--;
						PlayerSync.flagBuffer[k] |= 0x2;
					} else if (0 == writer.readBitsChecked(1, 822909310)) {
						if (version == 3)
							return;
						skip = PlayerSync.readPlayerSkipCount(writer);
						PlayerSync.flagBuffer[k] |= 0x2;
					} else
						PlayerSync.readPlayerMovement(writer, k);
				}
			}
			writer.alignToByte(-1305419762);
			if (skip != 0) {
				if (version == 3)
					throw new IllegalStateException();
				throw new RuntimeException();
			}
			writer.markBitPosition(-533496269);
			for (int j = 0; j < 1930478845 * PlayerSync.inactiveCount; j++) {
				int k = PlayerSync.inactiveIndexes[j];
				if (0 != (PlayerSync.flagBuffer[k] & 0x1)) {
					if (version == 3)
						throw new IllegalStateException();
					if (skip > 0) {
						skip--;
						PlayerSync.flagBuffer[k] |= 0x2;
					} else if (0 == writer.readBitsChecked(1, 855541223)) {
						if (3 == version)
							return;
						skip = PlayerSync.readPlayerSkipCount(writer);
						PlayerSync.flagBuffer[k] |= 0x2;
					} else if (PlayerSync.addNewPlayer(writer, k)) {
						if (version == 3)
							throw new IllegalStateException();
						PlayerSync.flagBuffer[k] |= 0x2;
					}
				}
			}
			writer.alignToByte(-1305419762);
			if (0 != skip)
				throw new RuntimeException();
			writer.markBitPosition(-632496460);
			for (int j = 0; j < PlayerSync.inactiveCount * 1930478845; j++) {
				if (3 == version)
					throw new IllegalStateException();
				int k = PlayerSync.inactiveIndexes[j];
				if ((PlayerSync.flagBuffer[k] & 0x1) == 0) {
					if (skip > 0) {
						if (3 == version)
							throw new IllegalStateException();
						skip--;
						PlayerSync.flagBuffer[k] |= 0x2;
					} else if (writer.readBitsChecked(1, -1181053239) == 0) {
						if (version == 3)
							return;
						skip = PlayerSync.readPlayerSkipCount(writer);
						PlayerSync.flagBuffer[k] |= 0x2;
					} else if (PlayerSync.addNewPlayer(writer, k)) {
						if (version == 3)
							return;
						PlayerSync.flagBuffer[k] |= 0x2;
					}
				}
			}
			writer.alignToByte(-1305419762);
			if (0 != skip) {
				if (version == 3)
					throw new IllegalStateException();
				throw new RuntimeException();
			}
			// Both counts are reset before the rebuild below refills the two lists.
			PlayerSync.activeCount = 0;
			PlayerSync.inactiveCount = 0;
			// rebuild the active and inactive index lists from the player slots
			for (int j = 1; j < 2048; j++) {
				if (version == 3)
					throw new IllegalStateException();
				// Shifting right moves the 0x2 bit set during this call into 0x1 and drops the old
				// 0x1: a slot at 0x3 becomes 0x1, and a slot at 0x1 becomes 0. The next call's
				// passes split on that bit.
				PlayerSync.flagBuffer[j] >>= 1;
				// Slots 1 to 2047 go to activeIndexes when client.players holds an entry and to
				// inactiveIndexes otherwise; slot 0 is never listed.
				if (client.players[j] != null) {
					if (version == 3)
						throw new IllegalStateException();
					PlayerSync.activeIndexes[(PlayerSync.activeCount -= 1142189273)
							* -1172132713 - 1] = j;
				} else
					PlayerSync.inactiveIndexes[(PlayerSync.inactiveCount -= 1560774571)
							* 1930478845 - 1] = j;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fp.c(" + ')');
		}
	}
}
