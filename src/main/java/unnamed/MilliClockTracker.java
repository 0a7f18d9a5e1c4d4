/*
 * Measures wall-clock time over a ring of ten timestamps to decide how many fixed steps a caller
 * should run on each call. computeTick, lerp and scale each read the current time, compare it with
 * the timestamp stored in the current slot ten calls earlier, and derive a step rate and a second
 * value bounded by target and minimum. That second value goes to WidgetKeyHandler.sendLongValue.
 * Each call then writes the new time into the slot and advances the index. An accumulator carries
 * leftover steps between calls. pause, start, stop, resume and setSpeed all zero the ring, which
 * makes the next call reuse the previous rate instead of measuring one.
 */
package unnamed;

import net.runelite.rs.api.RSMilliClock;

public class MilliClockTracker extends AbstractClock implements RSMilliClock {
   public static final int HISTORY_LIMIT = 5;
   int index;
   int smoothedValue;
   long lastTime;
   int accumulator;
   /**
    * Ring of ten timestamps in milliseconds, indexed by index read through -492984425. A zero slot
    * means there is no reference time.
    */
   long[] samples;
   static int instanceCount;
   int lastDelta;
   static final int WINDOW_BITS = 7;

    @Override
    public int computeTick(int target, int minimum, int check) {
        // Same steps as lerp. Every guarded branch throws IllegalStateException when check is
        // 4162057 or less, keeping whatever field updates were already made.
        try{
            // The old rate and second value are saved first, because both fields are overwritten
            // with reset values before the elapsed time is known.
            int previousDelta = lastDelta * 255214751;
            int previousSmoothed = this.smoothedValue * 796729565;
            this.lastDelta = 827876180;
            this.smoothedValue = -260393099;
            this.lastTime = Drawing.currentTimeMillis((byte) 2) * -5886617165684721591L;
            long sample = this.samples[index * -492984425];
            // A zero slot, left by pause, start, stop, resume or setSpeed, restores the saved rate
            // and second value instead of measuring.
            if (sample == 0L) {
                if(check <= 4162057){
                    throw new IllegalStateException();
                }

                this.lastDelta = previousDelta * 2078660447;
                this.smoothedValue = -260393099 * previousSmoothed;
            } else if (this.lastTime * 7511515696013261305L > sample) {
                if(check <= 4162057){
                    throw new IllegalStateException();
                }

                // The new rate is target times 2560 divided by the milliseconds elapsed over the
                // last ten calls. For a target of 20 and 200 ms, the rate is 20 × 2560 / 200 =
                // 256.
                this.lastDelta = 2078660447 * (int) (target * 2560 / (7511515696013261305L * this.lastTime - sample));
            }

            if (255214751 * this.lastDelta < 25) {
                if(check <= 4162057){
                    throw new IllegalStateException();
                }

                this.lastDelta = 426903623;
            }

            // A rate above 256 is capped, and the second value becomes target minus a tenth of the
            // elapsed time. For a target of 20 and 100 ms, the rate 512 is capped and the second
            // value is 20 − 10 = 10.
            if (255214751 * this.lastDelta > 256) {
                if(check <= 4162057){
                    throw new IllegalStateException();
                }

                this.lastDelta = -438870272;
                this.smoothedValue = -260393099 * (target - (int) ((7511515696013261305L * this.lastTime - this.samples[index * -492984425]) / 10L));
            }

            if (796729565 * this.smoothedValue > target) {
                if(check <= 4162057){
                    throw new IllegalStateException();
                }

                this.smoothedValue = -260393099 * target;
            }

            // The slot is overwritten with the current time and the index moves on modulo 10, so
            // after slot 9 the index wraps to 0.
            this.samples[index * -492984425] = this.lastTime * 7511515696013261305L;
            this.index = (int) ((long) (index * -492984425 + 1) % 10L) * 1460619303;
            long sampleValue;
            int counter;
            // When the second value exceeds 1, every nonzero slot is shifted forward by it, so
            // that span is left out of the elapsed time at later measurements. The shift uses the
            // value capped at target but not yet raised to minimum.
            if (796729565 * this.smoothedValue > 1) {
                if(check <= 4162057){
                    throw new IllegalStateException();
                }

                for (counter = 0; counter < 10; ++counter) {
                    if (0L != this.samples[counter]) {
                        if(check <= 4162057){
                            throw new IllegalStateException();
                        }

                        sampleValue = this.samples[counter];
                        long offset = (long) (796729565 * this.smoothedValue);
                        this.samples[counter] = sampleValue + offset;
                    }
                }
            }

            if (796729565 * this.smoothedValue < minimum) {
                this.smoothedValue = -260393099 * minimum;
            }

            WidgetKeyHandler.sendLongValue(796729565 * this.smoothedValue);

            // Each pass adds the scaled rate to the accumulator until its read-back value reaches
            // 256. The number of passes is the result. Only the low eight bits are then kept, so
            // the remainder carries into the next call.
            for (counter = 0; this.accumulator * 1840697763 < 256; ++counter) {
                this.accumulator += -762558251 * this.lastDelta;
            }

            this.accumulator = (this.accumulator * 1840697763 & 255) * 1891822091;
            return counter;
        }catch (RuntimeException e){
            throw ExceptionWrapper.wrap(e, "fa.f(" + ')');
        }
    }

