/*
 * Holds a stamp, a revision and an ordered list of typed SerialEntry operations read from a
 * ByteBuffer, and applies those operations to a WordCharCheck target. Each reader takes a long
 * stamp, an int revision, then a run of type bytes ended by 0, building one entry per type,
 * letting it read its own data and appending it to operations. The executeChain methods apply the
 * entries in list order only when the target's stamp and revision match this container's, then
 * change the target's revision; on a mismatch they throw. copyOrWrap and drawActor are standalone
 * static helpers.
 */
package unnamed;

public class EntryContainer {

    static final int BUFFER_CAPACITY = 512;

    /**
     * Starts at a fixed value, but every reader replaces it with the scaled int read from the
     * buffer.
     */
    int revision = 157475441;

    long stamp;

    static final int TYPE_ONE = 1;

    static final int TYPE_TWO = 2;

    static final int TYPE_THREE = 3;

    static final int TYPE_FOUR = 4;

    static final int TYPE_SEVEN = 7;

    static final int TYPE_NINE = 9;

    static final int TYPE_FOUR_ALT = 4;

    static Model playNowText;

    /**
     * Entries are kept in the order read; readers append without clearing, so reading twice into
     * one container adds to the entries already held.
     */
    NodeDeque operations = new NodeDeque();

    /**
     * Same layout as readOperations but without the mode checks; any type byte other than 0 to 15
     * makes it throw RuntimeException with an empty message, leaving the entries read so far in
     * operations.
     */
    void readOperationsUnchecked(ByteBuffer buffer) {
        stamp = buffer.readLongRaw((byte) 42) * 6158669848994734379L;

        revision = buffer.readIntRaw(-1329493140) * -157475441;

        // A type byte of 0 ends the list, so a buffer whose first type byte is 0 yields no
        // entries.
        for (int type = buffer.readUnsignedByteRaw(1322807291); type != 0; type = buffer.readUnsignedByteRaw(1969662678)) {
            SerialEntry entry;
            // Types 2 and 12 both build an OpCompare, and each entry is handed this container as
            // its owner.
            if (3 == type) {
                entry = new VarcStringDefinition(this);
            } else if (1 == type) {
                entry = new NamedLongEntry(this);
            } else if (type == 13) {
                entry = new LabelStateCodec(this);
            } else if (4 == type) {
                entry = new ByteFlagSetting(this);
            } else if (type == 6) {
                entry = new Notifier(this);
            } else if (type == 5) {
                entry = new DelayEffect(this);
            } else if (type == 2) {
                entry = new OpCompare(this);
            } else if (type == 7) {
                entry = new FrameEffect(this);
            } else if (14 == type) {
                entry = new IntBoolSetting(this);
            } else if (type == 8) {
                entry = new IntPairSetting(this);
            } else if (9 == type) {
                entry = new VarDefinition(this);
            } else if (type == 10) {
                entry = new ReflectEntry(this);
            } else if (type == 11) {
                entry = new RectStateCodec(this);
            } else if (type == 12) {
                entry = new OpCompare(this);
            } else {
                if (type != 15) {
                    throw new RuntimeException("");
                }

                entry = new IntEntry(this);
            }

            // The entry reads its own data right after its type byte, so the next type byte is
            // only valid once readState has consumed exactly that entry's bytes.
            entry.readState(buffer, 249194547);
            operations.addLast(entry);
        }

    }

    // Arrays longer than 136 bytes are wrapped in a holder; shorter ones are returned as is or copied.
    public static Object copyOrWrap(byte[] bytes, boolean copy, int guard) {
        // Example: a null array gives null, a 200-byte array gives a loaded holder, a 100-byte
        // array with copy true gives a new 100-byte array and with copy false gives the same
        // array. A null array with guard at or above 1248580928 throws IllegalStateException
        // instead.
        try {
            if (bytes == null) {
                if (guard >= 1248580928) {
                    throw new IllegalStateException();
                }

                return null;
            } else if (bytes.length > 136) {
                ByteArrayHolder holder = new DirectByteBufferCopier();
                holder.loadBytes(bytes, -622381156);
                return holder;
            } else if (copy) {
                int length = bytes.length;
                byte[] copied = new byte[length];
                System.arraycopy(bytes, 0, copied, 0, length);
                return copied;
            } else {
                return bytes;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "el.a(" + ')');
        }
    }

