/*
 * Measures two spans with Drawing.currentTime: one runs from startTick and lands in
 * accumulatedTicks when stopped, and the other runs from lastMark and lands in elapsedTicks when
 * finished. The fields hold values multiplied by constants, and every read multiplies back before
 * use; a span counts as idle while its start field compares equal to -1 after that step. Starting
 * methods set startTick and sampleCount. Stopping methods fill accumulatedTicks, return startTick
 * to its constructor value, change pendingCount and set paused. writeTimer or writeState then
 * serialise the totals and counters into a ByteBuffer.
 */
package unnamed;

import net.runelite.rs.api.RSTimer;

public class GameTimer implements RSTimer {

    long elapsedTicks;
    long startTick;
    public boolean paused;
    long accumulatedTicks;
    long lastMark;
    long totalTicks;
    int sampleCount;
    int pendingCount;
    int spanCount;
    int frameCount;
    static final int ALL_TYPES = 3;

    /**
     * Opens the startTick span at the current time and stores sample into sampleCount; restart,
     * resume, startSampling, beginSampling and start do exactly the same.
     */
    public void begin(int sample) {
        startTick = Drawing.currentTime((byte) 2) * 8798625971176269135L;
        sampleCount = -648693183 * sample;
    }

    /**
     * Opens the lastMark span at the current time; resetMarkA and resetMarkB are identical.
     */
    public void mark(byte check) {
        try {
            lastMark = Drawing.currentTime((byte) 2) * 5608201094262762377L;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nr.a(" + ')');
        }
    }

    /**
     * Closes the lastMark span. If it is open, elapsedTicks becomes now minus the mark, and
     * lastMark returns to the idle value the constructor uses. A second call before another mark
     * changes nothing. markElapsed, recordElapsed, markElapsedB and finish behave the same way.
     */
    public void finishMark(int check) {
        try {
            if (-1L != -6291711796372129095L * lastMark) {
                elapsedTicks = -7139500769456927469L * (Drawing.currentTime((byte) 2) - -6291711796372129095L * lastMark);
                lastMark = -5608201094262762377L;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nr.f(" + ')');
        }
    }

    public void restart(int sample) {
        startTick = Drawing.currentTime((byte) 2) * 8798625971176269135L;
        sampleCount = -648693183 * sample;
    }

    /**
     * Both spans start idle, so stop or finish calls made before any start leave accumulatedTicks
     * and elapsedTicks at 0.
     */
    public GameTimer() {
        lastMark = -5608201094262762377L;
        startTick = -8798625971176269135L;
        paused = false;
        accumulatedTicks = 0L;
        elapsedTicks = 0L;
        totalTicks = 0L;
        sampleCount = 0;
        spanCount = 0;
        pendingCount = 0;
        frameCount = 0;
    }

    /**
     * Clears paused and spanCount only; the stored times are kept.
     */
    public void reset(int check) {
        try {
            paused = false;
            spanCount = 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nr.h(" + ')');
        }
    }

    /**
     * Passes a check above the -925809507 threshold of stopTimer, so its guard does not throw;
     * halt, stopTimerDefault, stopTimerAlt and stopTimerAlt2 also pass values above it.
     */
    public void stop(byte check) {
        try {
            stopTimer(939103419);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nr.j(" + ')');
        }
    }

    /**
     * The write order is fixed: elapsedTicks, accumulatedTicks and totalTicks through
     * MapRegion.writeScaledTime, then sampleCount, spanCount, pendingCount and frameCount as
     * shorts. A reader must take them in this order, and writeState writes the same sequence.
     */
    public void writeTimer(ByteBuffer buffer, int check) {
        try {
            MapRegion.writeScaledTime(buffer, -661183232158759653L * elapsedTicks);
            MapRegion.writeScaledTime(buffer, accumulatedTicks * 4063476653118069893L);
            MapRegion.writeScaledTime(buffer, totalTicks * 6443664063363474187L);
            buffer.writeShortRaw(sampleCount * 667375041, -1555532265);
            buffer.writeShortRaw(spanCount * -242105373, 431559919);
            buffer.writeShortRaw(pendingCount * -436148189, 898738775);
            buffer.writeShortRaw(-2086133347 * frameCount, 1837579730);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nr.y(" + ')');
        }
    }

    public void resetMarkA() {
        lastMark = Drawing.currentTime((byte) 2) * 5608201094262762377L;
    }

    public void resetMarkB() {
        lastMark = Drawing.currentTime((byte) 2) * 5608201094262762377L;
    }

    public void resume(int sample) {
        startTick = Drawing.currentTime((byte) 2) * 8798625971176269135L;
        sampleCount = -648693183 * sample;
    }

    public void markElapsed() {
        if (-1L != -6291711796372129095L * lastMark) {
            elapsedTicks = -7139500769456927469L * (Drawing.currentTime((byte) 2) - -6291711796372129095L * lastMark);
            lastMark = -5608201094262762377L;
        }
    }

    // Writes the duration in tenths, clamped to an unsigned short.
    static void writeDurationA(ByteBuffer buffer, long duration) {
        // Integer division truncates toward zero, and the result is then clamped to 0..65535. For
        // example, 1234567 becomes 123456 and then 65535, while -25 becomes -2 and then 0.
        long scaled = duration / 10L;
        if (scaled < 0L) {
            scaled = 0L;
        } else if (scaled > 65535L) {
            scaled = 65535L;
        }

        buffer.writeShortRaw((int) scaled, -1995946723);
    }

    public void startSampling(int sample) {
        startTick = Drawing.currentTime((byte) 2) * 8798625971176269135L;
        sampleCount = -648693183 * sample;
    }

    public void beginSampling(int sample) {
        startTick = Drawing.currentTime((byte) 2) * 8798625971176269135L;
        sampleCount = -648693183 * sample;
    }

    public void halt() {
        stopTimer(941655460);
    }

    public void start(int sample, short check) {
        try {
            startTick = Drawing.currentTime((byte) 2) * 8798625971176269135L;
            sampleCount = -648693183 * sample;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nr.c(" + ')');
        }
    }

    public void recordElapsed() {
        if (-1L != -6291711796372129095L * lastMark) {
            elapsedTicks = -7139500769456927469L * (Drawing.currentTime((byte) 2) - -6291711796372129095L * lastMark);
            lastMark = -5608201094262762377L;
        }
    }

    /**
     * Does the same work as stopTimer, without the check guard or exception wrapping.
     */
    public void pauseTimer() {
        if (-8110696240229183057L * startTick != -1L) {
            accumulatedTicks = 4041457908816903245L * (Drawing.currentTime((byte) 2) - -8110696240229183057L * startTick);
            startTick = -8798625971176269135L;
        }

        // pendingCount and paused change on every call, even when the span was already idle, so
        // repeated stops keep changing pendingCount.
        pendingCount -= 1304230005;
        paused = true;
    }

    /**
     * Closes the startTick span. If it is open, accumulatedTicks is overwritten, not added to,
     * with now minus startTick, and startTick returns to idle.
     */
    public void stopTimer(int check) {
        try {
            if (startTick * -8110696240229183057L != -1L) {
                if (check <= -925809507) {
                    throw new IllegalStateException();
                }

                accumulatedTicks = 4041457908816903245L * (Drawing.currentTime((byte) 2) - -8110696240229183057L * startTick);
                startTick = -8798625971176269135L;
            }

            pendingCount -= 1304230005;
            paused = true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nr.x(" + ')');
        }
    }

    public void stopTimerDefault() {
        stopTimer(-445603718);
    }

    public void markElapsedB() {
        if (-1L != -6291711796372129095L * lastMark) {
            elapsedTicks = -7139500769456927469L * (Drawing.currentTime((byte) 2) - -6291711796372129095L * lastMark);
            lastMark = -5608201094262762377L;
        }
    }

    public void stopTimerAlt() {
        stopTimer(886592030);
    }

    /**
     * Uses the same clamping as writeDurationA; writeDurationC, writeDurationD and writeDurationE
     * differ only in the second argument passed to writeShortRaw.
     */
    static void writeDurationB(ByteBuffer buffer, long duration) {
        long scaled = duration / 10L;
        if (scaled < 0L) {
            scaled = 0L;
        } else if (scaled > 65535L) {
            scaled = 65535L;
        }

        buffer.writeShortRaw((int) scaled, 1307803151);
    }

    public void stopTimerAlt2() {
        stopTimer(579633511);
    }

    static void writeDurationC(ByteBuffer buffer, long duration) {
        long scaled = duration / 10L;
        if (scaled < 0L) {
            scaled = 0L;
        } else if (scaled > 65535L) {
            scaled = 65535L;
        }

        buffer.writeShortRaw((int) scaled, 226833747);
    }

    static void writeDurationD(ByteBuffer buffer, long duration) {
        long scaled = duration / 10L;
        if (scaled < 0L) {
            scaled = 0L;
        } else if (scaled > 65535L) {
            scaled = 65535L;
        }

        buffer.writeShortRaw((int) scaled, 2138361722);
    }

    public void writeState(ByteBuffer buffer) {
        MapRegion.writeScaledTime(buffer, -661183232158759653L * elapsedTicks);
        MapRegion.writeScaledTime(buffer, accumulatedTicks * 4063476653118069893L);
        MapRegion.writeScaledTime(buffer, totalTicks * 6443664063363474187L);
        buffer.writeShortRaw(sampleCount * 667375041, 711275937);
        buffer.writeShortRaw(spanCount * -242105373, 520078092);
        buffer.writeShortRaw(pendingCount * -436148189, 1025544295);
        buffer.writeShortRaw(-2086133347 * frameCount, 1645078925);
    }

    static void writeDurationE(ByteBuffer buffer, long duration) {
        long scaled = duration / 10L;
        if (scaled < 0L) {
            scaled = 0L;
        } else if (scaled > 65535L) {
            scaled = 65535L;
        }

        buffer.writeShortRaw((int) scaled, 874421951);
    }

    /**
     * A change of game state restarts the timer with the new state as its sample.
     */
    public void onStateChange(int state, short check) {
        start(state, check);
    }

    /**
     * Delegates straight to finishMark.
     */
    public void finish(int check) {
        finishMark(check);
    }
}
