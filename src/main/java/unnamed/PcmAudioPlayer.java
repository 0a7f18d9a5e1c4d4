/*
 * Sends 256-frame blocks from the inherited samples array to a Java Sound line. The channel count
 * is taken from VarcStringDefinition.enabled each time a method runs. onEnd, onPause, onStop and
 * onFill build the AudioFormat and a byte buffer of 256 << shift bytes, where shift is 2 for
 * stereo and 1 for mono. onResize, onSeek or onUpdate must then open the line before onChunk or
 * onFlush write to it. Other hooks close the line, flush it or report how many frames it still
 * holds.
 */
package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

import net.runelite.rs.api.RSDevicePcmPlayer;

/**
 * Writes mixed samples to a Java Sound SourceDataLine as signed 16-bit little-endian PCM. It uses
 * 2 channels when VarcStringDefinition.enabled is set and 1 otherwise.
 */
public class PcmAudioPlayer extends PcmPlayer implements RSDevicePcmPlayer {
	byte[] buffer;
	SourceDataLine line;
	int startPosition;
	AudioFormat format;

	@Override
	protected void onEnd() {
		format = new AudioFormat(OutputConfig.sampleRate * -494220155, 16, VarcStringDefinition.enabled ? 2 : 1, true, false);
		// Stereo gives 1024 bytes, room for 512 samples (256 two-channel frames) at 2 bytes each.
		// Mono gives 512 bytes for 256 samples.
		buffer = new byte[256 << (VarcStringDefinition.enabled ? 2 : 1)];
	}

	@Override
	protected void onPause() {
		format = new AudioFormat(OutputConfig.sampleRate * -494220155, 16, VarcStringDefinition.enabled ? 2 : 1, true, false);
		buffer = new byte[256 << (VarcStringDefinition.enabled ? 2 : 1)];
	}

	@Override
	protected void onOpen() {
		if (this.line != null) {
			this.line.close();
			this.line = null;
		}
	}

