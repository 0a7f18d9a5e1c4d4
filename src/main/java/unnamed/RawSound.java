/*
 * Holds a block of byte samples together with a count and loop start and end points, and can
 * convert them through a resampler. readFields replaces the sample array with the resampler's
 * output and rescales the count and both loop points. readFieldsLegacy repeats the same steps.
 * applyResampler exposes readFields through RSRawSound by casting the decimator to ParamRegistry.
 */
package unnamed;

import net.runelite.rs.api.RSDecimator;
import net.runelite.rs.api.RSRawSound;

public class RawSound extends Throttle implements RSRawSound {

        public int sampleCount;

        public byte[] samples;

        public int loopStart;

        int loopEnd;

        public boolean looping;

        RawSound(int sampleCount, byte[] samples, int loopStart, int loopEnd, boolean looping) {
                this.sampleCount = sampleCount;
                this.samples = samples;
                this.loopStart = loopStart;
                this.loopEnd = loopEnd;
                this.looping = looping;
        }

        /**
         * Leaves looping at its default value of false.
         */
        RawSound(int sampleCount, byte[] samples, int loopStart, int loopEnd) {
                this.sampleCount = sampleCount;
                this.samples = samples;
                this.loopStart = loopStart;
                this.loopEnd = loopEnd;
        }

        /**
         * Returns this, so the call can be chained. Equal loop points are scaled once and copied,
         * so they stay equal. Distinct points are scaled separately, and if scaling makes them
         * meet, loopStart moves back by one: 10 and 11 both scaling to 5 become 4 and 5.
         */
        public RawSound readFields(ParamRegistry resampler) {
                this.samples = resampler.resample(this.samples, -653673417);
                this.sampleCount = resampler.scaleRate(this.sampleCount, 434643402);
                if (this.loopStart == this.loopEnd) {
                        this.loopEnd = resampler.scalePosition(this.loopEnd, (byte) -61);
                        this.loopStart = this.loopEnd;
                } else {
                        this.loopStart = resampler.scalePosition(this.loopStart, (byte) -17);
                        this.loopEnd = resampler.scalePosition(this.loopEnd, (byte) 56);
                        if (this.loopStart == this.loopEnd) {
                                --this.loopStart;
                        }
                }

                return this;
        }

        public RawSound readFieldsLegacy(ParamRegistry resample) {
                this.samples = resample.resample(this.samples, -653673417);
                this.sampleCount = resample.scaleRate(this.sampleCount, -58055751);
                if (this.loopStart == this.loopEnd) {
                        this.loopEnd = resample.scalePosition(this.loopEnd, (byte) 14);
                        this.loopStart = this.loopEnd;
                } else {
                        this.loopStart = resample.scalePosition(this.loopStart, (byte) -25);
                        this.loopEnd = resample.scalePosition(this.loopEnd, (byte) -63);
                        if (this.loopStart == this.loopEnd) {
                                --this.loopStart;
                        }
                }

                return this;
        }

        @Override
        public RSRawSound applyResampler(RSDecimator decimator) {
                // A decimator that is not a ParamRegistry fails here with ClassCastException.
                return this.readFields((ParamRegistry) decimator);
        }
}
