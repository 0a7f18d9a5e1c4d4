/*
 * Drives sequence playback in three cooperating stages: SequenceReader yields timed status
 * messages, the dispatchers (handleCommand, handleShortEvent and their siblings) turn them into
 * per-channel controller state and MusicPatchNode notes, and the mix and skip methods render those
 * notes through the MusicPatchStream mixer. Each render call splits its block at event times: it
 * advances sampleOffset toward nextTime, renders the samples before the event, then calls
 * advanceTick to dispatch every message due on that tick. Notes live in mixer.notes and are also
 * indexed by activeNotes[channel][key] while their key is down and by noteSlots[channel][group]
 * for exclusive groups, with a negative releasePosition marking a note still held. Instruments
 * come from soundCache, keyed by the bank-plus-program value in banks[channel], which loadSequence
 * fills before startSequence begins playback. A static loader for ComponentDef presets also lives
 * in this class.
 */
package unnamed;

import net.runelite.rs.api.RSMidiPcmStream;

/**
 * Plays a MIDI sequence by turning channel events into MusicPatchNode objects and mixing their voices
 * through the mixer. Per-channel state is held in arrays of 16, and per-key state in arrays of 16
 * by 128.
 */
public class MidiPcmStream extends PcmNode implements RSMidiPcmStream {

	/**
	 * 14-bit channel volume: controller 7 writes the upper seven bits and 39 the lower seven;
	 * resetChannel sets 12800, which is 100 in the upper part. computeNoteVolume multiplies it by
	 * pitchBendRanges.
	 */
	int[] channelVolumes;
	/**
	 * Holds the channel pan position, written by controllers 10 and 42 as a 14-bit value centred
	 * on 8192; computeNotePan and the computeLevel methods read it.
	 */
	int[] pitchBends;
	/**
	 * 14-bit value from controllers 11 and 43, reset to 16383; it is the second factor of the
	 * channel loudness in computeNoteVolume.
	 */
	int[] pitchBendRanges;
	/**
	 * Bank-plus-program value that setController2 and the setBend methods store; resetAll copies
	 * it back into banks and bankLsbs.
	 */
	int[] defaultBanks;
	/**
	 * Key used to look up the channel's MusicPatch in soundCache when a note starts; setProgram
	 * empties the channel's noteSlots whenever it changes.
	 */
	int[] banks;
	/**
	 * Bank select bits: controller 0 fills bits 14-20 and controller 32 bits 7-13, leaving bits
	 * 0-6 free so a program change can add its 7-bit program number.
	 */
	int[] bankLsbs;
	/**
	 * 14-bit pitch wheel value centred on 8192; computePitch scales its distance from 8192 by
	 * channelPans.
	 */
	int[] pitchWheels;
	/**
	 * 14-bit value from controllers 1 and 33; a positive value turns vibrato on even when the
	 * instrument has no depth, and its top seven bits add to the vibrato depth.
	 */
	int[] modulations;
	/**
	 * 14-bit value from controllers 5 and 37, reset to 8192; it sets how fast glide counts down in
	 * updateNote and the render methods.
	 */
	int[] fineTunes;
	/**
	 * Bit 1 (controller 64) stops release envelopes from advancing; bit 2 (controller 65) turns on
	 * legato reuse in noteOn and delayed release in noteOff; bit 4 (controller 81) lets
	 * releaseSustain clear holdState.
	 */
	int[] channelFlags;
	/**
	 * Selected parameter number: controllers 99 and 98 write a value below 16384, 101 and 100
	 * write one with 16384 added; reset to 32767. Data entry 6 and 38 only write channelPans when
	 * this equals exactly 16384.
	 */
	int[] channelReverbs;
	/**
	 * Wheel sensitivity used by computePitch, written by data entry while parameter 16384 is
	 * selected. The reset value 256 lets a full wheel (16383) shift pitch by 256*8191>>12 = 511
	 * units, just under two semitones at 256 units per semitone.
	 */
	int[] channelPans;
	/**
	 * 14-bit value from controllers 16 and 48; when it is not 0, new notes start silent and
	 * updateVoice moves the sample start to length*value>>6.
	 */
	int[] percussion;
	int[] channelTunings;
	/**
	 * Derived by setTuning from channelTunings as 2097152 * 2^(tuning*9/16384), rounded.
	 */
	int[] channelFrequencies;
	/**
	 * Note currently attached to each key of each channel; set when a note starts or is reused by
	 * legato, cleared by note-off, cuts and releases.
	 */
	MusicPatchNode[][] activeNotes;
	/**
	 * Newest note of each exclusive group per channel, indexed by the group taken from the patch's
	 * tunings table; a new note in the same group releases the one stored here.
	 */
	MusicPatchNode[][] noteSlots;
	SequenceReader sequencer;
	/**
	 * When true, advanceTick restarts the sequence at its end instead of stopping it.
	 */
	boolean looping;
	/**
	 * Owns the notes list walked by every note method, and the resampler that takes over voices
	 * that are still fading when their note is cut.
	 */
	MusicPatchStream mixer;
	/**
	 * Master gain read in computeNoteVolume, where a value of 256 leaves a note's level unchanged;
	 * setVolume and its siblings write it and getVolume and its siblings read it.
	 */
	int volume = 1902564096;
	/**
	 * Cache of MusicPatch objects keyed by the patch index from the request table, which is also
	 * the value stored in banks.
	 */
	ByteArrayBuffer soundCache;
	/**
	 * Sequence position: trackIndex and currentTick name the next pending event and nextTime is
	 * its time; sampleOffset is the time rendered so far in the same units, and the mix loops
	 * compare the two.
	 */
	int trackIndex;
	long sampleOffset;
	int currentTick;
	long nextTime;
	/**
	 * One factor, with sequencer.division and OutputConfig.sampleRate, of the sequence time that
	 * passes per output sample in the mix loops.
	 */
	int sampleTime = -1290288704;
	static int lastTick;

