/*
 * Mixes a tree of PcmNode sound sources into an int sample buffer in 256-sample chunks and keeps
 * an output device topped up. The refill methods read the device playback position, track how far
 * it has dropped, and grow the device buffer up to 16384 when the fill target no longer fits. They
 * then mix chunks up to that target, and about every 2000 ms re-derive the target from the
 * smallest backlog seen. On any exception they call onReset and store a retry time, and a second
 * step advances the nodes against wall-clock time when no chunks are mixed. The mix methods pick
 * which nodes run through eight priority buckets under a work budget, then ask the output node to
 * fill the buffer. Static helpers set the global output format, detach players from a shared
 * two-slot registry, and do a few unrelated client tasks such as loading floor definitions and
 * reporting load progress.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSPcmPlayer;

public class PcmPlayer implements RSPcmPlayer {

   /**
    * Time after which refill runs its sync step again; each sync pass sets it from now + 2000, so
    * the step runs at most once per interval.
    */
   long nextSyncTime;
   /**
    * Buffer that refill mixes into. A null value means the player is closed: every refill variant
    * returns at once, and all the close variants set it back to null.
    */
   protected int[] samples;
   /**
    * While true, the next sync pass in refill only clears this flag and leaves fill unchanged, so
    * a freshly opened or resized device is not judged on a backlog it has had no time to build.
    */
   boolean stalled;
   /**
    * Work budget for one scheduling pass in mix; scheduling stops as soon as the summed workCost
    * of the chosen nodes reaches it.
    */
   int maxWork;
   /**
    * Wall-clock time up to which the nodes have been advanced. Mix sets it to now after each fill,
    * and the catch-up step in refill moves it forward 256 samples at a time.
    */
   long timeOffset;
   /**
    * Size of the device buffer passed to onResize; refill grows it in steps and caps it at 16384.
    */
   int bufferSize;
   /**
    * Together with fill, gives the position refill mixes up to; refill reads the target as fill
    * plus writePos.
    */
   int writePos;
   int fill;
   /**
    * Nonzero while the device is backing off after a failure; refill does nothing until now
    * reaches it, then reopens the device and clears it.
    */
   long retryTime;
   /**
    * Largest drop in playback position seen since the last sync pass; savedBacklog keeps the value
    * from the pass before, and the sync step takes the smaller of the two as the new fill.
    */
   int backlog;
   int savedBacklog;
   /**
    * Playback position reached at the end of the previous refill, compared against the next
    * reading to measure the drop.
    */
   int lastPosition;
   /**
    * Root of the source tree; mix schedules from it and has it fill the buffer, and the discard
    * methods make it skip samples.
    */
   PcmNode output;
   static WidgetTable sampleSource;
   /**
    * Countdown until the next scheduling pass in mix; each mix subtracts its length, and when the
    * countdown reaches zero or below mix reschedules and adds back a sixteenth of the sample rate.
    */
   int pendingSamples;
   /**
    * Eight singly linked queues of nodes, one per value of priority >> 5. bucketTails holds each
    * queue's last node so insertNode appends in constant time.
    */
   PcmNode[] buckets;
   PcmNode[] bucketTails;
   static final int DEFAULT_DELAY = 17;
   public static final int FLAG_MASK = 68;
   /**
    * Shared two-slot registry of players; a player clears its own slots when closing, and the last
    * one out shuts down the shared executor.
    */
   static SoundPlayer registry;
   static ActionDispatcher threadCache;

   /**
    * Consumes count samples without mixing. The countdown is reduced and clamped at zero, so the
    * next mix reschedules at once, and the output node is told to skip the same amount.
    */
   final void discardSamples(int count) {
      this.pendingSamples -= 1464965448 * count;
      if(this.pendingSamples * 954407483 < 0) {
         this.pendingSamples = 0;
      }

      if(null != this.output) {
         this.output.skip(count);
      }

   }

   protected void onOpen() {}

   /**
    * Clears every registry slot that holds this player. If both slots are then empty, it shuts
    * down the shared executor and drops the registry. Finally it resets the device and nulls
    * samples so later refills do nothing.
    */
   public final synchronized void close() {
      if(registry != null) {
         boolean allReleased = true;

         for(int slot = 0; slot < 2; ++slot) {
            if(registry.channels[slot] == this) {
               registry.channels[slot] = null;
            }

            // The check runs after the clear, so a slot this player just vacated counts as free
            // and only a slot held by another player keeps the executor alive.
            if(null != registry.channels[slot]) {
               allReleased = false;
            }
         }

         if(allReleased) {
            ExecutorHolder.executor.shutdownNow();
            ExecutorHolder.executor = null;
            registry = null;
         }
      }

      this.onReset(121571109);
      this.samples = null;
   }

   /**
    * Accepts only rates from 8000 to 48000 inclusive: 44100 passes, while 4000 throws
    * IllegalArgumentException before any global is changed. The stereo flag set here makes mix
    * clear two ints per sample frame.
    */
   public static final void setOutputFormat(int sampleRate, boolean stereo, int count) {
      if(sampleRate >= 8000 && sampleRate <= 48000) {
         OutputConfig.sampleRate = sampleRate * 271928397;
         VarcStringDefinition.enabled = stereo;
         BitMath.counter = -525243801 * count;
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Marks the player stalled and opens the device through onStartUp. If opening throws, it resets
    * the device and sets a retry time from now + 2000, so a later refill reopens it through
    * onResize. A RuntimeException escaping this is rethrown wrapped with a tag.
    */
   public final synchronized void resume(int flag) {
      try {
         this.stalled = true;

         try {
            this.onStartUp((byte)117);
         } catch (Exception e) {
            this.onReset(-467577509);
            this.retryTime = (Drawing.currentTimeMillis((byte)2) + 2000L) * 178983565947717129L;
         }

      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "ab.an(" + ')');
      }
   }

   /**
    * Same release steps as close, with guards on flag. With a registry present, any flag other
    * than 776117996 throws IllegalStateException before a slot is touched.
    */
   public final synchronized void releaseTargets(int flag) {
      try {
         if(registry != null) {
            if(flag != 776117996) {
               throw new IllegalStateException();
            }

            boolean allReleased = true;

            for(int slot = 0; slot < 2; ++slot) {
               if(flag != 776117996) {
                  throw new IllegalStateException();
               }

               if(registry.channels[slot] == this) {
                  if(flag != 776117996) {
                     throw new IllegalStateException();
                  }

                  registry.channels[slot] = null;
               }

               if(null != registry.channels[slot]) {
                  if(flag != 776117996) {
                     throw new IllegalStateException();
                  }

                  allReleased = false;
               }
            }

            // With a flag other than 776117996 this branch returns before onReset, so samples
            // stays set; only the expected flag reaches the executor shutdown.
            if(allReleased) {
               if(flag != 776117996) {
                  return;
               }

               ExecutorHolder.executor.shutdownNow();
               ExecutorHolder.executor = null;
               registry = null;
            }
         }

         this.onReset(-197326131);
         this.samples = null;
      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "ab.ah(" + ')');
      }
   }

   /**
    * Tops up the device buffer, as refillLocked.
    */
   final void clear(int guard) {
      this.refillLocked(1278116824);
   }

   /**
    * Replaces the root node that mix schedules and fills from. It is synchronized so the swap
    * cannot land in the middle of a refill.
    */
   public final synchronized void setOutput(PcmNode node) {
      this.output = node;
   }

   /**
    * Produces length sample frames into buffer. It clears the buffer, runs a scheduling pass when
    * the countdown has run out, lets the output node write the audio, and records the time of the
    * fill.
    */
   final void mix(int[] buffer, int length) {
      int sampleCount = length;
      // Stereo output interleaves two ints per frame, so 256 frames clear 512 entries; mono clears
      // just length.
      if(VarcStringDefinition.enabled) {
         sampleCount = length << 1;
      }

      ArrayUtils.clear(buffer, 0, sampleCount);
      this.pendingSamples -= length * -366039309;
      // Scheduling only runs when a root is set and the countdown has reached zero. Between passes
      // the active flags from the last pass stay as they are.
      if(null != this.output && 954407483 * this.pendingSamples <= 0) {
         this.pendingSamples += (-494220155 * OutputConfig.sampleRate >> 4) * -366039309;
         // Clears every active flag and throttle load in the tree first, so only nodes chosen in
         // this pass end up active and throttle loads start from zero.
         resetNode(this.output);
         this.insertNode(this.output, this.output.basePriority(), 2139894290);
         int work = 0;
         // One bit per bucket still to visit; 255 marks all eight.
         int pendingMask = 255;

         int level;
         // walks the priority buckets until the work budget is spent
         levels:
         for(level = 7; pendingMask != 0; --level) {
            int bucket;
            int depth;
            if(level < 0) {
               bucket = level & 3;
               depth = -(level >> 2);
            } else {
               bucket = level;
               depth = 0;
            }

            // The mask 286331153 keeps every fourth bit, so one level checks bucket b, then b+4,
            // raising depth by one at each step. Level 3 thus looks at bucket 3 and then bucket 7
            // one depth higher.
            for(int bits = pendingMask >>> bucket & 286331153; 0 != bits; depth++) {
               if(0 != (bits & 1)) {
                  pendingMask &= ~(1 << bucket);
                  PcmNode previous = null;
                  PcmNode node = this.buckets[bucket];

                  while(true) {
                     if(null == node) {
                        break;
                     }

                     Throttle throttle = node.throttle;
                     // A node whose throttle already carries more load than the current depth is
                     // skipped and its bucket is marked pending again, so a later, deeper level
                     // retries it.
                     if(null != throttle && throttle.load > depth) {
                        pendingMask |= 1 << bucket;
                        previous = node;
                        node = node.next;
                     } else {
                        node.active = true;
                        int cost = node.workCost();
                        work += cost;
                        if(throttle != null) {
                           throttle.load += cost;
                        }

                        // Once the summed cost reaches the budget the whole pass ends. Nodes still
                        // queued stay inactive and are unlinked by the cleanup loop below.
                        if(work >= -1473504645 * this.maxWork) {
                           break levels;
                        }

                        PcmNode child = node.firstChild();
                        if(null != child) {
                           int priority = node.priority;

                           while(null != child) {
                              // A child's priority is its parent's priority scaled by its own base
                              // priority over 256: parent 200 and child base 128 give 100, which
                              // lands in bucket 3 (100 >> 5).
                              this.insertNode(child, priority * child.basePriority() >> 8, 2054537702);
                              child = node.nextChild();
                           }
                        }

                        // Unlinks the processed node. previous points at the last skipped node, so
                        // the list stays intact around skipped entries, and the tail moves back
                        // when the removed node was last.
                        PcmNode next = node.next;
                        node.next = null;
                        if(null == previous) {
                           this.buckets[bucket] = next;
                        } else {
                           previous.next = next;
                        }

                        if(next == null) {
                           this.bucketTails[bucket] = previous;
                        }

                        node = next;
                     }
                  }
               }

               bucket += 4;
               bits >>>= 4;
            }
         }

         // Clears every node still queued after the pass, including those cut off by the budget,
         // so the next pass starts from empty buckets with no stale next links.
         for(level = 0; level < 8; ++level) {
            PcmNode next;
            for(PcmNode node = this.buckets[level]; null != node; node = next) {
               next = node.next;
               node.next = null;
            }

            this.bucketTails[level] = this.buckets[level] = null;
         }
      }

      if(this.pendingSamples * 954407483 < 0) {
         this.pendingSamples = 0;
      }

      if(this.output != null) {
         // The output node fills the buffer whether or not a scheduling pass ran this call.
         this.output.fill(buffer, 0, length);
      }

      // Setting the time here keeps the catch-up step in refill from advancing the nodes again
      // over a span that was just mixed.
      this.timeOffset = Drawing.currentTimeMillis((byte)2) * 9032937365553773389L;
   }

   /**
    * Default hooks report the buffer size; a device subclass overrides them to report real values.
    */
   protected int getBufferSize() throws Exception {
      return this.bufferSize * 61027143;
   }

   protected void onFill(int flag) throws Exception {
      try {
         ;
      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "ab.a(" + ')');
      }
   }

   protected void onResize(int size, byte flag) throws Exception {
      try {
         ;
      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "ab.f(" + ')');
      }
   }

   /**
    * Refill compares this position against the fill target. The default returns the buffer size,
    * and refill's growth step keeps the target at least 256 below that size.
    */
   protected int getPlaybackPosition(int flag) throws Exception {
      try {
         return this.bufferSize * 61027143;
      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "ab.c(" + ')');
      }
   }

   protected void onChunk() throws Exception {
      try {
         ;
      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "ab.x(" + ')');
      }
   }

   /**
    * Called after every device failure and before each resize; the default does nothing with the
    * flag.
    */
   protected void onReset(int flag) {
      try {
         ;
      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "ab.h(" + ')');
      }
   }

   protected void onStartUp(byte flag) throws Exception {
      try {
         ;
      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "ab.j(" + ')');
      }
   }

   protected void onStop() throws Exception {}

   /**
    * Consumes count samples without mixing, with the same clamp and skip as discardSamples.
    */
   final void discardFrames(int count) {
      this.pendingSamples -= 636807269 * count;
      if(this.pendingSamples * 954407483 < 0) {
         this.pendingSamples = 0;
      }

      if(null != this.output) {
         this.output.skip(count);
      }

   }

   protected void onPause() throws Exception {}

   protected void onSeek(int value) throws Exception {}

   protected void onUpdate(int value) throws Exception {}

   protected int getFillLevel() throws Exception {
      return this.bufferSize * 61027143;
   }

   /**
    * Public start path: marks the player stalled and opens the device. If onStartUp throws, it
    * resets the device and sets a retry time so refill reopens it later.
    */
   public final synchronized void start() {
      this.stalled = true;

      try {
         this.onStartUp((byte)1);
      } catch (Exception e) {
         this.onReset(1595038150);
         this.retryTime = (Drawing.currentTimeMillis((byte)2) + 2000L) * 178983565947717129L;
      }

   }

   public final void markReady(int flag) {
      try {
         this.stalled = true;
      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "ab.aj(" + ')');
      }
   }

   protected void onFlush() throws Exception {}

   protected void onBegin() throws Exception {}

   protected void onEnd() throws Exception {}

   /**
    * Used by the catch-up step in refill. With a flag of 1 or less it throws IllegalStateException
    * once it has to clamp or skip on the output. Refill passes flags such as 97, so both steps run
    * there.
    */
   final void advance(int count, byte flag) {
      try {
         this.pendingSamples -= -366039309 * count;
         if(this.pendingSamples * 954407483 < 0) {
            if(flag <= 1) {
               throw new IllegalStateException();
            }

            this.pendingSamples = 0;
         }

         if(null != this.output) {
            if(flag <= 1) {
               throw new IllegalStateException();
            }

            this.output.skip(count);
         }

      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "ab.ao(" + ')');
      }
   }

   protected void onInit() {}

   /**
    * Starts with no retry pending, stalled set, and the time offset at now, so the first catch-up
    * step has no gap to fill.
    */
   protected PcmPlayer() {
      this.nextSyncTime = 0L;
      this.maxWork = -432630176;
      this.stalled = true;
      this.timeOffset = Drawing.currentTimeMillis((byte)2) * 9032937365553773389L;
      this.pendingSamples = 0;
      this.buckets = new PcmNode[8];
      this.bucketTails = new PcmNode[8];
   }

   protected void onRelease() throws Exception {}

   /**
    * Stores the listener in a shared static slot; setListenerAlt writes the same slot.
    */
   public static final void setListener(KeyHandler listener) {
      ListenerHolder.provider = listener;
   }

   public static final void setListenerAlt(KeyHandler listener) {
      ListenerHolder.provider = listener;
   }

   /**
    * Same range check and global writes as setOutputFormat.
    */
   public static final void setOutputFormatChecked(int sampleRate, boolean stereo, int count) {
      if(sampleRate >= 8000 && sampleRate <= 48000) {
         OutputConfig.sampleRate = sampleRate * 271928397;
         VarcStringDefinition.enabled = stereo;
         BitMath.counter = -525243801 * count;
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Same range check and global writes as setOutputFormat.
    */
   public static final void setOutputFormatRange(int sampleRate, boolean stereo, int count) {
      if(sampleRate >= 8000 && sampleRate <= 48000) {
         OutputConfig.sampleRate = sampleRate * 271928397;
         VarcStringDefinition.enabled = stereo;
         BitMath.counter = -525243801 * count;
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Same range check and global writes as setOutputFormat.
    */
   public static final void setOutputFormatStrict(int sampleRate, boolean stereo, int count) {
      if(sampleRate >= 8000 && sampleRate <= 48000) {
         OutputConfig.sampleRate = sampleRate * 271928397;
         VarcStringDefinition.enabled = stereo;
         BitMath.counter = -525243801 * count;
      } else {
         throw new IllegalArgumentException();
      }
   }

   protected void onClose() {}

   public final synchronized void setOutputNode(PcmNode node) {
      this.output = node;
   }

   /**
    * Same release steps as close: clear own slots, shut the executor down if both slots are free,
    * then reset and null samples.
    */
   public final synchronized void closeWithRegistry() {
      if(registry != null) {
         boolean allReleased = true;

         for(int slot = 0; slot < 2; ++slot) {
            if(registry.channels[slot] == this) {
               registry.channels[slot] = null;
            }

            if(null != registry.channels[slot]) {
               allReleased = false;
            }
         }

         if(allReleased) {
            ExecutorHolder.executor.shutdownNow();
            ExecutorHolder.executor = null;
            registry = null;
         }
      }

      this.onReset(1831666373);
      this.samples = null;
   }

   /**
    * Tops up the device. It honours a pending retry, measures how far the position dropped, grows
    * the buffer if the target no longer fits, and mixes 256-sample chunks up to the target. About
    * every 2000 ms it re-derives the target, and last it advances the nodes against real time.
    */
   public final synchronized void refill() {
      if(null == this.samples) {
         return;
      }

      long now = Drawing.currentTimeMillis((byte)2);

      try {
         // While a retry time is set and not yet reached, the whole refill returns without
         // touching the device or the catch-up step.
         if(this.retryTime * -8410672408092661703L != 0L) {
            if(now < this.retryTime * -8410672408092661703L) {
               return;
            }

            // When the retry time is reached, the device is reopened at its current size and
            // marked stalled, so the next sync pass does not judge its empty backlog.
            this.onResize(this.bufferSize * 61027143, (byte)-6);
            this.retryTime = 0L;
            this.stalled = true;
         }

         int position = this.getPlaybackPosition(-1831987212);
         // Records the largest drop seen since the last sync: with lastPosition 3000 and a reading
         // of 2200 the drop is 800, which replaces any smaller backlog.
         if(this.lastPosition * 1486182231 - position > this.backlog * -1648747053) {
            this.backlog = 2094875227 * (1486182231 * this.lastPosition - position);
         }

         int target = -600741535 * this.fill + this.writePos * -1492111259;
         // Caps the target at 16128 so a full 256-sample chunk still fits under the 16384 limit.
         if(256 + target > 16384) {
            target = 16128;
         }

         // grow the device buffer when the target no longer fits
         if(target + 256 > this.bufferSize * 61027143) {
            // Grows the buffer by one step, capped at 16384, then resets and reopens the device at
            // the new size. Position starts again from 0 because the new buffer holds nothing yet.
            this.bufferSize += 1377426432;
            if(61027143 * this.bufferSize > 16384) {
               this.bufferSize = 563986432;
            }

            this.onReset(794183906);
            this.onResize(this.bufferSize * 61027143, (byte)-40);
            position = 0;
            this.stalled = true;
            // If the capped buffer still cannot hold the target plus a chunk, the target drops to
            // the size minus 256 and fill is recomputed so later refills compute the same target.
            if(target + 256 > this.bufferSize * 61027143) {
               target = this.bufferSize * 61027143 - 256;
               this.fill = -1367016799 * (target - this.writePos * -1492111259);
            }
         }

         // Mixes whole chunks until position reaches the target, so it may overshoot by up to 255.
         // For example, position 1000 and target 1500 mix chunks at 1000 and 1256 and end at 1512.
         for(; position < target; position += 256) {
            this.mix(this.samples, 256);
            this.onChunk();
         }

         if(now > this.nextSyncTime * -335238723578473881L) {
            if(!this.stalled) {
               // A device that shows no drop over two sync periods in a row is treated as stuck:
               // it is reset, a retry time is set, and the lastPosition update is skipped.
               if(this.backlog * -1648747053 == 0 && this.savedBacklog * -2111705421 == 0) {
                  this.onReset(1770885233);
                  this.retryTime = (2000L + now) * 178983565947717129L;
                  return;
               }

               // The new fill is the smaller of the last two periods' backlog, and the current
               // backlog becomes the saved one for the next comparison.
               this.fill = Math.min(-2111705421 * this.savedBacklog, -1648747053 * this.backlog) * -1367016799;
               this.savedBacklog = -532896671 * this.backlog;
            } else {
               this.stalled = false;
            }

            this.backlog = 0;
            this.nextSyncTime = (2000L + now) * -7254318708937676457L;
         }

         this.lastPosition = -1803058073 * position;
      } catch (Exception e) {
         this.onReset(-340263831);
         this.retryTime = 178983565947717129L * (2000L + now);
      }

      // keep the nodes advancing in real time even without output
      try {
         // When the gap exceeds 500000, now is pulled back to the time offset, so the loop below
         // does not run at all instead of replaying a huge stretch.
         if(now > 500000L + this.timeOffset * -2802413428054542971L) {
            now = -2802413428054542971L * this.timeOffset;
         }

         // While the nodes lag real time by more than 5000, each step advances 256 samples and
         // moves the offset by 256000 divided by the sample rate, for example by 11 at 22050 after
         // integer division.
         while(now > -2802413428054542971L * this.timeOffset + 5000L) {
            this.advance(256, (byte)97);
            this.timeOffset += 256000 / (OutputConfig.sampleRate * -494220155) * 9032937365553773389L;
         }
      } catch (Exception e) {
         // If advancing throws, the offset jumps to now and the skipped time is not replayed.
         this.timeOffset = now * 9032937365553773389L;
      }

   }

   protected int getCapacity() throws Exception {
      return this.bufferSize * 61027143;
   }

   /**
    * Sets stalled, so the next sync pass only clears the flag instead of recomputing fill;
    * flagDirty and forceRefill do the same.
    */
   public final void markDirty() {
      this.stalled = true;
   }

   public final void flagDirty() {
      this.stalled = true;
   }

   public final void forceRefill() {
      this.stalled = true;
   }

   /**
    * Same as setOutput; the flag is unused and a RuntimeException is rethrown wrapped with a tag.
    */
   public final synchronized void setOutputChecked(PcmNode node, int flag) {
      try {
         this.output = node;
      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "ab.k(" + ')');
      }
   }

   /**
    * Returns load progress as a value from 0 to 10000. It sums loadedCount over the entries up to
    * and including progressIndex and scales by progressTotal: 30 loaded of 120 gives 2500. With no
    * list, or an index past its end, it returns 10000. A flag of 1 or less throws on the first
    * entry.
    */
   static int getLoadingProgress(byte flag) {
      try {
         if(client.progressEntries != null && client.progressIndex * 1275523615 < client.progressEntries.size()) {
            int total = 0;

            for(int index = 0; index <= client.progressIndex * 1275523615; ++index) {
               if(flag <= 1) {
                  throw new IllegalStateException();
               }

               total += ((ArchiveLoadChecker)client.progressEntries.get(index)).loadedCount * 1809836531;
            }

            return 10000 * total / (1645580525 * client.progressTotal);
         } else {
            return 10000;
         }
      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "ab.fy(" + ')');
      }
   }

   /**
    * Leaves a non-empty username alone. Otherwise it copies the stored preference into the chat
    * state, notifies the client, and sets usernameLoaded to whether a stored name existed. With a
    * stored name, a flag at or below 2107763657 throws.
    */
   static void updateUsername(int flag) {
      try {
         if(null != ChatState.username && ChatState.username.length() > 0) {
            return;
         }

         if(ConfigHolder.preferences.getUsername((short)5453) != null) {
            if(flag <= 2107763657) {
               throw new IllegalStateException();
            }

            ChatState.username = ConfigHolder.preferences.getUsername((short)21071);
            client.onUsernameChanged(-1);
            client.usernameLoaded = true;
         } else {
            client.usernameLoaded = false;
         }
      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "ab.f(" + ')');
      }
   }

   /**
    * Same release steps as close.
    */
   public final synchronized void releaseResources() {
      if(registry != null) {
         boolean allReleased = true;

         for(int slot = 0; slot < 2; ++slot) {
            if(registry.channels[slot] == this) {
               registry.channels[slot] = null;
            }

            if(null != registry.channels[slot]) {
               allReleased = false;
            }
         }

         if(allReleased) {
            ExecutorHolder.executor.shutdownNow();
            ExecutorHolder.executor = null;
            registry = null;
         }
      }

      this.onReset(539400065);
      this.samples = null;
   }

   // appends the node to the bucket chosen by the top bits of its priority
   final void insertNode(PcmNode node, int priority, int flag) {
      try {
         // Priorities are expected in 0 to 255 so the bucket index stays within 0 to 7; a priority
         // of 200 goes to bucket 6.
         int bucket = priority >> 5;
         PcmNode tail = this.bucketTails[bucket];
         // An empty bucket takes the node as both head and tail. With a flag of 1521428320 or less
         // the method returns here without queuing; the mix methods all pass larger flags.
         if(null == tail) {
            if(flag <= 1521428320) {
               return;
            }

            this.buckets[bucket] = node;
         } else {
            tail.next = node;
         }

         this.bucketTails[bucket] = node;
         // Storing the priority on the node lets mix scale its children's priorities from it.
         node.priority = priority;
      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "ab.ad(" + ')');
      }
   }

   /**
    * Runs refill's sequence with its own constants: back-off check, position reading, buffer
    * growth, chunk mixing, sync pass and real-time catch-up.
    */
   public final synchronized void refillChecked() {
      if(null == this.samples) {
         return;
      }

      long now = Drawing.currentTimeMillis((byte)2);

      try {
         if(this.retryTime * -8410672408092661703L != 0L) {
            if(now < this.retryTime * -8410672408092661703L) {
               return;
            }

            this.onResize(this.bufferSize * -490573623, (byte)7);
            this.retryTime = 0L;
            this.stalled = true;
         }

         int position = this.getPlaybackPosition(-670630585);
         if(this.lastPosition * 1486182231 - position > this.backlog * -1648747053) {
            this.backlog = 2094875227 * (1457033496 * this.lastPosition - position);
         }

         int target = -600741535 * this.fill + this.writePos * 997285040;
         if(256 + target > 16384) {
            target = -1760642894;
         }

         if(target - 2046455618 > this.bufferSize * -376039652) {
            this.bufferSize += 2129339328;
            if(-269928835 * this.bufferSize > 16384) {
               this.bufferSize = 563986432;
            }

            this.onReset(1101169274);
            this.onResize(this.bufferSize * 61027143, (byte)17);
            position = 0;
            this.stalled = true;
            if(target + 256 > this.bufferSize * 61027143) {
               target = this.bufferSize * 61027143 - -1745198937;
               this.fill = -1367016799 * (target - this.writePos * -1492111259);
            }
         }

         for(; position < target; position += 256) {
            this.mix(this.samples, 518088500);
            this.onChunk();
         }

         if(now > this.nextSyncTime * -335238723578473881L) {
            if(!this.stalled) {
               if(this.backlog * -1648747053 == 0 && this.savedBacklog * -2111705421 == 0) {
                  this.onReset(1943783664);
                  this.retryTime = (2000L + now) * 178983565947717129L;
                  return;
               }

               this.fill = Math.min(-2111705421 * this.savedBacklog, 169956088 * this.backlog) * -1367016799;
               this.savedBacklog = -532896671 * this.backlog;
            } else {
               this.stalled = false;
            }

            this.backlog = 0;
            this.nextSyncTime = (2000L + now) * -7254318708937676457L;
         }

         this.lastPosition = -1803058073 * position;
      } catch (Exception e) {
         this.onReset(2084948316);
         this.retryTime = 178983565947717129L * (2000L + now);
      }

      try {
         if(now > 500000L + this.timeOffset * -2802413428054542971L) {
            now = -2802413428054542971L * this.timeOffset;
         }

         while(now > -2802413428054542971L * this.timeOffset + 5000L) {
            this.advance(256, (byte)96);
            this.timeOffset += 256000 / (OutputConfig.sampleRate * -494220155) * 9032937365553773389L;
         }
      } catch (Exception e) {
         this.timeOffset = now * 9032937365553773389L;
      }

   }

   /**
    * Consumes count samples without mixing, using the same countdown step as mix, then clamps and
    * tells the output to skip.
    */
   final void discardBytes(int count) {
      this.pendingSamples -= -366039309 * count;
      if(this.pendingSamples * 954407483 < 0) {
         this.pendingSamples = 0;
      }

      if(null != this.output) {
         this.output.skip(count);
      }

   }

   /**
    * Tops up the device only when the client is not in low-CPU mode, passing the flag that
    * refillLocked expects.
    */
   public final synchronized void refillIfCapable(int flag) {
      if(!((RSClient)client.instance).isLowCpu()) {
         this.refillLocked(1278116824);
      }

   }

   /**
    * Repeats mix step by step: clear, optional scheduling pass, fill by the output node, and time
    * stamp.
    */
   final void mixSamples(int[] buffer, int length) {
      int sampleCount = length;
      if(VarcStringDefinition.enabled) {
         sampleCount = length << 1;
      }

      ArrayUtils.clear(buffer, 0, sampleCount);
      this.pendingSamples -= length * -366039309;
      if(null != this.output && 954407483 * this.pendingSamples <= 0) {
         this.pendingSamples += (-494220155 * OutputConfig.sampleRate >> 4) * -366039309;
         resetNode(this.output);
         this.insertNode(this.output, this.output.basePriority(), 1878614454);
         int work = 0;
         int pendingMask = 255;

         int level;
         levels:
         for(level = 7; pendingMask != 0; --level) {
            int bucket;
            int depth;
            if(level < 0) {
               bucket = level & 3;
               depth = -(level >> 2);
            } else {
               bucket = level;
               depth = 0;
            }

            for(int bits = pendingMask >>> bucket & 286331153; 0 != bits; depth++) {
               if(0 != (bits & 1)) {
                  pendingMask &= ~(1 << bucket);
                  PcmNode previous = null;
                  PcmNode node = this.buckets[bucket];

                  while(true) {
                     if(null == node) {
                        break;
                     }

                     Throttle throttle = node.throttle;
                     if(null != throttle && throttle.load > depth) {
                        pendingMask |= 1 << bucket;
                        previous = node;
                        node = node.next;
                     } else {
                        node.active = true;
                        int cost = node.workCost();
                        work += cost;
                        if(throttle != null) {
                           throttle.load += cost;
                        }

                        if(work >= -1473504645 * this.maxWork) {
                           break levels;
                        }

                        PcmNode child = node.firstChild();
                        if(null != child) {
                           int priority = node.priority;

                           while(null != child) {
                              this.insertNode(child, priority * child.basePriority() >> 8, 2000611410);
                              child = node.nextChild();
                           }
                        }

                        PcmNode next = node.next;
                        node.next = null;
                        if(null == previous) {
                           this.buckets[bucket] = next;
                        } else {
                           previous.next = next;
                        }

                        if(next == null) {
                           this.bucketTails[bucket] = previous;
                        }

                        node = next;
                     }
                  }
               }

               bucket += 4;
               bits >>>= 4;
            }
         }

         for(level = 0; level < 8; ++level) {
            PcmNode next;
            for(PcmNode node = this.buckets[level]; null != node; node = next) {
               next = node.next;
               node.next = null;
            }

            this.bucketTails[level] = this.buckets[level] = null;
         }
      }

      if(this.pendingSamples * 954407483 < 0) {
         this.pendingSamples = 0;
      }

      if(this.output != null) {
         this.output.fill(buffer, 0, length);
      }

      this.timeOffset = Drawing.currentTimeMillis((byte)2) * 9032937365553773389L;
   }

   /**
    * Same scheduling steps as mix, with its own countdown factors, starting mask and bit filter.
    */
   final void mixSamplesB(int[] buffer, int length) {
      int sampleCount = length;
      if(VarcStringDefinition.enabled) {
         sampleCount = length << 1;
      }

      ArrayUtils.clear(buffer, 0, sampleCount);
      this.pendingSamples -= length * 1891077621;
      if(null != this.output && -438043401 * this.pendingSamples <= 0) {
         this.pendingSamples += (815400114 * OutputConfig.sampleRate >> 4) * -366039309;
         resetNode(this.output);
         this.insertNode(this.output, this.output.basePriority(), 1876854944);
         int work = 0;
         int pendingMask = 240417295;

         int level;
         levels:
         for(level = 7; pendingMask != 0; --level) {
            int bucket;
            int depth;
            if(level < 0) {
               bucket = level & 3;
               depth = -(level >> 2);
            } else {
               bucket = level;
               depth = 0;
            }

            for(int bits = pendingMask >>> bucket & 0xd798e4ad; 0 != bits; depth++) {
               if(0 != (bits & 1)) {
                  pendingMask &= ~(1 << bucket);
                  PcmNode previous = null;
                  PcmNode node = this.buckets[bucket];

                  while(true) {
                     if(null == node) {
                        break;
                     }

                     Throttle throttle = node.throttle;
                     if(null != throttle && throttle.load > depth) {
                        pendingMask |= 1 << bucket;
                        previous = node;
                        node = node.next;
                     } else {
                        node.active = true;
                        int cost = node.workCost();
                        work += cost;
                        if(throttle != null) {
                           throttle.load += cost;
                        }

                        if(work >= -1473504645 * this.maxWork) {
                           break levels;
                        }

                        PcmNode child = node.firstChild();
                        if(null != child) {
                           int priority = node.priority;

                           while(null != child) {
                              this.insertNode(child, priority * child.basePriority() >> 8, 1837295741);
                              child = node.nextChild();
                           }
                        }

                        PcmNode next = node.next;
                        node.next = null;
                        if(null == previous) {
                           this.buckets[bucket] = next;
                        } else {
                           previous.next = next;
                        }

                        if(next == null) {
                           this.bucketTails[bucket] = previous;
                        }

                        node = next;
                     }
                  }
               }

               bucket += 4;
               bits >>>= 4;
            }
         }

         for(level = 0; level < 8; ++level) {
            PcmNode next;
            for(PcmNode node = this.buckets[level]; null != node; node = next) {
               next = node.next;
               node.next = null;
            }

            this.bucketTails[level] = this.buckets[level] = null;
         }
      }

      if(this.pendingSamples * -1939949809 < 0) {
         this.pendingSamples = 0;
      }

      if(this.output != null) {
         this.output.fill(buffer, 0, length);
      }

      this.timeOffset = Drawing.currentTimeMillis((byte)2) * 9032937365553773389L;
   }

   /**
    * Clears the active flag and throttle load on the node and, depth first, on every descendant
    * reached through firstChild and nextChild. Recursion depth equals tree depth.
    */
   static final void resetNode(PcmNode node) {
      node.active = false;
      if(node.throttle != null) {
         node.throttle.load = 0;
      }

      for(PcmNode child = node.firstChild(); child != null; child = node.nextChild()) {
         resetNode(child);
      }

   }

   /**
    * Repeats mix step by step, down to the cleanup of leftover queue nodes.
    */
   final void mixSamplesC(int[] buffer, int length) {
      int sampleCount = length;
      if(VarcStringDefinition.enabled) {
         sampleCount = length << 1;
      }

      ArrayUtils.clear(buffer, 0, sampleCount);
      this.pendingSamples -= length * -366039309;
      if(null != this.output && 954407483 * this.pendingSamples <= 0) {
         this.pendingSamples += (-494220155 * OutputConfig.sampleRate >> 4) * -366039309;
         resetNode(this.output);
         this.insertNode(this.output, this.output.basePriority(), 1836700805);
         int work = 0;
         int pendingMask = 255;

         int level;
         levels:
         for(level = 7; pendingMask != 0; --level) {
            int bucket;
            int depth;
            if(level < 0) {
               bucket = level & 3;
               depth = -(level >> 2);
            } else {
               bucket = level;
               depth = 0;
            }

            for(int bits = pendingMask >>> bucket & 286331153; 0 != bits; depth++) {
               if(0 != (bits & 1)) {
                  pendingMask &= ~(1 << bucket);
                  PcmNode previous = null;
                  PcmNode node = this.buckets[bucket];

                  while(true) {
                     if(null == node) {
                        break;
                     }

                     Throttle throttle = node.throttle;
                     if(null != throttle && throttle.load > depth) {
                        pendingMask |= 1 << bucket;
                        previous = node;
                        node = node.next;
                     } else {
                        node.active = true;
                        int cost = node.workCost();
                        work += cost;
                        if(throttle != null) {
                           throttle.load += cost;
                        }

                        if(work >= -1473504645 * this.maxWork) {
                           break levels;
                        }

                        PcmNode child = node.firstChild();
                        if(null != child) {
                           int priority = node.priority;

                           while(null != child) {
                              this.insertNode(child, priority * child.basePriority() >> 8, 2103136632);
                              child = node.nextChild();
                           }
                        }

                        PcmNode next = node.next;
                        node.next = null;
                        if(null == previous) {
                           this.buckets[bucket] = next;
                        } else {
                           previous.next = next;
                        }

                        if(next == null) {
                           this.bucketTails[bucket] = previous;
                        }

                        node = next;
                     }
                  }
               }

               bucket += 4;
               bits >>>= 4;
            }
         }

         for(level = 0; level < 8; ++level) {
            PcmNode next;
            for(PcmNode node = this.buckets[level]; null != node; node = next) {
               next = node.next;
               node.next = null;
            }

            this.bucketTails[level] = this.buckets[level] = null;
         }
      }

      if(this.pendingSamples * 954407483 < 0) {
         this.pendingSamples = 0;
      }

      if(this.output != null) {
         this.output.fill(buffer, 0, length);
      }

      this.timeOffset = Drawing.currentTimeMillis((byte)2) * 9032937365553773389L;
   }

   protected void onLoop() {}

   /**
    * Stores the frame number on the client; a RuntimeException is rethrown wrapped with a tag.
    */
   static void setCurrentFrame(int frame, short flag) {
      try {
         client.currentFrame = -781345627 * frame;
      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "ab.mp(" + ')');
      }
   }

   /**
    * Returns the cached definition for id when present. Otherwise it reads file id of group 39
    * from the archive, decodes it if found, finishes it, and caches it. A missing file still
    * yields a finished default definition, which is cached, so later calls get it without reading
    * the archive.
    */
   public static FloorDefinition loadEntry(int id, int flag) {
      try {
         FloorDefinition cached = (FloorDefinition)FloorDefinition.cache.get(id);
         if(cached != null) {
            if(flag <= -357467618) {
               throw new IllegalStateException();
            } else {
               return cached;
            }
         } else {
            byte[] data = FloorDefinition.archive.getFile(39, id, (byte)-40);
            FloorDefinition definition = new FloorDefinition();
            if(null != data) {
               if(flag <= -357467618) {
                  throw new IllegalStateException();
               }

               definition.decode(new ByteBuffer(data), -779817529);
            }

            definition.finish(24652616);
            FloorDefinition.cache.put(definition, id);
            return definition;
         }
      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "ab.a(" + ')');
      }
   }

   /**
    * Same steps as refill, guarded on flag. Callers such as clear and refillIfCapable pass
    * 1278116824; any other value throws IllegalStateException or returns at the first guard
    * reached. A RuntimeException escaping the body is rethrown wrapped with a tag.
    */
   public final synchronized void refillLocked(int flag) {
      try {
         if(null == this.samples) {
            if(flag != 1278116824) {
               throw new IllegalStateException();
            }

            return;
         }

         long now = Drawing.currentTimeMillis((byte)2);

         try {
            if(this.retryTime * -8410672408092661703L != 0L) {
               if(now < this.retryTime * -8410672408092661703L) {
                  return;
               }

               this.onResize(this.bufferSize * 61027143, (byte)-30);
               this.retryTime = 0L;
               this.stalled = true;
            }

            int position = this.getPlaybackPosition(-1692273069);
            if(this.lastPosition * 1486182231 - position > this.backlog * -1648747053) {
               this.backlog = 2094875227 * (1486182231 * this.lastPosition - position);
            }

            int target = -600741535 * this.fill + this.writePos * -1492111259;
            if(256 + target > 16384) {
               if(flag != 1278116824) {
                  throw new IllegalStateException();
               }

               target = 16128;
            }

            if(target + 256 > this.bufferSize * 61027143) {
               if(flag != 1278116824) {
                  throw new IllegalStateException();
               }

               this.bufferSize += 1377426432;
               if(61027143 * this.bufferSize > 16384) {
                  if(flag != 1278116824) {
                     throw new IllegalStateException();
                  }

                  this.bufferSize = 563986432;
               }

               this.onReset(357451868);
               this.onResize(this.bufferSize * 61027143, (byte)-13);
               position = 0;
               this.stalled = true;
               if(target + 256 > this.bufferSize * 61027143) {
                  if(flag != 1278116824) {
                     throw new IllegalStateException();
                  }

                  target = this.bufferSize * 61027143 - 256;
                  this.fill = -1367016799 * (target - this.writePos * -1492111259);
               }
            }

            // With an unexpected flag the first chunk returns before mixing, which also skips the
            // sync pass and the catch-up step.
            for(; position < target; position += 256) {
               if(flag != 1278116824) {
                  return;
               }

               this.mix(this.samples, 256);
               this.onChunk();
            }

            if(now > this.nextSyncTime * -335238723578473881L) {
               if(!this.stalled) {
                  if(this.backlog * -1648747053 == 0 && this.savedBacklog * -2111705421 == 0) {
                     if(flag != 1278116824) {
                        throw new IllegalStateException();
                     }

                     this.onReset(1599491838);
                     this.retryTime = (2000L + now) * 178983565947717129L;
                     return;
                  }

                  this.fill = Math.min(-2111705421 * this.savedBacklog, -1648747053 * this.backlog) * -1367016799;
                  this.savedBacklog = -532896671 * this.backlog;
               } else {
                  this.stalled = false;
               }

               this.backlog = 0;
               this.nextSyncTime = (2000L + now) * -7254318708937676457L;
            }

            this.lastPosition = -1803058073 * position;
         } catch (Exception e) {
            this.onReset(1178676683);
            this.retryTime = 178983565947717129L * (2000L + now);
         }

         try {
            if(now > 500000L + this.timeOffset * -2802413428054542971L) {
               now = -2802413428054542971L * this.timeOffset;
            }

            while(now > -2802413428054542971L * this.timeOffset + 5000L) {
               if(flag != 1278116824) {
                  throw new IllegalStateException();
               }

               this.advance(256, (byte)84);
               this.timeOffset += 256000 / (OutputConfig.sampleRate * -494220155) * 9032937365553773389L;
            }
         } catch (Exception e) {
            this.timeOffset = now * 9032937365553773389L;
         }

      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, "ab.v(" + ')');
      }
   }
}
