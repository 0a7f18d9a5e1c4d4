package unnamed;

public class SessionState {
	public static final int BUFFER_SIZE = 1024;
	public static Archive3 soundEffectsArchive;
	public static Archive3 musicSamplesArchive;
	public static MidiPcmStream midiPcmStream;
	public static int musicPlayerStatus = 0;
	public static int musicTrackGroupId;
	public static int musicTrackFileId;
	public static final int MAX_RETRIES = 2;
	public static Archive3 musicPatchesArchive;

	/**
	 * Accepts printable ASCII 32..126, 128..159 and 161..255; anything else, except char 0, passes
	 * only if it appears in SafeChars.extraChars.
	 */
	public static boolean isAllowedChar(char c, int guard) {
		try {
			// Chars 127 and 160 fall through every range check and reach the table lookup.
			if(c >= 32) {
				if(guard >= 64988867) {
					throw new IllegalStateException();
				}

				if(c < 127) {
					return true;
				}

				if(guard >= 64988867) {
					throw new IllegalStateException();
				}
			}

			if(c > 127) {
				if(guard >= 64988867) {
					throw new IllegalStateException();
				}

				if(c < 160) {
					return true;
				}
			}

			if(c > 160) {
				if(guard >= 64988867) {
					throw new IllegalStateException();
				}

				if(c <= 255) {
					if(guard >= 64988867) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			// Char 0 is always rejected, even if the table held it.
			if(c != 0) {
				if(guard >= 64988867) {
					throw new IllegalStateException();
				}

				char[] chars = SafeChars.extraChars;

				for(int index = 0; index < chars.length; ++index) {
					if(guard >= 64988867) {
						throw new IllegalStateException();
					}

					if(chars[index] == c) {
						if(guard >= 64988867) {
							throw new IllegalStateException();
						}

						return true;
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "js.f(" + ')');
		}
	}

	/**
	 * Static-only holder; constructing it always throws.
	 */
	SessionState() throws Throwable {
		throw new Error();
	}

	/**
	 * Identical to setSessionHandles; both replace all four handles at once and always return
	 * true.
	 */
	public static boolean setConnections(Archive3 active, Archive3 login, Archive3 game, MidiPcmStream handler) {
		musicPatchesArchive = active;
		soundEffectsArchive = login;
		musicSamplesArchive = game;
		midiPcmStream = handler;
		return true;
	}

	/**
	 * Stores values in their multiplied form; readers multiply again by the paired constant to
	 * recover them, so each constant pair must change together.
	 */
	public static void applyConfig(Archive3 stream, int x, int delay, int retries, boolean secure) {
		musicPlayerStatus = -775963375;
		GameState.sampleLoader = stream;
		musicTrackGroupId = 1552233339 * x;
		musicTrackFileId = -372676479 * delay;
		Definitions.pendingCount = retries * 362431455;
		LoginSettings.musicLooping = secure;
		ExceptionWrapper.musicFadeStep = 1946162960;
	}

	public static boolean setSessionHandles(Archive3 active, Archive3 login, Archive3 game, MidiPcmStream handler) {
		musicPatchesArchive = active;
		soundEffectsArchive = login;
		musicSamplesArchive = game;
		midiPcmStream = handler;
		return true;
	}

	/**
	 * While the music player status is nonzero the value is stored as the retry count; otherwise it is
	 * applied directly as the handler volume.
	 */
	public static void setRetryDelay(int delay) {
		if(0 != musicPlayerStatus * 789238769) {
			Definitions.pendingCount = delay * 362431455;
		} else {
			midiPcmStream.setVolume(delay, 1291938970);
		}

	}

	/**
	 * The index must be resolved before findEntry, which takes it as input.
	 */
	public static void playSongByName(int delayBase, Archive3 stream, String name, String file, int retries, boolean secure) {
		int index = stream.findIndex(name, (byte) 18);
		int entry = stream.findEntry(index, file, 2120107213);
		musicPlayerStatus = -775963375;
		GameState.sampleLoader = stream;
		musicTrackGroupId = index * 1552233339;
		musicTrackFileId = -372676479 * entry;
		Definitions.pendingCount = 362431455 * retries;
		LoginSettings.musicLooping = secure;
		ExceptionWrapper.musicFadeStep = delayBase * -272535807;
	}

	/**
	 * Runs only in state 1; each call lowers the volume by musicFadeStep until it reaches zero or
	 * playback stops, then tears the handler down.
	 */
	public static void tickLogin() {
		try {
			if(1 != musicPlayerStatus * 789238769) {
				return;
			}

			int level = midiPcmStream.getVolumeLevel((byte) -43);
			// Silence or stopped playback both end the fade; the next state depends on whether a
			// follow-up stream is set.
			if(level <= 0 || !midiPcmStream.isPlaying((byte) -120)) {
				midiPcmStream.resetSequencer(-1110522631);
				midiPcmStream.clearSounds(2135346358);
				if(null != GameState.sampleLoader) {
					musicPlayerStatus = -1551926750;
				} else {
					musicPlayerStatus = 0;
				}

				ConnectionState.scriptRuntime = null;
				SoundState.current = null;
				return;
			}

			int reduced = level - ExceptionWrapper.musicFadeStep * 1331663105;
			// Clamped so the volume never goes negative.
			if(reduced < 0) {
				reduced = 0;
			}

			midiPcmStream.setVolume(reduced, 1291938970);
		} catch (Exception e) {
			e.printStackTrace();
			midiPcmStream.resetSequencer(-1110522631);
			musicPlayerStatus = 0;
			ConnectionState.scriptRuntime = null;
			SoundState.current = null;
			GameState.sampleLoader = null;
		}

	}

	/**
	 * Music state 2, which a fade (KitDefinition.fadeOutMusic) ends in when a song is queued:
	 * loads the song, file musicTrackFileId of group musicTrackGroupId of GameState.sampleLoader, and its
	 * instruments (musicPatchesArchive, samples through an OutputConfig of soundEffectsArchive and musicSamplesArchive),
	 * a part each call; once all are there the song plays at volume Definitions.pendingCount,
	 * looping while LoginSettings.musicLooping, and the state goes back to 0.
	 */
	public static void loadQueuedSong() {
		if (2 != musicPlayerStatus * 789238769) {
			return;
		}

		try {
			if (ConnectionState.scriptRuntime == null) {
				ConnectionState.scriptRuntime = MusicTrack.load(GameState.sampleLoader, musicTrackGroupId * -432360525, musicTrackFileId * -71379071);
				if (ConnectionState.scriptRuntime == null) {
					return;
				}
			}

			if (SoundState.current == null) {
				SoundState.current = new OutputConfig(soundEffectsArchive, musicSamplesArchive);
			}

			if (midiPcmStream.loadSequence(ConnectionState.scriptRuntime, musicPatchesArchive, SoundState.current, OutputConfig.sampleRate * -494220155, (byte) 0)) {
				midiPcmStream.setVolume(Definitions.pendingCount * 1135032351, 1291938970);
				midiPcmStream.startSequence(ConnectionState.scriptRuntime, LoginSettings.musicLooping, (byte) 0);
				musicPlayerStatus = 0;
				GameState.sampleLoader = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			midiPcmStream.resetSequencer(-1110522631);
			musicPlayerStatus = 0;
			ConnectionState.scriptRuntime = null;
			SoundState.current = null;
			GameState.sampleLoader = null;
		}
	}

	/**
	 * Chat state is set only when the username is remembered and the draft is non-null and
	 * non-empty; otherwise it resets to 0.
	 */
	static void updateChatState(int guard) {
		try {
			if(client.firstCheckboxChecked) {
				if(guard == -1552232989) {
					throw new IllegalStateException();
				}

				if(ChatState.username != null) {
					if(guard == -1552232989) {
						throw new IllegalStateException();
					}

					if(ChatState.username.length() > 0) {
						if(guard == -1552232989) {
							throw new IllegalStateException();
						}

						ChatState.focusedField = 1626497367;
						return;
					}
				}
			}

			ChatState.focusedField = 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "js.x(" + ')');
		}
	}

	/**
	 * Same as playSongByName.
	 */
	public static void reconfigureLogin(int delayBase, Archive3 stream, String name, String file, int retries, boolean secure) {
		int index = stream.findIndex(name, (byte) 96);
		int entry = stream.findEntry(index, file, 1604337796);
		musicPlayerStatus = -775963375;
		GameState.sampleLoader = stream;
		musicTrackGroupId = index * 1552233339;
		musicTrackFileId = -372676479 * entry;
		Definitions.pendingCount = retries * 362431455;
		LoginSettings.musicLooping = secure;
		ExceptionWrapper.musicFadeStep = delayBase * -272535807;
	}
}
