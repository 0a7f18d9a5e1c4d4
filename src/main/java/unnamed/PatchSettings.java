package unnamed;

/**
 * Plays one RawSound with linear resampling. The position and the rate are in 1/256 of a
 * sample; a rate of 256 plays the samples one per output frame, and a negative rate plays
 * backwards. volume 16384 is full level (an 8-bit sample then reaches a quarter of the output
 * range); pan runs from 0 (left) to 16384 (right). The loop region of the sound repeats
 * loopCount more times (-1 for ever), back and forth when the sound is marked looping. Once it
 * has played out or faded out the stream leaves the list it is in.
 */
public class PatchSettings extends PcmNode {

	RawSound sound;
	int position;
	int rate;
	int volume;
	int pan;
	int loopCount;
	int targetVolume;
	int targetPan;
	int rampFrames;
	boolean fadingOut;
	boolean finished;

	PatchSettings(RawSound sound, int rate, int volume, int pan) {
		this.sound = sound;
		this.throttle = sound;
		this.rate = rate;
		this.volume = this.targetVolume = volume;
		this.pan = this.targetPan = pan;
		// Backwards play starts at the last 1/256 step of the last sample: 100 samples give 25599.
		this.position = rate < 0 ? (sound.samples.length << 8) - 1 : 0;
	}

	static PatchSettings create(RawSound sound, int rate, int volume, int pan) {
		// With no samples no stream is made, so callers get null.
		if (sound == null || sound.samples == null || sound.samples.length == 0) {
			return null;
		}
		return new PatchSettings(sound, rate, volume, pan);
	}

	int getRate() {
		return this.rate;
	}

	int getVolume() {
		return this.volume;
	}

	int getPan() {
		return this.pan;
	}

	void setLoopCount(int loopCount) {
		this.loopCount = loopCount;
	}

	void setLoops(int loopCount) {
		this.loopCount = loopCount;
	}

	/**
	 * Sets the speed, keeping the direction of play.
	 */
	void setPitch(int rate) {
		// A current rate of 0 counts as forwards.
		this.rate = this.rate < 0 ? -Math.abs(rate) : Math.abs(rate);
	}

	void setPosition(int position) {
		// The position is clamped into the sound: limit - 1 is the last step of the last sample.
		int limit = this.sound.samples.length << 8;
		if (position < 0) {
			position = 0;
		} else if (position >= limit) {
			position = limit - 1;
		}
		this.position = position;
	}

	void setReversed(boolean reversed) {
		if (reversed != this.rate < 0) {
			this.rate = -this.rate;
		}
	}

	/**
	 * Moves volume and pan to the targets over frames output frames.
	 */
	void rampTo(int frames, int volume, int pan) {
		this.targetVolume = volume;
		this.targetPan = pan;
		this.rampFrames = frames;
		// Zero or negative frames apply the targets at once.
		if (frames <= 0) {
			this.volume = volume;
			this.pan = pan;
		}
	}

	void rampVolume(int frames, int volume) {
		this.rampTo(frames, volume, this.pan);
	}

	/**
	 * Ramps the volume to 0 over frames output frames, after which the stream is finished.
	 */
	void fadeOut(int frames) {
		this.fadingOut = true;
		this.rampTo(frames, 0, this.pan);
		// With no frames there is no ramp to end the fade, so it ends here.
		if (frames <= 0) {
			this.finish();
		}
	}

	boolean isFinished() {
		return this.finished;
	}

	boolean hasRemaining() {
		return !this.finished;
	}

	void finish() {
		this.finished = true;
		if (this.previous != null) {
			this.removeFromList();
		}
	}

	@Override
	int workCost() {
		return 1;
	}

	@Override
	protected void mixSamples(int[] buffer, int offset, int length) {
		this.render(buffer, offset, length);
	}

	@Override
	protected void skipSamples(int length) {
		this.render(null, 0, length);
	}

	/**
	 * Mixes length frames into buffer from offset on, or only advances when buffer is null.
	 */
	void render(int[] buffer, int offset, int length) {
		byte[] samples = this.sound.samples;
		int sampleEnd = samples.length << 8;
		boolean stereo = VarcStringDefinition.enabled;
		for (int frame = 0; frame < length && !this.finished; frame++) {
			if (this.rampFrames > 0) {
				// Each frame closes 1/rampFrames of what is left of the gap, so the ramp is
				// linear: 0 to 16384 over 4 frames adds 4096 each frame.
				this.volume += (this.targetVolume - this.volume) / this.rampFrames;
				this.pan += (this.targetPan - this.pan) / this.rampFrames;
				if (--this.rampFrames == 0) {
					// Snaps to the targets, dropping what integer division left over.
					this.volume = this.targetVolume;
					this.pan = this.targetPan;
					if (this.fadingOut) {
						this.finish();
						// A fade-out ends on its last ramp frame, and the rest of the buffer gets
						// nothing from this stream.
						return;
					}
				}
			}
			if (buffer != null) {
				int index = this.position >> 8;
				int fraction = this.position & 0xff;
				int sample = samples[index];
				// The last sample has no neighbour and is used alone. Samples 10 and 20 at
				// fraction 64 give (10 * 192 + 20 * 64) >> 8 = 12.
				if (fraction != 0 && index + 1 < samples.length) {
					sample = (sample * (256 - fraction) + samples[index + 1] * fraction) >> 8;
				}
				int at = offset + frame;
				if (stereo) {
					// Two ints per frame; pan splits the volume, and 8192 gives each side half.
					buffer[at << 1] += sample * (this.volume * (16384 - this.pan) >> 14);
					buffer[(at << 1) + 1] += sample * (this.volume * this.pan >> 14);
				} else {
					buffer[at] += sample * this.volume;
				}
			}
			// The position also moves when skipping, so a skipped stream keeps time.
			this.advance(sampleEnd);
		}
	}

	void advance(int sampleEnd) {
		this.position += this.rate;
		int loopStart = this.sound.loopStart << 8;
		int loopEnd = this.sound.loopEnd << 8;
		// A loopCount of 0, or an empty loop region, plays straight through to the end.
		boolean looped = this.loopCount != 0 && loopStart < loopEnd;
		if (this.rate > 0 && looped && this.position >= loopEnd) {
			if (this.sound.looping) {
				// Reflects about the last sample of the loop: with a loop end of 100 samples
				// (25600), position 25700 becomes 24988, and play turns backwards.
				this.position = (loopEnd - 256 << 1) - this.position;
				this.rate = -this.rate;
			} else {
				this.position -= loopEnd - loopStart;
			}
			// Back-and-forth loops are counted at the start instead, once per full cycle.
			if (this.loopCount > 0 && !this.sound.looping) {
				this.loopCount--;
			}
		} else if (this.rate < 0 && looped && this.position < loopStart) {
			if (this.sound.looping) {
				// Reflects about the loop start and turns forwards again.
				this.position = loopStart + loopStart - this.position;
				this.rate = -this.rate;
				if (this.loopCount > 0) {
					this.loopCount--;
				}
			} else {
				this.position += loopEnd - loopStart;
				if (this.loopCount > 0) {
					this.loopCount--;
				}
			}
		}
		// Once the loops are used up, play runs past one end of the samples and the stream
		// finishes.
		if (this.position < 0 || this.position >= sampleEnd) {
			this.finish();
		}
	}
}
