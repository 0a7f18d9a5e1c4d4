package unnamed;

/**
 * Reads a standard MIDI file track by track. Each track keeps its read position (-1 once it has
 * ended) and the tick of its next event; a caller selects a track, reads the event and the
 * following delta time, and stores the position back. Times are in ticks times microseconds per
 * quarter note, so dividing by division gives microseconds.
 */
public class SequenceReader {

	byte[] data;
	int position;
	int division;
	int[] trackStarts;
	int[] trackPositions;
	int[] trackTicks;
	int[] runningStatus;
	int tempo;
	int tempoTick;
	long tempoTime;

	SequenceReader() {
	}

	SequenceReader(byte[] data) {
		this.load(data);
	}

	int readInt() {
		this.position += 4;
		return (this.data[this.position - 4] & 0xff) << 24 | (this.data[this.position - 3] & 0xff) << 16 | (this.data[this.position - 2] & 0xff) << 8 | this.data[this.position - 1] & 0xff;
	}

	int readUnsignedShort() {
		this.position += 2;
		return (this.data[this.position - 2] & 0xff) << 8 | this.data[this.position - 1] & 0xff;
	}

	/**
	 * Seven bits per byte, with the high bit set on all but the last: 0x81 0x00 gives 128.
	 */
	int readVarInt() {
		int value = 0;
		int b;
		do {
			b = this.data[this.position++] & 0xff;
			value = value << 7 | b & 0x7f;
		} while ((b & 0x80) != 0);
		return value;
	}

	/**
	 * Reads the header and finds the start of every track chunk; the other chunks are skipped.
	 */
	void load(byte[] data) {
		this.data = data;
		// The track count sits at offset 10 of the header chunk and the division at 12.
		this.position = 10;
		int trackCount = this.readUnsignedShort();
		this.division = this.readUnsignedShort();
		this.trackStarts = new int[trackCount];
		// Track chunks are taken to begin at 14, right after a six-byte header.
		this.position = 14;
		for (int track = 0; track < trackCount;) {
			int chunk = this.readInt();
			int length = this.readInt();
			// Only chunks tagged MTrk count as tracks; any other chunk is passed over by its
			// length.
			if (chunk == 0x4d54726b) {
				this.trackStarts[track++] = this.position;
			}
			this.position += length;
		}
		this.trackPositions = new int[trackCount];
		this.trackTicks = new int[trackCount];
		this.runningStatus = new int[trackCount];
		this.restartTracks(0L);
	}

	void restartTracks(long time) {
		for (int track = 0; track < this.trackStarts.length; track++) {
			this.trackPositions[track] = this.trackStarts[track];
			this.trackTicks[track] = 0;
			this.runningStatus[track] = 0;
		}
		// 500000 microseconds per quarter note is the MIDI default until a tempo event arrives.
		this.tempo = 500000;
		this.tempoTick = 0;
		this.tempoTime = time;
	}

	boolean isLoaded() {
		return this.data != null;
	}

	void clear() {
		this.data = null;
		this.trackStarts = null;
		this.trackPositions = null;
		this.trackTicks = null;
		this.runningStatus = null;
	}

	int getTrackCount() {
		return this.trackStarts.length;
	}

	int trackCount() {
		return this.getTrackCount();
	}

	void gotoTrack(int track) {
		this.position = this.trackPositions[track];
	}

	void initTrack(int track) {
		this.gotoTrack(track);
	}

	void markTrackPosition(int track) {
		this.trackPositions[track] = this.position;
	}

	void scheduleTrack(int track) {
		this.markTrackPosition(track);
	}

	/**
	 * Adds the delta time before the track's next event to its tick.
	 */
	void readTrackLength(int track) {
		this.trackTicks[track] += this.readVarInt();
	}

	void readDelta(int track) {
		this.readTrackLength(track);
	}

	/**
	 * Ends the track being read; store it with markTrackPosition.
	 */
	void setTrackDone() {
		this.position = -1;
	}

	void rewind() {
		this.setTrackDone();
	}

	boolean isDone() {
		// A track at -1 has ended; any position of 0 or above still has events.
		for (int track = 0; track < this.trackPositions.length; track++) {
			if (this.trackPositions[track] >= 0) {
				return false;
			}
		}
		return true;
	}

	boolean isClosed() {
		return this.isDone();
	}

	/**
	 * The unfinished track whose next event comes first.
	 */
	int nextTrack() {
		// Returns 0 when every track has ended, so check isDone first.
		int next = 0;
		int tick = Integer.MAX_VALUE;
		for (int track = 0; track < this.trackPositions.length; track++) {
			if (this.trackPositions[track] >= 0 && this.trackTicks[track] < tick) {
				next = track;
				tick = this.trackTicks[track];
			}
		}
		return next;
	}

	/**
	 * Reads the event at the current position of track. A channel message comes back as status |
	 * data1 << 8 | data2 << 16; the end of the track as 1, a tempo change (applied here) as 2, and
	 * any other meta or system event as 3.
	 */
	int readMessage(int track) {
		int status = this.data[this.position] & 0xff;
		// A data byte here reuses the track's last status and is not consumed.
		if (status < 0x80) {
			status = this.runningStatus[track];
		} else {
			this.position++;
		}
		if (status == 0xff) {
			int type = this.data[this.position++] & 0xff;
			int length = this.readVarInt();
			if (type == 0x2f) {
				this.position += length;
				return 1;
			}
			if (type == 0x51 && length == 3) {
				int microseconds = (this.data[this.position] & 0xff) << 16 | (this.data[this.position + 1] & 0xff) << 8 | this.data[this.position + 2] & 0xff;
				int tick = this.trackTicks[track];
				// Time up to this tick is added at the old tempo before the new one takes over.
				this.tempoTime += (long) (tick - this.tempoTick) * this.tempo;
				this.tempoTick = tick;
				this.tempo = microseconds;
				this.position += length;
				return 2;
			}
			this.position += length;
			return 3;
		}
		if (status == 0xf0 || status == 0xf7) {
			this.position += this.readVarInt();
			return 3;
		}
		this.runningStatus[track] = status;
		int first = this.data[this.position++] & 0x7f;
		int type = status & 0xf0;
		// Program change and channel pressure carry one data byte; the other channel messages
		// carry two.
		if (type == 0xc0 || type == 0xd0) {
			return status | first << 8;
		}
		int second = this.data[this.position++] & 0x7f;
		return status | first << 8 | second << 16;
	}

	int readEvent(int track) {
		return this.readMessage(track);
	}

	long getTime(int tick) {
		// Ticks since the last tempo change times tempo: 96 ticks at 500000 with division 96 give
		// 48000000, which is 500000 microseconds.
		return this.tempoTime + (long) (tick - this.tempoTick) * this.tempo;
	}

	/**
	 * Starts every track again from its beginning, the sequence time carrying on from time.
	 */
	void reset(long time) {
		this.restartTracks(time);
		// Each track's first delta is read now so nextTrack can compare their ticks.
		for (int track = 0; track < this.trackStarts.length; track++) {
			this.gotoTrack(track);
			this.readTrackLength(track);
			this.markTrackPosition(track);
		}
	}
}
