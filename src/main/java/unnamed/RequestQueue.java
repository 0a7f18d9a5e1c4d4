/*
 * Runs read and write requests on a background daemon thread. Each enqueue method pushes a
 * ScriptRequest onto queue and, under lock, starts a worker when pendingCount reads zero, then
 * resets pendingCount. The worker takes requests. Kind 0 writes data through its sink and is then
 * unlinked; kind 1 reads data from its sink and moves to pendingQueue, where the drain methods
 * hand it to its target on the calling thread. Both deques are guarded by queue's monitor, while
 * pendingCount, the worker start and the worker's exit are guarded by lock.
 */
package unnamed;

import net.runelite.rs.api.RSArchiveDiskActionHandler;

public class RequestQueue implements Runnable, RSArchiveDiskActionHandler {

	static NodeDeque queue;
	static NodeDeque pendingQueue;
	static int pendingCount;
	static Object lock;
	static Thread worker;
	static final int STATE_ACTIVE = 1;

	RequestQueue() {
	}

	static void enqueueWrite(int key, byte[] data, ResponseSink sink) {
		// Kind 0 makes the worker write data through sink, taking data.length as the size, so data
		// must be non-null.
		ScriptRequest request = new ScriptRequest();
		request.kind = 0;
		request.key = key;
		request.data = data;
		request.sink = sink;
		synchronized (queue) {
			queue.push(request);
		}

		// queue's monitor is released before lock is taken, so the two are never held together
		// here.
		synchronized (lock) {
			if (pendingCount * -1863375157 == 0) {
				// A worker is started only when pendingCount reads zero, the value set at class
				// load and again when a worker exits.
				worker = new Thread(new RequestQueue());
				worker.setDaemon(true);
				worker.start();
				worker.setPriority(5);
			}

			// Resets the countdown that the worker lowers on each empty poll, which keeps a
			// running worker alive for this request.
			pendingCount = -2109712888;
		}

	}

	static void enqueueRead(int key, byte[] data, ResponseSink sink) {
		// Builds the same kind-0 request as enqueueWrite, so the worker writes data rather than
		// reading it.
		ScriptRequest request = new ScriptRequest();
		request.kind = 0;
		request.key = key;
		request.data = data;
		request.sink = sink;
		synchronized (queue) {
			queue.push(request);
		}

		synchronized (lock) {
			if (pendingCount * 1199311371 == 0) {
				worker = new Thread(new RequestQueue());
				worker.setDaemon(true);
				worker.start();
				worker.setPriority(5);
			}

			pendingCount = -2109712888;
		}

	}

	static void enqueueDeferred(int key, ResponseSink sink, BitUtil target) {
		// Carries a target and no data. The worker's read branch fills data from sink and moves
		// such a request to pendingQueue, where a drain method calls target.process.
		ScriptRequest request = new ScriptRequest();
		request.kind = 1296029849;
		request.key = key;
		request.sink = sink;
		request.target = target;
		synchronized (queue) {
			queue.push(request);
		}

		synchronized (lock) {
			if (pendingCount * 1199311371 == 0) {
				worker = new Thread(new RequestQueue());
				worker.setDaemon(true);
				worker.start();
				worker.setPriority(5);
			}

			pendingCount = -2109712888;
		}

	}

	static void enqueueLoad(int key, ResponseSink sink, BitUtil target) {
		// Builds the same request as enqueueDeferred.
		ScriptRequest request = new ScriptRequest();
		request.kind = 1296029849;
		request.key = key;
		request.sink = sink;
		request.target = target;
		synchronized (queue) {
			queue.push(request);
		}

		synchronized (lock) {
			if (pendingCount * 1199311371 == 0) {
				worker = new Thread(new RequestQueue());
				worker.setDaemon(true);
				worker.start();
				worker.setPriority(5);
			}

			pendingCount = -2109712888;
		}

	}

	public static void drainQueue() {
		while (true) {
			ScriptRequest request;
			synchronized (queue) {
				// Pops under queue's monitor, which guards both deques, then calls process outside
				// it, so the callback runs without the monitor held; the loop ends once
				// pendingQueue is empty.
				request = (ScriptRequest) pendingQueue.pop();
			}

			if (null == request) {
				return;
			}

			request.target.process(request.sink, (int) request.key, request.data, false, (byte) -63);
		}
	}

