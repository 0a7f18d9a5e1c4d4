package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sound effects and music through the client's own queue, loaders, streams and PCM
 * player; a player whose device is this test reads the mixed samples (24-bit scale, stereo
 * interleaved), and the audio rules the jobs rest on.
 */
class AudioTest {

	/** A PCM player whose device takes every chunk at once and keeps it. */
	static class TestDevice extends PcmPlayer {
		int[] out = new int[0];
		int frames;

		@Override
		protected int getPlaybackPosition(int guard) {
			return 0;
		}

		@Override
		protected void onChunk() {
			int n = this.samples.length;
			// Room for one more chunk is 512 ints; growing to twice that keeps copies rare, e.g.
			// at 256 frames it grows to 2048 ints.
			if (this.out.length < (this.frames + 256) * 2) {
				this.out = java.util.Arrays.copyOf(this.out, (this.frames + 256) * 4);
			}
			System.arraycopy(this.samples, 0, this.out, this.frames * 2, n);
			// Every chunk counts as 256 frames, so samples must hold at most 512 ints or the copy
			// overruns the room reserved above.
			this.frames += 256;
		}
	}

	/**
	 * Static because the listener sets it on each creation; tests reach the latest player through
	 * it.
	 */
	static TestDevice device;

	@BeforeEach
	void setUp() {
		// stereo at 22050 Hz, as the client starts it; no scheduler thread (count 0): the test
		// refills the player itself, as SoundPlayer's thread does
		PcmPlayer.setOutputFormatRange(22050, true, 0);
		PcmPlayer.registry = null;
		PcmPlayer.setListener(new KeyHandler() {
			public PcmPlayer createPcmPlayer() {
				return device = new TestDevice();
			}

			public PcmPlayer createPcmPlayerFor(int guard) {
				return this.createPcmPlayer();
			}

			public PcmPlayer createPcmPlayerDefault() {
				return this.createPcmPlayer();
			}

			public PcmPlayer createPcmPlayerAlt() {
				return this.createPcmPlayer();
			}
		});
	}

