/*
 * Orders Map.Entry objects by their Float values, largest first, and holds static helpers that
 * write shared session and cache state. Each comparison entry point casts its arguments to
 * Map.Entry and ends in the same reversed Float.compareTo. The byte argument plays no part in the
 * result. Runtime failures are rethrown through ExceptionWrapper.wrap with a short tag.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

class EntryValueComparator implements Comparator {

	int compareValues(Map.Entry entry, Map.Entry entry1) {
		return ((Float) entry1.getValue()).compareTo((Float) entry.getValue());
	}

	public int compareRaw(Object object, Object object1) {
		return this.compareEntries((Map.Entry) object, (Map.Entry) object1, (byte) -11);
	}

	int compareEntries(Map.Entry entry, Map.Entry entry1, byte salt) {
		try {
			// Comparing the second value to the first reverses the natural order. For values 1.0
			// and 2.0, 2.0.compareTo(1.0) gives 1, so the 1.0 entry sorts after the 2.0 entry. A
			// value that is null or not a Float makes this throw.
			return ((Float) entry1.getValue()).compareTo((Float) entry.getValue());
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "w.a(" + ')');
		}
	}

	@Override
	public boolean equals(Object object) {
		try {
			return super.equals(object);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "w.equals(" + ')');
		}
	}

	int compareEntriesDesc(Map.Entry entry, Map.Entry entry1) {
		return ((Float) entry1.getValue()).compareTo((Float) entry.getValue());
	}

	public int compareBoxed(Object object, Object object1) {
		return this.compareEntries((Map.Entry) object, (Map.Entry) object1, (byte) -50);
	}

	@Override
	public int compare(Object object, Object object1) {
		try {
			return this.compareEntries((Map.Entry) object, (Map.Entry) object1, (byte) -16);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "w.compare(" + ')');
		}
	}

	public int compareWrapped(Object object, Object object1) {
		return this.compareEntries((Map.Entry) object, (Map.Entry) object1, (byte) -86);
	}

	public int compareTyped(Object object, Object object1) {
		return this.compareEntries((Map.Entry) object, (Map.Entry) object1, (byte) -78);
	}

	/**
	 * Stores the archive, the flag and three ints in shared static fields, and multiplies each int
	 * by a fixed constant before storing it. Fixed constants are also written to musicPlayerStatus
	 * and musicFadeStep.
	 */
	public static void configureSession(Archive3 sampleLoader, int loginX, int loginDelay, int pendingCount, boolean sessionFlag, byte salt) {
		try {
			SessionState.musicPlayerStatus = -775963375;
			GameState.sampleLoader = sampleLoader;
			SessionState.musicTrackGroupId = 1552233339 * loginX;
			SessionState.musicTrackFileId = -372676479 * loginDelay;
			Definitions.pendingCount = pendingCount * 362431455;
			LoginSettings.musicLooping = sessionFlag;
			ExceptionWrapper.musicFadeStep = 1946162960;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "w.f(" + ')');
		}
	}

	final Widgets outer;

	static final int MAX_CACHE_SIZE = 2048;

	EntryValueComparator(Widgets builder) {
		this.outer = builder;
	}

	public static void initState(int salt) {
		try {
			// Replaces ReflectionRegistry.store with a new NodeDeque, so the previous deque is no
			// longer referenced from that field.
			ReflectionRegistry.store = new NodeDeque();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "w.a(" + ')');
		}
	}

	public static void resetCaches(byte salt) {
		try {
			// Both shared cursors are reset in this order. If the first reset throws, the second
			// is skipped and the failure is wrapped.
			CursorState.cursorA.reset();
			CursorState.cursorB.reset();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "w.l(" + ')');
		}
	}

	public boolean superEquals(Object object) {
		return super.equals(object);
	}

	public static final int PRIORITY_HIGH = 2;

	public static final int DEFAULT_ORDER = 0;

}
