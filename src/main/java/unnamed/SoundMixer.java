/*
 * Mixes a list of PCM sub-streams into one output and runs timed MixerListener events between
 * chunks of samples. pendingEvents stays sorted by delay, nextEventTime caches the first delay (or
 * -1 when the list is empty), and pendingSkip counts samples processed since the delays were last
 * reduced. The fill and skip methods cut each request at the next event, process that part on
 * every sub-stream, reduce all delays, run the first listener, then drop it or put it back in
 * order. Public methods lock the mixer, and each update also holds the listener's lock.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStream;
import net.runelite.rs.api.RSPcmStreamMixer;

public class SoundMixer extends PcmNode implements RSPcmStreamMixer {

        /**
         * Sub-streams in the order they are mixed. Every add method appends at the tail.
         */
        NodeDeque streams = new NodeDeque();

        /**
         * Listeners waiting to fire, in ascending order of delay measured from the last time the
         * delays were reduced.
         */
        NodeDeque pendingEvents;

        /**
         * Samples processed since the delays were last reduced. Holding this back means the
         * listener delays are adjusted only when an event fires, not on every chunk.
         */
        int pendingSkip;

        /**
         * Delay of the first pending listener, or -1 when none is pending. The fill and skip loops
         * read this value instead of walking the list.
         */
        int nextEventTime;

        public SoundMixer() {
                super();
                pendingEvents = new NodeDeque();
                pendingSkip = 0;
                nextEventTime = -1;
        }

        /**
         * Appends under the mixer lock, so a stream cannot be added partway through a synchronized
         * fill or skip.
         */
        public final synchronized void queueStream(PcmNode stream) {
                streams.addLast(stream);
        }

        public final synchronized void attachStream(PcmNode stream) {
                streams.addLast(stream);
        }

        public final synchronized void addStream(PcmNode stream) {
                streams.addLast(stream);
        }

        public final synchronized void enqueueStream(PcmNode stream) {
                streams.addLast(stream);
        }

        @Override
        public void addSubStream(RSPcmStream stream) {
                this.addStream((PcmNode) stream);
        }

        public final synchronized void registerStream(PcmNode stream) {
                streams.addLast(stream);
        }

        /**
         * Removes the stream by unlinking it from its list, under the mixer lock.
         */
        public final synchronized void detachStream(PcmNode stream) {
                stream.unlink();
        }

        public final synchronized void stopStream(PcmNode stream) {
                stream.unlink();
        }

        public final synchronized void unregisterStream(PcmNode stream) {
                stream.unlink();
        }

        public final synchronized void releaseStream(PcmNode stream) {
                stream.unlink();
        }

        /**
         * Subtracts pendingSkip from every listener delay and from nextEventTime, then resets it,
         * so delays are again measured from the current position. With pendingSkip at 0, nothing
         * changes.
         */
        void flushPending() {
                if (pendingSkip > 0) {
                        for (MixerListener listener = (MixerListener) pendingEvents.first(); listener != null; listener = (MixerListener) pendingEvents.next()) {
                                listener.delay -= pendingSkip;
                        }

                        nextEventTime -= pendingSkip;
                        pendingSkip = 0;
                }
        }

        void applyPendingSkip() {
                if (pendingSkip > 0) {
                        for (MixerListener listener = (MixerListener) pendingEvents.first(); listener != null; listener = (MixerListener) pendingEvents.next()) {
                                listener.delay -= pendingSkip;
                        }

                        nextEventTime -= pendingSkip;
                        pendingSkip = 0;
                }
        }

        /**
         * Walks forward from node past every listener whose delay is less than or equal to the new
         * one. Listeners with equal delays therefore fire in the order they were inserted.
         * nextEventTime is then refreshed from the head.
         */
        void insertEvent(LinkedNode node, MixerListener listener) {
                for (; node != pendingEvents.sentinel && ((MixerListener) node).delay <= listener.delay; node = node.next) {}

                NodeDeque.insertBefore(listener, node);
                nextEventTime = ((MixerListener) pendingEvents.sentinel.next).delay;
        }

        // Keeps the event list ordered by delay and caches the earliest one.
        void insertEventSorted(LinkedNode node, MixerListener listener) {
                // Starting at node lets a caller skip entries known to come earlier. The fill and
                // skip loops pass the fired listener's successor.
                for (; node != pendingEvents.sentinel && ((MixerListener) node).delay <= listener.delay; node = node.next) {}

                NodeDeque.insertBefore(listener, node);
                nextEventTime = ((MixerListener) pendingEvents.sentinel.next).delay;
        }

        /**
         * Unlinks and releases the listener, then takes nextEventTime from the new head. When
         * sentinel.next is the sentinel itself the list is empty, and nextEventTime becomes -1.
         */
        void clearEvent(MixerListener listener) {
                listener.unlink();
                listener.release();
                LinkedNode first = pendingEvents.sentinel.next;
                if (first == pendingEvents.sentinel) {
                        nextEventTime = -1;
                } else {
                        nextEventTime = ((MixerListener) first).delay;
                }
        }

        @Override
        public final synchronized void skipSamples(int length) {
                // Handles events the same way as fill, but sub-streams are skipped instead of
                // mixed, so no buffer or offset is involved.
                do {
                        // With no pending events, the whole length goes to the sub-streams and
                        // pendingSkip is left alone.
                        if (nextEventTime < 0) {
                                this.skipAllStreams(length);
                                return;
                        }

                        // When the request ends before the next event it is only added to
                        // pendingSkip. An equal sum falls through, so an event due exactly at the
                        // end still fires.
                        if (pendingSkip + length < nextEventTime) {
                                pendingSkip += length;
                                this.skipAllStreams(length);
                                return;
                        }

                        // step is the distance to the event. Once pendingSkip reaches
                        // nextEventTime, applyPendingSkip brings the first listener's delay down
                        // to 0.
                        int step = nextEventTime - pendingSkip;
                        this.skipAllStreams(step);
                        length -= step;
                        pendingSkip += step;
                        this.applyPendingSkip();
                        // A negative delay from update retires the listener, and any other value
                        // re-queues it after that many samples. Because it was first, nothing
                        // comes before it, so the sorted insert can start at its successor.
                        MixerListener listener = (MixerListener) pendingEvents.first();
                        synchronized (listener) {
                                int delay = listener.update(this);
                                if (delay < 0) {
                                        listener.delay = 0;
                                        this.clearEvent(listener);
                                } else {
                                        listener.delay = delay;
                                        this.insertEventSorted(listener.next, listener);
                                }
                        }
                }

                while (length != 0);

        }

        @Override
        public final synchronized void skip(int length) {
                // Repeats skipSamples step for step.
                do {
                        if (nextEventTime < 0) {
                                this.skipAllStreams(length);
                                return;
                        }

                        if (pendingSkip + length < nextEventTime) {
                                pendingSkip += length;
                                this.skipAllStreams(length);
                                return;
                        }

                        int step = nextEventTime - pendingSkip;
                        this.skipAllStreams(step);
                        length -= step;
                        pendingSkip += step;
                        this.applyPendingSkip();
                        MixerListener listener = (MixerListener) pendingEvents.first();
                        synchronized (listener) {
                                int delay = listener.update(this);
                                if (delay < 0) {
                                        listener.delay = 0;
                                        this.clearEvent(listener);
                                } else {
                                        listener.delay = delay;
                                        this.insertEventSorted(listener.next, listener);
                                }
                        }
                } while (length != 0);

        }

        // Mixes all sub-streams, firing each listener once its delay has elapsed.
        @Override
        public final synchronized void fill(int[] buffer, int offset, int length) {
                // For example, with pendingSkip 30, nextEventTime 100 and length 256, the sum 286
                // is not below 100. So 70 samples are mixed, offset moves by 70, length drops to
                // 186, every delay is reduced by 100, the first listener runs, and the loop
                // continues with 186.
                do {
                        if (nextEventTime < 0) {
                                this.mixDirect(buffer, offset, length);
                                return;
                        }

                        if (pendingSkip + length < nextEventTime) {
                                pendingSkip += length;
                                this.mixDirect(buffer, offset, length);
                                return;
                        }

                        int step = nextEventTime - pendingSkip;
                        this.mixDirect(buffer, offset, step);
                        // Moving offset forward makes the next pass write after the samples
                        // already mixed instead of over them.
                        offset += step;
                        length -= step;
                        pendingSkip += step;
                        this.applyPendingSkip();
                        MixerListener listener = (MixerListener) pendingEvents.first();
                        // The listener's own lock is held while update runs and while its delay
                        // and its place in the list change.
                        synchronized (listener) {
                                int delay = listener.update(this);
                                if (delay < 0) {
                                        listener.delay = 0;
                                        this.clearEvent(listener);
                                } else {
                                        listener.delay = delay;
                                        this.insertEventSorted(listener.next, listener);
                                }
                        }
                } while (length != 0);

        }

        @Override
        public final synchronized void fillRange(int[] buffer, int offset, int length) {
                // Runs the same loop as fill.
                do {
                        if (nextEventTime < 0) {
                                this.mixDirect(buffer, offset, length);
                                return;
                        }

                        if (pendingSkip + length < nextEventTime) {
                                pendingSkip += length;
                                this.mixDirect(buffer, offset, length);
                                return;
                        }

                        int step = nextEventTime - pendingSkip;
                        this.mixDirect(buffer, offset, step);
                        offset += step;
                        length -= step;
                        pendingSkip += step;
                        this.applyPendingSkip();
                        MixerListener listener = (MixerListener) pendingEvents.first();
                        synchronized (listener) {
                                int delay = listener.update(this);
                                if (delay < 0) {
                                        listener.delay = 0;
                                        this.clearEvent(listener);
                                } else {
                                        listener.delay = delay;
                                        this.insertEventSorted(listener.next, listener);
                                }
                        }
                } while (length != 0);

        }

        @Override
        public final synchronized void renderSamples(int[] buffer, int offset, int length) {
                // Runs the same loop as fill, mixing into buffer from offset.
                do {
                        if (nextEventTime < 0) {
                                this.mixDirect(buffer, offset, length);
                                return;
                        }

                        if (pendingSkip + length < nextEventTime) {
                                pendingSkip += length;
                                this.mixDirect(buffer, offset, length);
                                return;
                        }

                        int step = nextEventTime - pendingSkip;
                        this.mixDirect(buffer, offset, step);
                        offset += step;
                        length -= step;
                        pendingSkip += step;
                        this.applyPendingSkip();
                        MixerListener listener = (MixerListener) pendingEvents.first();
                        synchronized (listener) {
                                int delay = listener.update(this);
                                if (delay < 0) {
                                        listener.delay = 0;
                                        this.clearEvent(listener);
                                } else {
                                        listener.delay = delay;
                                        this.insertEventSorted(listener.next, listener);
                                }
                        }
                } while (length != 0);

        }

        /**
         * Passes the same length to every sub-stream in list order.
         */
        void skipAllStreams(int length) {
                PcmNode stream;
                for (stream = (PcmNode) streams.first(); stream != null; stream = (PcmNode) streams.next()) {
                        stream.skip(length);
                }

        }

        void skipDirect(int length) {
                PcmNode stream;
                for (stream = (PcmNode) streams.first(); stream != null; stream = (PcmNode) streams.next()) {
                        stream.skip(length);
                }

        }

        /**
         * Calls mix on every sub-stream with the same buffer range, so all of them write into one
         * shared buffer.
         */
        void mixAllStreams(int[] buffer, int offset, int length) {
                PcmNode stream;
                for (stream = (PcmNode) streams.first(); stream != null; stream = (PcmNode) streams.next()) {
                        stream.mix(buffer, offset, length);
                }

        }

        void mixDirect(int[] buffer, int offset, int length) {
                PcmNode stream;
                for (stream = (PcmNode) streams.first(); stream != null; stream = (PcmNode) streams.next()) {
                        stream.mix(buffer, offset, length);
                }

        }

        void mixCopy(int[] buffer, int offset, int length) {
                PcmNode stream;
                for (stream = (PcmNode) streams.first(); stream != null; stream = (PcmNode) streams.next()) {
                        stream.mix(buffer, offset, length);
                }

        }

        void mixEach(int[] buffer, int offset, int length) {
                PcmNode stream;
                for (stream = (PcmNode) streams.first(); stream != null; stream = (PcmNode) streams.next()) {
                        stream.mix(buffer, offset, length);
                }

        }

        /**
         * Does the same as clearEvent: unlinks and releases the listener and recomputes
         * nextEventTime, or sets it to -1 when the list is empty.
         */
        void refreshEvent(MixerListener listener) {
                listener.unlink();
                listener.release();
                LinkedNode first = pendingEvents.sentinel.next;
                if (first == pendingEvents.sentinel) {
                        nextEventTime = -1;
                } else {
                        nextEventTime = ((MixerListener) first).delay;
                }
        }

        void removeEvent(MixerListener listener) {
                listener.unlink();
                listener.release();
                LinkedNode first = pendingEvents.sentinel.next;
                if (first == pendingEvents.sentinel) {
                        nextEventTime = -1;
                } else {
                        nextEventTime = ((MixerListener) first).delay;
                }
        }

        /**
         * The mixer itself reports 0 here; its output comes from its sub-streams.
         */
        @Override
        protected int size() {
                return 0;
        }

        @Override
        protected int remaining() {
                return 0;
        }

        /**
         * Starts a walk over streams. nextSubStream and nextStream continue it, and the walk ends
         * when they return null, as in the mixing loops.
         */
        @Override
        protected PcmNode firstSubStream() {
                return (PcmNode) streams.first();
        }

        @Override
        protected PcmNode nextSubStream() {
                return (PcmNode) streams.next();
        }

        @Override
        protected PcmNode nextStream() {
                return (PcmNode) streams.next();
        }

        @Override
        protected int length() {
                return 0;
        }

        @Override
        protected PcmNode firstStream() {
                return (PcmNode) streams.first();
        }

        @Override
        protected PcmNode headStream() {
                return (PcmNode) streams.first();
        }
}