	static EsType resolveEsType(int id, byte guard) {
		try {
			// Falls back to NINTH when no constant matches id; in that case a guard of 1 or less
			// throws instead.
			EsType type = (EsType) ArrayHelper.findById(new EsType[] { EsType.FIRST, EsType.SECOND, EsType.THIRD, EsType.FOURTH, EsType.FIFTH, EsType.SIXTH, EsType.SEVENTH, EsType.EIGHTH, EsType.NINTH }, id, 1533644806);
			if (type == null) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				type = EsType.NINTH;
			}

			return type;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lj.c(" + ')');
		}
	}

	public static void drainPending() {
		while (true) {
			ScriptRequest request;
			synchronized (queue) {
				// Same loop as drainQueue; only the byte passed to process differs.
				request = (ScriptRequest) pendingQueue.pop();
			}

			if (null == request) {
				return;
			}

			request.target.process(request.sink, (int) request.key, request.data, false, (byte) -89);
		}
	}

	public static void drainCompleted() {
		while (true) {
			ScriptRequest request;
			synchronized (queue) {
				// Same loop as drainQueue; only the byte passed to process differs.
				request = (ScriptRequest) pendingQueue.pop();
			}

			if (null == request) {
				return;
			}

			request.target.process(request.sink, (int) request.key, request.data, false, (byte) -86);
		}
	}

	public static void waitIdle() {
		synchronized (lock) {
			// Waits only while a worker is active. The worker's notifyAll on exit ends the wait,
			// and an interrupt also returns early because it is swallowed.
			if (0 != -577902169 * pendingCount) {
				pendingCount = -1413697117;

				try {
					lock.wait();
				} catch (InterruptedException e) {
					;
				}

			}
		}
	}

	public static void waitForPending() {
		synchronized (lock) {
			// Same as waitIdle, but checks pendingCount through a different factor.
			if (0 != 1199311371 * pendingCount) {
				pendingCount = -1413697117;

				try {
					lock.wait();
				} catch (InterruptedException e) {
					;
				}

			}
		}
	}