	@Override
	protected void onResize(int size, byte salt) throws LineUnavailableException {
		try {
			try {
				// The requested buffer is size frames converted to bytes: size << 2 for stereo (4
				// bytes per frame) or size << 1 for mono. For example, 1024 stereo frames ask for
				// 4096 bytes.
				this.line = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, size << (VarcStringDefinition.enabled ? 2 : 1)));
				this.line.open();
				this.line.start();
				// The frame count is stored multiplied by one constant. getPlaybackPosition and
				// the three size getters multiply it by another constant when they read it back.
				this.startPosition = 83183963 * size;
			} catch (LineUnavailableException line) {
				// If the size fails this bitCount test, the open is retried with
				// nextPowerOfTwo(size). If a size passes the test and still fails, line is left
				// null and the exception goes to the caller.
				if (RenderableBase.bitCount(size, (byte)3) != 1) {
					this.onResize(ReflectionRegistry.nextPowerOfTwo(size, (byte)-21), (byte)-90);
				} else {
					this.line = null;

					throw line;
				}
			}
		} catch (RuntimeException runtimeexception) {
			// Runtime failures are rethrown through ExceptionWrapper.wrap with a short method tag.
			throw ExceptionWrapper.wrap(runtimeexception, "v.f(" + ')');
		}
	}
	
	/**
	 * Clamps the samples and writes them to the line as 16-bit little-endian PCM
	 */
	@Override
	protected void onChunk() {
		int n = 256;
		if (VarcStringDefinition.enabled) {
			n <<= 1;
		}
		for (int i = 0; i < n; i++) {
			int sample = samples[i];
			// Adding 2^23 maps the signed 24-bit range -8388608..8388607 onto 0..16777215, so any
			// bit in the top byte means the sample is out of range. Because sample >> 31 is 0 or
			// -1, the XOR then gives 8388607 for positive values and -8388608 for negative ones.
			if ((sample + 8388608 & -16777216) != 0) {
				sample = 8388607 ^ sample >> 31;
			}
			// Keeps the top 16 of the 24 bits, low byte first. A clamped 8388607 (0x7FFFFF)
			// becomes bytes 0xFF, 0x7F, which is 32767.
			buffer[2 * i] = (byte) (sample >> 8);
			buffer[2 * i + 1] = (byte) (sample >> 16);
		}
		// Writes n samples at 2 bytes each, and blocks until the line has taken them.
		line.write(buffer, 0, n << 1);
	}

	@Override
	protected void onReset(int soundSystemIndex) {
		try {
			if (this.line != null) {
				// When a line is open, it closes only if soundSystemIndex is above -556288967.
				// Otherwise IllegalStateException is thrown and then rethrown wrapped.
				if (soundSystemIndex <= -556288967) {
					throw new IllegalStateException();
				}
				this.line.close();
				this.line = null;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "v.h(" + ')');
		}
	}

	@Override
	protected void onStartUp(byte salt) {
		try {
			this.line.flush();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "v.j(" + ')');
		}
	}

	@Override
	protected void onStop() {
		format = new AudioFormat(OutputConfig.sampleRate * -494220155, 16, VarcStringDefinition.enabled ? 2 : 1, true, false);
		buffer = new byte[256 << (VarcStringDefinition.enabled ? 2 : 1)];
	}

	@Override
	protected int getPlaybackPosition(int soundSystemIndex) {
		try {
			int position = -224805165 * this.startPosition;
			int offset = this.line.available();
			int divisor;
			if (VarcStringDefinition.enabled) {
				if (soundSystemIndex == 943209293) {
					throw new IllegalStateException();
				}
				divisor = 2;
			} else {
				divisor = 1;
			}
			// available() is the free space in bytes. Shifting it by 2 (stereo) or 1 (mono) turns
			// it into frames, so the result is the number of frames still queued. For example, a
			// 1024-frame stereo line with 2048 bytes free gives 1024 - 512 = 512.
			return position - (offset >> divisor);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "v.c(" + ')');
		}
	}

	@Override
	protected void onRelease() {
		this.line.flush();
	}

	@Override
	protected void onSeek(int position) throws LineUnavailableException {
		try {
			// Uses the same open-and-retry steps as onResize, but a retry goes to onResize rather
			// than back here. onUpdate works the same way.
			this.line = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, position << (VarcStringDefinition.enabled ? 2 : 1)));
			this.line.open();
			this.line.start();
			this.startPosition = 83183963 * position;
		} catch (LineUnavailableException line) {
			if (RenderableBase.bitCount(position, (byte)3) != 1) {
				this.onResize(ReflectionRegistry.nextPowerOfTwo(position, (byte)-49), (byte)48);
			} else {
				this.line = null;

				throw line;
			}
		}
	}

	@Override
	protected void onFill(int soundSystemIndex) {
		try {
			this.format = new AudioFormat(OutputConfig.sampleRate * -494220155, 16, VarcStringDefinition.enabled ? 2 : 1, true, false);
			int divisor;
			if (VarcStringDefinition.enabled) {
				// In stereo mode, a soundSystemIndex at or below -291328023 throws after format
				// has been replaced but before buffer has been.
				if (soundSystemIndex <= -291328023) {
					throw new IllegalStateException();
				}
				divisor = 2;
			} else {
				divisor = 1;
			}
			this.buffer = new byte[256 << divisor];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "v.a(" + ')');
		}
	}

	@Override
	protected int getFillLevel() {
		// Returns the same frames-queued figure as getPlaybackPosition, without the index check.
		return -224805165 * this.startPosition - (this.line.available() >> (VarcStringDefinition.enabled ? 2 : 1));
	}

	@Override
	protected int getCapacity() {
		return -224805165 * this.startPosition - (this.line.available() >> (VarcStringDefinition.enabled ? 2 : 1));
	}

	@Override
	protected int getBufferSize() {
		return -224805165 * this.startPosition - (this.line.available() >> (VarcStringDefinition.enabled ? 2 : 1));
	}

	@Override
	protected void onFlush() {
		int n = 256;
		if (VarcStringDefinition.enabled) {
			n <<= 1;
		}
		for (int i = 0; i < n; i++) {
			int sample = samples[i];
			if ((sample + 8388608 & -16777216) != 0) {
				sample = 8388607 ^ sample >> 31;
			}
			buffer[2 * i] = (byte) (sample >> 8);
			buffer[2 * i + 1] = (byte) (sample >> 16);
		}
		this.line.write(buffer, 0, n << 1);
	}

	PcmAudioPlayer() {
		super();
	}

	@Override
	protected void onLoop() {
		if (this.line != null) {
			this.line.close();
			this.line = null;
		}
	}

	@Override
	protected void onUpdate(int position) throws LineUnavailableException {
		try {
			this.line = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, position << (VarcStringDefinition.enabled ? 2 : 1)));
			this.line.open();
			this.line.start();
			this.startPosition = 83183963 * position;
		} catch (LineUnavailableException line) {
			if (RenderableBase.bitCount(position, (byte)3) != 1) {
				this.onResize(ReflectionRegistry.nextPowerOfTwo(position, (byte)-88), (byte)-38);
			} else {
				this.line = null;

				throw line;
			}
		}
	}

	@Override
	protected void onInit() {
		if (this.line != null) {
			this.line.close();
			this.line = null;
		}
	}

	@Override
	protected void onBegin() {
		this.line.flush();
	}

	@Override
	protected void onClose() {
		if (this.line != null) {
			this.line.close();
			this.line = null;
		}
	}
}