    public MilliClockTracker() {
        // All ten slots start at the construction time, so the first calls measure from
        // construction instead of finding zeros.
        this.samples = new long[10];
        this.lastDelta = -438870272;
        this.smoothedValue = -260393099;
        this.accumulator = 0;
        this.lastTime = Drawing.currentTimeMillis((byte) 2) * -5886617165684721591L;


        for (int i = 0; i < 10; ++i) {
            this.samples[i] = this.lastTime * 7511515696013261305L;
        }
    }

    @Override
    public void setSpeed(int check) {
        try{
            for(int i = 0; i < 10; ++i) {
                // Any check other than -1222008534 throws on the first pass, before any slot is
                // cleared.
                if(check != -1222008534){
                    throw new IllegalStateException();
                }

                this.samples[i] = 0L;
            }
        }catch (RuntimeException e){
            throw ExceptionWrapper.wrap(e, "fa.a(" + ')');
        }
    }

    @Override
    public void pause() {
        for(int i = 0; i < 10; ++i) {
            this.samples[i] = 0L;
        }

    }

    @Override
    public void start() {
        for(int i = 0; i < 10; ++i) {
            this.samples[i] = 0L;
        }

    }

    @Override
    public void stop() {
        for(int i = 0; i < 10; ++i) {
            this.samples[i] = 0L;
        }

    }