	public static void flushCache(int ignored) {
		try {
			WidgetDefinition.cache.flush();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lj.y(" + ')');
		}
	}

	static void queueSequenceFrameSound(Caches caches, int index, int x, int y, int guard) {
		try {
			// Queues nothing when 50 or more effects are pending, when the area-sound volume is 0,
			// when sprites is null or when index is past its end. Once the count check passes, a
			// guard of -1504762412 or more throws.
			if (client.soundEffectCount * 1205447809 < 50) {
				if (guard >= -1504762412) {
					throw new IllegalStateException();
				}

				if (ConfigHolder.preferences.getAreaSoundVolume((byte) 95) != 0) {
					if (caches.sprites != null) {
						if (guard >= -1504762412) {
							throw new IllegalStateException();
						}

						if (index < caches.sprites.length) {
							SpriteDrawer.queueAreaSound(caches.sprites[index], x, y, -445674716);
							return;
						}
					}

					return;
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lj.gc(" + ')');
		}
	}

	public static int extractBits(int value, int ignored) {
		try {
			// The unsigned shift drops the low 4 bits before masking, so 0x1234 becomes 0x123
			// ahead of the mask.
			return value >>> 4 & BitMasks.highMask * 74512213;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lj.f(" + ')');
		}
	}

	public void processQueueCl() {
		try {
			// Same loop as run; it reports failures under a different tag.
			while (true) {
				ScriptRequest request;
				synchronized (queue) {
					request = (ScriptRequest) queue.take();
				}

				if (null != request) {
					if (0 == -455279703 * request.kind) {
						request.sink.write((int) request.key, request.data, request.data.length, -970781230);

						synchronized (queue) {
							request.removeFromList();
						}
					} else if (1 == request.kind * -455279703) {
						request.data = request.sink.read((int) request.key, 205872079);

						synchronized (queue) {
							pendingQueue.push(request);
						}
					}

					synchronized (lock) {
						if (pendingCount * 1199311371 <= 1) {
							pendingCount = 0;
							lock.notifyAll();
							return;
						}

						pendingCount = -2109712888;
						continue;
					}
				}

				WidgetKeyHandler.sendLongValue(100L);
				synchronized (lock) {
					if (pendingCount * 1199311371 <= 1) {
						pendingCount = 0;
						lock.notifyAll();
						return;
					}

					pendingCount -= -1413697117;
				}
			}
		} catch (Exception e) {
			TableHolder.report(null, e, 2035433183);
		}
	}

	public void processQueueCu() {
		try {
			// Same loop as run; it reports failures under a different tag.
			while (true) {
				ScriptRequest request;
				synchronized (queue) {
					request = (ScriptRequest) queue.take();
				}

				if (null != request) {
					if (0 == -455279703 * request.kind) {
						request.sink.write((int) request.key, request.data, request.data.length, -1770098691);

						synchronized (queue) {
							request.removeFromList();
						}
					} else if (1 == request.kind * -455279703) {
						request.data = request.sink.read((int) request.key, 205872079);

						synchronized (queue) {
							pendingQueue.push(request);
						}
					}

					synchronized (lock) {
						if (pendingCount * 1199311371 <= 1) {
							pendingCount = 0;
							lock.notifyAll();
							return;
						}

						pendingCount = -2109712888;
						continue;
					}
				}

				WidgetKeyHandler.sendLongValue(100L);
				synchronized (lock) {
					if (pendingCount * 1199311371 <= 1) {
						pendingCount = 0;
						lock.notifyAll();
						return;
					}

					pendingCount -= -1413697117;
				}
			}
		} catch (Exception e) {
			TableHolder.report(null, e, 1431654458);
		}
	}

	public void processQueueCh() {
		try {
			// Same loop as run; it reports failures under a different tag.
			while (true) {
				ScriptRequest request;
				synchronized (queue) {
					request = (ScriptRequest) queue.take();
				}

				if (null != request) {
					if (0 == -455279703 * request.kind) {
						request.sink.write((int) request.key, request.data, request.data.length, 1587909647);

						synchronized (queue) {
							request.removeFromList();
						}
					} else if (1 == request.kind * -455279703) {
						request.data = request.sink.read((int) request.key, 205872079);

						synchronized (queue) {
							pendingQueue.push(request);
						}
					}

					synchronized (lock) {
						if (pendingCount * 1199311371 <= 1) {
							pendingCount = 0;
							lock.notifyAll();
							return;
						}

						pendingCount = -2109712888;
						continue;
					}
				}

				WidgetKeyHandler.sendLongValue(100L);
				synchronized (lock) {
					if (pendingCount * 1199311371 <= 1) {
						pendingCount = 0;
						lock.notifyAll();
						return;
					}

					pendingCount -= -1413697117;
				}
			}
		} catch (Exception e) {
			TableHolder.report(null, e, 1764613629);
		}
	}

	// worker loop: handles queued requests until the queue stays idle
	@Override
	public void run() {
		// Each non-empty take resets the countdown, and each empty take calls sendLongValue(100L)
		// and lowers it. When the countdown reads 1 or less, the worker sets it to 0, notifies the
		// waiters and returns, so the next enqueue starts a new worker.
		try {
			try {
				while (true) {
					ScriptRequest request;
					synchronized (queue) {
						request = (ScriptRequest) queue.take();
					}

					if (null != request) {
						if (0 == -455279703 * request.kind) {
							// A kind-0 request stays linked until write returns, and is then
							// unlinked under queue's monitor.
							request.sink.write((int) request.key, request.data, request.data.length, -511041284);

							synchronized (queue) {
								request.removeFromList();
							}
						} else if (1 == request.kind * -455279703) {
							request.data = request.sink.read((int) request.key, 205872079);

							synchronized (queue) {
								pendingQueue.push(request);
							}
						}

						synchronized (lock) {
							if (pendingCount * 1199311371 <= 1) {
								pendingCount = 0;
								lock.notifyAll();
								return;
							}

							pendingCount = -2109712888;
							continue;
						}
					}

					WidgetKeyHandler.sendLongValue(100L);
					synchronized (lock) {
						if (pendingCount * 1199311371 <= 1) {
							pendingCount = 0;
							lock.notifyAll();
							return;
						}

						pendingCount -= -1413697117;
					}
				}
			} catch (Exception e) {
				// Any exception ends the loop and is passed to TableHolder.report.
				TableHolder.report(null, e, 1806804879);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lj.run(" + ')');
		}
	}

	static {
		queue = new NodeDeque();
		pendingQueue = new NodeDeque();
		pendingCount = 0;
		lock = new Object();
	}
}