	/** A mono 8-bit WAV file of the given signed samples. */
	static byte[] wav(int rate, byte[] samples) throws Exception {
		AudioFormat format = new AudioFormat(rate, 8, 1, true, false);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length), AudioFileFormat.Type.WAVE, out);
		return out.toByteArray();
	}

	/** The WAV file with a sample chunk whose one loop runs from start to end (inclusive). */
	static byte[] withLoop(byte[] wav, int start, int end) {
		// 68 more bytes: the 8-byte chunk header plus a 60-byte body of nine ints and one 24-byte
		// loop record.
		java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(wav.length + 68).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		out.put(wav).put("smpl".getBytes()).putInt(60);
		// Unity note 60 and one loop; the other fields stay 0.
		out.putInt(0).putInt(0).putInt(0).putInt(60).putInt(0).putInt(0).putInt(0).putInt(1).putInt(0);
		// Loop record: id 0, type 0 (forward), start, end, fraction 0, play count 0.
		out.putInt(0).putInt(0).putInt(start).putInt(end).putInt(0).putInt(0);
		// The RIFF size counts all but the first 8 bytes: wav.length - 8 + 68.
		out.putInt(4, wav.length + 60);
		return out.array();
	}

	static byte[] ramp(int length) {
		byte[] samples = new byte[length];
		for (int i = 0; i < length; i++) {
			// From -length / 2 upward, e.g. -50..49 for 100; values stay distinct only up to 256
			// samples.
			samples[i] = (byte) (i - length / 2);
		}
		return samples;
	}

	static byte[] sawtooth(int length) {
		byte[] samples = new byte[length];
		for (int i = 0; i < length; i++) {
			// Period 120, from -60 to 59, so no sample is above 60 in magnitude.
			samples[i] = (byte) (i % 120 - 60);
		}
		return samples;
	}

	/** Refills the player as the SoundPlayer thread does and returns the frames it wrote. */
	static int[] refill(PcmPlayer player) {
		player.refillLocked(1278116824);
		return ((TestDevice) player).out;
	}

	@Test
	void soundEffectsQueuedByScriptAndPacketAreMixedAndWritten() throws Exception {
		byte[] samples = ramp(100);
		client.soundEffectLoader = new OutputConfig(UiKit.files(0, null, null, null, wav(22050, samples)), null);
		client.soundMixer = new SoundMixer();
		client.soundEffectCount = 0;
		ConfigHolder.preferences.soundEffectVolume = 127;
		ConfigHolder.preferences.areaSoundVolume = 127;
		PcmPlayer player = TextureProviderImpl.createPcmPlayer(null, 1, 2048, 0);
		assertSame(device, player);
		player.setOutput(client.soundMixer);

		// a script queues effect 3, one play, no delay; the next cycle starts it
		ScriptOpcodeType.queueSoundEffect(3, 1, 0, (byte) 0);
		assertEquals(1, client.soundEffectCount * 1205447809);
		client.playSoundEffects();
		assertEquals(0, client.soundEffectCount * 1205447809);

		int[] out = refill(player);
		assertTrue(device.frames >= 256);
		for (int i = 0; i < 100; i++) {
			// full volume, centre pan: each side gets half of 16384 per 8-bit step
			assertEquals(samples[i] * 8192, out[2 * i], "left " + i);
			assertEquals(samples[i] * 8192, out[2 * i + 1], "right " + i);
		}
		// Past the effect's 100 frames the chunk is silent.
		for (int i = 100; i < device.frames; i++) {
			assertEquals(0, out[2 * i]);
		}
		// the played-out effect has left the mixer
		assertNull(client.soundMixer.streams.first());

		// an area sound packet (zone base 16,24; tile 20,30; radius 4; one play; delay 0) heard by
		// the local player two tiles away: 3/4 of the area volume
		GameState.volume = 16 * 306414137;
		Session.baseY = 24 * 356767877;
		Actor3 local = new Actor3();
		local.pathX[0] = 22;
		local.pathY[0] = 30;
		// The centre of tile 22, in units of 1/128 tile: 22 * 128 + 64 = 2880.
		local.x = (22 * 128 + 64) * 1505578859;
		local.y = (30 * 128 + 64) * -6469543;
		ClientSession.collisionMap = local;
		ValueWriter in = client.packetWriter.outBuffer;
		// The last byte packs the tile offsets from the zone base, x 4 and y 6, giving tile 20,30;
		// the byte before packs radius 4 and the one play.
		byte[] body = {3, 0, 0, (byte) (4 << 4 | 1), (byte) (4 << 4 | 6)};
		System.arraycopy(body, 0, in.data, 0, body.length);
		in.offset = 0;
		IndexedPriorityQueue.applyAction(ScriptOpcodeType.GROUP_FIVE_PRIMARY, 0);
		assertEquals(1, client.soundEffectCount * 1205447809);
		// Radius in the low byte, y in bits 8 to 15, x from bit 16: 4 + 7680 + 1310720.
		assertEquals(4 + (30 << 8) + (20 << 16), client.soundEffectLocations[0]);
		client.playSoundEffects();
		device.frames = 0;
		out = refill(player);
		// 3/4 of 127 is 95; on the 16384 scale 95 * 16384 / 127 = 12255, and centre pan halves it
		// to 6127.
		int side = (95 * 16384 / 127) * 8192 >> 14;
		for (int i = 0; i < 100; i++) {
			assertEquals(samples[i] * side, out[2 * i], "area left " + i);
		}
		ClientSession.collisionMap = null;
	}

	/**
	 * A packed one-track song on channel 0 (division 12: 127 ticks last 5.3 s): note on (key,
	 * velocity 100) at tick 0, note off after length ticks (< 128), end of track.
	 */
	static byte[] song(int key, int length) {
		return new byte[] {
			0, 1, 7, // statuses: note on, note off, end
			0, (byte) length, 0, // delta times
			(byte) key, 0, // keys (running sum)
			100, // note-on velocity
			64, // note-off velocity
			1, 0, 12}; // track count, division
	}

	/**
	 * A patch whose every key plays effect sample 0 (sample id 1) at its own rate at key 60, centre
	 * pan, no envelopes.
	 */
	static byte[] patch() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
		for (int note = 0; note < 256; note++) {
			out.write(note == 128 ? 60 : 0); // pitch offsets: 60 << 8 from note 0 on
		}
		out.writeBytes(new byte[] {1, 63, 63, 0, 0}); // sample id, volume, tempo, decay, vibrato
		return out.toByteArray();
	}

	/** One client cycle of the music state machine. */
	static void musicCycle() {
		KitDefinition.fadeOutMusic(0);
		SessionState.loadQueuedSong();
	}

	/** One client cycle, and the 20 ms the player mixes meanwhile. */
	static void musicCycle(PcmPlayer player) {
		musicCycle();
		// 256 + 185 = 441 frames, 20 ms at 22050 Hz.
		player.mix(player.samples, 256);
		player.mix(player.samples, 185);
	}

	static int peak(int[] out, int from, int to) {
		int peak = 0;
		for (int i = from; i < to; i++) {
			peak = Math.max(peak, Math.abs(out[2 * i]));
		}
		return peak;
	}

	@Test
	void titleSongPlaysThenFadesIntoTheNextSong() throws Exception {
		byte[] samples = sawtooth(40000);
		Archive3 tracks = UiKit.MemArchive.create(6).add("scape main", song(60, 127)).add("second", song(72, 127)).build();
		MidiPcmStream music = new MidiPcmStream();
		TimeSource.setMusicArchives(UiKit.files(0, patch()), UiKit.files(0, wav(22050, samples)), UiKit.files(0), music, 0);
		SessionState.musicPlayerStatus = 0;
		PcmPlayer player = TextureProviderImpl.createPcmPlayer(null, 0, 2048, 0);
		player.setOutput(SessionState.midiPcmStream);

		// the title screen asks for its song; the next cycles load it and start it
		SessionState.playSongByName(2, tracks, "scape main", "", 255, false);
		// At most three cycles, so a song that never starts fails the next assertion.
		for (int i = 0; i < 3 && !music.isPlaying((byte) 0); i++) {
			musicCycle();
		}
		assertTrue(music.isPlaying((byte) 0));
		assertEquals(0, SessionState.musicPlayerStatus * 789238769);
		int[] out = refill(player);
		// Sample 10 is -50, not 0, so the quotient is the whole gain.
		int gain = out[2 * 10] / samples[10];
		assertTrue(gain > 0);
		for (int i = 0; i < 2048; i++) {
			// key 60 plays the sample at its own rate
			assertEquals(samples[i] * gain, out[2 * i], "frame " + i);
		}

		// another song is asked for: the first fades out by 2 a cycle, half way after 64 cycles
		SessionState.playSongByName(2, tracks, "second", "", 255, false);
		for (int i = 0; i < 64; i++) {
			musicCycle(player);
		}
		// 64 cycles of 2 from 255 leave 127.
		assertEquals(127, music.getVolumeLevel((byte) 0));
		device.frames = 0;
		out = refill(player);
		// The sawtooth peaks at 60; the tolerance allows two steps of it.
		assertEquals(60 * gain * 127 / 255, peak(out, 0, 2048), 2 * 60);

		// then the second song starts at full volume, an octave up (twice the rate); the cycle
		// that starts it mixes its first 441 frames
		for (int i = 0; i < 80 && SessionState.musicPlayerStatus * 789238769 != 0; i++) {
			musicCycle(player);
		}
		assertEquals(0, SessionState.musicPlayerStatus * 789238769);
		assertTrue(music.isPlaying((byte) 0));
		assertEquals(255, music.getVolumeLevel((byte) 0));
		device.frames = 0;
		out = refill(player);
		for (int i = 0; i < 2048; i++) {
			// Twice the rate reads every second sample, starting after the 441 frames the starting
			// cycle mixed.
			assertEquals(samples[2 * (441 + i)] * gain, out[2 * i], "second song frame " + i);
		}
	}

	/** Mixes frames stereo frames of the stream into a new buffer. */
	static int[] render(PcmNode stream, int frames) {
		int[] buffer = new int[frames * 2];
		stream.fill(buffer, 0, frames);
		return buffer;
	}

	@Test
	void soundsAboveTheOutputRateAreDecimatedOthersInterpolatedInPlay() throws Exception {
		byte[] level = new byte[400];
		java.util.Arrays.fill(level, (byte) 100);
		byte[] samples = ramp(100);
		OutputConfig loader = new OutputConfig(UiKit.files(0, withLoop(wav(44100, level), 100, 299), wav(11025, samples)), null);

		// 44100 Hz: half the samples at the same level, the loop scaled with the filter delay
		RawSound high = loader.loadRawSound(0, new int[] {22050}, 0);
		assertEquals(22050, high.sampleCount);
		assertEquals(214, high.samples.length);
		for (int i = 20; i < 190; i++) {
			assertEquals(100, high.samples[i], 2.0, "sample " + i);
		}
		assertEquals(56, high.loopStart);
		assertEquals(156, high.loopEnd);
		// A second load gives the same instance: the sound is kept by id.
		assertSame(high, loader.loadRawSound(0, new int[] {22050}, 0));

		// 11025 Hz: kept, and played at half speed the frames between two samples are their mean
		RawSound low = loader.loadRawSound(1, new int[] {22050}, 0);
		assertEquals(11025, low.sampleCount);
		assertArrayEquals(samples, low.samples);
		// 256 * 11025 / 22050 = 128, half speed; 198 frames are two for each of the first 99
		// samples.
		int[] out = render(PatchSettings.create(low, 256 * low.sampleCount / 22050, 16384, 0), 198);
		for (int i = 0; i < 99; i++) {
			assertEquals(samples[i] * 16384, out[4 * i], "left " + 2 * i);
			// floorDiv matches a mean rounded down for negative sums, e.g. -3 gives -2.
			assertEquals(Math.floorDiv(samples[i] + samples[i + 1], 2) * 16384, out[4 * i + 2], "left " + (2 * i + 1));
			// Pan 0 sends everything left.
			assertEquals(0, out[4 * i + 1]);
		}
	}

	@Test
	void volumeAndPanSplitTheSoundRampsAreLinearAndAFadedStreamLeavesTheMixer() {
		byte[] level = new byte[1000];
		java.util.Arrays.fill(level, (byte) 64);
		RawSound sound = new RawSound(22050, level, 0, 0);
		SoundMixer mixer = new SoundMixer();
		PatchSettings left = PatchSettings.create(sound, 256, 16384, 0);
		PatchSettings right = PatchSettings.create(sound, 256, 8192, 16384);
		mixer.addStream(left);
		mixer.addStream(right);
		// Pan 0 puts all of the first stream left; pan 16384 puts the second, at half volume, all
		// right.
		assertArrayEquals(new int[] {64 * 16384, 64 * 8192}, render(mixer, 1));

		// to half volume at the centre over four frames, in equal steps
		left.rampTo(4, 8192, 8192);
		int[] out = render(mixer, 4);
		for (int i = 0; i < 4; i++) {
			// Steps of (16384 - 8192) / 4 = 2048; the first frame already has one step.
			int volume = 16384 - 2048 * (i + 1);
			int pan = 2048 * (i + 1);
			assertEquals(64 * (volume * (16384 - pan) >> 14), out[2 * i], "left " + i);
			assertEquals(64 * (volume * pan >> 14) + 64 * 8192, out[2 * i + 1], "right " + i);
		}

		// a fade over three frames ends in silence, and the stream leaves the mixer
		left.fadeOut(3);
		out = render(mixer, 4);
		assertEquals(64 * (5462 * 8192 >> 14), out[0]);
		assertEquals(64 * (2731 * 8192 >> 14), out[2]);
		// Frame 2 is silent: the third step of the fade reaches 0.
		assertEquals(0, out[4]);
		assertEquals(0, out[6]);
		// The other stream keeps playing on the right.
		assertEquals(64 * 8192, out[7]);
		assertTrue(left.isFinished());
		assertSame(right, mixer.streams.first());
		assertNull(mixer.streams.next());
	}

	@Test
	void loopRegionRepeatsItsCountThenPlaysOutOrTurnsAtBothEnds() {
		byte[] samples = new byte[10];
		for (int i = 0; i < 10; i++) {
			// Values 10..100, distinct and nonzero, so each frame shows which sample played.
			samples[i] = (byte) (10 * i + 10);
		}
		// loop over samples 2..4, twice more, then on to the end
		PatchSettings forward = PatchSettings.create(new RawSound(22050, samples, 2, 5), 256, 16384, 0);
		forward.setLoops(2);
		// One frame past the 16 in order, to see silence after the end.
		int[] out = render(forward, 17);
		int[] order = {0, 1, 2, 3, 4, 2, 3, 4, 2, 3, 4, 5, 6, 7, 8, 9};
		for (int i = 0; i < order.length; i++) {
			assertEquals(samples[order[i]] * 16384, out[2 * i], "frame " + i);
		}
		assertEquals(0, out[32]);
		assertTrue(forward.isFinished());

		// back and forth: each end of the loop is played once at the turn
		PatchSettings pingPong = PatchSettings.create(new RawSound(22050, samples, 2, 5, true), 256, 16384, 0);
		pingPong.setLoops(1);
		out = render(pingPong, 12);
		order = new int[] {0, 1, 2, 3, 4, 3, 2, 3, 4, 5, 6, 7};
		for (int i = 0; i < order.length; i++) {
			assertEquals(samples[order[i]] * 16384, out[2 * i], "back and forth frame " + i);
		}
	}

	/** A stream playing the packed song with the patches and music samples, at volume 255. */
	static MidiPcmStream play(byte[] song, Archive3 patches, byte[] samples) throws Exception {
		MidiPcmStream music = new MidiPcmStream();
		MusicTrack track = new MusicTrack(new ByteBuffer(song));
		assertTrue(music.loadSequence(track, patches, new OutputConfig(UiKit.files(0, wav(22050, samples)), null), 22050, (byte) 0));
		music.setVolume(255, 0);
		music.startSequence(track, false, (byte) 0);
		return music;
	}

	@Test
	void musicSkippedWhileNotMixedKeepsItsPlace() throws Exception {
		byte[] samples = sawtooth(3000);
		MidiPcmStream music = play(song(60, 127), UiKit.files(0, patch()), samples);
		int[] out = render(music, 100);
		int gain = out[2 * 10] / samples[10];
		// 100 frames already mixed plus 1000 skipped: the next frame is sample 1100.
		music.skip(1000);
		out = render(music, 100);
		for (int i = 0; i < 100; i++) {
			assertEquals(samples[1100 + i] * gain, out[2 * i], "frame " + i);
		}
	}

	@Test
	void songControllersPickTheProgramAndSetChannelVolumeAndPan() throws Exception {
		byte[] samples = sawtooth(3000);
		int full = render(play(song(60, 127), UiKit.files(0, patch()), samples), 20)[2 * 10] / samples[10];
		// channel volume (controller 7) 64, pan (controller 10) 0, program 1, then the note
		byte[] song = {
			2, 2, 6, 0, 1, 7, // statuses: two controllers, program change, note on, note off, end
			0, 0, 0, 0, 127, 0, // delta times
			7, 3, // controller numbers 7, 10 (running sum)
			64, // controller 7 value
			0, // controller 10 value
			60, 0, // keys
			100, // note-on velocity
			64, // note-off velocity
			1, // program
			1, 0, 12};
		int[] out = render(play(song, UiKit.files(0, null, patch()), samples), 20);
		int gain = out[2 * 10] / samples[10];
		// all of it on the left, at (64 / 100)^2 of the default channel volume
		assertEquals(2 * full * 64 * 64 / (100 * 100), gain, 2);
		for (int i = 0; i < 20; i++) {
			assertEquals(samples[i] * gain, out[2 * i], "left " + i);
			assertEquals(0, out[2 * i + 1], "right " + i);
		}
	}

	/**
	 * A music sample file of an Ogg Vorbis stream: its length (the last page's granule position)
	 * and loop points, then its packets but the comment header, each after its length.
	 */
	static byte[] musicSample(byte[] ogg, int loopStart, int loopEnd) throws Exception {
		ByteArrayOutputStream packets = new ByteArrayOutputStream();
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		java.io.DataOutputStream out = new java.io.DataOutputStream(packets);
		long length = 0;
		int count = 0;
		for (int page = 0; page < ogg.length; ) {
			// The granule position is at page offset 6, little-endian; the last page's value is
			// kept.
			length = java.nio.ByteBuffer.wrap(ogg, page + 6, 8).order(java.nio.ByteOrder.LITTLE_ENDIAN).getLong();
			// Segment count at offset 26, lacing table from 27, then the page body.
			int segments = ogg[page + 26] & 0xff;
			int at = page + 27 + segments;
			for (int i = 0; i < segments; i++) {
				int size = ogg[page + 27 + i] & 0xff;
				packet.write(ogg, at, size);
				at += size;
				// A lacing value below 255 ends a packet; count rises only there, so the second
				// packet, the comment header, is dropped.
				if (size < 255 && count++ != 1) {
					out.writeInt(packet.size());
					packet.writeTo(out);
				}
				if (size < 255) {
					packet.reset();
				}
			}
			page = at;
		}
		java.nio.ByteBuffer file = java.nio.ByteBuffer.allocate(12 + packets.size());
		// Big-endian header, the length cut to an int.
		file.putInt((int) length).putInt(loopStart).putInt(loopEnd).put(packets.toByteArray());
		return file.array();
	}

	@Test
	void musicSamplesDecodeFromVorbisAtTheirRateAndPitchAndADamagedPacketIsRefused() throws Exception {
		// 0.25 s of 441 Hz at 22050 Hz, amplitude 16000 of 32768, the right channel a radian ahead
		// of the left, encoded by oggenc 1.4.2 (-q -1); its channels are coupled
		byte[] file = musicSample(AudioTest.class.getResourceAsStream("/tone.ogg").readAllBytes(), 1000, 3000);
		byte[] damaged = file.clone();
		java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(file);
		// Past the identification header and its length field.
		int audio = 12 + 4 + in.getInt(12);
		// Past the setup header, then the first audio packet's length field, landing on its first
		// byte.
		audio += 4 + in.getInt(audio) + 4;
		damaged[audio] |= 1; // the first audio packet claims to be a header
		OutputConfig loader = new OutputConfig(null, UiKit.files(0, file, damaged));

		RawSound sound = loader.loadRawSoundAlt(0, new int[] {22050}, 0);
		assertEquals(22050, sound.sampleCount);
		// 0.25 s at 22050 Hz is 5512.5, cut to 5512 samples.
		assertEquals(5512, sound.samples.length);
		assertEquals(1000, sound.loopStart);
		assertEquals(3000, sound.loopEnd);
		int crossings = 0;
		double error = 0;
		for (int i = 1; i < 5512; i++) {
			crossings += (sound.samples[i - 1] < 0) != (sound.samples[i] < 0) ? 1 : 0;
			// the mean of the two channels: cos(0.5) as loud as each, half a radian ahead of the left
			double tone = 128 * 16000 / 32768.0 * Math.cos(0.5) * Math.sin(2 * Math.PI * 441 * i / 22050 + 0.5);
			error += (sound.samples[i] - tone) * (sound.samples[i] - tone);
		}
		// Two zero crossings per cycle: 2 * 441 * 0.25 s, about 220.
		assertEquals(2 * 441 * 5512 / 22050, crossings, 3);
		// lossy, but close to the tone (55 at its peak) all along
		assertTrue(Math.sqrt(error / 5511) < 3, "error " + Math.sqrt(error / 5511));

		// The damaged file loads as null.
		assertNull(loader.loadRawSoundAlt(1, null, 0));
	}
}