    /**
     * A mode of 0 stops reading at the first non-zero type byte, after the stamp, revision and
     * that byte have been consumed; the constructor passes -70, so there every type is read
     * through.
     */
    void readOperations(ByteBuffer buffer, byte mode) {
        try {
            stamp = buffer.readLongRaw((byte) 53) * 6158669848994734379L;

            revision = buffer.readIntRaw(1933110254) * -157475441;

            for (int type = buffer.readUnsignedByteRaw(-257724391); type != 0; type = buffer.readUnsignedByteRaw(244440599)) {
                if (mode == 0) {
                    return;
                }

                SerialEntry entry;
                if (3 == type) {
                    if (mode == 0) {
                        throw new IllegalStateException();
                    }

                    entry = new VarcStringDefinition(this);
                } else if (1 == type) {
                    if (mode == 0) {
                        throw new IllegalStateException();
                    }

                    entry = new NamedLongEntry(this);
                } else if (type == 13) {
                    entry = new LabelStateCodec(this);
                } else if (4 == type) {
                    if (mode == 0) {
                        throw new IllegalStateException();
                    }

                    entry = new ByteFlagSetting(this);
                } else if (6 == type) {
                    if (mode == 0) {
                        throw new IllegalStateException();
                    }

                    entry = new Notifier(this);
                } else if (5 == type) {
                    if (mode == 0) {
                        throw new IllegalStateException();
                    }

                    entry = new DelayEffect(this);
                } else if (2 == type) {
                    if (mode == 0) {
                        throw new IllegalStateException();
                    }

                    entry = new OpCompare(this);
                } else if (type == 7) {
                    if (mode == 0) {
                        throw new IllegalStateException();
                    }

                    entry = new FrameEffect(this);
                } else if (14 == type) {
                    if (mode == 0) {
                        throw new IllegalStateException();
                    }

                    entry = new IntBoolSetting(this);
                } else if (type == 8) {
                    entry = new IntPairSetting(this);
                } else if (9 == type) {
                    entry = new VarDefinition(this);
                } else if (type == 10) {
                    if (mode == 0) {
                        throw new IllegalStateException();
                    }

                    entry = new ReflectEntry(this);
                } else {
                    // With mode 0 a type 11 byte returns rather than throwing, although the check
                    // at the top of the loop already returns earlier for mode 0.
                    if (type == 11) {
                        if (mode == 0) {
                            return;
                        }

                        entry = new RectStateCodec(this);
                    } else {
                        if (12 == type) {
                            if (mode == 0) {
                                throw new IllegalStateException();
                            }

                            entry = new OpCompare(this);
                        } else {
                            // Type bytes above 15 or otherwise unlisted throw RuntimeException
                            // with an empty message, which the catch wraps.
                            if (type != 15) {
                                throw new RuntimeException("");
                            }

                            if (mode == 0) {
                                throw new IllegalStateException();
                            }

                            entry = new IntEntry(this);
                        }
                    }
                }

                entry.readState(buffer, -1428026624);
                operations.addLast(entry);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "el.a(" + ')');
        }
    }

