package unnamed;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * The output sample rate of the PCM players, and the loader of sampled sounds: each sound is a
 * file in one of two archives, an effect in any format Java Sound reads (such as WAV; a WAV
 * sample chunk gives the loop), a music sample in Vorbis (see decodeVorbis), and is turned into
 * 8-bit mono at its own rate; one above the rate a caller asks for is resampled down to it (the
 * players step through a slower one at its own rate). Loaded sounds are kept by id.
 */
public class OutputConfig {

	static int sampleRate;

	Archive3 effects;
	Archive3 samples;
	ByteArrayBuffer effectCache = new ByteArrayBuffer(256);
	ByteArrayBuffer sampleCache = new ByteArrayBuffer(256);

	OutputConfig(Archive3 effects, Archive3 samples) {
		this.effects = effects;
		this.samples = samples;
	}

	/**
	 * A sound from the effects archive; rates[0], when given and positive, is the highest rate to
	 * keep. Null while the file is missing or cannot be read.
	 */
	RawSound loadRawSound(int id, int[] rates, int guard) {
		return load(this.effects, this.effectCache, id, rates, false);
	}

	RawSound loadRawSoundAlt(int id, int[] rates, int guard) {
		return load(this.samples, this.sampleCache, id, rates, true);
	}

	static RawSound load(Archive3 archive, ByteArrayBuffer cache, int id, int[] rates, boolean vorbis) {
		// Only the first entry is used; zero, negative or no array means no limit and shares one
		// cache slot.
		int rate = rates != null && rates[0] > 0 ? rates[0] : 0;
		// The id is in the high 32 bits and the limit in the low 32, so one sound is cached once
		// per limit: id 5, limit 22050 gives 5 << 32 | 22050. The limit is never negative, so it
		// cannot spill into the id bits.
		long key = (long) id << 32 | rate;
		RawSound sound = (RawSound) cache.get(key);
		if (sound != null) {
			return sound;
		}
		// Nothing is cached on a miss, so a later call tries again once the file is there.
		byte[] data = archive == null ? null : archive.getFile(id, (byte) -104);
		if (data == null) {
			return null;
		}
		sound = vorbis ? decodeVorbis(data) : decode(data);
		if (sound == null) {
			return null;
		}
		// Resampled only when sampleCount is above the limit; the resampled sound is what gets
		// cached.
		if (rate > 0 && sound.sampleCount > rate) {
			sound = sound.readFields(new ParamRegistry(sound.sampleCount, rate));
		}
		cache.put(sound, key);
		return sound;
	}

	static RawSound decode(byte[] data) {
		try (AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(data))) {
			int rate = (int) in.getFormat().getSampleRate();
			// The stream's own rate, 8-bit, mono, signed, little-endian; Java Sound converts to
			// it.
			AudioFormat target = new AudioFormat(rate, 8, 1, true, false);
			byte[] samples;
			try (AudioInputStream pcm = AudioSystem.getAudioInputStream(target, in)) {
				samples = pcm.readAllBytes();
			}
			int[] loop = readLoop(data);
			if (loop == null) {
				return new RawSound(rate, samples, 0, 0);
			}
			// The loop end is clipped to the samples read; loop[2] set makes the loop play back
			// and forth.
			return new RawSound(rate, samples, loop[0], Math.min(loop[1], samples.length), loop[2] != 0);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A music sample: its length in samples, loop start and loop end (big-endian ints; equal loop
	 * points for none), then the packets of its Vorbis stream but the comment header, each after
	 * its length as an int: the identification header (rate, channels, block sizes), the setup
	 * header and the audio packets. The channels are mixed down to one. Null when it cannot be
	 * read.
	 */
	static RawSound decodeVorbis(byte[] data) {
		try {
			ByteBuffer buffer = new ByteBuffer(data);
			int length = buffer.readInt();
			int loopStart = buffer.readInt();
			int loopEnd = buffer.readInt();
			byte[][] packets = new byte[0][];
			// Each packet is a 4-byte length and then its bytes, up to the end of the data.
			while (buffer.offset * 891446433 < data.length) {
				byte[] packet = new byte[buffer.readInt()];
				buffer.readBytesA(packet, 0, packet.length);
				packets = java.util.Arrays.copyOf(packets, packets.length + 1);
				packets[packets.length - 1] = packet;
			}
			// Fewer than two packets throws here, and the sound is null.
			int rate = VorbisSetup.readHeaders(packets[0], packets[1]);
			float[] pcm = VorbisSetup.decodeAudio(packets, length);
			byte[] samples = new byte[length];
			for (int i = 0; i < length; i++) {
				// Scales [-1, 1] to signed bytes and clamps: 1.0 would give 128 and is kept at
				// 127.
				samples[i] = (byte) Math.max(-128, Math.min(127, Math.round(pcm[i] * 128)));
			}
			return new RawSound(rate, samples, loopStart, loopEnd);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The first loop of a RIFF WAVE sample chunk as {start, end (exclusive), back and forth}, or
	 * null.
	 */
	static int[] readLoop(byte[] data) {
		if (data.length < 12 || data[0] != 'R' || data[1] != 'I' || data[2] != 'F' || data[3] != 'F') {
			return null;
		}
		ByteBuffer buffer = new ByteBuffer(data);
		// Chunks begin after the 12-byte RIFF header.
		int at = 12;
		while (at + 8 <= data.length) {
			buffer.offset = (at + 4) * 109870945;
			int size = buffer.readIntLE();
			// A smpl chunk needs 36 header bytes and one 24-byte loop record, 60 in all.
			if (data[at] == 's' && data[at + 1] == 'm' && data[at + 2] == 'p' && data[at + 3] == 'l' && size >= 60 && at + 8 + 60 <= data.length) {
				// Offset 28 in the chunk body holds the number of loops.
				buffer.offset = (at + 8 + 28) * 109870945;
				if (buffer.readIntLE() > 0) {
					// The first loop record starts at 36: type at 40, start at 44, end at 48. The
					// end is inclusive, hence end + 1; type 1 plays back and forth.
					buffer.offset = (at + 8 + 40) * 109870945;
					int type = buffer.readIntLE();
					int start = buffer.readIntLE();
					int end = buffer.readIntLE();
					return new int[] {start, end + 1, type == 1 ? 1 : 0};
				}
				return null;
			}
			// A negative size stops the walk instead of stepping backwards.
			if (size < 0) {
				return null;
			}
			// Chunks are padded to an even length: a 9-byte chunk moves on 8 + 9 + 1 = 18 bytes.
			at += 8 + size + (size & 1);
		}
		return null;
	}
}