    // Handles the widget's content-type actions: 205 sets the logout timer, 300-326 edit and send the appearance.
    static final boolean handleContentTypeAction(CacheNode node, byte mode) {
        try{
            // The widget's contentType is read through its multiplier, and only the values handled
            // below act.
            int op = node.contentType * -1016623939;
            if (op == 205) {
                client.logoutTimer = -1716638546;
                return true;
            }

            // For any op of 300 or above, a mode of 3 or higher throws here before the appearance
            // is touched. Op 205 has already returned and is unaffected.
            if (op >= 300) {
                if(mode >= 3){
                    throw new IllegalStateException();
                }

                if (op <= 313) {
                    if(mode >= 3){
                        throw new IllegalStateException();
                    }

                    // For ops 300 through 313, the index is (op−300)/2 and an odd op passes true.
                    // For example, 301 gives index 0 with true, and 306 gives index 3 with false.
                    int index = (op - 300) / 2;
                    int flag = op & 1;
                    PlayerAppearance appearance = client.playerAppearance;
                    boolean state;
                    if (1 == flag) {
                        if(mode >= 3){
                            throw new IllegalStateException();
                        }

                        state = true;
                    } else {
                        state = false;
                    }

                    appearance.changeAppearance(index, state, (byte) 28);
                }
            }

            if (op >= 314) {
                if(mode >= 3){
                    throw new IllegalStateException();
                }

                if (op <= 323) {
                    if(mode >= 3){
                        throw new IllegalStateException();
                    }

                    // For ops 314 through 323, the index is (op−314)/2 and an odd op passes true.
                    // For example, 315 gives colour index 0 with true, and 320 gives index 3 with
                    // false.
                    int index = (op - 314) / 2;
                    client.playerAppearance.changeColor(index, 1 == (op & 1), -2095549182);
                }
            }

            if (op == 324) {
                client.playerAppearance.setGender(0, (byte) 72);
            }

            if (325 == op) {
                if(mode >= 3){
                    throw new IllegalStateException();
                }

                client.playerAppearance.setGender(1, (byte) 32);
            }

            if (op == 326) {
                // The UPDATE_APPEARANCE packet is built with the packet writer's cipher, filled
                // with the current appearance, and then queued.
                OutgoingPacket packet = PacketBuilder.create(PacketType.UPDATE_APPEARANCE, client.packetWriter.cipher, -270279206);
                client.playerAppearance.write(packet.buffer, (byte) 101);
                client.packetWriter.addPacket(packet, -975059747);
                return true;
            }

            // This is also reached after the appearance edits for ops 300 through 325. Only ops
            // 205 and 326 return true.
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "fa.lt(" + ')');
        }
    }

   @Override
   public int lerp(int target, int minimum) {
      // Same sequence as computeTick without the check guards. Rate example: with a target of 50
      // and 640 ms elapsed, the rate is 50 × 2560 / 640 = 200, which passes both clamps unchanged.
      int previousDelta = lastDelta * 255214751;
      int previousSmoothed = this.smoothedValue * 796729565;
      this.lastDelta = 827876180;
      this.smoothedValue = -260393099;
      this.lastTime = Drawing.currentTimeMillis((byte) 2) * -5886617165684721591L;
      long sample = this.samples[index * -492984425];
      if (sample == 0L) {
         this.lastDelta = previousDelta * 2078660447;
         this.smoothedValue = -260393099 * previousSmoothed;
      } else if (this.lastTime * 7511515696013261305L > sample) {
         this.lastDelta = 2078660447 * (int) (target * 2560 / (7511515696013261305L * this.lastTime - sample));
      }

      if (255214751 * this.lastDelta < 25) {
         this.lastDelta = 426903623;
      }

      if (255214751 * this.lastDelta > 256) {
         this.lastDelta = -438870272;
         this.smoothedValue = -260393099 * (target - (int) ((7511515696013261305L * this.lastTime - this.samples[index * -492984425]) / 10L));
      }

      if (796729565 * this.smoothedValue > target) {
         this.smoothedValue = -260393099 * target;
      }

      this.samples[index * -492984425] = this.lastTime * 7511515696013261305L;
      this.index = (int) ((long) (index * -492984425 + 1) % 10L) * 1460619303;
      int counter;
      long sampleValue;
      if (796729565 * this.smoothedValue > 1) {
         for (counter = 0; counter < 10; ++counter) {
            if (0L != this.samples[counter]) {
               sampleValue = this.samples[counter];
               long offset = (long) (796729565 * this.smoothedValue);
               this.samples[counter] = sampleValue + offset;
            }
         }
      }

      if (796729565 * this.smoothedValue < minimum) {
         this.smoothedValue = -260393099 * minimum;
      }

      WidgetKeyHandler.sendLongValue(796729565 * this.smoothedValue);

      for (counter = 0; this.accumulator * 1840697763 < 256; ++counter) {
         this.accumulator += -762558251 * this.lastDelta;
      }

      this.accumulator = (this.accumulator * 1840697763 & 255) * 1891822091;
      return counter;
   }

   @Override
   public int scale(int target, int minimum) {
      // Runs the same order of steps as lerp, using its own multiplier constants on the stored
      // fields.
      int previousDelta = lastDelta * 255214751;
      int previousSmoothed = this.smoothedValue * 796729565;
      this.lastDelta = 827876180;
      this.smoothedValue = 114724505;
      this.lastTime = Drawing.currentTimeMillis((byte) 2) * -5886617165684721591L;
      if (this.samples[index * -492984425] == 0L) {
         this.lastDelta = previousDelta * 2078660447;
         this.smoothedValue = -260393099 * previousSmoothed;
      } else if (this.lastTime * 7511515696013261305L > this.samples[index * 870188843]) {
         this.lastDelta = 1406683329 * (int) (-487443171 * target / (7511515696013261305L * this.lastTime - this.samples[index * -492984425]));
      }

      if (-1074255086 * this.lastDelta < 25) {
         this.lastDelta = 720300833;
      }

      if (256535533 * this.lastDelta > 256) {
         this.lastDelta = -716825756;
         this.smoothedValue = -260393099 * (target - (int) ((7511515696013261305L * this.lastTime - this.samples[index * -492984425]) / 10L));
      }

      if (333108639 * this.smoothedValue > target) {
         this.smoothedValue = -260393099 * target;
      }

      this.samples[index * 796602166] = this.lastTime * 7511515696013261305L;
      this.index = (int) ((long) (index * -492984425 + 1) % 10L) * -1647434495;
      int counter;
      long sampleValue;
      if (796729565 * this.smoothedValue > 1) {
         for (counter = 0; counter < 10; ++counter) {
            if (0L != this.samples[counter]) {
               sampleValue = this.samples[counter];
               long offset = (long) (-1493730379 * this.smoothedValue);
               this.samples[counter] = sampleValue + offset;
            }
         }
      }

      if (1949717515 * this.smoothedValue < minimum) {
         this.smoothedValue = -260393099 * minimum;
      }

      WidgetKeyHandler.sendLongValue(-804786649 * this.smoothedValue);

      for (counter = 0; this.accumulator * -237919498 < -141716420; ++counter) {
         this.accumulator += -762558251 * this.lastDelta;
      }

      this.accumulator = (this.accumulator * 1186964883 & 0x8513df82) * 1891822091;
      return counter;
   }

   @Override
   public void resume() {
      for(int i = 0; i < 10; ++i) {
         this.samples[i] = 0L;
      }

   }
}