	@Override
	protected synchronized PcmNode getBuffer() {
		try {
			return null;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.y(" + ')');
		}
	}

	/**
	 * Stores the master gain; playing notes pick it up at their next updateNote, because
	 * computeNoteVolume is only called when a note starts or is updated.
	 */
	public synchronized void setVolume(final int argVolume, final int guard) {
		try {
			this.volume = argVolume * 1265723091;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.a(" + ')');
		}
	}

	/**
	 * Acts only while bit 4 of the channel's flags is set, clearing holdState on every mixer note
	 * of that channel. Controller 81 dropping below 64 and resetChannel call it before they clear
	 * bit 4, so the bit is still set when it runs.
	 */
	void releaseSustain(final int argChannel, final int argVolume) {
		try {
			if (0 != (this.channelFlags[argChannel] & 4)) {
				if (argVolume <= 1325465591) {
					throw new IllegalStateException();
				}

				for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.first(); null != n; n = (MusicPatchNode) this.mixer.notes.next()) {
					if (argVolume <= 1325465591) {
						return;
					}
					if (n.channel * -418313575 == argChannel) {
						if (argVolume <= 1325465591) {
							throw new IllegalStateException();
						}
						n.holdState = 0;
					}
				}
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.ap(" + ')');
		}
	}

	/**
	 * Returns true only when every instrument in the request has its MusicPatch and samples loaded. The
	 * request table is cleared only then, so a caller that gets false can call again and retry
	 * only what is missing.
	 */
	public synchronized boolean loadSequence(final MusicTrack request, final Archive3 archive, final OutputConfig outputConfig, final int argId, final byte guard) {
		try {
			// Builds the request's patch table; each node's hash is the archive index of one
			// MusicPatch and its data is handed to loadSamples for that patch.
			request.buildTable();

			int allLoaded = 1;

			int[] ids = null;
			// A positive argId restricts loadSamples to that single id; zero or a negative id
			// passes null instead.
			if (argId > 0) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				ids = new int[]{argId};
			}
			for (ByteArrayNode instrument = (ByteArrayNode) request.patches.first(); instrument != null; instrument = (ByteArrayNode) request.patches.next()) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				int index = (int) instrument.hash;
				// Patches already in soundCache are reused, so a repeated call only fetches from
				// the archive what an earlier call could not load.
				MusicPatch sound = (MusicPatch) this.soundCache.get(index);
				if (null == sound) {
					if (guard == 1) {
						throw new IllegalStateException();
					}
					// A null file leaves the patch uncached and marks the load incomplete; the
					// loop carries on so other instruments still load during this call.
					byte[] datas = archive.getFile(index, (byte) -104);
					sound = datas == null ? null : new MusicPatch(datas);
					if (null == sound) {
						if (guard == 1) {
							throw new IllegalStateException();
						}
						allLoaded = 0;
						continue;
					}
					this.soundCache.put(sound, index);
				}
				// Samples can fail even for a cached patch; the patch stays in soundCache and only
				// the sample step is repeated on the next call.
				if (!sound.loadSamples(outputConfig, instrument.data, ids, (byte) -27)) {

					if (guard == 1) {
						throw new IllegalStateException();
					}
					allLoaded = 0;
				}
			}
			// Clearing the table only after full success is what lets a caller repeat the call
			// until it returns true.
			if (allLoaded != 0) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				request.clearTable();
			}
			return allLoaded != 0;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.c(" + ')');
		}
	}

	/**
	 * Writes the 14-bit wheel value; sounding notes hear it only when computePitch next runs for
	 * them.
	 */
	void setPitchWheel(final int argChannel, final int argWheel) {
		this.pitchWheels[argChannel] = argWheel;
	}

	/**
	 * Calls removeFromList on each MusicPatch that iteration of soundCache yields.
	 */
	synchronized void clearSounds(final int argVolume) {
		try {
			for (MusicPatch sound = (MusicPatch) this.soundCache.first(); sound != null; sound = (MusicPatch) this.soundCache.next()) {
				if (argVolume <= 1379913753) {
					throw new IllegalStateException();
				}
				sound.removeFromList();
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.h(" + ')');
		}
	}

	/**
	 * Resets first through resetSequencer, so notes and controller values from an earlier sequence
	 * are cut before the new one loads.
	 */
	public synchronized void startSequence(final MusicTrack request, final boolean b, final byte guard) {
		try {
			resetSequencer(-1110522631);
			this.sequencer.load(request.patchFlags);
			this.looping = b;
			this.sampleOffset = 0L;

			// Primes every track with the same gotoTrack, readTrackLength, markTrackPosition
			// sequence that advanceTick runs after each event, so each track is ready for
			// nextTrack.
			final int max = this.sequencer.getTrackCount();
			for (int i = 0; i < max; ++i) {
				this.sequencer.gotoTrack(i);
				this.sequencer.readTrackLength(i);
				this.sequencer.markTrackPosition(i);
			}

			// The first pending event's track, tick and time become the target that the mix loops
			// count sampleOffset toward; sampleOffset was just set to 0.
			this.trackIndex = this.sequencer.nextTrack() * 1133624291;
			this.currentTick = this.sequencer.trackTicks[-2114625077 * this.trackIndex] * -1010043461;
			this.nextTime = this.sequencer.getTime(473007987 * this.currentTick) * 5967904163121375399L;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.r(" + ')');
		}
	}

	/**
	 * Calls clear on each cached MusicPatch in soundCache order.
	 */
	public synchronized void flushSounds(final byte guard) {
		try {
			MusicPatch sound = (MusicPatch) this.soundCache.first();
			while (true) {
				if (null == sound) {
					return;
				}
				if (guard != 9) {
					return;
				}
				sound.clear((byte) -11);
				sound = (MusicPatch) this.soundCache.next();
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.x(" + ')');
		}
	}

	/**
	 * Reports sequencer.isLoaded, the same test the mix loops use to decide whether to dispatch
	 * events.
	 */
	public synchronized boolean isPlaying(final byte guard) {
		try {
			return this.sequencer.isLoaded();
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.p(" + ')');
		}
	}

	/**
	 * Same arithmetic as computeNotePan: the channel pan in pitchBends combined with the note's
	 * pan; see the worked numbers there.
	 */
	int computeVolume(final MusicPatchNode n) {
		int i = this.pitchBends[-418313575 * n.channel];
		return i < 8192 ? 32 + 346269159 * n.pan * i >> 6 : 16384 - (32 + (16384 - i) * (128 - n.pan * 346269159) >> 6);
	}

	/**
	 * Allocates the 16-channel controller arrays and the 16x128 note tables, creates the reader,
	 * mixer and cache, then puts every channel in its default state.
	 */
	public MidiPcmStream() {
		this.channelVolumes = new int[16];
		this.pitchBends = new int[16];
		this.pitchBendRanges = new int[16];
		this.defaultBanks = new int[16];
		this.banks = new int[16];
		this.bankLsbs = new int[16];
		this.pitchWheels = new int[16];
		this.modulations = new int[16];
		this.fineTunes = new int[16];
		this.channelFlags = new int[16];
		this.channelReverbs = new int[16];
		this.channelPans = new int[16];
		this.percussion = new int[16];
		this.channelTunings = new int[16];
		this.channelFrequencies = new int[16];
		this.activeNotes = new MusicPatchNode[16][128];
		this.noteSlots = new MusicPatchNode[16][128];
		this.sequencer = new SequenceReader();
		this.mixer = new MusicPatchStream(this);
		this.soundCache = new ByteArrayBuffer(128);
		// Must run after the mixer exists, because resetAll's stopChannel walks mixer.notes.
		this.resetAll(-1552963023);
	}

	/**
	 * Changing the bank value empties all 128 group slots of the channel, since those entries
	 * belonged to groups of the previous patch; notes already sounding keep playing. Passing the
	 * current value leaves the slots alone.
	 */
	void setProgram(final int argChannel, final int argBank, final short guard) {
		try {
			if (argBank != this.banks[argChannel]) {
				this.banks[argChannel] = argBank;

				for (int i = 0; i < 128; ++i) {
					if (guard <= 180) {
						throw new IllegalStateException();
					}
					this.noteSlots[argChannel][i] = null;
				}
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.u(" + ')');
		}
	}

	/**
	 * Starts a note for a key, or with bit 2 set retunes the newest held note of the channel
	 * instead; the new note is added to mixer.notes and to activeNotes and noteSlots.
	 */
	void noteOn(final int argChannel, final int argNote, final int argVelocity, final int guard) {
		try {
			// Retriggering a key first releases the note it already holds, so activeNotes never
			// refers to more than one note per key.
			this.noteOff(argChannel, argNote, 64, 1713713954);

			// With bit 2 (controller 65) set, the newest still-held note on this channel moves to
			// the new key instead of starting a sample: its activeNotes entry moves, its pitch
			// jumps by the key difference, and glideScale records the old-minus-new pitch so the
			// glide term bends it in from the old pitch.
			if (0 != (this.channelFlags[argChannel] & 2)) {
				if (guard == 1253037607) {
					throw new IllegalStateException();
				}

				// Walks from the end of mixer.notes, where new notes are appended, so the most
				// recently started held note is chosen.
				for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.last(); n != null; n = (MusicPatchNode) this.mixer.notes.previous()) {
					if (guard == 1253037607) {
						return;
					}

					if (-418313575 * n.channel == argChannel) {
						if (guard == 1253037607) {
							throw new IllegalStateException();
						}
						if (527741503 * n.releasePosition < 0) {
							if (guard == 1253037607) {
								throw new IllegalStateException();
							}
							this.activeNotes[argChannel][-1238341101 * n.key] = null;
							this.activeNotes[argChannel][argNote] = n;
							// Example: a held key 60 with no glide in progress moved to key 62
							// gets pitch raised by (62-60)<<8 = 512 and glideScale = -512, so
							// pitch + glide*glideScale>>12 starts below the new pitch and reaches
							// it as updateNote counts glide down to 0.
							final int oldPitch = n.pitch * 1444674333 + (n.glide * 235445623 * (n.glideScale * 493756683) >> 12);
							n.pitch += (argNote - n.key * -1238341101 << 8) * -1781096651;
							n.glideScale = (oldPitch - n.pitch * 1444674333) * -521624925;
							n.glide = -1262194688;
							n.key = argNote * -2094927845;
							return;
						}
					}
				}
			}
			// Banks are cache keys. A bank whose MusicPatch is not loaded plays nothing.
			MusicPatch sound = (MusicPatch) this.soundCache.get(this.banks[argChannel]);

			if (sound == null) {
				if (guard == 1253037607) {
					throw new IllegalStateException();
				}
				return;
			}

			// A key with no sample in this MusicPatch is silent, and no note is made for it.
			final RawSound stream = sound.samples[argNote];
			if (stream == null) {
				if (guard == 1253037607) {
					throw new IllegalStateException();
				}
				return;
			}

			// Fresh note: every field below comes from the patch's per-key tables for this key.
			MusicPatchNode n = new MusicPatchNode();
			n.channel = argChannel * -446060119;
			n.sound = sound;
			n.envelope = stream;
			n.instrument = sound.instruments[argNote];
			// The group comes from the patch's tunings table and selects the noteSlots entry used
			// for exclusion below; a negative group opts out.
			n.group = sound.tunings[argNote] * 2109245331;
			n.key = argNote * -2094927845;

			// Level grows with velocity squared: velocity 100 gives 10000, times the patch's tempo
			// field and the key's volume, then +1024 >> 11 rounds a division by 2048.
			n.baseVolume = (sound.volumes[argNote] * (1320389923 * sound.tempo * (argVelocity * argVelocity)) + 1024 >> 11) * -673192183;
			n.pan = (sound.pans[argNote] & 0xff) * -2021155369;
			// Pitch in 1/256 semitone: key << 8 minus the low 15 bits of the key's pitch offset,
			// whose sign is tested separately below. Example: key 60 with 16 in the low bits gives
			// 15360 - 16 = 15344.
			n.pitch = ((argNote << 8) - (sound.pitchOffsets[argNote] & 0x7fff)) * -1781096651;
			// All envelopes start at their beginning, and releasePosition is set to the held state
			// that later checks read as negative.
			n.decayTime = 0;
			n.attackPosition = 0;
			n.attackIndex = 0;
			n.releasePosition = -2097823167;
			n.releaseIndex = 0;

			final int pitch;
			// On a channel whose percussion value is 0 the voice starts at its computed level.
			// Otherwise it starts silent and updateVoice places its start position from the
			// controller value, and the first updateNote ramps it up to the computed level.
			if (this.percussion[argChannel] == 0) {

				if (guard == 1253037607) {
					return;
				}

				pitch = this.computePitch(n, (byte) 103);
				final int noteVolume = this.computeNoteVolume(n, -1994593986);
				final int notePan = this.computeNotePan(n, (byte) -4);
				n.voice = PatchSettings.create(stream, pitch, noteVolume, notePan);
			} else {
				pitch = this.computePitch(n, (byte) 4);
				final int noteVolume = 0;
				final int notePan = this.computeNotePan(n, (byte) -4);

				n.voice = PatchSettings.create(stream, pitch, noteVolume, notePan);
				// A sound with a negative pitch offset lets updateVoice mirror the start position
				// into a reversed pass.
				boolean reversed = false;
				if (sound.pitchOffsets[argNote] < 0) {
					if (guard == 1253037607) {
						throw new IllegalStateException();
					}
					reversed = true;
				}
				this.updateVoice(n, reversed, -2118475008);
			}
			// A negative pitch offset in the MusicPatch marks a sample that loops without end.
			if (sound.pitchOffsets[argNote] < 0) {
				if (guard == 1253037607) {
					return;
				}
				n.voice.setLoops(-1);
			}
			// Exclusive groups: a still-held note in the same slot is released and loses its key
			// entry before the new note takes the slot; a negative group skips all of this.
			if (-1436504421 * n.group >= 0) {
				final MusicPatchNode previous = this.noteSlots[argChannel][-1436504421 * n.group];
				if (previous != null && 527741503 * previous.releasePosition < 0) {
					if (guard == 1253037607) {
						return;
					}
					this.activeNotes[argChannel][-1238341101 * previous.key] = null;
					previous.releasePosition = 0;
				}
				this.noteSlots[argChannel][n.group * -1436504421] = n;
			}

			// Appended last, which is why the legato search walks the list from the end.
			this.mixer.notes.addLast(n);
			this.activeNotes[argChannel][argNote] = n;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.z(" + ')');
		}
	}

	@Override
	protected synchronized int getTempo() {
		try {
			return 0;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.d(" + ')');
		}
	}

	void noteOff(final int argChannel, final int argNote, final int velocity, final int guard) {
		try {
			// Only the note recorded for this key is released; a key with no entry, such as a
			// second note-off, is ignored.
			final MusicPatchNode n = this.activeNotes[argChannel][argNote];
			if (n == null) {
				return;
			}
			this.activeNotes[argChannel][argNote] = null;

			// With bit 2 set, the note is released only if another held note of the same channel
			// is still in the mixer; if it is the last one held it keeps sounding without a key
			// entry until a later noteOn reuses it or releaseChannel releases it.
			if (0 != (this.channelFlags[argChannel] & 2)) {
				MusicPatchNode other = (MusicPatchNode) this.mixer.notes.first();

				while (other != null) {
					if (guard <= 245390125) {
						throw new IllegalStateException();
					}
					if (n.channel * -418313575 == -418313575 * other.channel) {
						if (guard <= 245390125) {
							throw new IllegalStateException();
						}
						if (527741503 * other.releasePosition < 0) {
							if (guard <= 245390125) {
								throw new IllegalStateException();
							}
							if (n != other) {
								if (guard <= 245390125) {
									throw new IllegalStateException();
								}
								n.releasePosition = 0;
								return;
							}
						}
					}
					other = (MusicPatchNode) this.mixer.notes.next();
				}
			} else {
				// Setting releasePosition to 0 starts the release envelope in the next updateNote.
				n.releasePosition = 0;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.w(" + ')');
		}
	}

	/**
	 * Makes data the channel's bank-plus-program through setController2.
	 */
	public synchronized void setController(final int argChannel, final int argData) {
		this.setController2(argChannel, argData, 1371300947);
	}

	void ignoreEvent(final int argChannel, final int argData, final byte guard) {
		try {
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.q(" + ')');
		}
	}

	/**
	 * Writes the wheel value without touching notes; computePitch reads it on each note's next
	 * update.
	 */
	void setPitchWheelQuiet(final int channel, final int value, final short guard) {
		try {
			this.pitchWheels[channel] = value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.i(" + ')');
		}
	}

	/**
	 * Cuts notes rather than releasing them: each matching voice gets fadeOut with
	 * OutputConfig.sampleRate / 100 and, if it still has samples left, is handed to
	 * mixer.resampler to finish the fade while the note itself is reset and unlinked. A negative
	 * channel matches every note.
	 */
	void allNotesOff(final int channel) {

		MusicPatchNode header;
		for (header = (MusicPatchNode) this.mixer.notes.first(); header != null; header = (MusicPatchNode) this.mixer.notes.next()) {
			if (channel < 0 || -418313575 * header.channel == channel) {
				if (null != header.voice) {

					header.voice.fadeOut(-494220155 * OutputConfig.sampleRate / 100);

					if (header.voice.hasRemaining()) {

						this.mixer.resampler.addStream(header.voice);

					}

					header.reset((byte) -38);
				}

				// Held notes also lose their key entry, so a later note-off for that key finds
				// nothing.
				if (527741503 * header.releasePosition < 0) {
					this.activeNotes[-418313575 * header.channel][header.key * -1238341101] = null;

				}

				header.removeFromList();
			}

		}

	}

	/**
	 * A negative channel resets all 16 channels by recursion. Defaults: volume 12800, pan 8192,
	 * pitchBendRanges 16383, wheel 8192, no modulation, fineTunes 8192, parameter selector 32767
	 * so data entry writes nothing, wheel sensitivity 256, percussion 0 and tuning 8192.
	 */
	void resetChannel(final int argChannel, final int guard) {
		try {
			if (argChannel < 0) {
				if (guard != 1032166120) {
					throw new IllegalStateException();
				}

				for (int i = 0; i < 16; ++i) {
					resetChannel(i, 1032166120);
				}
			} else {
				channelVolumes[argChannel] = 12800;
				pitchBends[argChannel] = 8192;
				pitchBendRanges[argChannel] = 16383;
				pitchWheels[argChannel] = 8192;
				modulations[argChannel] = 0;
				fineTunes[argChannel] = 8192;
				// Both release calls run before channelFlags is zeroed, because each acts only
				// while its flag bit is still set.
				releaseChannel(argChannel, (byte) 27);
				releaseSustain(argChannel, 1480688586);
				channelFlags[argChannel] = 0;
				channelReverbs[argChannel] = 32767;
				channelPans[argChannel] = 256;
				percussion[argChannel] = 0;
				setTuning(argChannel, 8192, -372814053);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.ao(" + ')');
		}
	}

	void onControlReserved(final int channel, final int first, final int second) {

	}

	/**
	 * Cuts every note with stopChannel(-1), resets every channel's controllers, then restores each
	 * bank from defaultBanks; bankLsbs keeps only the bits above the 7-bit program, so the next
	 * program change adds a fresh program number.
	 */
	void resetAll(final int guard) {
		try {
			stopChannel(-1, 1300315147);
			resetChannel(-1, 1032166120);
			for (int i = 0; i < 16; ++i) {
				if (guard >= -1236753066) {
					throw new IllegalStateException();
				}
				this.banks[i] = this.defaultBanks[i];
			}
			for (int i = 0; i < 16; ++i) {
				if (guard >= -1236753066) {
					return;
				}
				this.bankLsbs[i] = this.defaultBanks[i] & ~0x7f;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.af(" + ')');
		}
	}

	/**
	 * Releases held notes of the channel whose key is no longer down (no activeNotes entry), the
	 * notes noteOff kept alive under bit 2. It does nothing unless bit 2 is still set, so
	 * controller 65 and resetChannel call it before clearing the bit.
	 */
	void releaseChannel(final int argChannel, final byte guard) {
		try {
			if (0 != (this.channelFlags[argChannel] & 2)) {
				for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.first(); n != null; n = (MusicPatchNode) this.mixer.notes.next()) {
					if (guard <= 16) {
						throw new IllegalStateException();
					}
					if (argChannel == -418313575 * n.channel) {
						if (guard <= 16) {
							throw new IllegalStateException();
						}
						if (this.activeNotes[argChannel][-1238341101 * n.key] == null) {
							if (guard <= 16) {
								throw new IllegalStateException();
							}
							if (527741503 * n.releasePosition < 0) {
								if (guard <= 16) {
									throw new IllegalStateException();
								}

								n.releasePosition = 0;
							}
						}
					}
				}
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.av(" + ')');
		}
	}

	@Override
	protected synchronized PcmNode getAudioStream() {
		return null;
	}

	/**
	 * Releases without cutting every held note of the channel, or of all channels when channel is
	 * negative, clearing their key entries; released notes go on playing their release envelope.
	 */
	void killChannel(final int channel, final short guard) {
		try {
			MusicPatchNode n = (MusicPatchNode) this.mixer.notes.first();
			while (true) {
				if (null == n) {
					return;
				}

				if (guard <= 148) {
					throw new IllegalStateException();
				}
				if (channel >= 0) {
					if (guard <= 148) {
						throw new IllegalStateException();
					}
					if (n.channel * -418313575 != channel) {
						n = (MusicPatchNode) this.mixer.notes.next();
						continue;
					}
					if (guard <= 148) {
						throw new IllegalStateException();
					}
				}
				if (n.releasePosition * 527741503 < 0) {
					if (guard <= 148) {
						throw new IllegalStateException();
					}
					this.activeNotes[-418313575 * n.channel][-1238341101 * n.key] = null;
					n.releasePosition = 0;
				}
				n = (MusicPatchNode) this.mixer.notes.next();
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.ac(" + ')');
		}
	}

	/**
	 * channelFrequencies = 2097152 * 2^(tuning*9/16384), rounded. The default 8192 gives 2097152 *
	 * 2^4.5, about 47,453,133, and every 16384/9 (about 1820) steps of tuning double it.
	 */
	void setTuning(final int argChannel, final int argTuning, final int guard) {
		try {
			this.channelTunings[argChannel] = argTuning;
			this.channelFrequencies[argChannel] = (int) (2097152.0D * Math.pow(2.0D, 0.00054931640625D * argTuning) + 0.5D);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.aq(" + ')');
		}
	}

	/**
	 * Returns the voice playback step for a note from its pitch, glide, the channel wheel and
	 * vibrato; it is called when a note starts and on every update.
	 */
	int computePitch(final MusicPatchNode note, final byte guard) {
		try {
			// Pitch in 1/256 semitone: note pitch, plus the glide offset glide*glideScale>>12,
			// plus the wheel's distance from 8192 scaled by channelPans>>12. With channelPans 256
			// and wheel 16383 the last term is 256*8191>>12 = 511, just under two semitones.
			int value = (note.glide * 235445623 * (493756683 * note.glideScale) >> 12) + note.pitch * 1444674333 + (this.channelPans[-418313575 * note.channel] * (this.pitchWheels[note.channel * -418313575] - 8192) >> 12);
			final InstrumentData inst = note.instrument;
			// Vibrato needs a positive instrument rate and either an instrument depth or channel
			// modulation.
			if (inst.vibratoRate * 1320352045 > 0) {
				if (guard <= 2) {
					throw new IllegalStateException();
				}
				if (inst.vibratoDepth * 508196383 <= 0) {
					if (guard <= 2) {
						throw new IllegalStateException();
					}
				}
				if (inst.vibratoDepth * 508196383 > 0 || this.modulations[note.channel * -418313575] > 0) {
					// Depth is vibratoDepth*4 and fades in linearly until vibratoTime reaches
					// vibratoDelay*2: vibratoDepth 10, vibratoDelay 50 and vibratoTime 25 give
					// 40*25/100 = 10.
					int depth = 508196383 * inst.vibratoDepth << 2;
					int delay = inst.vibratoDelay * 425773117 << 1;
					if (1608541685 * note.vibratoTime < delay) {
						depth = 1608541685 * note.vibratoTime * depth / delay;
					}
					// Adds (depth + modulation>>7) * sin(phase*2π/512); the low nine bits of
					// vibratoPhase make one full cycle.
					value += (int) ((depth + (this.modulations[-418313575 * note.channel] >> 7)) * Math.sin(0.01227184630308513D * (630481895 * note.vibratoPhase & 511)));
				}
			}
			// Converts to a step of sampleCount*256*2^(value/3072) / OutputConfig.sampleRate,
			// rounded; 3072 is 12*256, so each 12 semitones doubles the step. Values under 1 are
			// raised to 1 so a voice does not stall on a zero step.
			int triple = (int) (note.envelope.sampleCount * 256 * Math.pow(2.0D, 0.0003255208333333333D * value) / (-494220155 * OutputConfig.sampleRate) + 0.5D);
			if (triple < 1) {
				if (guard <= 2) {
					throw new IllegalStateException();
				}
				return 1;
			}
			return triple;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.al(" + ')');
		}
	}

	/**
	 * Returns a note's current level from channel loudness, note level, master gain and the decay,
	 * attack and release envelopes.
	 */
	int computeNoteVolume(final MusicPatchNode note, final int guard) {
		try {
			final InstrumentData instrument = note.instrument;
			// Channel loudness (channelVolumes*pitchBendRanges + 4096) >> 13, then squared:
			// defaults 12800 and 16383 give 25598, squared 655,257,604, which still fits in an
			// int.
			int v1 = 4096 + this.channelVolumes[note.channel * -418313575] * this.pitchBendRanges[-418313575 * note.channel] >> 13;
			v1 = v1 * v1;

			// (square + 16384) >> 15 gives 19997 at the defaults; baseVolume times that >> 15 is
			// the note level, which the master gain then scales with 256 as unity.
			int v2 = 16384 + note.baseVolume * 628479801 * (16384 + v1 >> 15) >> 15;
			v1 = v2 * (volume * -557063845) + 128 >> 8;
			// Decay halves the level every 51200/decayRate units of decayTime, since 1.953125E-5
			// is 1/51200: decayRate 100 at decayTime 512 gives exactly one half.
			if (-1582078627 * instrument.decayRate > 0) {
				if (guard == -2008890995) {
					throw new IllegalStateException();
				}

				v1 = (int) (v1 * Math.pow(0.5D, -1582078627 * instrument.decayRate * (-1651138161 * note.decayTime * 1.953125E-5D)) + 0.5D);
			}

			// The attack curve is (position, level) byte pairs with positions scaled by 256;
			// between the current point and the next the level is interpolated linearly, and at
			// the last point its level is used as is. Level 64 leaves the volume unchanged, since
			// (32 + v*64)>>6 = v.
			if (null != instrument.attackCurve) {
				if (guard == -2008890995) {
					throw new IllegalStateException();
				}

				int v3 = 1831826789 * note.attackPosition;
				int v4 = instrument.attackCurve[-876355289 * note.attackIndex + 1];
				if (-876355289 * note.attackIndex < instrument.attackCurve.length - 2) {
					int v5 = (instrument.attackCurve[note.attackIndex * -876355289] & 0xff) << 8;
					int v6 = (instrument.attackCurve[2 + -876355289 * note.attackIndex] & 0xff) << 8;
					// Example: points (0,0) and (1,64) sit at positions 0 and 256; at
					// attackPosition 128 the level is 0 + 128*64/256 = 32, halving the volume.
					v4 += (v3 - v5) * (instrument.attackCurve[note.attackIndex * -876355289 + 3] - v4) / (v6 - v5);
				}
				v1 = 32 + v1 * v4 >> 6;
			}
			// The release curve applies only once release has moved past 0, with the same
			// interpolation as the attack curve.
			if (note.releasePosition * 527741503 > 0) {
				if (guard == -2008890995) {
					throw new IllegalStateException();
				}

				if (null != instrument.releaseCurve) {
					if (guard == -2008890995) {
						throw new IllegalStateException();
					}

					int v3 = note.releasePosition * 527741503;
					int v4 = instrument.releaseCurve[1 + 1419597677 * note.releaseIndex];
					if (1419597677 * note.releaseIndex < instrument.releaseCurve.length - 2) {
						if (guard == -2008890995) {
							throw new IllegalStateException();
						}

						int v5 = (instrument.releaseCurve[note.releaseIndex * 1419597677] & 0xff) << 8;
						int v6 = (instrument.releaseCurve[1419597677 * note.releaseIndex + 2] & 0xff) << 8;
						v4 += (v3 - v5) * (instrument.releaseCurve[3 + 1419597677 * note.releaseIndex] - v4) / (v6 - v5);
					}
					v1 = 32 + v1 * v4 >> 6;
				}
			}
			return v1;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.ag(" + ')');
		}
	}

	/**
	 * Combines the channel pan in pitchBends (0..16383, centre 8192) with the note's pan byte:
	 * left of centre the channel value is scaled by pan/64, right of centre the distance to 16384
	 * is scaled by (128-pan)/64.
	 */
	int computeNotePan(final MusicPatchNode note, final byte guard) {
		try {
			int value = this.pitchBends[-418313575 * note.channel];
			if (value < 8192) {
				if (guard != -4) {
					throw new IllegalStateException();
				}
				// Example: channel 4096 with note pan 64 gives (32 + 262144)>>6 = 4096; channel
				// 8192 with pan 64 takes the other branch, 16384 - ((8192*64 + 32)>>6) = 8192, so
				// pan 64 passes the channel pan through.
				return (32 + 346269159 * note.pan * value) >> 6;
			}
			return 16384 - (32 + ((16384 - value) * (128 - note.pan * 346269159)) >> 6);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.am(" + ')');
		}
	}

	/**
	 * Makes data the channel's bank-plus-program through setController2; argData is not used.
	 */
	public synchronized void setControl(final int argChannel, final int data, final int argData) {
		try {
			this.setController2(argChannel, data, -2104178421);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.b(" + ')');
		}
	}

	/**
	 * Calls removeFromList on each MusicPatch that iteration of soundCache yields.
	 */
	synchronized void clearAll() {
		for (MusicPatch sound = (MusicPatch) this.soundCache.first(); sound != null; sound = (MusicPatch) this.soundCache.next()) {
			sound.removeFromList();
		}
	}

	/**
	 * Returns true when the note has no voice, and then also unlinks it and frees its group slot
	 * if it is released; a held note without a voice reports true but stays in the list. A note
	 * with a voice returns false untouched.
	 */
	boolean canRemoveNote(final MusicPatchNode note) {
		if (note.voice == null) {
			if (527741503 * note.releasePosition >= 0) {
				note.removeFromList();
				if (note.group * -1436504421 > 0 && this.noteSlots[note.channel * -418313575][note.group * -1436504421] == note) {
					this.noteSlots[note.channel * -418313575][note.group * -1436504421] = null;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected synchronized void mixSamples(final int[] argSamples, int argOffset, int argLength) {
		try {
			if (this.sequencer.isLoaded()) {
				// Sequence time that passes per output sample, in the units of nextTime and
				// sampleOffset.
				int rate = -1550225553 * this.sampleTime * this.sequencer.division / (-494220155 * OutputConfig.sampleRate);

				do {
					// If the next event lies at or past the end of this block, the whole block
					// renders with the current notes and sampleOffset moves to the block end.
					long end = (long) argLength * rate + this.sampleOffset * 1403801666084551283L;
					if (this.nextTime * -859009345527054569L - end >= 0L) {
						this.sampleOffset = end * 2251083601787091643L;
						break;
					}

					// Otherwise ceil((nextTime - sampleOffset)/rate) samples reach the event: rate
					// 100, offset 0 and an event at 250 give (100+250-1)/100 = 3 samples, after
					// which offset 300 has passed 250. Those samples render first, then
					// advanceTick dispatches the event and sets the next target.
					int chunk = (int) ((rate + (this.nextTime * -859009345527054569L - 1403801666084551283L * this.sampleOffset) - 1L) / rate);
					this.sampleOffset += 2251083601787091643L * ((long) rate * chunk);
					this.mixer.mixSamples(argSamples, argOffset, chunk);
					argOffset += chunk;
					argLength -= chunk;
					this.advanceTick(-836321980);
				} while (this.sequencer.isLoaded());

				// Whatever is left after the last dispatch, or after the sequence stopped, renders
				// with no further events.
				this.mixer.mixSamples(argSamples, argOffset, argLength);
			} else {
				// Without a sequence the notes still render, so releases and fades finish after
				// playback stops.
				this.mixer.mixSamples(argSamples, argOffset, argLength);

			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.n(" + ')');
		}
	}

	@Override
	protected synchronized void skipSamples(int argCount) {
		try {
			if (this.sequencer.isLoaded()) {
				int rate = -1550225553 * this.sampleTime * this.sequencer.division / (-494220155 * OutputConfig.sampleRate);

				do {
					long end = 1403801666084551283L * this.sampleOffset + (long) argCount * rate;
					if (this.nextTime * -859009345527054569L - end >= 0L) {
						this.sampleOffset = 2251083601787091643L * end;
						break;
					}

					int chunk = (int) ((rate + (-859009345527054569L * this.nextTime - 1403801666084551283L * this.sampleOffset) - 1L) / rate);
					this.sampleOffset += (long) rate * chunk * 2251083601787091643L;
					this.mixer.skipSamples(chunk);
					argCount -= chunk;
					this.advanceTick(-727513121);
				} while (this.sequencer.isLoaded());

				this.mixer.skipSamples(argCount);
			} else {
				this.mixer.skipSamples(argCount);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.l(" + ')');
		}
	}

	/**
	 * Dispatches every event due on the current tick across all tracks, then stores the next
	 * pending track, tick and time for the mix loops.
	 */
	void advanceTick(final int guard) {
		try {
			int track = -2114625077 * this.trackIndex;
			int tick = 473007987 * this.currentTick;
			long time = -859009345527054569L * this.nextTime;

			// currentTick is only written at the end, so this loop keeps going while the next
			// pending event is on the tick being dispatched, draining every track with an event
			// there in one call.
			while (473007987 * this.currentTick == tick) {
				if (guard <= -1208462232) {
					throw new IllegalStateException();
				}

				// Reads and dispatches each event of this track that falls on the tick, running
				// readTrackLength then markTrackPosition after each, the order startSequence uses
				// to prime tracks.
				while (this.sequencer.trackTicks[track] == tick) {
					if (guard <= -1208462232) {
						throw new IllegalStateException();
					}

					this.sequencer.gotoTrack(track);
					int command = this.sequencer.readMessage(track);

					// End of track: the track is marked done, and once isDone reports the sequence
					// finished, a looping sequence restarts through reset(time) while a
					// non-looping one resets every channel and clears the sequencer.
					if (command == META_END_OF_TRACK) {
						if (guard <= -1208462232) {
							return;
						}

						this.sequencer.setTrackDone();
						this.sequencer.markTrackPosition(track);
						if (this.sequencer.isDone()) {
							if (this.looping) {
								if (guard <= -1208462232) {
									throw new IllegalStateException();
								}
								// A sequence whose end falls on tick 0 is stopped instead of
								// restarted, since a restart would land on the same tick with no
								// time passing.
								if (0 != tick) {
									if (guard <= -1208462232) {
										throw new IllegalStateException();
									}
									this.sequencer.reset(time);
									break;
								}
							}

							this.resetAll(-2105207333);
							this.sequencer.clear();
							return;
						}
						if (guard <= -1208462232) {
							throw new IllegalStateException();
						}

						break;
					}

					// Only values with bit 7 set go to handleCommand as status messages; others
					// are not dispatched.
					if ((command & 128) != 0) {
						handleCommand(command, (byte) 0);
					}

					this.sequencer.readTrackLength(track);
					this.sequencer.markTrackPosition(track);
				}

				// Takes the next track's tick and time; if that tick differs, the outer loop ends
				// and these become the new target.
				track = this.sequencer.nextTrack();
				tick = this.sequencer.trackTicks[track];
				time = this.sequencer.getTime(tick);
			}

			this.trackIndex = track * 1133624291;
			this.currentTick = tick * -1010043461;
			this.nextTime = time * 5967904163121375399L;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.az(" + ')');
		}
	}

	/**
	 * Same rules as canRemoveNote: true for a note with no voice, which is also unlinked and freed
	 * from its group slot when released; false for a note that still has a voice.
	 */
	boolean freeNote(final MusicPatchNode note, final byte guard) {
		try {
			if (note.voice == null) {
				if (guard >= 29) {
					throw new IllegalStateException();
				}

				if (527741503 * note.releasePosition >= 0) {
					if (guard >= 29) {
						throw new IllegalStateException();
					}

					note.removeFromList();
					if (note.group * -1436504421 > 0) {
						if (guard >= 29) {
							throw new IllegalStateException();
						}

						if (this.noteSlots[note.channel * -418313575][note.group * -1436504421] == note) {
							if (guard >= 29) {
								throw new IllegalStateException();
							}

							this.noteSlots[note.channel * -418313575][note.group * -1436504421] = null;
						}
					}
				}

				return true;
			} else {
				return false;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.ab(" + ')');
		}
	}

	/**
	 * Updates one note for one render block and returns true when the note has finished, false
	 * while it is still playing.
	 */
	boolean updateNote(final MusicPatchNode note, final int[] samples, final int offset, final int length, final byte guard) {
		try {
			// panOffset holds the ramp and fade length, OutputConfig.sampleRate / 100, used by
			// rampTo and fadeOut below.
			note.panOffset = -1657574695 * (-494220155 * OutputConfig.sampleRate / 100);

			// a released note whose voice has finished is removed
			release: if (527741503 * note.releasePosition >= 0) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				if (note.voice != null) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					if (!note.voice.isFinished()) {
						break release;
					}
					if (guard != 0) {
						throw new IllegalStateException();
					}
				}

				// Removal also frees the group slot when the note still occupies it, so a later
				// note in that group finds the slot empty.
				note.reset((byte) 7);
				note.removeFromList();
				if (-1436504421 * note.group > 0) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					if (note == this.noteSlots[-418313575 * note.channel][-1436504421 * note.group]) {
						if (guard != 0) {
							throw new IllegalStateException();
						}

						this.noteSlots[-418313575 * note.channel][note.group * -1436504421] = null;
					}
				}

				return true;
			}

			// Glide counts down each call by 16*2^(fineTunes/2032), rounded, and stops at 0; at
			// the default 8192 that is 16*2^4.03, about 262 per call.
			if (235445623 * note.glide > 0) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				int remaining = note.glide * 235445623 - (int) (16.0D * Math.pow(2.0D, this.fineTunes[note.channel * -418313575] * 4.921259842519685E-4D) + 0.5D);
				if (remaining < 0) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					remaining = 0;
				}

				note.glide = -1387574201 * remaining;
			}

			// Pitch is recomputed every block so wheel, glide and vibrato changes reach the voice.
			note.voice.setPitch(this.computePitch(note, (byte) 94));
			final InstrumentData inst = note.instrument;
			boolean cond = false;

			note.vibratoTime -= 67150243;
			note.vibratoPhase += -926804021 * inst.vibratoRate;
			// Key-scaled envelope rate ((key-60)*256 + glide offset)/196608: key 72 with no glide
			// gives 3072/196608 = 0.015625, so a scale of 64 doubles the step from 128 to 256
			// compared with key 60.
			final double rate = ((-1238341101 * note.key - 60 << 8) + (493756683 * note.glideScale * (235445623 * note.glide) >> 12)) * 5.086263020833333E-6D;

			// decayTime advances by 128*2^(decayScale*rate) when decayScale is positive, otherwise
			// by a fixed step.
			if (-1582078627 * inst.decayRate > 0) {
				if (1601035699 * inst.decayScale > 0) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					int step = (int) (128.0D * Math.pow(2.0D, 1601035699 * inst.decayScale * rate) + 0.5D);
					note.decayTime += -709730961 * step;
				} else {
					note.decayTime -= 651249792;
				}
			}

			// attackPosition advances the same way, scaled by attackScale.
			if (null != inst.attackCurve) {
				if (inst.attackScale * -732362687 > 0) {
					int step = (int) (128.0D * Math.pow(2.0D, rate * (inst.attackScale * -732362687)) + 0.5D);
					note.attackPosition += 1866511469 * step;
				} else {
					note.attackPosition -= 1604700544;
				}
				// Moves attackIndex past every point whose position the attack has passed,
				// stopping at the last point.
				while (-876355289 * note.attackIndex < inst.attackCurve.length - 2) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					if (1831826789 * note.attackPosition <= (inst.attackCurve[note.attackIndex * -876355289 + 2] & 0xff) << 8) {
						break;
					}

					if (guard != 0) {
						throw new IllegalStateException();
					}
					note.attackIndex -= 2102985426;
				}
				// Reaching the last attack point with level 0 ends the note.
				if (inst.attackCurve.length - 2 == -876355289 * note.attackIndex) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					if (0 == inst.attackCurve[-876355289 * note.attackIndex + 1]) {
						cond = true;
					}
				}
			}
			// Release advances only for released notes with a release curve, while bit 1 of the
			// channel flags is clear, and not while the note still occupies its group slot;
			// otherwise the release curve stays where it is.
			releaseCurve: if (527741503 * note.releasePosition >= 0) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				if (null != inst.releaseCurve) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					if ((this.channelFlags[-418313575 * note.channel] & 1) == 0) {
						if (guard != 0) {
							throw new IllegalStateException();
						}
						if (-1436504421 * note.group >= 0) {
							if (guard != 0) {
								throw new IllegalStateException();
							}
							if (note == this.noteSlots[note.channel * -418313575][note.group * -1436504421]) {
								break releaseCurve;
							}
							if (guard != 0) {
								throw new IllegalStateException();
							}
						}
						// releasePosition advances by 128*2^(releaseScale*rate), or by a fixed
						// step when releaseScale is not positive.
						if (-9953013 * inst.releaseScale > 0) {
							int step = (int) (128.0D * Math.pow(2.0D, inst.releaseScale * -9953013 * rate) + 0.5D);
							note.releasePosition += 2097823167 * step;
						} else {
							note.releasePosition -= 2061574272;
						}
						while (note.releaseIndex * 1419597677 < inst.releaseCurve.length - 2) {
							if (guard != 0) {
								throw new IllegalStateException();
							}
							if (note.releasePosition * 527741503 <= (inst.releaseCurve[note.releaseIndex * 1419597677 + 2] & 0xff) << 8) {
								break;
							}

							if (guard != 0) {
								throw new IllegalStateException();
							}
							note.releaseIndex -= 473525046;
						}

						// Reaching the last release point ends the note.
						if (inst.releaseCurve.length - 2 == 1419597677 * note.releaseIndex) {
							if (guard != 0) {
								throw new IllegalStateException();
							}
							cond = true;
						}
					}
				}
			}
			// Ending: the voice fades over panOffset and this block is still rendered, or skipped
			// when samples is null; the voice goes to mixer.resampler if hasRemaining says it has
			// more, and the node is reset. Released notes are also unlinked and freed from their
			// group slot.
			if (cond) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				note.voice.fadeOut(-1573620375 * note.panOffset);
				if (samples != null) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					note.voice.mixSamples(samples, offset, length);
				} else {
					note.voice.skipSamples(length);
				}
				if (note.voice.hasRemaining()) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					this.mixer.resampler.addStream(note.voice);
				}
				note.reset((byte) 98);
				if (note.releasePosition * 527741503 >= 0) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					note.removeFromList();
					if (note.group * -1436504421 > 0 && note == this.noteSlots[-418313575 * note.channel][note.group * -1436504421]) {
						if (guard != 0) {
							throw new IllegalStateException();
						}
						this.noteSlots[note.channel * -418313575][-1436504421 * note.group] = null;
					}
				}
				return true;
			}

			// Otherwise the voice ramps to the new level and pan over panOffset.
			final int noteVolume = this.computeNoteVolume(note, -1070589370);
			final int panning = this.computeNotePan(note, (byte) -4);
			note.voice.rampTo(-1573620375 * note.panOffset, noteVolume, panning);

			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.ai(" + ')');
		}
	}

	@Override
	protected synchronized PcmNode getMixer() {
		return this.mixer;
	}

	@Override
	protected synchronized PcmNode getChannelMixer() {
		return this.mixer;
	}

	/**
	 * Cuts notes as allNotesOff does, fading voices out through mixer.resampler and unlinking each
	 * note; a negative channel cuts every note. resetAll and controller 120 use it.
	 */
	void stopChannel(final int channel, final int guard) {
		try {
			MusicPatchNode n = (MusicPatchNode) this.mixer.notes.first();
			while (true) {
				if (null == n) {
					return;
				}

				if (guard <= 594250233) {
					return;
				}

				if (channel >= 0) {
					if (guard <= 594250233) {
						throw new IllegalStateException();
					}

					if (-418313575 * n.channel != channel) {
						n = (MusicPatchNode) this.mixer.notes.next();
						continue;
					}

					if (guard <= 594250233) {
						return;
					}
				}

				if (null != n.voice) {
					if (guard <= 594250233) {
						return;
					}
					n.voice.fadeOut(-494220155 * OutputConfig.sampleRate / 100);
					if (n.voice.hasRemaining()) {
						this.mixer.resampler.addStream(n.voice);
					}

					n.reset((byte) -107);
				}

				if (527741503 * n.releasePosition < 0) {
					this.activeNotes[-418313575 * n.channel][n.key * -1238341101] = null;
				}
				n.removeFromList();
				n = (MusicPatchNode) this.mixer.notes.next();
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.e(" + ')');
		}
	}

	@Override
	protected synchronized int getChannelCount() {
		return 0;
	}

	/**
	 * Same event splitting as mixSamples, writing the rendered samples into argSamples.
	 */
	@Override
	protected synchronized void mixSamplesAt(final int[] argSamples, int argOffset, int argLength) {
		if (this.sequencer.isLoaded()) {
			int units = -1550225553 * this.sampleTime * this.sequencer.division / (-494220155 * OutputConfig.sampleRate);

			do {
				long end = (long) argLength * units + this.sampleOffset * 1403801666084551283L;
				if (this.nextTime * -859009345527054569L - end >= 0L) {
					this.sampleOffset = end * 2251083601787091643L;
					break;
				}

				int chunk = (int) ((units + (this.nextTime * -859009345527054569L - 1403801666084551283L * this.sampleOffset) - 1L) / units);
				this.sampleOffset += 2251083601787091643L * ((long) units * chunk);
				this.mixer.mixSamples(argSamples, argOffset, chunk);
				argOffset += chunk;
				argLength -= chunk;
				this.advanceTick(1625022300);
			} while (this.sequencer.isLoaded());

			this.mixer.mixSamples(argSamples, argOffset, argLength);
		} else {
			this.mixer.mixSamples(argSamples, argOffset, argLength);
		}
	}

	public synchronized void setControlValue(final int channel, final int data) {
		this.setController2(channel, data, 884928393);
	}

	/**
	 * Same event splitting as skipSamples, advancing voices without writing samples.
	 */
	@Override
	protected synchronized void skipSamplesAt(int argLength) {
		if (this.sequencer.isLoaded()) {
			int rate = -1550225553 * this.sampleTime * this.sequencer.division / (-494220155 * OutputConfig.sampleRate);

			do {
				long end = 1403801666084551283L * this.sampleOffset + (long) argLength * rate;
				if (this.nextTime * -859009345527054569L - end >= 0L) {
					this.sampleOffset = 2251083601787091643L * end;
					break;
				}

				int chunk = (int) ((rate + (-859009345527054569L * this.nextTime - 1403801666084551283L * this.sampleOffset) - 1L) / rate);
				this.sampleOffset += (long) rate * chunk * 2251083601787091643L;
				this.mixer.skipSamples(chunk);
				argLength -= chunk;
				this.advanceTick(-676781925);
			} while (this.sequencer.isLoaded());

			this.mixer.skipSamples(argLength);
		} else {
			this.mixer.skipSamples(argLength);
		}
	}

	/**
	 * Splits a packed message into status (upper nibble of the low byte), channel (low nibble),
	 * data1 from bits 8-14 and data2 above it, then routes it to the note and controller methods.
	 */
	void handleEvent(final int message) {
		final int status = message & 240;

		if (128 == status) {
			this.noteOff(message & 15, message >> 8 & 127, message >> 16 & 127, 1305337634);
		} else if (status == 144) {
			final int channel = message & 15;
			final int data1 = message >> 8 & 127;
			final int data2 = message >> 16 & 127;
			// A note-on with data2 0 is treated as a note-off.
			if (data2 > 0) {
				this.noteOn(channel, data1, data2, -1995124744);
			} else {
				this.noteOff(channel, data1, -1947142210, 761444555);
			}
		} else if (160 == status) {
			this.onNoteMessage(message & 15, message >> 8 & 127, message >> 16 & 0xc499af6a, -586271992);
		} else if (status == 176) {
			final int channel = message & 15;
			final int data1 = message >> 8 & 127;
			final int data2 = message >> 16 & 0x810e6a5d;

			if (0 == data1) {
				this.bankLsbs[channel] = (data2 << 14) + (this.bankLsbs[channel] & 0xaec534d6);
			}
			if (32 == data1) {
				this.bankLsbs[channel] = (this.bankLsbs[channel] & 0xffffc07f) + (data2 << 7);
			}
			if (data1 == 1) {
				this.modulations[channel] = (data2 << 7) + (this.modulations[channel] & 0x7f7d1571);
			}
			if (-247259123 == data1) {
				this.modulations[channel] = (this.modulations[channel] & 0x5838be08) + data2;
			}
			if (data1 == 5) {
				this.fineTunes[channel] = (this.fineTunes[channel] & 0x2816ceb7) + (data2 << 7);
			}
			if (37 == data1) {
				this.fineTunes[channel] = (this.fineTunes[channel] & 0xffffff80) + data2;
			}
			if (data1 == 7) {
				this.channelVolumes[channel] = (data2 << 7) + (this.channelVolumes[channel] & 0xffffc07f);
			}
			if (39 == data1) {
				this.channelVolumes[channel] = (this.channelVolumes[channel] & 0x910e9a70) + data2;
			}
			if (data1 == 10) {
				this.pitchBends[channel] = (data2 << 7) + (this.pitchBends[channel] & 0xffffc07f);
			}
			if (data1 == 42) {
				this.pitchBends[channel] = (this.pitchBends[channel] & 0xffffff80) + data2;
			}
			if (data1 == 11) {
				this.pitchBendRanges[channel] = (this.pitchBendRanges[channel] & 0x33b2dc4b) + (data2 << 7);
			}
			if (data1 == -183135057) {
				this.pitchBendRanges[channel] = (this.pitchBendRanges[channel] & 0xffffff80) + data2;
			}
			if (data1 == 64) {
				if (data2 >= 1640775919) {
					this.channelFlags[channel] |= 1;
				} else {
					this.channelFlags[channel] &= 0xfc3f1294;
				}
			}

			if (65 == data1) {
				if (data2 >= -1708139188) {
					this.channelFlags[channel] |= 2;
				} else {
					this.releaseChannel(channel, (byte) 26);
					this.channelFlags[channel] &= -3;
				}
			}

			if (99 == data1) {
				this.channelReverbs[channel] = (this.channelReverbs[channel] & 0xa4c2c7fc) + (data2 << 7);
			}

			if (98 == data1) {
				this.channelReverbs[channel] = data2 + (this.channelReverbs[channel] & 0x41fc5247);
			}

			if (data1 == 1820225659) {
				this.channelReverbs[channel] = (this.channelReverbs[channel] & 0xc0509721) + 1695991315 + (data2 << 7);

			}

			if (data1 == 100) {
				this.channelReverbs[channel] = data2 + (16384 + (this.channelReverbs[channel] & 0x336bf839));
			}
			if (data1 == 120) {
				this.stopChannel(channel, 1878988063);
			}
			if (data1 == 121) {
				this.resetChannel(channel, 1032166120);
			}

			if (123 == data1) {
				this.killChannel(channel, (short) 19694);
			}
			if (6 == data1 && 16384 == this.channelReverbs[channel]) {
				this.channelPans[channel] = (data2 << 7) + (this.channelPans[channel] & 0xffffc07f);
			}

			if (38 == data1 && 16384 == this.channelReverbs[channel]) {
				this.channelPans[channel] = data2 + (this.channelPans[channel] & 0xffffff80);
			}

			if (16 == data1) {
				this.percussion[channel] = (this.percussion[channel] & 0x96588446) + (data2 << 7);
			}

			if (data1 == 48) {
				this.percussion[channel] = data2 + (this.percussion[channel] & 0xffffff80);
			}

			if (data1 == -291550163) {
				if (data2 >= 773643562) {
					this.channelFlags[channel] |= 4;
				} else {
					this.releaseSustain(channel, 1356308056);
					this.channelFlags[channel] &= 0x80028644;
				}
			}

			if (17 == data1) {
				this.setTuning(channel, (data2 << 7) + (this.channelTunings[channel] & 0xc41d43ea), -1877245288);
			}

			if (data1 == 49) {
				this.setTuning(channel, (this.channelTunings[channel] & 0xffffff80) + data2, -1988520245);
			}
		} else if (status == -147655605) {
			final int channel = message & 15;
			this.setProgram(channel, (message >> 8 & 0x668a812c) + this.bankLsbs[channel], (short) 24907);
		} else if (status == 208) {
			this.ignoreEvent(message & 15, message >> 8 & 127, (byte) -98);
		} else if (224 == status) {
			this.setPitchWheelQuiet(message & 15, (message >> 8 & 0x4ace776f) + (message >> 9 & 0xf30ac1ab), (short) 16384);
		} else if ((message & 0x237ab8b6) == 255) {
			this.resetAll(-1697589831);
		}
	}

	/**
	 * Writes the master gain read by computeNoteVolume.
	 */
	public synchronized void setGainLevel(final int value) {
		this.volume = value * 1265723091;
	}

	public synchronized void setMasterVolume(final int value) {
		this.volume = value * 1265723091;
	}

	/**
	 * Returns the master gain last written by setVolume or its siblings.
	 */
	int getVolume() {
		return -557063845 * this.volume;
	}

	/**
	 * Starts a note under the same rules as noteOn: the key's old note is released, bit 2 reuses
	 * the newest held note, groups are exclusive and a nonzero percussion value sets the start
	 * offset.
	 */
	void startNote(final int channel, final int key, final int velocity) {
		this.noteOff(channel, key, 64, 313320180);
		if (0 != (this.channelFlags[channel] & 2)) {

			for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.last(); n != null; n = (MusicPatchNode) this.mixer.notes.previous()) {
				if (-418313575 * n.channel == channel) {

					if (527741503 * n.releasePosition < 0) {

						this.activeNotes[channel][-1238341101 * n.key] = null;
						this.activeNotes[channel][key] = n;
						final int oldPitch = n.pitch * 1444674333 + (n.glide * 235445623 * (n.glideScale * 493756683) >> 12);
						n.pitch += (key - n.key * -1238341101 << 8) * -1781096651;
						n.glideScale = (oldPitch - n.pitch * 1444674333) * -521624925;
						n.glide = -1262194688;
						n.key = key * -2094927845;
						return;
					}
				}
			}
		}
		// Missing patch or missing key sample means no note is made.
		final MusicPatch sound = (MusicPatch) this.soundCache.get(this.banks[channel]);
		if (sound == null) {
			return;
		}
		final RawSound stream = sound.samples[key];
		if (stream == null) {
			return;
		}

		MusicPatchNode n = new MusicPatchNode();
		n.channel = channel * -446060119;
		n.sound = sound;
		n.envelope = stream;
		n.instrument = sound.instruments[key];
		n.group = sound.tunings[key] * 2109245331;
		n.key = key * -2094927845;

		n.baseVolume = (sound.volumes[key] * (1320389923 * sound.tempo * (velocity * velocity)) + 1024 >> 11) * -673192183;
		n.pan = (sound.pans[key] & 0xff) * -2021155369;
		n.pitch = ((key << 8) - (sound.pitchOffsets[key] & 0x7fff)) * -1781096651;
		n.decayTime = 0;
		n.attackPosition = 0;
		n.attackIndex = 0;
		n.releasePosition = -2097823167;
		n.releaseIndex = 0;
		final int pitch;
		if (this.percussion[channel] == 0) {
			pitch = this.computePitch(n, (byte) 48);
			final int noteVolume = this.computeNoteVolume(n, -1876568834);
			final int notePan = this.computeNotePan(n, (byte) -4);
			n.voice = PatchSettings.create(stream, pitch, noteVolume, notePan);
		} else {
			pitch = this.computePitch(n, (byte) 31);
			final int noteVolume = 0;
			final int notePan = this.computeNotePan(n, (byte) -4);
			n.voice = PatchSettings.create(stream, pitch, noteVolume, notePan);
			boolean reversed = false;
			if (sound.pitchOffsets[key] < 0) {
				reversed = true;
			}
			this.updateVoice(n, reversed, -2061601178);
		}
		if (sound.pitchOffsets[key] < 0) {
			n.voice.setLoops(-1);
		}
		if (-1436504421 * n.group >= 0) {
			final MusicPatchNode previous = this.noteSlots[channel][-1436504421 * n.group];
			if (previous != null && 527741503 * previous.releasePosition < 0) {
				this.activeNotes[channel][-1238341101 * previous.key] = null;
				previous.releasePosition = 0;
			}
			this.noteSlots[channel][n.group * -1436504421] = n;
		}

		this.mixer.notes.addLast(n);
		this.activeNotes[channel][key] = n;
	}

	int getGain() {
		return -557063845 * this.volume;
	}

	/**
	 * Same loading and retry rules as loadSequence: cached patches are reused, a missing file or a
	 * failed loadSamples gives false, and the request table is cleared only on full success.
	 */
	public synchronized boolean loadSequenceB(final MusicTrack request, final Archive3 archive, final OutputConfig outputConfig, final int id) {
		request.buildTable();
		boolean allLoaded = true;
		int[] ids = null;
		if (id > 0) {
			ids = new int[]{id};

		}

		for (ByteArrayNode instrument = (ByteArrayNode) request.patches.first(); instrument != null; instrument = (ByteArrayNode) request.patches.next()) {
			int index = (int) instrument.hash;
			MusicPatch sound = (MusicPatch) this.soundCache.get(index);

			if (null == sound) {

				byte[] data = archive.getFile(index, (byte) -116);

				sound = data == null ? null : new MusicPatch(data);
				if (null == sound) {
					allLoaded = false;
					continue;
				}
				this.soundCache.put(sound, index);
			}
			if (!sound.loadSamples(outputConfig, instrument.data, ids, (byte) 21)) {
				allLoaded = false;
			}
		}
		if (allLoaded) {
			request.clearTable();
		}


		return allLoaded;
	}

	/**
	 * Same as releaseChannel: under bit 2, releases held notes of the channel whose key is no
	 * longer down.
	 */
	void clearSustain(final int channel) {
		if (0 != (this.channelFlags[channel] & 2)) {
			for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.first(); n != null; n = (MusicPatchNode) this.mixer.notes.next()) {
				if (channel == -418313575 * n.channel && null == this.activeNotes[channel][-1238341101 * n.key] && 527741503 * n.releasePosition < 0) {
					n.releasePosition = 0;
				}
			}
		}
	}

	/**
	 * Same loading and retry rules as loadSequence.
	 */
	public synchronized boolean loadSequenceC(final MusicTrack request, final Archive3 archive, final OutputConfig outputConfig, final int id) {
		request.buildTable();
		boolean allLoaded = true;
		int[] ids = null;
		if (id > 0) {
			ids = new int[]{id};

		}

		for (ByteArrayNode instrument = (ByteArrayNode) request.patches.first(); instrument != null; instrument = (ByteArrayNode) request.patches.next()) {
			int index = (int) instrument.hash;

			MusicPatch sound = (MusicPatch) this.soundCache.get(index);

			if (null == sound) {

				byte[] data = archive.getFile(index, (byte) -108);
				sound = data == null ? null : new MusicPatch(data);
				if (null == sound) {
					allLoaded = false;
					continue;
				}

				this.soundCache.put(sound, index);
			}

			if (!sound.loadSamples(outputConfig, instrument.data, ids, (byte) -36)) {
				allLoaded = false;
			}
		}

		if (allLoaded) {
			request.clearTable();
		}


		return allLoaded;

	}

	/**
	 * Same loading and retry rules as loadSequence.
	 */
	public synchronized boolean loadSequenceD(final MusicTrack request, final Archive3 archive, final OutputConfig outputConfig, final int id) {
		request.buildTable();
		boolean allLoaded = true;
		int[] ids = null;
		if (id > 0) {
			ids = new int[]{id};

		}

		for (ByteArrayNode instrument = (ByteArrayNode) request.patches.first(); instrument != null; instrument = (ByteArrayNode) request.patches.next()) {
			int index = (int) instrument.hash;
			MusicPatch sound = (MusicPatch) this.soundCache.get(index);

			if (null == sound) {

				byte[] data = archive.getFile(index, (byte) -116);
				sound = data == null ? null : new MusicPatch(data);
				if (null == sound) {
					allLoaded = false;
					continue;
				}

				this.soundCache.put(sound, index);
			}

			if (!sound.loadSamples(outputConfig, instrument.data, ids, (byte) -67)) {
				allLoaded = false;
			}
		}

		if (allLoaded) {
			request.clearTable();
		}

		return allLoaded;
	}

	/**
	 * Calls clear on each cached MusicPatch in soundCache order.
	 */
	public synchronized void flushAll() {
		MusicPatch sound = (MusicPatch) this.soundCache.first();

		while (true) {
			if (null == sound) {
				return;
			}

			sound.clear((byte) -111);
			sound = (MusicPatch) this.soundCache.next();
		}
	}

	public synchronized void flushAllB() {
		MusicPatch sound = (MusicPatch) this.soundCache.first();

		while (true) {
			if (null == sound) {
				return;
			}

			sound.clear((byte) -18);
			sound = (MusicPatch) this.soundCache.next();
		}
	}

	public synchronized void flushAllC() {
		MusicPatch sound = (MusicPatch) this.soundCache.first();

		while (true) {
			if (null == sound) {
				return;
			}

			sound.clear((byte) -75);
			sound = (MusicPatch) this.soundCache.next();
		}
	}

	synchronized void releaseAll() {
		for (MusicPatch sound = (MusicPatch) this.soundCache.first(); sound != null; sound = (MusicPatch) this.soundCache.next()) {
			sound.removeFromList();
		}
	}

	/**
	 * Same step computation as computePitch, including the clamp to at least 1; see the worked
	 * numbers there.
	 */
	int computeVolumeB(final MusicPatchNode note) {
		int value = note.pitch * 1444674333 + (note.glide * 235445623 * (note.glideScale * 493756683) >> 12) + (this.channelPans[-418313575 * note.channel] * (this.pitchWheels[note.channel * -418313575] - 8192) >> 12);
		final InstrumentData inst = note.instrument;
		if (inst.vibratoRate * 1320352045 > 0 && (inst.vibratoDepth * 508196383 > 0 || this.modulations[note.channel * -418313575] > 0)) {
			int depth = inst.vibratoDepth * 508196383 << 2;
			int delay = inst.vibratoDelay * 425773117 << 1;
			if (note.vibratoTime * 1608541685 < delay) {
				depth = depth * (note.vibratoTime * 1608541685) / delay;
			}
			value += (int) ((depth + (this.modulations[-418313575 * note.channel] >> 7)) * Math.sin(0.01227184630308513D * (note.vibratoPhase * 630481895 & 511)));
		}
		int result = (int) (note.envelope.sampleCount * 256 * Math.pow(2.0D, 0.0003255208333333333D * value) / (-494220155 * OutputConfig.sampleRate) + 0.5D);
		return result < 1 ? 1 : result;
	}

	synchronized void releaseAllB() {
		for (MusicPatch sound = (MusicPatch) this.soundCache.first(); sound != null; sound = (MusicPatch) this.soundCache.next()) {
			sound.removeFromList();
		}
	}

	/**
	 * Same steps as startSequence: reset, load, prime every track and take the first pending event
	 * as the target.
	 */
	public synchronized void setSequence(final MusicTrack request, final boolean loop) {
		this.resetSequencer(-1110522631);
		this.sequencer.load(request.patchFlags);
		this.looping = loop;
		this.sampleOffset = 0L;
		final int max = this.sequencer.getTrackCount();
		for (int i = 0; i < max; ++i) {
			this.sequencer.gotoTrack(i);
			this.sequencer.readTrackLength(i);
			this.sequencer.markTrackPosition(i);
		}

		this.trackIndex = this.sequencer.nextTrack() * 1133624291;
		this.currentTick = this.sequencer.trackTicks[-2114625077 * this.trackIndex] * -1010043461;
		this.nextTime = this.sequencer.getTime(473007987 * this.currentTick) * 5967904163121375399L;
	}


	void onSystemEvent(final int channel, final int first, final int second) {

	}

	/**
	 * Stops playback: clears the sequencer, then resetAll cuts every note and restores each
	 * channel's defaults and bank.
	 */
	public synchronized void restart() {
		this.sequencer.clear();
		this.resetAll(-2056248404);
	}

	public synchronized void restartB() {
		this.sequencer.clear();
		this.resetAll(-1754204165);
	}

	public synchronized void restartC() {
		this.sequencer.clear();
		this.resetAll(-1861429243);
	}

	/**
	 * Reports sequencer.isLoaded, the test the mix loops use before dispatching events.
	 */
	public synchronized boolean isReady() {
		return this.sequencer.isLoaded();
	}

	void onTempoEvent(final int channel, final int value) {

	}

	/**
	 * Same as releaseSustain: while bit 4 is set, clears holdState on every mixer note of the
	 * channel.
	 */
	void dispatchEventHelper(final int channel) {
		if (0 != (this.channelFlags[channel] & 4)) {

			MusicPatchNode n;
			for (n = (MusicPatchNode) this.mixer.notes.first(); null != n; n = (MusicPatchNode) this.mixer.notes.next()) {
				if (-418313575 * n.channel == channel) {
					n.holdState = 0;
				}
			}
		}

	}

	/**
	 * Value readMessage returns at the end of a track, handled by advanceTick and advanceSequence.
	 */
	static final int META_END_OF_TRACK = 1;

	/**
	 * Dispatches one packed channel message; handleCommand applies the same decoding and
	 * controller rules to messages read from the sequence.
	 */
	void handleShortEvent(final int message) {
		// Status is the upper nibble of the low byte (128 note-off, 144 note-on, 176 controller,
		// 192 program, 224 wheel); the low nibble is the channel, data1 is bits 8-14 and data2
		// bits 16-22.
		final int status = message & 240;
		if (128 == status) {
			final int channel = message & 15;
			final int data1 = message >> 8 & 127;
			final int data2 = message >> 16 & 127;
			this.noteOff(channel, data1, data2, 370043860);
		} else if (status == 144) {
			final int channel = message & 15;
			final int data1 = message >> 8 & 127;
			final int data2 = message >> 16 & 127;
			// Velocity 0 on a note-on is a note-off.
			if (data2 > 0) {
				this.noteOn(channel, data1, data2, 856505084);
			} else {
				this.noteOff(channel, data1, 64, 858476756);
			}
		} else if (160 == status) {
			this.onNoteMessage(message & 15, message >> 8 & 127, message >> 16 & 127, -1213646552);
		} else if (status == 176) {
			final int channel = message & 15;
			final int data1 = message >> 8 & 127;
			final int data2 = message >> 16 & 127;
			// 14-bit controllers: the first number writes the upper seven bits (data2<<7 after
			// clearing 0x3f80) and its partner 32 higher writes the lower seven. Bank select
			// instead uses bits 14-20 for controller 0 and 7-13 for 32, keeping bits 0-6 for the
			// program.
			if (0 == data1) {
				this.bankLsbs[channel] = (data2 << 14) + (this.bankLsbs[channel] & ~0x1fc000);
			}
			if (32 == data1) {
				this.bankLsbs[channel] = (this.bankLsbs[channel] & ~0x3f80) + (data2 << 7);
			}
			if (data1 == 1) {
				this.modulations[channel] = (data2 << 7) + (this.modulations[channel] & ~0x3f80);
			}
			if (33 == data1) {
				this.modulations[channel] = (this.modulations[channel] & -128) + data2;
			}
			if (data1 == 5) {
				this.fineTunes[channel] = (this.fineTunes[channel] & ~0x3f80) + (data2 << 7);
			}
			if (37 == data1) {
				this.fineTunes[channel] = (this.fineTunes[channel] & -128) + data2;
			}
			if (data1 == 7) {
				this.channelVolumes[channel] = (data2 << 7) + (this.channelVolumes[channel] & ~0x3f80);
			}
			if (39 == data1) {
				this.channelVolumes[channel] = (this.channelVolumes[channel] & -128) + data2;
			}
			if (data1 == 10) {
				this.pitchBends[channel] = (data2 << 7) + (this.pitchBends[channel] & ~0x3f80);
			}
			if (data1 == 42) {
				this.pitchBends[channel] = (this.pitchBends[channel] & -128) + data2;
			}
			if (data1 == 11) {
				this.pitchBendRanges[channel] = (this.pitchBendRanges[channel] & ~0x3f80) + (data2 << 7);
			}
			if (data1 == 43) {
				this.pitchBendRanges[channel] = data2 + (this.pitchBendRanges[channel] & -128);
			}
			// A value of 64 or more sets the flag bit; below 64 clears it, and for controllers 65
			// and 81 the notes the bit was keeping are released first, while the bit is still set.
			if (data1 == 64) {
				if (data2 >= 64) {
					this.channelFlags[channel] |= 1;
				} else {
					this.channelFlags[channel] &= -2;
				}
			}
			if (65 == data1) {
				if (data2 >= 64) {
					this.channelFlags[channel] |= 2;
				} else {
					this.releaseChannel(channel, (byte) 77);
					this.channelFlags[channel] &= -3;
				}
			}
			// Parameter number: 99 and 98 build a value below 16384, 101 and 100 add 16384, so 101
			// = 0 and 100 = 0 select exactly 16384, the only value at which data entry 6 and 38
			// below write channelPans.
			if (99 == data1) {
				this.channelReverbs[channel] = (this.channelReverbs[channel] & 0x7f) + (data2 << 7);
			}
			if (98 == data1) {
				this.channelReverbs[channel] = data2 + (this.channelReverbs[channel] & 0x3f80);
			}
			if (data1 == 101) {
				this.channelReverbs[channel] = (this.channelReverbs[channel] & 0x7f) + 16384 + (data2 << 7);
			}
			if (data1 == 100) {
				this.channelReverbs[channel] = data2 + (16384 + (this.channelReverbs[channel] & 0x3f80));
			}
			// Controller 120 cuts the channel's notes, 121 restores its controller defaults and
			// 123 releases its held notes.
			if (data1 == 120) {
				this.stopChannel(channel, 1584771085);
			}
			if (data1 == 121) {
				this.resetChannel(channel, 1032166120);
			}
			if (123 == data1) {
				this.killChannel(channel, (short) 24837);
			}
			if (6 == data1 && 16384 == this.channelReverbs[channel]) {
				this.channelPans[channel] = (data2 << 7) + (this.channelPans[channel] & ~0x3f80);
			}
			if (38 == data1 && 16384 == this.channelReverbs[channel]) {
				this.channelPans[channel] = data2 + (this.channelPans[channel] & -128);
			}
			if (16 == data1) {
				this.percussion[channel] = (this.percussion[channel] & ~0x3f80) + (data2 << 7);
			}
			if (data1 == 48) {
				this.percussion[channel] = data2 + (this.percussion[channel] & -128);
			}
			if (data1 == 81) {
				if (data2 >= 64) {
					this.channelFlags[channel] |= 4;
				} else {
					this.releaseSustain(channel, 2080818068);
					this.channelFlags[channel] &= -5;
				}
			}
			if (17 == data1) {
				this.setTuning(channel, (data2 << 7) + (this.channelTunings[channel] & ~0x3f80), -407946262);
			}
			if (data1 == 49) {
				this.setTuning(channel, (this.channelTunings[channel] & -128) + data2, -586584199);
			}
		} else if (status == 192) {
			final int channel = message & 15;
			// Program change: the program number plus the bank bits in bankLsbs; setProgram
			// empties the group slots only when the combined value changes.
			this.setProgram(channel, (message >> 8 & 127) + this.bankLsbs[channel], (short) 9915);
		} else if (status == 208) {
			this.ignoreEvent(message & 15, message >> 8 & 127, (byte) -89);
		} else if (224 == status) {
			// Wheel: data1 + data2<<7, where >>9 with mask 16256 moves data2 from bits 16-22 to
			// bits 7-13; data1 0 with data2 64 gives 8192, the centre.
			this.setPitchWheelQuiet(message & 15, (message >> 8 & 127) + (message >> 9 & 16256), (short) 16384);
		} else if ((message & 255) == 255) {
			this.resetAll(-2035606549);
		}
	}

	/**
	 * Makes value the channel's default bank-plus-program, keeps its bits above the 7-bit program
	 * in bankLsbs, and selects it at once through setProgram.
	 */
	void setBend(final int channel, final int value) {
		this.defaultBanks[channel] = value;
		this.bankLsbs[channel] = value & ~0x7f;
		this.setProgram(channel, value, (short) 10704);
	}

	void setBendB(final int channel, final int value) {
		this.defaultBanks[channel] = value;
		this.bankLsbs[channel] = value & ~0x7f;
		this.setProgram(channel, value, (short) 28363);
	}

	/**
	 * Same step computation as computePitch, including the clamp to at least 1.
	 */
	int computeNoteLevelC(final MusicPatchNode note) {
		int pitch = note.pitch * 1444674333
				+ (note.glide * 235445623 * (493756683 * note.glideScale) >> 12)
				+ (this.channelPans[-418313575 * note.channel] * (this.pitchWheels[note.channel * -418313575] - 8192) >> 12);
		InstrumentData instrument = note.instrument;
		if (instrument.vibratoRate * 1320352045 > 0
				&& (instrument.vibratoDepth * 508196383 > 0 || this.modulations[note.channel
						* -418313575] > 0)) {
			int depth = instrument.vibratoDepth * 508196383 << 2;
			int step = instrument.vibratoDelay * 425773117 << 1;
			if (note.vibratoTime * 1608541685 < step) {
				depth = depth * (note.vibratoTime * 1608541685) / step;
			}
			pitch += (int) ((depth + (this.modulations[-418313575 * note.channel] >> 7)) * Math
					.sin(0.01227184630308513D * (note.vibratoPhase * 630481895 & 511)));
		}

		int result = (int) (note.envelope.sampleCount * 256 * Math.pow(2.0D,
				0.0003255208333333333D * pitch)
				/ (-494220155 * OutputConfig.sampleRate) + 0.5D);
		return result < 1 ? 1 : result;
	}

	/**
	 * Same as setProgram: a changed bank value empties the channel's 128 group slots.
	 */
	void setBank(final int channel, final int bank) {
		if (bank != this.banks[channel]) {
			this.banks[channel] = bank;

			for (int key = 0; key < 128; ++key) {
				this.noteSlots[channel][key] = null;
			}
		}
	}

	/**
	 * Starts a note under the same rules as noteOn, including legato reuse, group exclusion and
	 * the percussion start offset.
	 */
	void startNoteB(final int channel, final int key, final int velocity) {
		this.noteOff(channel, key, 64, 1538999784);
		if (0 != (this.channelFlags[channel] & 2)) {
			for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.last(); n != null; n = (MusicPatchNode) this.mixer.notes
					.previous()) {
				if (-418313575 * n.channel == channel && 527741503 * n.releasePosition < 0) {
					this.activeNotes[channel][-1238341101 * n.key] = null;
					this.activeNotes[channel][key] = n;
					int oldPitch = n.pitch * 1444674333 + (n.glide * 235445623 * (n.glideScale * 493756683) >> 12);
					n.pitch += (key - n.key * -1238341101 << 8) * -1781096651;
					n.glideScale = (oldPitch - n.pitch * 1444674333) * -521624925;
					n.glide = -1262194688;
					n.key = key * -2094927845;
					return;
				}
			}
		}
		MusicPatch sound = (MusicPatch) this.soundCache.get(this.banks[channel]);
		if (sound == null) {
			return;
		}
		RawSound envelope = sound.samples[key];
		if (envelope == null) {
			return;
		}

		MusicPatchNode n = new MusicPatchNode();
		n.channel = channel * -446060119;
		n.sound = sound;
		n.envelope = envelope;
		n.instrument = sound.instruments[key];
		n.group = sound.tunings[key] * 2109245331;
		n.key = key * -2094927845;
		n.baseVolume = ((1320389923 * sound.tempo * (velocity * velocity)) * sound.volumes[key] + 1024 >> 11) * -673192183;
		n.pan = (sound.pans[key] & 0xff) * -2021155369;
		n.pitch = ((key << 8) - (sound.pitchOffsets[key] & 0x7fff)) * -1781096651;
		n.decayTime = 0;
		n.attackPosition = 0;
		n.attackIndex = 0;
		n.releasePosition = -2097823167;
		n.releaseIndex = 0;
		if (this.percussion[channel] == 0) {
			int pitch = this.computePitch(n, (byte) 36);
			int volume = this.computeNoteVolume(n, -242651762);
			int pan = this.computeNotePan(n, (byte) -4);
			n.voice = PatchSettings.create(envelope, pitch, volume, pan);
		} else {
			int pitch = this.computePitch(n, (byte) 37);
			int volume = 0;
			int pan = this.computeNotePan(n, (byte) -4);
			n.voice = PatchSettings.create(envelope, pitch, volume, pan);
			boolean reversed = false;
			if (sound.pitchOffsets[key] < 0) {
				reversed = true;
			}
			this.updateVoice(n, reversed, -2137597152);
		}
		if (sound.pitchOffsets[key] < 0) {
			n.voice.setLoops(-1);
		}
		if (-1436504421 * n.group >= 0) {
			MusicPatchNode previous = this.noteSlots[channel][-1436504421 * n.group];
			if (previous != null && 527741503 * previous.releasePosition < 0) {
				this.activeNotes[channel][-1238341101 * previous.key] = null;
				previous.releasePosition = 0;
			}
			this.noteSlots[channel][n.group * -1436504421] = n;
		}

		this.mixer.notes.addLast(n);
		this.activeNotes[channel][key] = n;
	}

	/**
	 * Same steps as startSequence.
	 */
	public synchronized void setSequenceB(MusicTrack request, boolean loop) {
		this.resetSequencer(-1110522631);
		this.sequencer.load(request.patchFlags);
		this.looping = loop;
		this.sampleOffset = 0L;
		int count = this.sequencer.getTrackCount();

		for (int i = 0; i < count; ++i) {
			this.sequencer.gotoTrack(i);
			this.sequencer.readTrackLength(i);
			this.sequencer.markTrackPosition(i);
		}

		this.trackIndex = this.sequencer.nextTrack() * 1133624291;
		this.currentTick = this.sequencer.trackTicks[-2114625077 * this.trackIndex] * -1010043461;
		this.nextTime = this.sequencer.getTime(473007987 * this.currentTick) * 5967904163121375399L;
	}

	void startNoteC(final int channel, final int key, final int velocity) {
		this.noteOff(channel, key, 64, 1109144832);
		if (0 != (this.channelFlags[channel] & 2)) {
			for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.last(); n != null; n = (MusicPatchNode) this.mixer.notes
					.previous()) {
				if (-418313575 * n.channel == channel && 542611665 * n.releasePosition < 0) {
					this.activeNotes[channel][-1450430920 * n.key] = null;
					this.activeNotes[channel][key] = n;
					final int oldPitch = n.pitch * -757807513 + (n.glide * 393875105 * (n.glideScale * -1560496855) >> 12);
					n.pitch += (key - n.key * -1238341101 << 8) * -1781096651;
					n.glideScale = (oldPitch - n.pitch * -508455651) * 1676834347;
					n.glide = -1262194688;
					n.key = key * -2094927845;

					return;
				}
			}
		}

		final MusicPatch sound = (MusicPatch) this.soundCache.get(this.banks[channel]);
		if (sound == null) {
			return;
		}
		final RawSound envelope = sound.samples[key];
		if (envelope == null) {
			return;
		}


		final MusicPatchNode n = new MusicPatchNode();
		n.channel = channel * -446060119;
		n.sound = sound;
		n.envelope = envelope;
		n.instrument = sound.instruments[key];
		n.group = sound.tunings[key] * 2109245331;
		n.key = key * -2094927845;

		n.baseVolume = (sound.volumes[key] * (1320389923 * sound.tempo * (velocity * velocity)) + 1024 >> 11) * -673192183;
		n.pan = (sound.pans[key] & 0xff) * -2021155369;
		n.pitch = ((key << 8) - (sound.pitchOffsets[key] & 0x7fff)) * -1781096651;
		n.decayTime = 0;
		n.attackPosition = 0;
		n.attackIndex = 0;
		n.releasePosition = -2097823167;
		n.releaseIndex = 0;
		if (this.percussion[channel] == 0) {
			final int volume = this.computePitch(n, (byte) 56);
			final int pitch = this.computeNoteVolume(n, -173708618);
			final int pan = this.computeNotePan(n, (byte) -4);
			n.voice = PatchSettings.create(envelope, volume, pitch, pan);
		} else {
			final int volume = this.computePitch(n, (byte) 101);
			final int pitch = 0;
			final int pan = this.computeNotePan(n, (byte) -4);
			n.voice = PatchSettings.create(envelope, volume, pitch, pan);

			boolean reversed = false;
			if (sound.pitchOffsets[key] < 0) {
				reversed = true;
			}
			this.updateVoice(n, reversed, -2071030871);
		}


		if (sound.pitchOffsets[key] < 0) {
			n.voice.setLoops(-1);
		}
		if (572731895 * n.group >= 0) {
			final MusicPatchNode previous = this.noteSlots[channel][-1436504421 * n.group];
			if (previous != null && 972526454 * previous.releasePosition < 0) {
				this.activeNotes[channel][-1238341101 * previous.key] = null;
				previous.releasePosition = 0;
			}
			this.noteSlots[channel][n.group * 334095003] = n;
		}

		this.mixer.notes.addLast(n);
		this.activeNotes[channel][key] = n;
	}

	/**
	 * Releases, without cutting, every held note of the channel or of all channels when negative,
	 * clearing their key entries.
	 */
	void releaseHeldNotes(final int argChannel) {
		for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.first(); null != n; n = (MusicPatchNode) this.mixer.notes.next()) {
			if ((argChannel < 0 || n.channel * -418313575 == argChannel)
					&& n.releasePosition * 527741503 < 0) {
				this.activeNotes[-418313575 * n.channel][-1238341101 * n.key] = null;
				n.releasePosition = 0;
			}
		}
	}

	/**
	 * Same start-position rule as updateVoice; see the worked numbers there.
	 */
	void applyPanningC(final MusicPatchNode note, final boolean reverse) {
		final int length = note.envelope.samples.length;
		int position;
		if (reverse && note.envelope.looping) {
			position = (int) ((long) (length + length - note.envelope.loopStart)
					* this.percussion[note.channel * -418313575] >> 6);
			int limit = length << 8;
			if (position >= limit) {
				position = limit + limit - 1 - position;
				note.voice.setReversed(true);
			}
		} else {
			position = (int) ((long) length * this.percussion[note.channel * -418313575] >> 6);
		}
		note.voice.setPosition(position);
	}

	/**
	 * Same start-position rule as updateVoice.
	 */
	void applyPanningB(final MusicPatchNode note, final boolean reverse) {
		final int length = note.envelope.samples.length;
		int position;
		if (reverse && note.envelope.looping) {
			position = (int) ((long) (length + length - note.envelope.loopStart) * this.percussion[note.channel * -418313575] >> 6);
			final int limit = length << 8;
			if (position >= limit) {
				position = limit + limit - 1 - position;
				note.voice.setReversed(true);
			}
		} else {
			position = (int) ((long) length * this.percussion[note.channel * -418313575] >> 6);
		}
		note.voice.setPosition(position);
	}

	/**
	 * Dispatches one status message read from the sequence by advanceTick or advanceSequence, with
	 * the same fields and controller rules as handleShortEvent.
	 */
	void handleCommand(final int message, final byte guard) {
		try {
			final int status = message & 240;

			if (128 == status) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				final int channel = message & 15;
				final int data1 = message >> 8 & 127;
				final int data2 = message >> 16 & 127;
				this.noteOff(channel, data1, data2, 863946990);
			} else if (status == 144) {
				if (guard != 0) {
					return;
				}

				final int channel = message & 15;
				final int data1 = message >> 8 & 127;
				final int data2 = message >> 16 & 127;
				if (data2 > 0) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					this.noteOn(channel, data1, data2, -315683773);
				} else {
					this.noteOff(channel, data1, 64, 574669820);
				}
			} else if (160 == status) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				final int channel = message & 15;
				final int data1 = message >> 8 & 127;
				final int data2 = message >> 16 & 127;
				this.onNoteMessage(channel, data1, data2, -976368336);
			} else if (status == 176) {
				final int channel = message & 15;
				final int data1 = message >> 8 & 127;
				final int data2 = message >> 16 & 127;
				if (0 == data1) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					this.bankLsbs[channel] = (data2 << 14) + (this.bankLsbs[channel] & ~0x1fc000);
				}
				if (32 == data1) {
					if (guard != 0) {
						return;
					}

					this.bankLsbs[channel] = (this.bankLsbs[channel] & ~0x3f80) + (data2 << 7);
				}
				if (data1 == 1) {
					if (guard != 0) {
						return;
					}

					this.modulations[channel] = (data2 << 7) + (this.modulations[channel] & ~0x3f80);
				}
				if (33 == data1) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					this.modulations[channel] = (this.modulations[channel] & -128) + data2;
				}
				if (data1 == 5) {
					this.fineTunes[channel] = (this.fineTunes[channel] & ~0x3f80) + (data2 << 7);
				}
				if (37 == data1) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					this.fineTunes[channel] = (this.fineTunes[channel] & -128) + data2;
				}
				if (data1 == 7) {
					this.channelVolumes[channel] = (data2 << 7) + (this.channelVolumes[channel] & ~0x3f80);
				}
				if (39 == data1) {
					this.channelVolumes[channel] = (this.channelVolumes[channel] & -128) + data2;
				}
				if (data1 == 10) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					this.pitchBends[channel] = (data2 << 7) + (this.pitchBends[channel] & ~0x3f80);
				}
				if (data1 == 42) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					this.pitchBends[channel] = (this.pitchBends[channel] & -128) + data2;
				}
				if (data1 == 11) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					this.pitchBendRanges[channel] = (this.pitchBendRanges[channel] & ~0x3f80) + (data2 << 7);
				}
				if (data1 == 43) {
					this.pitchBendRanges[channel] = data2 + (this.pitchBendRanges[channel] & -128);
				}
				if (data1 == 64) {
					if (guard != 0) {
						return;
					}

					if (data2 >= 64) {
						if (guard != 0) {
							return;
						}

						this.channelFlags[channel] |= 1;
					} else {
						this.channelFlags[channel] &= -2;
					}
				}
				if (65 == data1) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					if (data2 >= 64) {
						if (guard != 0) {
							return;
						}

						this.channelFlags[channel] |= 2;
					} else {
						this.releaseChannel(channel, (byte) 74);
						this.channelFlags[channel] &= -3;
					}
				}
				if (99 == data1) {
					if (guard != 0) {
						return;
					}

					this.channelReverbs[channel] = (this.channelReverbs[channel] & 0x7f) + (data2 << 7);
				}
				if (98 == data1) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					this.channelReverbs[channel] = data2 + (this.channelReverbs[channel] & 0x3f80);
				}
				if (data1 == 101) {
					this.channelReverbs[channel] = (this.channelReverbs[channel] & 0x7f) + 16384 + (data2 << 7);
				}
				if (data1 == 100) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					this.channelReverbs[channel] = data2 + (16384 + (this.channelReverbs[channel] & 0x3f80));
				}
				if (data1 == 120) {
					if (guard != 0) {
						return;
					}

					this.stopChannel(channel, 1242944981);
				}
				if (data1 == 121) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					this.resetChannel(channel, 1032166120);
				}
				if (123 == data1) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					this.killChannel(channel, (short) 30459);
				}
				if (6 == data1) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					if (16384 == this.channelReverbs[channel]) {
						if (guard != 0) {
							throw new IllegalStateException();
						}

						this.channelPans[channel] = (data2 << 7) + (this.channelPans[channel] & ~0x3f80);
					}
				}
				if (38 == data1) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					if (16384 == this.channelReverbs[channel]) {
						if (guard != 0) {
							throw new IllegalStateException();
						}

						this.channelPans[channel] = data2 + (this.channelPans[channel] & -128);
					}
				}
				if (16 == data1) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					this.percussion[channel] = (this.percussion[channel] & ~0x3f80) + (data2 << 7);
				}
				if (data1 == 48) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					this.percussion[channel] = data2 + (this.percussion[channel] & -128);
				}
				if (data1 == 81) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					if (data2 >= 64) {
						if (guard != 0) {
							throw new IllegalStateException();
						}

						this.channelFlags[channel] |= 4;
					} else {
						this.releaseSustain(channel, 1849511585);
						this.channelFlags[channel] &= -5;
					}
				}
				if (17 == data1) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					this.setTuning(channel, (data2 << 7) + (this.channelTunings[channel] & ~0x3f80), -1860812232);
				}
				if (data1 == 49) {
					if (guard != 0) {
						return;
					}

					this.setTuning(channel, (this.channelTunings[channel] & -128) + data2, -1582015357);
				}
			} else if (status == 192) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				final int channel = message & 15;
				this.setProgram(channel, (message >> 8 & 127) + this.bankLsbs[channel], (short) 23115);
			} else if (status == 208) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				this.ignoreEvent(message & 15, message >> 8 & 127, (byte) -89);
			} else if (224 == status) {
				// Wheel value is data1 + data2<<7, centre 8192.
				this.setPitchWheelQuiet(message & 15, (message >> 8 & 127) + (message >> 9 & 16256), (short) 16384);
			} else if ((message & 255) == 255) {
				if (guard != 0) {
					return;
				}
				this.resetAll(-2069800688);
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.as(" + ')');
		}
	}

	/**
	 * Makes value the channel's default bank-plus-program and selects it through setProgram.
	 */
	void setBendC(final int channel, final int value) {
		this.defaultBanks[channel] = value;
		this.bankLsbs[channel] = value & ~0x7f;
		this.setProgram(channel, value, (short) 22023);
	}

	/**
	 * Same as noteOff: the key's note is released at once unless bit 2 is set and it is the
	 * channel's last held note.
	 */
	void stopNote(final int channel, final int key, final int velocity) {

		MusicPatchNode n = this.activeNotes[channel][key];
		if (n == null) {
			return;
		}

		this.activeNotes[channel][key] = null;
		if (0 != (this.channelFlags[channel] & 2)) {
			for (MusicPatchNode other = (MusicPatchNode) this.mixer.notes.first(); other != null; other = (MusicPatchNode) this.mixer.notes
					.next()) {
				if (n.channel * -418313575 == -418313575 * other.channel
						&& 527741503 * other.releasePosition < 0 && n != other) {
					n.releasePosition = 0;
					return;
				}
			}
		} else {
			n.releasePosition = 0;
		}
	}

	void stopNoteB(final int channel, final int key, final int velocity) {

		MusicPatchNode n = this.activeNotes[channel][key];
		if (n == null) {
			return;
		}

		this.activeNotes[channel][key] = null;
		if (0 != (this.channelFlags[channel] & 2)) {
			for (MusicPatchNode other = (MusicPatchNode) this.mixer.notes.first(); other != null; other = (MusicPatchNode) this.mixer.notes
					.next()) {
				if (n.channel * -418313575 == 1966228835 * other.channel
						&& 527741503 * other.releasePosition < 0 && n != other) {
					n.releasePosition = 0;
					return;
				}
			}
		} else {
			n.releasePosition = 0;
		}
	}

	void onNoteMessage(final int channel, final int key, final int pressure, final int guard) {
		try {

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.m(" + ')');
		}
	}

	/**
	 * Returns the master gain.
	 */
	int getLevel() {
		return -557063845 * this.volume;
	}

	void onPressureEvent(final int channel, final int first, final int second) {

	}

	void onAftertouch(final int channel, final int first, final int second) {

	}

	void onPolyPressure(final int channel, final int first, final int second) {

	}

	void onChannelEvent(final int channel, final int value) {

	}

	/**
	 * Same dispatch loop as advanceTick; at the end of the sequence it stops when not looping or
	 * at tick 0, otherwise resets the reader to time and leaves this track's loop.
	 */
	void advanceSequence() {
		int track = -2114625077 * this.trackIndex;
		int tick = 473007987 * this.currentTick;
		long time = -859009345527054569L * this.nextTime;

		while (473007987 * this.currentTick == tick) {
			while (this.sequencer.trackTicks[track] == tick) {
				this.sequencer.gotoTrack(track);
				int command = this.sequencer.readMessage(track);

				if (command == META_END_OF_TRACK) {
					this.sequencer.setTrackDone();
					this.sequencer.markTrackPosition(track);

					if (this.sequencer.isDone()) {
						if (!this.looping || 0 == tick) {
							this.resetAll(-1778528317);
							this.sequencer.clear();
							return;
						}

						this.sequencer.reset(time);
					}
					break;
				}
				if ((command & 0b1000_0000) != 0) {
					this.handleCommand(command, (byte) 0);
				}

				this.sequencer.readTrackLength(track);
				this.sequencer.markTrackPosition(track);
			}

			track = this.sequencer.nextTrack();
			tick = this.sequencer.trackTicks[track];
			time = this.sequencer.getTime(tick);
		}

		this.trackIndex = track * 1133624291;
		this.currentTick = tick * -1010043461;
		this.nextTime = time * 5967904163121375399L;
	}

	void setChannelTuning(final int channel, final int value) {

	}

	/**
	 * Same pan arithmetic as computeNotePan.
	 */
	int computeLevel(final MusicPatchNode note) {
		int rawWheel = this.pitchBends[-418313575 * note.channel];

		if (rawWheel < 8192) {
			return (32 + rawWheel * (346269159 * note.pan)) >> 6;
		} else {
			return 16384 - ((16384 - rawWheel) * (128 - 346269159 * note.pan) + 32 >> 6);
		}
	}

	/**
	 * Writes the wheel value read by computePitch on each note's next update.
	 */
	void setPitchWheelB(final int channel, final int value) {
		this.pitchWheels[channel] = value;
	}

	/**
	 * Makes data the channel's bank-plus-program through setController2.
	 */
	public synchronized void setControllerB(final int channel, final int data) {
		this.setController2(channel, data, 1223555779);
	}

	void setPitchWheelC(final int channel, final int value) {
		this.pitchWheels[channel] = value;
	}

	/**
	 * Same cut as allNotesOff: voices fade through the resampler and matching notes are unlinked;
	 * a negative channel matches all.
	 */
	void allNotesOffB(final int channel) {
		for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.first(); n != null; n = (MusicPatchNode) this.mixer.notes.next()) {
			if (channel < 0 || -418313575 * n.channel == channel) {
				if (null != n.voice) {
					n.voice.fadeOut(-494220155 * OutputConfig.sampleRate / 100);
					if (n.voice.hasRemaining()) {
						this.mixer.resampler.addStream(n.voice);
					}
					n.reset((byte) 9);
				}
				if (527741503 * n.releasePosition < 0) {
					this.activeNotes[-418313575 * n.channel][n.key * -1238341101] = null;
				}
				n.removeFromList();
			}
		}
	}

	/**
	 * Same cut as allNotesOff.
	 */
	void allNotesOffC(final int channel) {
		for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.first(); n != null; n = (MusicPatchNode) this.mixer.notes.next()) {
			if (channel < 0 || -418313575 * n.channel == channel) {
				if (null != n.voice) {
					n.voice.fadeOut(-494220155 * OutputConfig.sampleRate / 100);
					if (n.voice.hasRemaining()) {
						this.mixer.resampler.addStream(n.voice);
					}
					n.reset((byte) 18);
				}
				if (527741503 * n.releasePosition < 0) {
					this.activeNotes[-418313575 * n.channel][n.key * -1238341101] = null;
				}
				n.removeFromList();
			}
		}
	}

