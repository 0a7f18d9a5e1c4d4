/*
 * Decodes one instrument patch from a byte array into seven 128-entry per-note tables, then turns
 * the sample ids it stores into loaded RawSound objects. The constructor reads the stream strictly
 * in sequence: zero-terminated run-length lists, per-run values, delta-coded pitch and curve
 * positions, and finally per-instrument settings. pendingIds is the shared state between the
 * parts: the constructor fills it, each load pass clears the entries it resolves, and the clear
 * methods drop it. Construction must come first, then load passes (repeated while they return
 * false), and a clear method only after the last pass.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatch;

public class MusicPatch extends LinkedNode implements RSMusicPatch
{
	public static final int MAX_VOICES = 12;

	/**
	 * Sound resolved for each note slot by a load pass; it stays null while that note's id is
	 * still pending or was never set.
	 */
	RawSound[] samples = new RawSound[128];
	/**
	 * Per-note value built in three steps: a delta-coded low part, a second delta-coded part
	 * shifted left by 8, and bit 15 taken from bit 1 of the sample key.
	 */
	short[] pitchOffsets = new short[128];
	/**
	 * Per-note level: a run value read as smart plus one, later scaled by the volume points where
	 * level 64 leaves a value unchanged.
	 */
	byte[] volumes = new byte[128];
	/**
	 * Per-note value (raw + 16) << 2 from the run values. When pan points are present it is offset
	 * and clamped to 0..128.
	 */
	byte[] pans = new byte[128];
	/**
	 * Several notes can share one InstrumentData object, chosen through the instrument map built
	 * in the constructor.
	 */
	InstrumentData[] instruments = new InstrumentData[128];
	/**
	 * Per-note raw run byte minus one. It is only written for notes that have a nonzero sample id.
	 */
	byte[] tunings = new byte[128];
	/**
	 * Sample id for each note, where 0 means no sample or already loaded. A load pass resets an
	 * entry to 0 once its RawSound is stored.
	 */
	int[] pendingIds = new int[128];
	static final int MAX_LEVEL = 23;
	int tempo;

	/**
	 * Drops the pending-id table, so no load pass may run after this because every pass reads
	 * pendingIds.
	 */
	void clearPending(byte check) {
		try {
			this.pendingIds = null;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "kb.f(" + ')');
		}
	}

	/**
	 * Same resolution pass as loadSamples(loader, mask, loadParams), with any RuntimeException
	 * wrapped by ExceptionWrapper together with a tag before it is rethrown.
	 */
	boolean loadPendingSamples(OutputConfig loader, byte[] mask, int[] loadParams, byte check) {
		try {
			boolean loaded = true;
			int lastId = 0;
			RawSound sample = null;

			for (int note = 0; note < 128; ++note) {
				if (check == 2) throw new IllegalStateException();
				if (mask != null) {
					if (check == 2) throw new IllegalStateException();
					if (0 == mask[note]) {
						continue;
					}
					if (check == 2) throw new IllegalStateException();
				}

				int id = this.pendingIds[note];
				if (id == 0) {
					if (check == 2) throw new IllegalStateException();
				} else {
					if (lastId != id) {
						if (check == 2) throw new IllegalStateException();
						lastId = id;
						// The stored id is the key plus one. Key bit 0 picks which loader method
						// is used, key >> 2 is the id passed to the loader, and bit 1 was already
						// folded into pitchOffsets. For example, id 7 gives key 6, so loadRawSound
						// is called with 1.
						int key = id - 1;
						if ((key & 1) == 0) sample = loader.loadRawSound(key >> 2, loadParams, 1063762449);
						else sample = loader.loadRawSoundAlt(key >> 2, loadParams, 1305792027);

						// A null result makes the pass return false. Later notes with the same id
						// reuse that null and stay pending, so a later call retries them.
						if (null == sample) {
							if (check == 2) throw new IllegalStateException();
							loaded = false;
						}
					}

					if (sample != null) {
						if (check == 2) throw new IllegalStateException();
						this.samples[note] = sample;
						pendingIds[note] = 0;
					}
				}
			}

			return loaded;

		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "kb.a(" + ')');
		}
	}

	/**
	 * The argument is ignored and the work goes to clearPending.
	 */
	void clear(byte check) {
		this.clearPending((byte) 0);
	}

	/**
	 * The check argument is dropped and the three-argument pass does the work.
	 */
	boolean loadSamples(OutputConfig loader, byte[] mask, int[] loadParams, byte check) {
		return this.loadSamples(loader, mask, loadParams);
	}

	/**
	 * The byte stream layout is fixed and each step depends on the position left by the previous
	 * one. Reordering any read shifts every later field.
	 */
	MusicPatch(byte[] bytes) {
		ByteBuffer buffer = new ByteBuffer(bytes);
		int length = 0;

		// Counts bytes up to the first zero at the current position. That count is the number of
		// tuning run lengths that follow.
		while (true) {
			// the buffer position is stored encoded and is decoded by multiplying with 891446433
			byte next = buffer.data[length + buffer.offset * 891446433];
			if (0 == next) {
				byte[] tuningRuns = new byte[length];

				int index;
				byte value;
				for (index = 0; index < length; ++index) {
					value = buffer.readByte(2036572249);
					tuningRuns[index] = value;
				}

				// Skips the zero terminator and records where the per-run tuning values start. It
				// then jumps past length + 1 bytes, because those values are read later straight
				// from data by tuningOffset.
				buffer.offset += 109870945;
				index = length + 1;
				int tuningOffset = buffer.offset * 891446433;
				buffer.offset += index * 109870945;

				// Measures the next zero-terminated list, the pan run lengths, in the same way.
				for (length = 0; 0 != buffer.data[length + buffer.offset * 891446433]; ++length) {
				}

				byte[] panRuns = new byte[length];

				for (index = 0; index < length; ++index) {
					value = buffer.readByte(2000850432);
					panRuns[index] = value;
				}

				// As for tunings, panOffset marks the per-run pan values, which are skipped here
				// and read later.
				buffer.offset += 109870945;
				index = length + 1;
				int panOffset = buffer.offset * 891446433;
				buffer.offset += index * 109870945;

				for (length = 0; buffer.data[length + buffer.offset * 891446433] != 0; ++length) {
				}

				byte[] instrumentRuns = new byte[length];

				for (index = 0; index < length; ++index) {
					value = buffer.readByte(1992149471);
					instrumentRuns[index] = value;
				}

				// The map has one slot per instrument run plus one. Slot 0 keeps its default 0, so
				// the first run always uses instrument 0.
				buffer.offset += 109870945;
				index = length + 1;
				byte[] instrumentMap = new byte[index];
				int instrumentCount;
				int current;
				// A zero smart opens a new instrument, while a nonzero one refers back to an
				// existing one, skipping the current index. Example: smarts 0 then 1 give map
				// [0,1,2,0] and three instruments.
				if (index > 1) {
					current = 1;
					instrumentMap[1] = 1;
					instrumentCount = current + 1;

					for (int slot = 2; slot < index; ++slot) {
						int smart = buffer.readSmart(-568039135);
						if (0 == smart) current = instrumentCount++;
						else {
							if (smart <= current) {
								--smart;
							}

							current = smart;
						}

						instrumentMap[slot] = (byte) current;
					}
				} else {
					// With no instrument runs, index is 1, so one instrument is created.
					instrumentCount = index;
				}

				InstrumentData[] instrumentList = new InstrumentData[instrumentCount];

				for (int i = 0; i < instrumentList.length; ++i) {
					InstrumentData instrument = instrumentList[i] = new InstrumentData();
					// Each curve holds (position, level) byte pairs. The attack curve gets one
					// extra pair, and its first level is preset to 64.
					int size = buffer.readSmart(-562812329);
					if (size > 0) {
						instrument.releaseCurve = new byte[size * 2];
					}

					size = buffer.readSmart(1942682726);
					if (size > 0) {
						instrument.attackCurve = new byte[size * 2 + 2];
						instrument.attackCurve[1] = 64;
					}
				}

				int volumePointCount = buffer.readSmart(1662696246);
				// Volume and pan points are (position, level) pairs. A count of zero leaves the
				// array null, which skips its later reads and scaling.
				byte[] volumePoints = volumePointCount > 0 ? new byte[volumePointCount * 2] : null;
				int panPointCount = buffer.readSmart(327887789);
				byte[] panPoints = panPointCount > 0 ? new byte[panPointCount * 2] : null;

				int sampleRunLength;
				for (sampleRunLength = 0; buffer.data[sampleRunLength + buffer.offset * 891446433] != 0; ++sampleRunLength) {
				}

				byte[] sampleRuns = new byte[sampleRunLength];

				for (sampleRunLength = 0; sampleRunLength < sampleRuns.length; ++sampleRunLength) {
					value = buffer.readByte(2067978935);
					sampleRuns[sampleRunLength] = value;
				}

				// Steps past the terminator of the sample run list. These run lengths drive both
				// the sample id loop and the volume loop.
				buffer.offset += 109870945;
				++sampleRunLength;
				int pitch = 0;

				// The smarts are deltas. For example, reads 5, 0 and 2 give pitch values 5, 5 and
				// 7 for the first three notes.
				for (int note = 0; note < 128; ++note) {
					pitch += buffer.readSmart(-694478576);
					this.pitchOffsets[note] = (short) pitch;
				}

				pitch = 0;

				// Second delta sequence, added on top of the first one shifted left by 8.
				for (int note = 0; note < 128; ++note) {
					pitch += buffer.readSmart(468736810);
					this.pitchOffsets[note] = (short) (this.pitchOffsets[note] + (pitch << 8));
				}

				// the following tables are run-length encoded: each run length covers that many notes
				int remaining = 0;
				int runIndex = 0;
				int sampleId = 0;

				// Each new run reads one id via readSmartAlt. Once the runs are used up, remaining
				// becomes -1 and never reaches 0 again, so the last id covers every remaining
				// note.
				for (int note = 0; note < 128; ++note) {
					if (0 == remaining) {
						if (runIndex < sampleRuns.length) {
							remaining = sampleRuns[runIndex++];
						} else {
							remaining = -1;
						}

						sampleId = buffer.readSmartAlt((byte) 76);
					}

					// (key & 2) << 14 sets bit 15, so it adds 0x8000 when bit 1 of the key is set.
					this.pitchOffsets[note] += (sampleId - 1 & 2) << 14;
					this.pendingIds[note] = sampleId;
					--remaining;
				}

				remaining = 0;
				runIndex = 0;
				int level = 0;

				// This loop, and the pan and instrument loops after it, count run lengths only
				// over notes that have a sample id. Notes without an id are skipped and do not use
				// up a run.
				for (int note = 0; note < 128; ++note) {
					if (this.pendingIds[note] != 0) {
						if (remaining == 0) {
							if (runIndex < tuningRuns.length) {
								remaining = tuningRuns[runIndex++];
							} else {
								remaining = -1;
							}

							// The value is read directly from data, which leaves buffer.offset
							// unchanged. Only tuningOffset advances, inside the block skipped
							// earlier.
							level = buffer.data[tuningOffset++] - 1;
						}

						this.tunings[note] = (byte) level;
						--remaining;
					}
				}

				remaining = 0;
				runIndex = 0;
				level = 0;

				for (int note = 0; note < 128; ++note) {
					if (this.pendingIds[note] != 0) {
						if (remaining == 0) {
							if (runIndex < panRuns.length) {
								remaining = panRuns[runIndex++];
							} else {
								remaining = -1;
							}

							// Addition binds tighter than the shift. For example, a raw 0 gives
							// 64, 16 gives 128, and -16 gives 0.
							level = buffer.data[panOffset++] + 16 << 2;
						}

						this.pans[note] = (byte) level;
						--remaining;
					}
				}

				remaining = 0;
				runIndex = 0;
				InstrumentData currentInstrument = null;

				for (int note = 0; note < 128; ++note) {
					if (0 != this.pendingIds[note]) {
						if (remaining == 0) {
							// The instrument is looked up before runIndex advances, so run r uses
							// map slot r. After the runs end, the last slot stays selected.
							currentInstrument = instrumentList[instrumentMap[runIndex]];
							if (runIndex < instrumentRuns.length) {
								remaining = instrumentRuns[runIndex++];
							} else {
								remaining = -1;
							}
						}

						this.instruments[note] = currentInstrument;
						--remaining;
					}
				}

				remaining = 0;
				runIndex = 0;
				level = 0;

				// Volume runs follow the sample runs over all notes. A level is only read when the
				// run's first note has an id, so otherwise the previous level carries over.
				for (int note = 0; note < 128; ++note) {
					if (0 == remaining) {
						if (runIndex < sampleRuns.length) {
							remaining = sampleRuns[runIndex++];
						} else {
							remaining = -1;
						}

						if (this.pendingIds[note] > 0) {
							level = buffer.readSmart(-187307945) + 1;
						}
					}

					this.volumes[note] = (byte) level;
					--remaining;
				}

				// Smart plus one, multiplied by a constant before it is stored in tempo.
				this.tempo = (buffer.readSmart(196346882) + 1) * 1081412235;

				for (int i = 0; i < instrumentCount; ++i) {
					InstrumentData instrument = instrumentList[i];
					if (instrument.releaseCurve != null) {
						// Fills the odd (level) bytes of each release curve.
						for (int point = 1; point < instrument.releaseCurve.length; point += 2) {
							value = buffer.readByte(2095799925);
							instrument.releaseCurve[point] = value;
						}
					}

					if (null != instrument.attackCurve) {
						// Levels are read only for the middle attack pairs. Index 1 keeps its
						// preset 64 and the last level stays 0; for example, size 2 gives length 6
						// and reads index 3 only.
						for (int point = 3; point < instrument.attackCurve.length - 2; point += 2) {
							value = buffer.readByte(2067242714);
							instrument.attackCurve[point] = value;
						}
					}
				}

				if (null != volumePoints) {
					for (int point = 1; point < volumePoints.length; point += 2) {
						value = buffer.readByte(1995817738);
						volumePoints[point] = value;
					}
				}

				if (panPoints != null) {
					for (int point = 1; point < panPoints.length; point += 2) {
						value = buffer.readByte(2108780558);
						panPoints[point] = value;
					}
				}

				// Attack positions start at index 2 and grow by 1 + smart each time, so they
				// strictly increase, while index 0 stays 0. Release positions follow the same rule
				// below.
				for (int i = 0; i < instrumentCount; ++i) {
					InstrumentData instrument = instrumentList[i];
					if (instrument.attackCurve != null) {
						int position = 0;

						for (int point = 2; point < instrument.attackCurve.length; point += 2) {
							position += 1 + buffer.readSmart(1872812801);
							instrument.attackCurve[point] = (byte) position;
						}
					}
				}

				for (int i = 0; i < instrumentCount; ++i) {
					InstrumentData instrument = instrumentList[i];
					if (instrument.releaseCurve != null) {
						int position = 0;

						for (int point = 2; point < instrument.releaseCurve.length; point += 2) {
							position += 1 + buffer.readSmart(1956031187);
							instrument.releaseCurve[point] = (byte) position;
						}
					}
				}

				// The first volume point position is absolute and later ones are relative deltas
				// of at least 1.
				if (null != volumePoints) {
					int position = buffer.readSmart(1757425730);
					volumePoints[0] = (byte) position;

					for (int point = 2; point < volumePoints.length; point += 2) {
						position += 1 + buffer.readSmart(1165237226);
						volumePoints[point] = (byte) position;
					}

					int start = volumePoints[0];
					Object unusedVolume = null;
					int startLevel = volumePoints[1];

					// Notes before the first point are scaled by its level: (32 + level * volume)
					// >> 6 rounds level * volume / 64. For example, level 64 keeps 100 at 100.
					for (int note = 0; note < start; ++note) {
						this.volumes[note] = (byte) (32 + startLevel * this.volumes[note] >> 6);
					}

					// scale the volumes between two points by the linearly interpolated level
					for (int point = 2; point < volumePoints.length; point += 2) {
						int end = volumePoints[point];
						int endLevel = volumePoints[point + 1];
						// The accumulator starts at startLevel times the span plus half the span
						// and grows by endLevel - startLevel per note. Divided by the span, it
						// steps the level linearly from startLevel toward endLevel.
						int accumulator = startLevel * (end - start) + (end - start) / 2;

						for (int note = start; note < end; ++note) {
							int scale = BitMath.divideRoundSigned(accumulator, end - start);
							this.volumes[note] = (byte) (32 + this.volumes[note] * scale >> 6);
							accumulator += endLevel - startLevel;
						}

						start = end;
						startLevel = endLevel;
					}

					// Notes after the last point keep that point's level as their scale.
					for (int note = start; note < 128; ++note) {
						this.volumes[note] = (byte) (32 + this.volumes[note] * startLevel >> 6);
					}
				}

				if (null != panPoints) {
					int position = buffer.readSmart(659692604);
					panPoints[0] = (byte) position;

					for (int point = 2; point < panPoints.length; point += 2) {
						position += 1 + buffer.readSmart(374602580);
						panPoints[point] = (byte) position;
					}

					int start = panPoints[0];
					Object unusedPan = null;
					// Pan levels are doubled and then added to the unsigned pan value, not
					// multiplied.
					int startLevel = panPoints[1] << 1;

					for (int note = 0; note < start; ++note) {
						int pan = startLevel + (this.pans[note] & 255);
						if (pan < 0) {
							pan = 0;
						}

						if (pan > 128) {
							pan = 128;
						}

						this.pans[note] = (byte) pan;
					}

					// offset the pans between two points by the linearly interpolated level, clamped to 0..128
					for (int point = 2; point < panPoints.length; point += 2) {
						int end = panPoints[point];
						int endLevel = panPoints[point + 1] << 1;
						int accumulator = startLevel * (end - start) + (end - start) / 2;

						for (int note = start; note < end; ++note) {
							int pan = BitMath.divideRoundSigned(accumulator, end - start) + (this.pans[note] & 255);
							if (pan < 0) {
								pan = 0;
							}

							if (pan > 128) {
								pan = 128;
							}

							this.pans[note] = (byte) pan;
							accumulator += endLevel - startLevel;
						}

						start = end;
						startLevel = endLevel;
					}

					for (int note = start; note < 128; ++note) {
						int pan = startLevel + (this.pans[note] & 255);
						if (pan < 0) {
							pan = 0;
						}

						if (pan > 128) {
							pan = 128;
						}

						this.pans[note] = (byte) pan;
					}
				}

				// Read for every instrument and multiplied by a constant before it is stored. Its
				// decoded sign decides whether decayScale is read below.
				for (int i = 0; i < instrumentCount; ++i) {
					instrumentList[i].decayRate = buffer.readSmart(497794225) * -1285417227;
				}

				// Each optional value is only present in the stream when its condition holds:
				// attackScale if a release curve exists, releaseScale if an attack curve exists,
				// and decayScale if decayRate is positive.
				for (int i = 0; i < instrumentCount; ++i) {
					InstrumentData instrument = instrumentList[i];
					if (instrument.releaseCurve != null) {
						instrument.attackScale = buffer.readSmart(942055384) * 1206323137;
					}

					if (instrument.attackCurve != null) {
						instrument.releaseScale = buffer.readSmart(316883737) * -1516330333;
					}

					if (instrument.decayRate * -1582078627 > 0) {
						instrument.decayScale = buffer.readSmart(1428251748) * -1104144005;
					}
				}

				for (int i = 0; i < instrumentCount; ++i) {
					instrumentList[i].vibratoRate = buffer.readSmart(1547620551) * 1582218917;
				}

				// vibratoDepth is present only for instruments with a positive vibratoRate, and
				// vibratoDelay below only for those with a positive depth.
				for (int i = 0; i < instrumentCount; ++i) {
					InstrumentData instrument = instrumentList[i];
					if (instrument.vibratoRate * 1320352045 > 0) {
						instrument.vibratoDepth = buffer.readSmart(-364867921) * 2006681055;
					}
				}

				for (int i = 0; i < instrumentCount; ++i) {
					InstrumentData instrument = instrumentList[i];
					if (508196383 * instrument.vibratoDepth > 0) {
						instrument.vibratoDelay = buffer.readSmart(553157366) * 501485333;
					}
				}

				return;
			}

			++length;
		}
	}

	/**
	 * Resolves the pending ids of the notes allowed by mask, where null means all notes. A load is
	 * only issued when the id differs from the last id seen, so runs of equal ids share one
	 * RawSound. Returns true only if no load returned null in this pass.
	 */
	boolean loadSamples(OutputConfig loader, byte[] mask, int[] loadParams) {
		boolean loaded = true;
		int lastId = 0;
		RawSound sample = null;

		for (int note = 0; note < 128; ++note) {
			if (mask == null || 0 != mask[note]) {
				int id = this.pendingIds[note];
				if (id != 0) {
					if (lastId != id) {
						lastId = id;
						int key = id - 1;
						if ((key & 1) == 0) {
							sample = loader.loadRawSound(key >> 2, loadParams, 640799895);
						} else {
							sample = loader.loadRawSoundAlt(key >> 2, loadParams, 1226248280);
						}

						if (null == sample) {
							loaded = false;
						}
					}

					if (sample != null) {
						this.samples[note] = sample;
						this.pendingIds[note] = 0;
					}
				}
			}
		}

		return loaded;
	}

	/**
	 * Same pass as loadSamples, differing only in the constants passed to the loader.
	 */
	boolean loadSamplesAlt(OutputConfig loader, byte[] mask, int[] loadParams) {
		boolean loaded = true;
		int lastId = 0;
		RawSound sample = null;

		for (int note = 0; note < 128; ++note) {
			if (mask == null || 0 != mask[note]) {
				int id = this.pendingIds[note];
				if (id != 0) {
					if (lastId != id) {
						lastId = id;
						int key = id - 1;
						if ((key & 1) == 0) {
							sample = loader.loadRawSound(key >> 2, loadParams, 1851608297);
						} else {
							sample = loader.loadRawSoundAlt(key >> 2, loadParams, 956310306);
						}

						if (null == sample) {
							loaded = false;
						}
					}

					if (sample != null) {
						this.samples[note] = sample;
						this.pendingIds[note] = 0;
					}
				}
			}
		}

		return loaded;
	}

	/**
	 * Same pass as loadSamples, differing only in the loader constants.
	 */
	boolean loadSamplesLegacy(OutputConfig loader, byte[] mask, int[] loadParams) {
		boolean loaded = true;
		int lastId = 0;
		RawSound sample = null;

		for (int note = 0; note < 128; ++note) {
			if (mask == null || 0 != mask[note]) {
				int id = this.pendingIds[note];
				if (id != 0) {
					if (lastId != id) {
						lastId = id;
						int key = id - 1;
						if ((key & 1) == 0) {
							sample = loader.loadRawSound(key >> 2, loadParams, 730864578);
						} else {
							sample = loader.loadRawSoundAlt(key >> 2, loadParams, -55023376);
						}

						if (null == sample) {
							loaded = false;
						}
					}

					if (sample != null) {
						this.samples[note] = sample;
						this.pendingIds[note] = 0;
					}
				}
			}
		}

		return loaded;
	}

	/**
	 * Same pass as loadSamples, differing only in the loader constants.
	 */
	boolean loadSamplesBasic(OutputConfig loader, byte[] mask, int[] loadParams) {
		boolean loaded = true;
		int lastId = 0;
		RawSound sample = null;

		for (int note = 0; note < 128; ++note) {
			if (mask == null || 0 != mask[note]) {
				int id = this.pendingIds[note];
				if (id != 0) {
					if (lastId != id) {
						lastId = id;
						int key = id - 1;
						if ((key & 1) == 0) {
							sample = loader.loadRawSound(key >> 2, loadParams, 96012894);
						} else {
							sample = loader.loadRawSoundAlt(key >> 2, loadParams, 1418037862);
						}

						if (null == sample) {
							loaded = false;
						}
					}

					if (sample != null) {
						this.samples[note] = sample;
						this.pendingIds[note] = 0;
					}
				}
			}
		}

		return loaded;
	}

	/**
	 * Like clearPending, this drops pendingIds, so any load pass must come before it.
	 */
	void clearQueue() {
		this.pendingIds = null;
	}

	void resetQueue() {
		this.pendingIds = null;
	}

	void releaseQueue() {
		this.pendingIds = null;
	}
}
