/*
 * Mixes the voices of playing MIDI notes into an int sample buffer as a PcmNode. Each note in the
 * notes deque carries its current PatchSettings voice. voiceTable supplies per-channel flags,
 * frequencies and percussion values and decides when a note stops or changes. resampler holds
 * retired voices that are still fading out. Each render or skip call first runs resampler, then
 * walks every note in chunks bounded by the note's panOffset counter, calling
 * voiceTable.updateVoice between chunks. On channels with flag 4, a 20-bit phase kept in holdState
 * periodically replaces the voice and fades the old one out through resampler.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchPcmStream;

public class MusicPatchStream extends PcmNode implements RSMusicPatchPcmStream {

    /**
     * Holds the playing notes as MusicPatchNode entries. The render loops walk it with first() and
     * next(), and the stream getters return the voice of the first entry that has one.
     */
    NodeDeque notes;
    /**
     * Receives retired voices that still have samples left after their fade-out. Every render and
     * skip call runs it before the notes, so those tails are processed in the same window.
     */
    SoundMixer resampler;

    public static boolean[] mutedChannels;
    /**
     * The MidiPcmStream given to the constructor. It supplies channel flags, channel frequencies
     * and percussion values indexed by the node's channel, plus the isVoiceStopped, updateVoice
     * and restartVoice calls that drive each note.
     */
    MidiPcmStream voiceTable;
    static final int retryLimit = 50;
    public static Archive3 instance;

    /**
     * Position here and length below are both reported as 0 for this stream.
     */
    @Override
    protected int getPosition() {
        return 0;
    }

    /**
     * Advances the notes iterator past nodes whose voice is null and returns the first voice it
     * finds, or null once next() runs out. It starts from wherever the deque's iteration currently
     * stands.
     */
    @Override
    protected PcmNode nextPendingStream() {
        MusicPatchNode node;
        do {
            node = (MusicPatchNode) this.notes.next();
            if (null == node) {
                return null;
            }
        } while (node.voice == null);

        return node.voice;
    }

    /**
     * Same walk as nextPendingStream, but a runtime failure is rethrown through ExceptionWrapper
     * with a method tag.
     */
    @Override
    protected PcmNode nextStream() {
        try {
            MusicPatchNode node;
            do {
                node = (MusicPatchNode) this.notes.next();
                if (null == node) {
                    return null;
                }
            } while (node.voice == null);

            return node.voice;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "km.y(" + ')');
        }
    }

    /**
     * Renders one window: resampler first, then each note that voiceTable does not report as
     * stopped. A note is mixed in chunks no longer than its panOffset counter. After each full
     * chunk, voiceTable.updateVoice is called at the new position, and mixing of that note
     * continues only while it returns false. fillSamples and mixSamplesFast repeat this body,
     * changing only the byte passed to isVoiceStopped.
     */
    @Override
    protected void mixSamples(int[] buffer, int offset, int length) {
        this.resampler.fillSamples(buffer, offset, length);
        MusicPatchNode node = (MusicPatchNode) this.notes.first();

        while (node != null) {
            if (!this.voiceTable.isVoiceStopped(node, (byte) -119)) {
                int position = offset;
                int remaining = length;

                do {
                    // The rest of the window fits within the counter: mix it all, update panOffset
                    // for the samples used and finish this note. For example, with 100 samples
                    // left and a counter of 300, all 100 are mixed here.
                    if (remaining <= -1573620375 * node.panOffset) {
                        this.mixVoice(node, buffer, position, remaining, position + remaining, 949061797);
                        node.panOffset -= -1657574695 * remaining;
                        break;
                    }

                    // Otherwise mix exactly the counter's worth, then move position on and shrink
                    // remaining by the same amount before asking updateVoice whether to stop. With
                    // 300 left and a counter of 100, 100 are mixed and 200 remain for the next
                    // pass.
                    this.mixVoice(node, buffer, position, node.panOffset * -1573620375, position + remaining, 949061797);
                    position += -1573620375 * node.panOffset;
                    remaining -= -1573620375 * node.panOffset;
                } while (!this.voiceTable.updateVoice(node, buffer, position, remaining, (byte) 0));
            }
            node = (MusicPatchNode) this.notes.next();
        }
    }

    /**
     * Same steps as mixSamples, with failures wrapped by ExceptionWrapper.
     */
    @Override
    protected void fillSamples(int[] buffer, int offset, int length) {
        try {
            this.resampler.fillSamples(buffer, offset, length);
            MusicPatchNode node = (MusicPatchNode) this.notes.first();

            while (node != null) {
                if (!this.voiceTable.isVoiceStopped(node, (byte) -12)) {
                    int position = offset;
                    int remaining = length;

                    do {
                        if (remaining <= -1573620375 * node.panOffset) {
                            this.mixVoice(node, buffer, position, remaining, position + remaining, 949061797);
                            node.panOffset -= -1657574695 * remaining;
                            break;
                        }

                        this.mixVoice(node, buffer, position, node.panOffset * -1573620375, position + remaining, 949061797);
                        position += -1573620375 * node.panOffset;
                        remaining -= -1573620375 * node.panOffset;
                    } while (!this.voiceTable.updateVoice(node, buffer, position, remaining, (byte) 0));
                }
                node = (MusicPatchNode) this.notes.next();
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "km.n(" + ')');
        }
    }

    /**
     * Advances every live note by count samples without writing output. It uses the chunking of
     * mixSamples, calls mixVoiceStep for each chunk, and passes a null buffer and offset 0 to
     * updateVoice.
     */
    @Override
    protected void skipSamples(int count) {
        try {
            this.resampler.skipSamples(count);
            MusicPatchNode node = (MusicPatchNode) this.notes.first();

            while (null != node) {
                if (!this.voiceTable.isVoiceStopped(node, (byte) -59)) {
                    int remaining = count;

                    do {
                        if (remaining <= -1573620375 * node.panOffset) {
                            this.mixVoiceStep(node, remaining, (short) 19932);
                            node.panOffset -= -1657574695 * remaining;
                            break;
                        }

                        this.mixVoiceStep(node, -1573620375 * node.panOffset, (short) 7996);
                        remaining -= -1573620375 * node.panOffset;
                    } while (!this.voiceTable.updateVoice(node, null, 0, remaining, (byte) 0));
                }
                node = (MusicPatchNode) this.notes.next();
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "km.l(" + ')');
        }
    }

    /**
     * Renders length samples of one note at offset. When the channel has flag 4 set and the
     * release position is negative, the voice is retriggered each time the phase wraps. end marks
     * the end of the caller's whole window, so a retired voice can fill up to it while fading.
     * Every call in this class passes 949061797 as check, so the branches that compare check do
     * not fire from here. A step of 0 makes the divisions throw ArithmeticException, which the
     * catch wraps.
     */
    void mixVoice(MusicPatchNode node, int[] buffer, int offset, int length, int end, int check) {
        try {
            if ((this.voiceTable.channelFlags[-418313575 * node.channel] & 4) != 0) {
                if (check != 949061797) {
                    throw new IllegalStateException();
                }

                if (527741503 * node.releasePosition < 0) {
                    if (check != 949061797) {
                        throw new IllegalStateException();
                    }

                    // Phase advance per output sample: the channel frequency divided by the sample
                    // rate, using integer division.
                    int step = this.voiceTable.channelFrequencies[-418313575 * node.channel] / (-494220155 * OutputConfig.sampleRate);

                    // Each time the 20-bit phase wraps, the voice is restarted and the old stream fades out
                    while (true) {
                        // Counts the samples until the phase reaches 2^20, rounded up. Example:
                        // step 4096 and phase 1000 give (4096 + 1048575 - 1000) / 4096 = 256,
                        // since 256 steps take the phase to 1049576.
                        int untilWrap = (step + 1048575 - -231646461 * node.holdState) / step;
                        if (untilWrap > length) {
                            if (check != 949061797) {
                                return;
                            }
                            // The wrap lies beyond this chunk, so only the phase advances, and the
                            // loop exits to render the chunk with the current voice.
                            node.holdState += step * length * 198076331;
                            break;
                        }

                        // Renders the current voice up to the wrap, then carries the phase
                        // overshoot past 2^20 into the next cycle. With the numbers above, 1000 +
                        // 256 * 4096 - 1048576 leaves a phase of 1000.
                        node.voice.fillSamples(buffer, offset, untilWrap);
                        offset += untilWrap;
                        length -= untilWrap;
                        node.holdState += 198076331 * (step * untilWrap - 1048576);
                        // Crossfade length is one hundredth of the sample-rate value, capped at
                        // 262144 / step samples (a quarter of the phase cycle), so a ramp ends
                        // before the next wrap. With a rate of 22050 and step 4096, the cap of 64
                        // replaces 220.
                        int rampLength = -494220155 * OutputConfig.sampleRate / 100;
                        int maxRamp = 262144 / step;
                        if (maxRamp < rampLength) {
                            if (check != 949061797) {
                                return;
                            }
                            rampLength = maxRamp;
                        }

                        PatchSettings previous = node.voice;
                        // With a percussion value of 0, the new voice starts at the old volume.
                        // Otherwise it starts silent, is restarted through voiceTable, and ramps
                        // up to the old volume over the crossfade length. In both cases it is
                        // built from node.envelope with the old rate and pan.
                        if (this.voiceTable.percussion[-418313575 * node.channel] == 0) {
                            if (check != 949061797) {
                                return;
                            }
                            node.voice = PatchSettings.create(node.envelope, previous.getRate(), previous.getVolume(), previous.getPan());
                        } else {
                            node.voice = PatchSettings.create(node.envelope, previous.getRate(), 0, previous.getPan());
                            MidiPcmStream stream = this.voiceTable;
                            boolean looping;
                            if (node.sound.pitchOffsets[node.key * -1238341101] < 0) {
                                if (check != 949061797) {
                                    throw new IllegalStateException();
                                }
                                looping = true;
                            } else {
                                looping = false;
                            }

                            stream.restartVoice(node, looping, -2144935147);
                            node.voice.rampVolume(rampLength, previous.getVolume());
                        }

                        // A negative pitch offset for the note's key also sets a loop count of -1
                        // on the new voice, matching the looping flag passed to restartVoice.
                        if (node.sound.pitchOffsets[-1238341101 * node.key] < 0) {
                            if (check != 949061797) {
                                throw new IllegalStateException();
                            }
                            node.voice.setLoopCount(-1);
                        }

                        // The old voice fades over the same ramp and renders from here to the end
                        // of the window, overlapping the new voice. If it still has samples
                        // afterwards, resampler takes it so later windows finish the tail.
                        previous.fadeOut(rampLength);
                        previous.fillSamples(buffer, offset, end - offset);
                        if (previous.hasRemaining()) {
                            if (check != 949061797) {
                                return;
                            }
                            this.resampler.addStream(previous);
                        }
                    }
                }
            }

            // Renders the samples left after the last wrap, or the whole chunk when the retrigger
            // path is not taken.
            node.voice.fillSamples(buffer, offset, length);

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "km.a(" + ')');
        }
    }

    /**
     * Starts with no notes and an empty resampler, and keeps the given MidiPcmStream as
     * voiceTable.
     */
    MusicPatchStream(MidiPcmStream midiStream) {
        this.notes = new NodeDeque();
        this.resampler = new SoundMixer();
        this.voiceTable = midiStream;
    }

    /**
     * Returns the first note's voice; when that is null, it continues with nextStream from the
     * deque's position after first(). Returns null when there are no notes.
     */
    @Override
    protected PcmNode getCurrentStream() {
        try {
            MusicPatchNode node = (MusicPatchNode) this.notes.first();
            if (node == null) {
                return null;
            }

            if (null != node.voice) {
                return node.voice;
            }
            return this.nextStream();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "km.j(" + ')');
        }
    }

    /**
     * Same lookup as getCurrentStream, without the exception wrapping.
     */
    @Override
    protected PcmNode peekStream() {
        MusicPatchNode node = (MusicPatchNode) this.notes.first();
        if (node == null) {
            return null;
        }

        if (null != node.voice) {
            return node.voice;
        }
        return this.nextStream();
    }

    /**
     * Same lookup as peekStream.
     */
    @Override
    protected PcmNode getNextStream() {
        MusicPatchNode node = (MusicPatchNode) this.notes.first();
        if (node == null) {
            return null;
        }

        if (null != node.voice) {
            return node.voice;
        }
        return this.nextStream();
    }

    @Override
    protected int getLength() {
        return 0;
    }

    @Override
    protected int getLoopCount() {
        try {
            return 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "km.d(" + ')');
        }
    }

    /**
     * Skips count samples of a note without rendering. On the retrigger path it first computes the
     * samples to the next wrap, then moves the phase on modulo 2^20. If the wrap falls within
     * count, a fresh voice is created as in mixVoice but with no crossfade, and only the samples
     * after the wrap are skipped on it.
     */
    void advanceVoice(MusicPatchNode node, int count) {
        if (0 != (this.voiceTable.channelFlags[-418313575 * node.channel] & 4) && 527741503 * node.releasePosition < 0) {
            int step = this.voiceTable.channelFrequencies[-418313575 * node.channel] / (OutputConfig.sampleRate * -494220155);
            int untilWrap = (1048575 + step - -231646461 * node.holdState) / step;
            node.holdState = 198076331 * ((count * step + -231646461 * node.holdState) & 0xfffff);
            if (untilWrap <= count) {
                if (0 == this.voiceTable.percussion[-418313575 * node.channel]) {
                    node.voice = PatchSettings.create(node.envelope, node.voice.getRate(), node.voice.getVolume(), node.voice.getPan());
                } else {
                    node.voice = PatchSettings.create(node.envelope, node.voice.getRate(), 0, node.voice.getPan());
                    this.voiceTable.restartVoice(node, node.sound.pitchOffsets[node.key * -1238341101] < 0, -2136354033);
                }

                if (node.sound.pitchOffsets[-1238341101 * node.key] < 0) {
                    node.voice.setLoopCount(-1);
                }

                // Example: step 4096, phase 0 and count 300 give untilWrap 256. The new phase is
                // 300 * 4096 masked to 20 bits, which is 180224, so the skip becomes 180224 / 4096
                // = 44, the 300 - 256 samples past the wrap.
                count = -231646461 * node.holdState / step;
            }
        }
        node.voice.skipSamples(count);
    }

    /**
     * Same steps as mixSamples.
     */
    @Override
    protected void mixSamplesFast(int[] buffer, int offset, int length) {
        this.resampler.fillSamples(buffer, offset, length);
        MusicPatchNode node = (MusicPatchNode) this.notes.first();

        while (node != null) {
            if (!this.voiceTable.isVoiceStopped(node, (byte) 15)) {
                int position = offset;
                int remaining = length;

                do {
                    if (remaining <= -1573620375 * node.panOffset) {
                        this.mixVoice(node, buffer, position, remaining, position + remaining, 949061797);
                        node.panOffset -= -1657574695 * remaining;
                        break;
                    }

                    this.mixVoice(node, buffer, position, node.panOffset * -1573620375, position + remaining, 949061797);
                    position += -1573620375 * node.panOffset;
                    remaining -= -1573620375 * node.panOffset;
                } while (!this.voiceTable.updateVoice(node, buffer, position, remaining, (byte) 0));
            }
            node = (MusicPatchNode) this.notes.next();
        }

    }

    /**
     * Same steps as skipSamples, without exception wrapping.
     */
    @Override
    protected void skipSamplesFast(int count) {
        this.resampler.skipSamples(count);
        MusicPatchNode node = (MusicPatchNode) this.notes.first();

        while (null != node) {
            if (!this.voiceTable.isVoiceStopped(node, (byte) -74)) {
                int remaining = count;

                do {
                    if (remaining <= -1573620375 * node.panOffset) {
                        this.mixVoiceStep(node, remaining, (short) -29131);
                        node.panOffset -= -1657574695 * remaining;
                        break;
                    }

                    this.mixVoiceStep(node, -1573620375 * node.panOffset, (short) 2513);
                    remaining -= -1573620375 * node.panOffset;
                } while (!this.voiceTable.updateVoice(node, null, 0, remaining, (byte) 0));
            }
            node = (MusicPatchNode) this.notes.next();
        }

    }

    /**
     * Follows the steps of advanceVoice on the same node fields.
     */
    void advanceVoiceFast(MusicPatchNode node, int count) {
        if (0 != (this.voiceTable.channelFlags[-418313575 * node.channel] & 4) && 527741503 * node.releasePosition < 0) {
            int step = this.voiceTable.channelFrequencies[-418313575 * node.channel] / (OutputConfig.sampleRate * -494220155);
            int untilWrap = (1048575 + step - -231646461 * node.holdState) / step;
            node.holdState = 198076331 * ((count * step + -231646461 * node.holdState) & 0xfffff);
            if (untilWrap <= count) {
                if (0 == this.voiceTable.percussion[-418313575 * node.channel]) {
                    node.voice = PatchSettings.create(node.envelope, node.voice.getRate(), node.voice.getVolume(), node.voice.getPan());
                } else {
                    node.voice = PatchSettings.create(node.envelope, node.voice.getRate(), 0, node.voice.getPan());
                    this.voiceTable.restartVoice(node, node.sound.pitchOffsets[node.key * 886079421] < 0, -2110329232);
                }

                if (node.sound.pitchOffsets[-1238341101 * node.key] < 0) {
                    node.voice.setLoopCount(-1);
                }

                count = 302990149 * node.holdState / step;
            }
        }
        node.voice.skipSamples(count);
    }

    /**
     * Follows the steps of mixVoice without a check argument: render up to each phase wrap,
     * crossfade to a new voice, hand the old one to resampler if it still has samples, then render
     * the rest.
     */
    void mixVoiceLoop(MusicPatchNode node, int[] buffer, int offset, int length, int end) {
        if ((this.voiceTable.channelFlags[-418313575 * node.channel] & 4) != 0 && 527741503 * node.releasePosition < 0) {
            int step = this.voiceTable.channelFrequencies[-418313575 * node.channel] / (-494220155 * OutputConfig.sampleRate);

            while (true) {
                int untilWrap = (step + 1048575 - -231646461 * node.holdState) / step;
                if (untilWrap > length) {
                    node.holdState += step * length * 198076331;
                    break;
                }

                node.voice.fillSamples(buffer, offset, untilWrap);
                offset += untilWrap;
                length -= untilWrap;
                node.holdState += 198076331 * (step * untilWrap - 1048576);
                int rampLength = -494220155 * OutputConfig.sampleRate / 100;
                int maxRamp = 262144 / step;
                if (maxRamp < rampLength) {
                    rampLength = maxRamp;
                }

                PatchSettings previous = node.voice;
                if (this.voiceTable.percussion[-418313575 * node.channel] == 0) {
                    node.voice = PatchSettings.create(node.envelope, previous.getRate(), previous.getVolume(), previous.getPan());
                } else {
                    node.voice = PatchSettings.create(node.envelope, previous.getRate(), 0, previous.getPan());
                    this.voiceTable.restartVoice(node, node.sound.pitchOffsets[node.key * -1238341101] < 0, -2076852561);
                    node.voice.rampVolume(rampLength, previous.getVolume());
                }

                if (node.sound.pitchOffsets[-1238341101 * node.key] < 0) {
                    node.voice.setLoopCount(-1);
                }

                previous.fadeOut(rampLength);
                previous.fillSamples(buffer, offset, end - offset);
                if (previous.hasRemaining()) {
                    this.resampler.addStream(previous);
                }
            }
        }
        node.voice.fillSamples(buffer, offset, length);
    }

    /**
     * True when client.currentSession is set.
     */
    public static boolean isClientReady(int check) {
        try {
            return null != client.currentSession;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "km.mk(" + ')');
        }
    }

    /**
     * Follows the steps of advanceVoice.
     */
    void advanceVoiceSlow(MusicPatchNode node, int count) {
        if (0 != (this.voiceTable.channelFlags[-418313575 * node.channel] & 4) && 527741503 * node.releasePosition < 0) {
            int step = this.voiceTable.channelFrequencies[-418313575 * node.channel] / (OutputConfig.sampleRate * -494220155);
            int untilWrap = (1048575 + step - -231646461 * node.holdState) / step;
            node.holdState = 198076331 * ((count * step + -231646461 * node.holdState) & 0xfffff);
            if (untilWrap <= count) {
                if (0 == this.voiceTable.percussion[-418313575 * node.channel]) {
                    node.voice = PatchSettings.create(node.envelope, node.voice.getRate(), node.voice.getVolume(), node.voice.getPan());
                } else {
                    node.voice = PatchSettings.create(node.envelope, node.voice.getRate(), 0, node.voice.getPan());
                    this.voiceTable.restartVoice(node, node.sound.pitchOffsets[node.key * -1238341101] < 0, -2068175655);
                }

                if (node.sound.pitchOffsets[-1238341101 * node.key] < 0) {
                    node.voice.setLoopCount(-1);
                }

                count = -231646461 * node.holdState / step;
            }
        }
        node.voice.skipSamples(count);
    }

    /**
     * Skip counterpart of mixVoice, called by the skip loops for each chunk. It does the same
     * phase and voice replacement as advanceVoice, with check compared against 165, a value none
     * of the calls here pass.
     */
    void mixVoiceStep(MusicPatchNode node, int count, short check) {
        try {
            if (0 != (this.voiceTable.channelFlags[-418313575 * node.channel] & 4)) {
                if (check == 165) {
                    throw new IllegalStateException();
                }

                if (527741503 * node.releasePosition < 0) {
                    if (check == 165) {
                        return;
                    }

                    int step = this.voiceTable.channelFrequencies[-418313575 * node.channel] / (OutputConfig.sampleRate * -494220155);
                    int untilWrap = (1048575 + step - -231646461 * node.holdState) / step;
                    node.holdState = 198076331 * ((count * step + -231646461 * node.holdState) & 0xfffff);
                    if (untilWrap <= count) {
                        if (check == 165) {
                            return;
                        }

                        if (0 == this.voiceTable.percussion[-418313575 * node.channel]) {
                            if (check == 165) {
                                throw new IllegalStateException();
                            }
                            node.voice = PatchSettings.create(node.envelope, node.voice.getRate(), node.voice.getVolume(), node.voice.getPan());
                        } else {
                            node.voice = PatchSettings.create(node.envelope, node.voice.getRate(), 0, node.voice.getPan());
                            MidiPcmStream stream = this.voiceTable;
                            boolean looping;
                            if (node.sound.pitchOffsets[node.key * -1238341101] < 0) {
                                if (check == 165) {
                                    throw new IllegalStateException();
                                }
                                looping = true;
                            } else {
                                looping = false;
                            }

                            stream.restartVoice(node, looping, -2124213671);
                        }

                        if (node.sound.pitchOffsets[-1238341101 * node.key] < 0) {
                            if (check == 165) {
                                throw new IllegalStateException();
                            }
                            node.voice.setLoopCount(-1);
                        }

                        // Only the samples past the wrap are skipped on the new voice.
                        count = -231646461 * node.holdState / step;
                    }
                }
            }
            node.voice.skipSamples(count);

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "km.f(" + ')');
        }
    }

    /**
     * Empties all four CacheNode caches, one after another.
     */
    public static void clearWidgetCaches(byte check) {
        try {
            CacheNode.primaryCache.clear();
            CacheNode.secondaryCache.clear();
            CacheNode.tertiaryCache.clear();
            CacheNode.quaternaryCache.clear();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "km.w(" + ')');
        }
    }

}