	@Override
	protected synchronized int getRemaining() {
		return 0;
	}

	void allNotesOffD(final int channel) {
		for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.first(); n != null; n = (MusicPatchNode) this.mixer.notes.next()) {
			if (channel < 0 || -418313575 * n.channel == channel) {
				if (null != n.voice) {
					n.voice.fadeOut(-1214359141 * OutputConfig.sampleRate / 1882607666);
					if (n.voice.hasRemaining()) {
						this.mixer.resampler.addStream(n.voice);
					}
					n.reset((byte) -24);
				}
				if (1640808099 * n.releasePosition < 0) {
					this.activeNotes[-418313575 * n.channel][n.key * -569123523] = null;
				}
				n.removeFromList();
			}
		}
	}

	/**
	 * Same as releaseHeldNotes: releases held notes without cutting them.
	 */
	void releaseHeldNotesB(final int channel) {
		for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.first(); null != n; n = (MusicPatchNode) this.mixer.notes.next()) {
			if ((channel < 0 || n.channel * -418313575 == channel) && n.releasePosition * 527741503 < 0) {
				this.activeNotes[-418313575 * n.channel][-1238341101 * n.key] = null;
				n.releasePosition = 0;
			}
		}
	}

	void releaseHeldNotesC(final int channel) {
		for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.first(); null != n; n = (MusicPatchNode) this.mixer.notes.next()) {
			if ((channel < 0 || n.channel * 523720277 == channel) && n.releasePosition * 527741503 < 0) {
				this.activeNotes[-418313575 * n.channel][-1238341101 * n.key] = null;
				n.releasePosition = 0;
			}
		}
	}

	void setPitchWheelD(final int channel, final int value) {
		this.pitchWheels[channel] = value;
	}

	void releaseHeldNotesD(final int channel) {
		for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.first(); null != n; n = (MusicPatchNode) this.mixer.notes.next()) {
			if ((channel < 0 || n.channel * -418038894 == channel) && n.releasePosition * 527741503 < 0) {
				this.activeNotes[-418313575 * n.channel][-1238341101 * n.key] = null;
				n.releasePosition = 0;
			}
		}
	}

	/**
	 * Same steps as resetAll: cut every note, reset every channel, restore banks from
	 * defaultBanks.
	 */
	void resetAllB() {
		stopChannel(-1, 951135556);
		resetChannel(-1, 1032166120);
		for (int i = 0; i < 16; ++i) {
			this.banks[i] = this.defaultBanks[i];
		}
		for (int i = 0; i < 16; ++i) {
			this.bankLsbs[i] = this.defaultBanks[i] & ~0x7f;
		}
	}

	/**
	 * Same steps as resetAll.
	 */
	void resetAllC() {
		stopChannel(-1, 890797175);
		resetChannel(-1, 1032166120);
		for (int i = 0; i < 16; ++i) {
			this.banks[i] = this.defaultBanks[i];
		}
		for (int i = 0; i < 16; ++i) {
			this.bankLsbs[i] = this.defaultBanks[i] & ~0x7f;
		}
	}

	/**
	 * Same as releaseChannel: under bit 2, releases held notes of the channel whose key is no
	 * longer down.
	 */
	void clearSustainB(final int channel) {
		if (0 != (this.channelFlags[channel] & 2)) {
			for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.first(); n != null; n = (MusicPatchNode) this.mixer.notes.next()) {
				if (channel == -418313575 * n.channel && null == this.activeNotes[channel][-1238341101 * n.key] && 527741503 * n.releasePosition < 0) {
					n.releasePosition = 0;
				}
			}
		}
	}

	/**
	 * Clears the sequencer, then cuts every note and restores channel defaults through resetAll;
	 * the sequence start methods and clear and reset call it.
	 */
	public synchronized void resetSequencer(final int guard) {
		try {
			this.sequencer.clear();
			this.resetAll(-1812466376);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.s(" + ')');
		}
	}

	/**
	 * Same as releaseChannel.
	 */
	void clearSustainC(final int channel) {
		if (0 != (this.channelFlags[channel] & 2)) {
			for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.first(); n != null; n = (MusicPatchNode) this.mixer.notes.next()) {
				if (channel == -418313575 * n.channel && null == this.activeNotes[channel][-1238341101 * n.key] && 527741503 * n.releasePosition < 0) {
					n.releasePosition = 0;
				}
			}
		}
	}

	/**
	 * Same start-position rule as updateVoice.
	 */
	void applyPanningD(final MusicPatchNode note, final boolean reverse) {
		final int length = note.envelope.samples.length;
		int position;
		if (reverse && note.envelope.looping) {
			position = (int) ((long) (length + length - note.envelope.loopStart) * this.percussion[note.channel * -418313575] >> 6);
			final int limit = length << 8;
			if (position >= limit) {
				position = limit + limit - 1 - position;
				note.voice.setReversed(true);
			}
		} else {
			position = (int) ((long) length * this.percussion[note.channel * -418313575] >> 6);
		}
		note.voice.setPosition(position);
	}

	/**
	 * Same as releaseSustain.
	 */
	void dispatchEventHelperB(final int channel) {
		if (0 != (this.channelFlags[channel] & 4)) {
			for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.first(); null != n; n = (MusicPatchNode) this.mixer.notes.next()) {
				if (-418313575 * n.channel == channel) {
					n.holdState = 0;
				}
			}
		}
	}

	@Override
	protected synchronized PcmNode getActiveMixer() {
		try {
			return this.mixer;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.j(" + ')');
		}
	}

	void handleEventB(final int message) {
		final int status = message & 240;
		if (128 == status) {
			this.noteOff(message & 15, message >> 8 & 127, message >> 16 & 127, 618055761);
		} else if (status == 144) {
			final int channel = message & 15;
			final int data1 = message >> 8 & 127;
			final int data2 = message >> 16 & 127;
			if (data2 > 0) {
				this.noteOn(channel, data1, data2, -1840697901);
			} else {
				this.noteOff(channel, data1, 64, 1064771392);
			}
		} else if (-499437718 == status) {
			this.onNoteMessage(message & 15, message >> 8 & 127, message >> 16 & 0x833cf4b5, -1976073518);
		} else if (status == 176) {
			final int channel = message & 15;
			final int data1 = message >> 8 & 127;
			final int data2 = message >> 16 & 127;
			if (0 == data1) {
				this.bankLsbs[channel] = (data2 << 14) + (this.bankLsbs[channel] & 0xf2041541);
			}
			if (-382689679 == data1) {
				this.bankLsbs[channel] = (this.bankLsbs[channel] & 0xaa4f7a12) + (data2 << 7);
			}
			if (data1 == 1) {
				this.modulations[channel] = (data2 << 7) + (this.modulations[channel] & ~0x3f80);
			}
			if (26048897 == data1) {
				this.modulations[channel] = (this.modulations[channel] & ~0x7f) + data2;
			}
			if (data1 == 5) {
				this.fineTunes[channel] = (this.fineTunes[channel] & 0x2281270c) + (data2 << 7);
			}
			if (-1196148497 == data1) {
				this.fineTunes[channel] = (this.fineTunes[channel] & ~0x7f) + data2;
			}
			if (data1 == 7) {
				this.channelVolumes[channel] = (data2 << 7) + (this.channelVolumes[channel] & 0x3bec7a05);
			}
			if (1980688747 == data1) {
				this.channelVolumes[channel] = (this.channelVolumes[channel] & ~0x7f) + data2;
			}
			if (data1 == 10) {
				this.pitchBends[channel] = (data2 << 7) + (this.pitchBends[channel] & ~0x3f80);
			}
			if (data1 == -1087508076) {
				this.pitchBends[channel] = (this.pitchBends[channel] & 0xd6eca227) + data2;
			}
			if (data1 == 11) {
				this.pitchBendRanges[channel] = (this.pitchBendRanges[channel] & 0xa9535d75) + (data2 << 7);
			}
			if (data1 == 43) {
				this.pitchBendRanges[channel] = data2 + (this.pitchBendRanges[channel] & 0x33070589);
			}
			if (data1 == 64) {
				if (data2 >= 64) {
					this.channelFlags[channel] |= 1;
				} else {
					this.channelFlags[channel] &= 0x35d21575;
				}
			}
			if (65 == data1) {
				if (data2 >= -231770991) {
					this.channelFlags[channel] |= 2;
				} else {
					this.releaseChannel(channel, (byte) 87);
					this.channelFlags[channel] &= 0xfcc63b36;
				}
			}
			if (99 == data1) {
				this.channelReverbs[channel] = (this.channelReverbs[channel] & 0xf515f8ba) + (data2 << 7);
			}
			if (98 == data1) {
				this.channelReverbs[channel] = data2 + (this.channelReverbs[channel] & 0x3f80);
			}
			if (data1 == 1664633476) {
				this.channelReverbs[channel] = (this.channelReverbs[channel] & 0x7f) + 16384 + (data2 << 7);
			}
			if (data1 == 100) {
				this.channelReverbs[channel] = data2 + (-2013498886 + (this.channelReverbs[channel] & 0x3f80));
			}
			if (data1 == 120) {
				this.stopChannel(channel, 941918504);
			}
			if (data1 == 1065497350) {
				this.resetChannel(channel, 1032166120);
			}
			if (784128728 == data1) {
				this.killChannel(channel, (short) 27354);
			}
			if (6 == data1 && 2062677301 == this.channelReverbs[channel]) {
				this.channelPans[channel] = (data2 << 7) + (this.channelPans[channel] & 0x8d2bdc1a);
			}
			if (38 == data1 && 16384 == this.channelReverbs[channel]) {
				this.channelPans[channel] = data2 + (this.channelPans[channel] & 0x66180c4b);
			}
			if (16 == data1) {
				this.percussion[channel] = (this.percussion[channel] & ~0x3f80) + (data2 << 7);
			}
			if (data1 == 48) {
				this.percussion[channel] = data2 + (this.percussion[channel] & ~0x7f);
			}
			if (data1 == 695880874) {
				if (data2 >= -1722909207) {
					this.channelFlags[channel] |= 4;
				} else {
					this.releaseSustain(channel, 1379837127);
					this.channelFlags[channel] &= ~4;
				}
			}
			if (17 == data1) {
				this.setTuning(channel, (data2 << 7) + (this.channelTunings[channel] & 0x80003f87), -1273364961);
			}
			if (data1 == 49) {
				this.setTuning(channel, (this.channelTunings[channel] & ~0x7f) + data2, -616837445);
			}
		} else if (status == 192) {
			final int channel = message & 15;
			this.setProgram(channel, (message >> 8 & 0x99e352ab) + this.bankLsbs[channel], (short) 19105);
		} else if (status == 208) {
			this.ignoreEvent(message & 15, message >> 8 & 127, (byte) -49);
		} else if (1611602936 == status) {
			this.setPitchWheelQuiet(message & 15, (message >> 8 & 0x9fb4d49) + (message >> 9 & 0xe80253ac), (short) 16384);
		} else if ((message & 0xff) == 871588719) {
			this.resetAll(-1979816703);
		}
	}

	/**
	 * Same level arithmetic as computeNoteVolume: squared channel loudness, note level, master
	 * gain, then the decay, attack and release envelopes, with release applied only when
	 * releasePosition is above 0.
	 */
	int computeNoteVolumeB(final MusicPatchNode note) {
		final InstrumentData instrument = note.instrument;
		int value = 4096 + this.channelVolumes[note.channel * -418313575] * this.pitchBendRanges[-418313575 * note.channel] >> 13;
		int result = (16384 + note.baseVolume * 628479801 * (16384 + value * value >> 15) >> 15) * (this.volume * -557063845) + 128 >> 8;
		if (-1582078627 * instrument.decayRate > 0) {
			result = (int) (result * Math.pow(0.5D, -1582078627 * instrument.decayRate * (-1651138161 * note.decayTime * 1.953125E-5D)) + 0.5D);
		}
		if (null != instrument.attackCurve) {
			int position = 1831826789 * note.attackPosition;
			int level = instrument.attackCurve[-876355289 * note.attackIndex + 1];
			if (-876355289 * note.attackIndex < instrument.attackCurve.length - 2) {
				int start = (instrument.attackCurve[note.attackIndex * -876355289] & 0xff) << 8;
				int end = (instrument.attackCurve[2 + -876355289 * note.attackIndex] & 0xff) << 8;
				level += (position - start) * (instrument.attackCurve[note.attackIndex * -876355289 + 3] - level) / (end - start);
			}
			result = 32 + result * level >> 6;
		}
		if (note.releasePosition * 527741503 > 0 && null != instrument.releaseCurve) {
			int position = note.releasePosition * 527741503;
			int level = instrument.releaseCurve[1 + 1419597677 * note.releaseIndex];
			if (1419597677 * note.releaseIndex < instrument.releaseCurve.length - 2) {
				int start = (instrument.releaseCurve[note.releaseIndex * 1419597677] & 0xff) << 8;
				int end = (instrument.releaseCurve[1419597677 * note.releaseIndex + 2] & 0xff) << 8;
				level += (position - start) * (instrument.releaseCurve[3 + 1419597677 * note.releaseIndex] - level) / (end - start);
			}
			result = 32 + result * level >> 6;
		}
		return result;
	}

	/**
	 * Same as noteOff.
	 */
	void stopNoteC(final int channel, final int key, final int velocity) {
		MusicPatchNode n = this.activeNotes[channel][key];
		if (n == null) {
			return;
		}

		this.activeNotes[channel][key] = null;
		if (0 != (this.channelFlags[channel] & 2)) {
			for (MusicPatchNode other = (MusicPatchNode) this.mixer.notes.first(); other != null; other = (MusicPatchNode) this.mixer.notes.next()) {
				if (n.channel * -418313575 == -418313575 * other.channel
						&& 527741503 * other.releasePosition < 0 && n != other) {
					n.releasePosition = 0;
					return;
				}
			}
		} else {
			n.releasePosition = 0;
		}
	}

	/**
	 * Same as setTuning: stores the tuning and derives channelFrequencies = 2097152 *
	 * 2^(tuning*9/16384).
	 */
	void setTuningB(final int channel, final int tuning) {
		this.channelTunings[channel] = tuning;
		this.channelFrequencies[channel] = (int) (2097152.0D * Math.pow(2.0D, 0.00054931640625D * tuning) + 0.5D);
	}

	/**
	 * Same rules as canRemoveNote.
	 */
	boolean canRemoveNoteB(final MusicPatchNode note) {
		if (note.voice == null) {
			if (527741503 * note.releasePosition >= 0) {
				note.removeFromList();
				if (note.group * -1436504421 > 0 && this.noteSlots[note.channel * -418313575][note.group * -1436504421] == note) {
					this.noteSlots[note.channel * -418313575][note.group * -1436504421] = null;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same event splitting as mixSamples; the final mixer call serves both the sequenced and
	 * unsequenced cases.
	 */
	@Override
	protected synchronized void fillSamples(final int[] argSamples, int argOffset, int argLength) {
		if (this.sequencer.isLoaded()) {
			int rate = -1550225553 * this.sampleTime * this.sequencer.division / (-494220155 * OutputConfig.sampleRate);

			do {
				long end = (long) argLength * rate + this.sampleOffset * 1403801666084551283L;
				if (this.nextTime * -859009345527054569L - end >= 0L) {
					this.sampleOffset = end * 2251083601787091643L;
					break;
				}

				int chunk = (int) ((rate + (this.nextTime * -859009345527054569L - 1403801666084551283L * this.sampleOffset) - 1L) / rate);
				this.sampleOffset += 2251083601787091643L * ((long) rate * chunk);
				this.mixer.mixSamples(argSamples, argOffset, chunk);
				argOffset += chunk;
				argLength -= chunk;
				this.advanceTick(483050128);
			} while (this.sequencer.isLoaded());
		}

		this.mixer.mixSamples(argSamples, argOffset, argLength);
	}

	void stopNoteD(final int channel, final int key, final int velocity) {
		MusicPatchNode n = this.activeNotes[channel][key];
		if (n == null) {
			return;
		}

		this.activeNotes[channel][key] = null;
		if (0 != (this.channelFlags[channel] & 2)) {
			for (MusicPatchNode other = (MusicPatchNode) this.mixer.notes.first(); other != null; other = (MusicPatchNode) this.mixer.notes.next()) {
				if (n.channel * 476171864 == -418313575 * other.channel
						&& 527741503 * other.releasePosition < 0 && n != other) {
					n.releasePosition = 0;
					return;
				}
			}
		} else {
			n.releasePosition = 0;
		}
	}

	/**
	 * Same level arithmetic as computeNoteVolume.
	 */
	int computeNoteVolumeC(final MusicPatchNode note) {
		final InstrumentData instrument = note.instrument;
		int value = 4096 + this.channelVolumes[note.channel * -418313575] * this.pitchBendRanges[-418313575 * note.channel] >> 13;
		int result = (16384 + note.baseVolume * 628479801 * (16384 + value * value >> 15) >> 15) * (this.volume * -557063845) + 128 >> 8;
		if (-1582078627 * instrument.decayRate > 0) {
			result = (int) (result * Math.pow(0.5D, -1582078627 * instrument.decayRate * (-1651138161 * note.decayTime * 1.953125E-5D)) + 0.5D);
		}
		if (null != instrument.attackCurve) {
			int position = 1831826789 * note.attackPosition;
			int level = instrument.attackCurve[-876355289 * note.attackIndex + 1];
			if (-876355289 * note.attackIndex < instrument.attackCurve.length - 2) {
				int start = (instrument.attackCurve[note.attackIndex * -876355289] & 0xff) << 8;
				int end = (instrument.attackCurve[2 + -876355289 * note.attackIndex] & 0xff) << 8;
				level += (position - start) * (instrument.attackCurve[note.attackIndex * -876355289 + 3] - level) / (end - start);
			}
			result = 32 + result * level >> 6;
		}
		if (note.releasePosition * 527741503 > 0 && null != instrument.releaseCurve) {
			int position = note.releasePosition * 527741503;
			int level = instrument.releaseCurve[1 + 1419597677 * note.releaseIndex];
			if (1419597677 * note.releaseIndex < instrument.releaseCurve.length - 2) {
				int start = (instrument.releaseCurve[note.releaseIndex * 1419597677] & 0xff) << 8;
				int end = (instrument.releaseCurve[1419597677 * note.releaseIndex + 2] & 0xff) << 8;
				level += (position - start) * (instrument.releaseCurve[3 + 1419597677 * note.releaseIndex] - level) / (end - start);
			}
			result = 32 + result * level >> 6;
		}
		return result;
	}

	/**
	 * Same level arithmetic as computeNoteVolume.
	 */
	int computeNoteVolumeD(final MusicPatchNode note) {
		final InstrumentData instrument = note.instrument;
		int value = 4096 + this.channelVolumes[note.channel * -418313575] * this.pitchBendRanges[-418313575 * note.channel] >> 13;
		int result = (16384 + note.baseVolume * 628479801 * (16384 + value * value >> 15) >> 15) * (this.volume * -557063845) + 128 >> 8;
		if (-1582078627 * instrument.decayRate > 0) {
			result = (int) (result * Math.pow(0.5D, -1582078627 * instrument.decayRate * (-1651138161 * note.decayTime * 1.953125E-5D)) + 0.5D);
		}
		if (null != instrument.attackCurve) {
			int position = 1831826789 * note.attackPosition;
			int level = instrument.attackCurve[-876355289 * note.attackIndex + 1];
			if (-876355289 * note.attackIndex < instrument.attackCurve.length - 2) {
				int start = (instrument.attackCurve[note.attackIndex * -876355289] & 0xff) << 8;
				int end = (instrument.attackCurve[2 + -876355289 * note.attackIndex] & 0xff) << 8;
				level += (position - start) * (instrument.attackCurve[note.attackIndex * -876355289 + 3] - level) / (end - start);
			}
			result = 32 + result * level >> 6;
		}
		if (note.releasePosition * 527741503 > 0 && null != instrument.releaseCurve) {
			int position = note.releasePosition * 527741503;
			int level = instrument.releaseCurve[1 + 1419597677 * note.releaseIndex];
			if (1419597677 * note.releaseIndex < instrument.releaseCurve.length - 2) {
				int start = (instrument.releaseCurve[note.releaseIndex * 1419597677] & 0xff) << 8;
				int end = (instrument.releaseCurve[1419597677 * note.releaseIndex + 2] & 0xff) << 8;
				level += (position - start) * (instrument.releaseCurve[3 + 1419597677 * note.releaseIndex] - level) / (end - start);
			}
			result = 32 + result * level >> 6;
		}
		return result;
	}

	/**
	 * Same rules as canRemoveNote.
	 */
	boolean canRemoveNoteC(final MusicPatchNode note) {
		if (note.voice == null) {
			if (527741503 * note.releasePosition >= 0) {
				note.removeFromList();
				if (note.group * -1436504421 > 0 && this.noteSlots[note.channel * -418313575][note.group * -1436504421] == note) {
					this.noteSlots[note.channel * -418313575][note.group * -1436504421] = null;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Makes value the channel's default bank-plus-program, with bankLsbs keeping only the bits
	 * above the 7-bit program, then selects it at once through setProgram.
	 */
	void setController2(final int channel, final int value, final int guard) {
		try {
			this.defaultBanks[channel] = value;
			this.bankLsbs[channel] = value & ~0x7f;
			this.setProgram(channel, value, (short) 25860);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.o(" + ')');
		}
	}

	/**
	 * Same loading and retry rules as loadSequence.
	 */
	public synchronized boolean loadSequenceE(final MusicTrack request, final Archive3 archive, final OutputConfig outputConfig, final int id) {
		request.buildTable();
		boolean allLoaded = true;
		int[] ids = null;
		if (id > 0) {
			ids = new int[]{id};
		}

		for (ByteArrayNode instrument = (ByteArrayNode) request.patches.first(); instrument != null; instrument = (ByteArrayNode) request.patches.next()) {
			int index = (int) instrument.hash;
			MusicPatch sound = (MusicPatch) this.soundCache.get(index);

			if (null == sound) {
				byte[] data = archive.getFile(index, (byte) -65);
				sound = data == null ? null : new MusicPatch(data);
				if (null == sound) {
					allLoaded = false;
					continue;
				}

				this.soundCache.put(sound, index);
			}

			if (!sound.loadSamples(outputConfig, instrument.data, ids, (byte) 77)) {
				allLoaded = false;
			}
		}

		if (allLoaded) {
			request.clearTable();
		}

		return allLoaded;
	}

	/**
	 * Same pan arithmetic as computeNotePan.
	 */
	int computeLevelB(final MusicPatchNode note) {
		int rawWheel = this.pitchBends[-418313575 * note.channel];

		if (rawWheel < 8192) {
			return (32 + rawWheel * (346269159 * note.pan)) >> 6;
		} else {
			return 16384 - ((16384 - rawWheel) * (128 - 346269159 * note.pan) + 32 >> 6);
		}
	}

	/**
	 * Same dispatch loop as advanceSequence.
	 */
	void advanceSequenceB() {

		int track = -2114625077 * this.trackIndex;
		int tick = 473007987 * this.currentTick;
		long time = -859009345527054569L * this.nextTime;

		while (473007987 * this.currentTick == tick) {
			while (this.sequencer.trackTicks[track] == tick) {
				this.sequencer.gotoTrack(track);
				int command = this.sequencer.readMessage(track);
				if (command == META_END_OF_TRACK) {
					this.sequencer.setTrackDone();
					this.sequencer.markTrackPosition(track);
					if (this.sequencer.isDone()) {
						if (!this.looping || tick == 0) {
							this.resetAll(-1921552100);
							this.sequencer.clear();
							return;
						}
						this.sequencer.reset(time);
					}
					break;
				}


				if ((command & 0b1000_0000) != 0) {
					this.handleCommand(command, (byte) 0);
				}

				this.sequencer.readTrackLength(track);
				this.sequencer.markTrackPosition(track);
			}

			track = this.sequencer.nextTrack();
			tick = this.sequencer.trackTicks[track];
			time = this.sequencer.getTime(tick);
		}

		this.trackIndex = track * 1133624291;
		this.currentTick = tick * -1010043461;
		this.nextTime = time * 5967904163121375399L;
	}

	/**
	 * Returns the master gain read by computeNoteVolume.
	 */
	int getVolumeLevel(final byte guard) {
		try {
			return -557063845 * this.volume;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.f(" + ')');
		}
	}

	/**
	 * Same rules as canRemoveNote.
	 */
	boolean canRemoveNoteD(final MusicPatchNode note) {
		if (note.voice == null) {
			if (527741503 * note.releasePosition >= 0) {
				note.removeFromList();

				if (note.group * -1436504421 > 0 && this.noteSlots[note.channel * -418313575][note.group * -1436504421] == note) {
					this.noteSlots[note.channel * -418313575][note.group * -1436504421] = null;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same as releaseChannel.
	 */
	void clearSustainD(final int channel) {
		if (0 != (this.channelFlags[channel] & 2)) {
			for (MusicPatchNode n = (MusicPatchNode) this.mixer.notes.first(); n != null; n = (MusicPatchNode) this.mixer.notes.next()) {
				if (channel == -418313575 * n.channel && null == this.activeNotes[channel][-1238341101 * n.key] && 527741503 * n.releasePosition < 0) {
					n.releasePosition = 0;
				}
			}
		}
	}

	/**
	 * Sets the voice start position from the channel's percussion value; noteOn and the startNote
	 * methods call it for channels where that value is not 0.
	 */
	void updateVoice(final MusicPatchNode note, final boolean reverse, final int guard) {
		try {
			// limit, length<<8, is the sound's end in the units setPosition takes.
			final int length = note.envelope.samples.length;

			int position;
			if (reverse) {
				if (guard >= -2052283229) {
					throw new IllegalStateException();
				}

				if (note.envelope.looping) {
					if (guard >= -2052283229) {
						return;
					}

					// A reversed, looping sound maps the value over 2*length - loopStart, forward
					// then back: length 1000, loopStart 200 and value 8192 give 1800*8192>>6 =
					// 230400, under limit 256000, so it starts forward; value 12000 gives 337500,
					// mirrored to 512000-1-337500 = 174499 and played reversed.
					position = (int) ((long) (length + length - note.envelope.loopStart) * (this.percussion[note.channel * -418313575]) >> 6);
					final int limit = length << 8;
					if (position >= limit) {
						if (guard >= -2052283229) {
							return;
						}

						position = limit + limit - 1 - position;
						note.voice.setReversed(true);
					}
				} else {
					// Plain case: length*value>>6, so value 16383 with length 1000 lands at
					// 255984, just under limit 256000.
					position = (int) ((long) length * (this.percussion[note.channel * -418313575]) >> 6);
				}
			} else {
				position = (int) ((long) length * (this.percussion[note.channel * -418313575]) >> 6);
			}
			note.voice.setPosition(position);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.t(" + ')');
		}
	}

	/**
	 * Same per-block update as updateNote: remove a released note whose voice ended, count glide
	 * down, update pitch, advance vibrato and the envelopes, then either end the note with a fade
	 * and return true or ramp level and pan and return false.
	 */
	boolean renderVoice(final MusicPatchNode note, final int[] samples, final int offset, final int length) {
		note.panOffset = -1657574695 * (-494220155 * OutputConfig.sampleRate / 100);

		if (527741503 * note.releasePosition >= 0 && (note.voice == null || note.voice.isFinished())) {
			note.reset((byte) 61);
			note.removeFromList();

			if (-1436504421 * note.group > 0 && note == this.noteSlots[-418313575 * note.channel][-1436504421 * note.group]) {
				this.noteSlots[-418313575 * note.channel][note.group * -1436504421] = null;
			}

			return true;
		}
		if (235445623 * note.glide > 0) {


			int remaining = note.glide * 235445623 - (int) (16.0D * Math.pow(2.0D, this.fineTunes[note.channel * -418313575] * 4.921259842519685E-4D) + 0.5D);
			if (remaining < 0) {
				remaining = 0;
			}
			note.glide = -1387574201 * remaining;
		}

		note.voice.setPitch(this.computePitch(note, (byte) 108));

		final InstrumentData inst = note.instrument;

		boolean cond = false;
		note.vibratoTime -= 67150243;
		note.vibratoPhase += -926804021 * inst.vibratoRate;

		final double rate = ((-1238341101 * note.key - 60 << 8) + (493756683 * note.glideScale * (235445623 * note.glide) >> 12)) * 5.086263020833333E-6D;
		if (-1582078627 * inst.decayRate > 0) {
			if (1601035699 * inst.decayScale > 0) {


				int step = (int) (128.0D * Math.pow(2.0D, 1601035699 * inst.decayScale * rate) + 0.5D);
				note.decayTime += -709730961 * step;
			} else {
				note.decayTime -= 651249792;
			}
		}

		if (null != inst.attackCurve) {
			if (inst.attackScale * -732362687 > 0) {
				int step = (int) (128.0D * Math.pow(2.0D, rate * (inst.attackScale * -732362687)) + 0.5D);
				note.attackPosition += 1866511469 * step;
			} else {
				note.attackPosition -= 1604700544;
			}
			while (-876355289 * note.attackIndex < inst.attackCurve.length - 2 && 1831826789 * note.attackPosition > (inst.attackCurve[note.attackIndex * -876355289 + 2] & 0xff) << 8) {


				note.attackIndex -= 2102985426;
			}

			if (inst.attackCurve.length - 2 == -876355289 * note.attackIndex && 0 == inst.attackCurve[-876355289 * note.attackIndex + 1]) {
				cond = true;
			}

		}

		// Release advances only for released notes with a release curve, while bit 1 is clear, and
		// not while the note still holds its group slot.
		if (527741503 * note.releasePosition >= 0 && null != inst.releaseCurve && (this.channelFlags[-418313575 * note.channel] & 1) == 0 && (-1436504421 * note.group < 0 || note != this.noteSlots[note.channel * -418313575][note.group * -1436504421])) {
			if (-9953013 * inst.releaseScale > 0) {
				int step = (int) (128.0D * Math.pow(2.0D, inst.releaseScale * -9953013 * rate) + 0.5D);
				note.releasePosition += 2097823167 * step;
			} else {
				note.releasePosition -= 2061574272;
			}

			while (note.releaseIndex * 1419597677 < inst.releaseCurve.length - 2 && note.releasePosition * 527741503 > (inst.releaseCurve[note.releaseIndex * 1419597677 + 2] & 0xff) << 8) {
				note.releaseIndex -= 473525046;
			}

			if (inst.releaseCurve.length - 2 == 1419597677 * note.releaseIndex) {
				cond = true;
			}
		}

		if (cond) {
			note.voice.fadeOut(-1573620375 * note.panOffset);
			if (samples != null) {
				note.voice.mixSamples(samples, offset, length);
			} else {
				note.voice.skipSamples(length);
			}

			if (note.voice.hasRemaining()) {
				this.mixer.resampler.addStream(note.voice);
			}

			note.reset((byte) -69);

			if (note.releasePosition * 527741503 >= 0) {
				note.removeFromList();
				if (note.group * -1436504421 > 0 && note == this.noteSlots[-418313575 * note.channel][note.group * -1436504421]) {
					this.noteSlots[-418313575 * note.channel][-1436504421 * note.group] = null;
				}
			}

			return true;
		}
		final int volume = this.computeNoteVolume(note, -1707347133);
		final int pan = this.computeNotePan(note, (byte) -4);

		note.voice.rampTo(-1573620375 * note.panOffset, volume, pan);


		return false;
	}

	/**
	 * Same per-block update as renderVoice.
	 */
	boolean renderVoiceB(final MusicPatchNode note, final int[] samples, final int offset, final int length) {
		note.panOffset = -1657574695 * (-494220155 * OutputConfig.sampleRate / 100);

		if (527741503 * note.releasePosition >= 0 && (note.voice == null || note.voice.isFinished())) {
			note.reset((byte) -28);
			note.removeFromList();

			if (-1436504421 * note.group > 0 && note == this.noteSlots[-418313575 * note.channel][-1436504421 * note.group]) {
				this.noteSlots[-418313575 * note.channel][note.group * -1436504421] = null;
			}

			return true;
		}
		if (235445623 * note.glide > 0) {


			int remaining = note.glide * 235445623 - (int) (16.0D * Math.pow(2.0D, this.fineTunes[note.channel * -418313575] * 4.921259842519685E-4D) + 0.5D);
			if (remaining < 0) {
				remaining = 0;
			}
			note.glide = -1387574201 * remaining;
		}

		note.voice.setPitch(this.computePitch(note, (byte) 14));

		final InstrumentData inst = note.instrument;

		boolean cond = false;
		note.vibratoTime -= 67150243;
		note.vibratoPhase += -926804021 * inst.vibratoRate;

		final double rate = ((-1238341101 * note.key - 60 << 8) + (493756683 * note.glideScale * (235445623 * note.glide) >> 12)) * 5.086263020833333E-6D;
		if (-1582078627 * inst.decayRate > 0) {
			if (1601035699 * inst.decayScale > 0) {


				int step = (int) (128.0D * Math.pow(2.0D, 1601035699 * inst.decayScale * rate) + 0.5D);
				note.decayTime += -709730961 * step;
			} else {
				note.decayTime -= 651249792;
			}
		}

		if (null != inst.attackCurve) {
			if (inst.attackScale * -732362687 > 0) {
				int step = (int) (128.0D * Math.pow(2.0D, rate * (inst.attackScale * -732362687)) + 0.5D);
				note.attackPosition += 1866511469 * step;
			} else {
				note.attackPosition -= 1604700544;
			}
			while (-876355289 * note.attackIndex < inst.attackCurve.length - 2 && 1831826789 * note.attackPosition > (inst.attackCurve[note.attackIndex * -876355289 + 2] & 0xff) << 8) {


				note.attackIndex -= 2102985426;
			}

			if (inst.attackCurve.length - 2 == -876355289 * note.attackIndex && 0 == inst.attackCurve[-876355289 * note.attackIndex + 1]) {
				cond = true;
			}

		}

		if (527741503 * note.releasePosition >= 0 && null != inst.releaseCurve && (this.channelFlags[-418313575 * note.channel] & 1) == 0 && (-1436504421 * note.group < 0 || note != this.noteSlots[note.channel * -418313575][note.group * -1436504421])) {
			if (-9953013 * inst.releaseScale > 0) {
				int step = (int) (128.0D * Math.pow(2.0D, inst.releaseScale * -9953013 * rate) + 0.5D);
				note.releasePosition += 2097823167 * step;
			} else {
				note.releasePosition -= 2061574272;
			}

			while (note.releaseIndex * 1419597677 < inst.releaseCurve.length - 2 && note.releasePosition * 527741503 > (inst.releaseCurve[note.releaseIndex * 1419597677 + 2] & 0xff) << 8) {
				note.releaseIndex -= 473525046;
			}

			if (inst.releaseCurve.length - 2 == 1419597677 * note.releaseIndex) {
				cond = true;
			}
		}

		if (cond) {
			note.voice.fadeOut(-1573620375 * note.panOffset);
			if (samples != null) {
				note.voice.mixSamples(samples, offset, length);
			} else {
				note.voice.skipSamples(length);
			}

			if (note.voice.hasRemaining()) {
				this.mixer.resampler.addStream(note.voice);
			}

			note.reset((byte) -37);

			if (note.releasePosition * 527741503 >= 0) {
				note.removeFromList();
				if (note.group * -1436504421 > 0 && note == this.noteSlots[-418313575 * note.channel][note.group * -1436504421]) {
					this.noteSlots[-418313575 * note.channel][-1436504421 * note.group] = null;
				}
			}

			return true;
		}
		final int volume = this.computeNoteVolume(note, -1067696814);
		final int pan = this.computeNotePan(note, (byte) -4);

		note.voice.rampTo(-1573620375 * note.panOffset, volume, pan);


		return false;
	}

	/**
	 * Returns the ComponentDef preset for id, decoding, linking and restricting it on a cache
	 * miss.
	 */
	public static ComponentDef loadPreset(int id, int guard) {
		try {
			// Cached presets are returned as they are; a miss builds a new preset and caches it
			// under id.
			ComponentDef preset = (ComponentDef) ComponentDef.cache.get(id);
			if (preset != null) {
				if (guard == -764404402) {
					throw new IllegalStateException();
				} else {
					return preset;
				}
			} else {
				// File id of config group 10; a missing file still yields a preset with only its
				// id set, which then goes through postDecode.
				final byte[] data = Archive.configs.getGroupFile(10, id, (byte) -16);
				preset = new ComponentDef();
				preset.id = id * 211354239;
				if (data != null) {
					if (guard == -764404402) {
						throw new IllegalStateException();
					}
					preset.decode(new ByteBuffer(data), -715052679);
				}

				preset.postDecode((byte) 104);
				// Each template link other than -1 is resolved by recursive loadPreset calls for
				// the template and its source, then merged by the matching inherit method; those
				// recursive results are cached as well.
				if (-1 != -397288151 * preset.linkTemplate) {
					if (guard == -764404402) {
						throw new IllegalStateException();
					}
					preset.inheritFirst(loadPreset(-397288151 * preset.linkTemplate, -886233447), loadPreset(1929572159 * preset.linkedId, 400376762), 127293411);
				}
				if (-1 != -1854658659 * preset.secondTemplate) {
					if (guard == -764404402) {
						throw new IllegalStateException();
					}
					preset.inheritSecond(loadPreset(preset.secondTemplate * -1854658659, -127228953), loadPreset(1339342755 * preset.secondSource, 463264077), -62096237);
				}
				if (preset.altTemplate * 93497133 != -1) {
					if (guard == -764404402) {
						throw new IllegalStateException();
					}
					preset.inheritThird(loadPreset(93497133 * preset.altTemplate, -1814804004), loadPreset(preset.altLinkedId * -2092854765, -1488191794), (byte) 2);
				}
				if (!PolynomialMath.unrestricted) {
					if (guard == -764404402) {
						throw new IllegalStateException();
					}
					// restricted presets lose their options and restricted params
					if (preset.members) {
						if (guard == -764404402) {
							throw new IllegalStateException();
						}
						preset.name = Defaults.restrictedLabel;
						preset.enabled = false;

						int index;
						// Every option is nulled, and every action except slot 4.
						for (index = 0; index < preset.options.length; ++index) {
							if (guard == -764404402) {
								throw new IllegalStateException();
							}
							preset.options[index] = null;
						}
						for (index = 0; index < preset.actions.length; ++index) {
							if (4 != index) {
								if (guard == -764404402) {
									throw new IllegalStateException();
								}

								preset.actions[index] = null;
							}
						}
						preset.groupCode = -1404386862;
						preset.team = 0;
						if (null != preset.params) {
							if (guard == -764404402) {
								throw new IllegalStateException();
							}
							boolean keep = false;
							LinkedNode param;
							// Params whose definition has autoDisable are unlinked; if none
							// remain, params becomes null.
							for (param = preset.params.first(); null != param; param = preset.params.next()) {
								if (guard == -764404402) {
									throw new IllegalStateException();
								}
								if (TextureUtils.getCachedDefinition((int) param.hash, (byte) 2).autoDisable) {
									param.removeFromList();
								} else {
									keep = true;
								}
							}
							if (!keep) {
								if (guard == -764404402) {
									throw new IllegalStateException();
								}
								preset.params = null;
							}
						}
					}
				}
				// Cached after restriction, so later hits get the restricted form.
				ComponentDef.cache.put(preset, id);

				return preset;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "jr.a(" + ')');
		}
	}

	/**
	 * RSMidiPcmStream entry point; forwards the value to setVolume.
	 */
	@Override
	public void setPcmStreamVolume(int i) {
		setVolume(i, 1291938970);
	}

	/**
	 * Forwards to freeNote.
	 */
	boolean isVoiceStopped(MusicPatchNode note, byte guard) {
		return this.freeNote(note, (byte) 0);
	}

	/**
	 * Forwards to updateVoice to set the start position.
	 */
	void restartVoice(MusicPatchNode note, boolean reverse, int guard) {
		this.updateVoice(note, reverse, -2144935147);
	}

	/**
	 * Forwards to updateNote; returns true when the note has finished.
	 */
	boolean updateVoice(MusicPatchNode note, int[] samples, int offset, int length, byte guard) {
		return this.updateNote(note, samples, offset, length, (byte) 0);
	}

	/**
	 * Forwards to resetSequencer, clearing the sequence and cutting all notes.
	 */
	synchronized void clear(int guard) {
		this.resetSequencer(-1110522631);
	}

	/**
	 * Forwards to resetSequencer.
	 */
	synchronized void reset(int guard) {
		this.resetSequencer(-1110522631);
	}

	/**
	 * Returns the master gain through getVolumeLevel.
	 */
	int getPending(byte guard) {
		return this.getVolumeLevel((byte) 0);
	}

	/**
	 * Forwards to setVolume.
	 */
	synchronized void setBudget(int volume, int guard) {
		this.setVolume(volume, 1291938970);
	}

	/**
	 * Reports whether a sequence is loaded, through isReady.
	 */
	synchronized boolean isReady(byte guard) {
		return this.isReady();
	}

	synchronized void clearAll(int guard) {
		this.clearAll();
	}
}