    public void executeChain(WordCharCheck target, byte mode) {
        try {
            // Both stamps and both revisions are multiplied by constants before comparing; a stamp
            // match with a revision mismatch throws as well, as does a mode of 84 on either path.
            if (target.stamp * -4089509781435719023L == stamp * 8250672145084732803L) {
                if (target.revision * -2140101991 == 1057186159 * revision) {
                    for (SerialEntry entry = (SerialEntry) operations.startNode(); null != entry; entry = (SerialEntry) operations.takeNext()) {
                        if (mode == 84) {
                            throw new IllegalStateException();
                        }

                        // Entries write into the target in the order they were read, so a later
                        // entry can overwrite what an earlier one wrote.
                        entry.writeStateChecked(target, (byte) -110);
                    }

                    // The target's revision is changed only after every entry has been applied; if
                    // an entry throws, the revision stays as it was.
                    target.revision -= 110325335;
                    return;
                }

                if (mode == 84) {
                    throw new IllegalStateException();
                }
            }

            // A mismatched stamp or revision throws RuntimeException with an empty message and
            // applies no entries.
            throw new RuntimeException("");
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "el.f(" + ')');
        }
    }

    /**
     * Same as executeChain without the mode checks or wrapping, so a mismatch throws the bare
     * RuntimeException.
     */
    public void executeChainUnchecked(WordCharCheck target) {
        if (target.stamp * -4089509781435719023L == stamp * 8250672145084732803L && target.revision * -2140101991 == 1057186159 * revision) {
            for (SerialEntry entry = (SerialEntry) operations.startNode(); null != entry; entry = (SerialEntry) operations.takeNext()) {
                entry.writeStateChecked(target, (byte) -21);
            }

            target.revision -= 110325335;
        } else {
            throw new RuntimeException("");
        }
    }

    public void executeChainAlt(WordCharCheck target) {
        // Differs from executeChainUnchecked only in the constant the container's revision is
        // multiplied by in the comparison.
        if (target.stamp * -4089509781435719023L == stamp * 8250672145084732803L && target.revision * -2140101991 == 1168329906 * revision) {
            for (SerialEntry entry = (SerialEntry) operations.startNode(); null != entry; entry = (SerialEntry) operations.takeNext()) {
                entry.writeStateChecked(target, (byte) -1);
            }

            target.revision -= 110325335;
        } else {
            throw new RuntimeException("");
        }
    }

    public void executeChainB(WordCharCheck target) {
        // Differs from executeChainUnchecked only in the constant the target's revision is
        // multiplied by in the comparison.
        if (target.stamp * -4089509781435719023L == stamp * 8250672145084732803L && target.revision * 253956241 == 1057186159 * revision) {
            for (SerialEntry entry = (SerialEntry) operations.startNode(); null != entry; entry = (SerialEntry) operations.takeNext()) {
                entry.writeStateChecked(target, (byte) -80);
            }

            target.revision -= 110325335;
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Draws only when MenuHelper.shouldDraw accepts the actor; it forwards x1, y1, x2, y2 and x3
     * with a fixed int as the last argument.
     */
    static final void drawActor(TextUtil actor, int x1, int y1, int x2, int y2, int x3, int y3) {
        if (MenuHelper.shouldDraw(actor, true)) {
            MenuHelper.copy$drawActor2d(actor, x1, y1, x2, y2, x3, 1656345199);
        }
    }

    public void executeChainC(WordCharCheck target) {
        // Uses its own multipliers for both revisions and adds a constant to the target's revision
        // instead of subtracting one.
        if (target.stamp * -4089509781435719023L == stamp * 8250672145084732803L && target.revision * -1537903733 == -336995397 * revision) {
            for (SerialEntry entry = (SerialEntry) operations.startNode(); null != entry; entry = (SerialEntry) operations.takeNext()) {
                entry.writeStateChecked(target, (byte) -48);
            }

            target.revision += 1157063897;
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Reads the whole operation list at construction; mode -70 is never 0, so the mode checks in
     * readOperations all pass.
     */
    public EntryContainer(ByteBuffer buffer) {
        this.readOperations(buffer, (byte) -70);
    }

    /**
     * Same parsing as readOperationsUnchecked, with no mode checks and no exception wrapping.
     */
    void readOperationsFast(ByteBuffer buffer) {
        stamp = buffer.readLongRaw((byte) 80) * 6158669848994734379L;
        revision = buffer.readIntRaw(1920945862) * -157475441;

        for (int type = buffer.readUnsignedByteRaw(902749671); type != 0; type = buffer.readUnsignedByteRaw(1790920215)) {
            SerialEntry entry;
            if (3 == type) {
                entry = new VarcStringDefinition(this);
            } else if (1 == type) {
                entry = new NamedLongEntry(this);
            } else if (type == 13) {
                entry = new LabelStateCodec(this);
            } else if (4 == type) {
                entry = new ByteFlagSetting(this);
            } else if (type == 6) {
                entry = new Notifier(this);
            } else if (type == 5) {
                entry = new DelayEffect(this);
            } else if (type == 2) {
                entry = new OpCompare(this);
            } else if (type == 7) {
                entry = new FrameEffect(this);
            } else if (14 == type) {
                entry = new IntBoolSetting(this);
            } else if (type == 8) {
                entry = new IntPairSetting(this);
            } else if (9 == type) {
                entry = new VarDefinition(this);
            } else if (type == 10) {
                entry = new ReflectEntry(this);
            } else if (type == 11) {
                entry = new RectStateCodec(this);
            } else if (type == 12) {
                entry = new OpCompare(this);
            } else {
                if (type != 15) {
                    throw new RuntimeException("");
                }

                entry = new IntEntry(this);
            }

            entry.readState(buffer, -1549411887);
            operations.addLast(entry);
        }

    }
}
