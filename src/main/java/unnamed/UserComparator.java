/*
 * Compares two SortableItem objects by their rank field and, when the ranks match, passes them to
 * compareTieBreak. Every public comparison entry point, whatever its name, casts both arguments to
 * SortableItem and delegates to compareByKey, so all of them give the same ordering, with the
 * direction set by reversed. The class also carries a static handler for camera script opcodes and
 * a session-state check, which share no state with the comparator.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator3;

/**
 * Orders users by rank, highest first, or lowest first when reversed. Equal keys are passed to
 * the tie-break.
 */
public class UserComparator extends ComparatorBase implements RSUserComparator3 {
    /**
     * Fixed at construction; it chooses which operand's rank is subtracted from the other's.
     */
    final boolean reversed;
    static final int ORDER_A = 42;
    static final int ORDER_B = 10;
    static final int ORDER_SPAN = 16384;
    static ActionCache sortCache;

    public int compareObjects(Object a, Object b) {
        return compareByKey(
            (SortableItem) a, (SortableItem) b, 1912287796);
    }

    /**
     * The guard throws only when it equals one value that none of the callers shown pass.
     */
    int compareByKey(SortableItem a, SortableItem b, int guard) {
        try {
            // This comparison sees only rank. A nonzero result is returned as the raw
            // difference, not as -1 or 1.
            if (a.rank * 1899402835 != 1899402835 * b.rank) {
                if (guard == -1125925862) { throw new IllegalStateException(); }
                int result;
                if (reversed) {
                    if (guard == -1125925862) { throw new IllegalStateException(); }
                    result = 1899402835 * a.rank - b.rank * 1899402835;
                } else {
                    result = b.rank * 1899402835 - a.rank * 1899402835;
                }
                return result;
            }
            // Equal ranks go to compareTieBreak, so ties are settled outside this method.
            return compareTieBreak(a, b, -234814145);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "dj.a(" + ')');
        }
    }

    /**
     * A cast failure here is rethrown through ExceptionWrapper.wrap, while compareObjects and the
     * other entry points let it propagate unwrapped.
     */
    @Override
    public int compare(Object a, Object b) {
        try {
            return compareByKey(
                (SortableItem) a, (SortableItem) b, -380202697);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "dj.compare(" + ')');
        }
    }

    public UserComparator(boolean reversed) {
        this.reversed = reversed;
    }

    public int compareByRank(Object a, Object b) {
        return compareByKey(
            (SortableItem) a, (SortableItem) b, 1944358590);
    }

    /**
     * Despite its name, this compares by rank exactly as compare does.
     */
    public int compareByName(Object a, Object b) {
        return compareByKey(
            (SortableItem) a, (SortableItem) b, 1421908963);
    }

    /**
     * Also compares by rank, through the same compareByKey path.
     */
    public int compareById(Object a, Object b) {
        return compareByKey(
            (SortableItem) a, (SortableItem) b, 1750118330);
    }

    /**
     * True when the session-state term is 2 or more; in that branch a wrong guard throws instead
     * of returning.
     */
    public static boolean isPlayerActive(int guard) {
        try {
            boolean bool;
            if (2022414179 * client.sessionState >= 2) {
                if (guard != -2081933970) { throw new IllegalStateException(); }
                bool = true;
            } else {
                bool = false;
            }
            return bool;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "dj.mr(" + ')');
        }
    }

    /**
     * Handles five camera opcodes on the shared int stack and returns 1 when one was handled, or 2
     * for any other opcode; the state and polling arguments are not read.
     */
    static int runScriptCommand(int opcode, ScriptState state, boolean polling, int i) {
        try {
            if (5504 == opcode) {
                if (i >= -1100152512) { throw new IllegalStateException(); }
                // Opcode 5504 consumes two stack entries, pitch then yaw, by moving the counter
                // back and reading the two consecutive slots there.
                ScriptCounter.counter -= -806574074;
                int arg1 = ScriptStack.intStack[568981163 * ScriptCounter.counter];
                int arg2 = ScriptStack.intStack[1 + ScriptCounter.counter * 568981163];
                // When the camera is locked, the two values are still consumed but the targets
                // keep their old values; otherwise the pitch listener runs before yaw is set.
                if (!client.cameraLocked) {
                    if (i >= -1100152512) { throw new IllegalStateException(); }
                    client.cameraPitchTarget = -18172581 * arg1;
                    client.onCameraPitchTargetChanged(-1);
                    client.cameraYawTarget = arg2 * 814264165;
                }
                return 1;
            }
            if (5505 == opcode) {
                // Advances the counter and writes to the slot just below its new position, pushing
                // the current pitch target.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163
                    - 1]
                    = -411143469 * client.cameraPitchTarget;
                return 1;
            }
            if (5506 == opcode) {
                if (i >= -1100152512) { throw new IllegalStateException(); }
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163
                    - 1]
                    = -1553995155 * client.cameraYawTarget;
                return 1;
            }
            if (5530 == opcode) {
                if (i >= -1100152512) { throw new IllegalStateException(); }
                int value
                    = ScriptStack.intStack[568981163
                          * (ScriptCounter.counter -= 1744196611)];
                // Negative limits are clamped to 0 before storing, so popping -5 stores the same
                // limit as popping 0.
                if (value < 0) {
                    if (i >= -1100152512) { throw new IllegalStateException(); }
                    value = 0;
                }
                client.cameraLimit = value * 880224485;
                return 1;
            }
            if (opcode == 5531) {
                if (i >= -1100152512) { throw new IllegalStateException(); }
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163
                    - 1]
                    = client.cameraLimit * 1391744237;
                return 1;
            }
            // Any opcode not listed above leaves the stack and the camera state untouched.
            return 2;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "dj.as(" + ')');
        }
    }
}
