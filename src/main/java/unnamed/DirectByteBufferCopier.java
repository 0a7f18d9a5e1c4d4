/*
 * Keeps a byte array in a direct NIO ByteBuffer behind the ByteArrayHolder methods, and also holds
 * a static script-opcode handler for opcodes 3903 to 3926. Each store method allocates a fresh
 * direct buffer exactly as long as its input and writes the input in from position 0. Each read
 * method copies the buffer's whole capacity into a new array, so a read returns what the last
 * store wrote. A store must run before any read, because until then buffer is null. The opcode
 * handler pops arguments from ScriptStack.intStack, looks up client.records or the entries of
 * PermissionCheck.tradingPostHistory, and pushes an int or string result.
 */
package unnamed;

import java.nio.ByteBuffer;

import net.runelite.rs.api.RSDirectByteArrayCopier;

public class DirectByteBufferCopier extends ByteArrayHolder implements RSDirectByteArrayCopier {

    static Bitmap[] scriptFrames;

    public static long lastUpdateTime;

    /**
     * Replaced, never resized, by each store. Its capacity equals the length of the last stored
     * array, and the read methods rely on that to size their copies.
     */
    ByteBuffer buffer;

    public static final int MODE_DIRECT = 1;

    /**
     * Position is reset to 0 first because a store's put leaves it at the end. From there, get
     * would throw BufferUnderflowException: after storing 10 bytes, position is 10, and filling a
     * 10-byte array would fail. Runtime failures are rethrown wrapped with a tag.
     */
    @Override
    byte[] encodeBytes(byte variant) {
        try {
            byte[] bytes = new byte[this.buffer.capacity()];
            this.buffer.position(0);
            this.buffer.get(bytes);
            return bytes;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kc.c(" + ')');
        }
    }

    // returns 1 when the opcode was handled here, 2 otherwise
    static int executeScriptOp(int opcode, ScriptState script, boolean flag, int variant) {
        // Each argument is popped by moving ScriptCounter.counter down and reading at the scaled
        // index. Each int result is pushed by moving the counter back up and writing one slot
        // below the scaled index. Many branches throw IllegalStateException unless variant is
        // below -563636531, while 3906, 3908 and 3911 have no such check. Any RuntimeException,
        // such as a bad index into client.records, is rethrown through ExceptionWrapper.wrap.
        try {
            int index;
            if (3903 == opcode) {
                if(variant >= -563636531) {
                    throw new IllegalStateException();
                }

                // Pops a record index and pushes that record's kind. Opcodes 3904 to 3908 follow
                // the same pop-then-push shape for other record fields.
                index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = client.records[index].getKind(-1785756746);
                return 1;
            } else if (3904 == opcode) {

                if(variant >= -563636531) {
                    throw new IllegalStateException();
                }

                index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                // Each record field is multiplied by its own constant on the way out. The typeId,
                // amount and rate constants used here and in 3905 and 3906 reappear in 3926, 3925
                // and 3924 for entry.record.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -458057451 * client.records[index].typeId;
                return 1;
            }
            else if (opcode == 3905) {

                if(variant >= -563636531) {
                    throw new IllegalStateException();
                }

                index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 1108856585 * client.records[index].amount;
                return 1;
            }
            else if (opcode == 3906) {
                index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -357398681 * client.records[index].rate;
                return 1;
            }
            else if (opcode == 3907) {

                if(variant >= -563636531) {
                    throw new IllegalStateException();
                }

                index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1330278359 * client.records[index].progress;
                return 1;
            }
            else if (3908 == opcode) {
                index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = client.records[index].total * -1218399159;
                return 1;
            }
            else if (3910 == opcode) {
                index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                int status = client.records[index].getStatus(1504691178);
                int[] stack = ScriptStack.intStack;
                int slot = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                int result;
                // Status becomes a 0/1 value: 3910 tests status 0, 3911 status 2, 3912 status 5
                // and 3913 status 1, so any other status pushes 0 for all four. Here the variant
                // check runs only when the status matches.
                if (status == 0) {

                    if(variant >= -563636531) {
                        throw new IllegalStateException();
                    }

                    result = 1;
                } else {
                    result = 0;
                }

                stack[slot] = result;
                return 1;
            } else if (opcode == 3911) {
                index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                int status = client.records[index].getStatus(831231231);
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 2 == status ? 1 : 0;
                return 1;
            } else if (3912 == opcode) {

                if(variant >= -563636531) {
                    throw new IllegalStateException();
                }

                index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                int status = client.records[index].getStatus(2061136473);
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 5 == status ? 1 : 0;
                return 1;
            } else if (opcode == 3913) {
                index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                int status = client.records[index].getStatus(1126415473);
                int[] stack = ScriptStack.intStack;
                int slot = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                int result;
                if (status == 1) {

                    if(variant >= -563636531) {
                        throw new IllegalStateException();
                    }

                    result = 1;
                } else {
                    result = 0;
                }

                stack[slot] = result;
                return 1;
            } else {
                boolean ascending;
                // Opcodes 3914, 3915, 3917 and 3918 each pop one flag, where 1 means ascending and
                // any other value descending. They reorder the history with ORDER_PRIMARY,
                // ORDER_SECONDARY, ORDER_TERTIARY or ORDER_QUATERNARY respectively.
                if (opcode == 3914) {

                    if(variant >= -563636531) {
                        throw new IllegalStateException();
                    }

                    if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {

                        if(variant >= -563636531) {
                            throw new IllegalStateException();
                        }

                        ascending = true;
                    } else {
                        ascending = false;
                    }

                    if (null != PermissionCheck.tradingPostHistory) {

                        if(variant >= -563636531) {
                            throw new IllegalStateException();
                        }

                        // Nothing is applied when PermissionCheck.tradingPostHistory is null, but the opcode
                        // still counts as handled.
                        PermissionCheck.tradingPostHistory.applyOrder(LoginSettings.ORDER_PRIMARY, ascending, -1882491116);
                    }

                    return 1;
                } else if (opcode == 3915) {
                    ascending = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1;
                    if (null != PermissionCheck.tradingPostHistory) {

                        if(variant >= -563636531) {
                            throw new IllegalStateException();
                        }

                        PermissionCheck.tradingPostHistory.applyOrder(LoginSettings.ORDER_SECONDARY, ascending, -2028472271);
                    }

                    return 1;
                } else if (3916 == opcode) {

                    if(variant >= -563636531) {
                        throw new IllegalStateException();
                    }

                    // Pops two ints at once. The first slot gives the ascending flag and the next
                    // slot gives sortOwnWorldFirst, which is written into client.customOrder
                    // before that order is applied. The flag is stored only when the history
                    // exists.
                    ScriptCounter.counter -= -806574074;
                    ascending = 1 == ScriptStack.intStack[ScriptCounter.counter * 568981163];
                    boolean enabled;
                    if (ScriptStack.intStack[1 + 568981163 * ScriptCounter.counter] == 1) {

                        if(variant >= -563636531) {
                            throw new IllegalStateException();
                        }

                        enabled = true;
                    } else {
                        enabled = false;
                    }

                    if (PermissionCheck.tradingPostHistory != null) {
                        client.customOrder.sortOwnWorldFirst = enabled;
                        PermissionCheck.tradingPostHistory.applyOrder(client.customOrder, ascending, -1975158941);
                    }

                    return 1;
                } else if (3917 == opcode) {
                    if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {

                        if(variant >= -563636531) {
                            throw new IllegalStateException();
                        }

                        ascending = true;
                    } else {
                        ascending = false;
                    }

                    if (null != PermissionCheck.tradingPostHistory) {

                        if(variant >= -563636531) {
                            throw new IllegalStateException();
                        }

                        PermissionCheck.tradingPostHistory.applyOrder(LoginSettings.ORDER_TERTIARY, ascending, -1837250392);
                    }

                    return 1;
                } else if (opcode == 3918) {

                    if(variant >= -563636531) {
                        throw new IllegalStateException();
                    }

                    ascending = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1;
                    if (null != PermissionCheck.tradingPostHistory) {

                        if(variant >= -563636531) {
                            throw new IllegalStateException();
                        }

                        PermissionCheck.tradingPostHistory.applyOrder(LoginSettings.ORDER_QUATERNARY, ascending, -1837793648);
                    }

                    return 1;
                } else if (3919 == opcode) {

                    if(variant >= -563636531) {
                        throw new IllegalStateException();
                    }

                    // Pushes 0 rather than failing when no history is loaded. The opcodes 3920 to
                    // 3926 below index entries directly, so a popped index must be below this
                    // count, or entries.get throws and the error is wrapped.
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = null == PermissionCheck.tradingPostHistory ? 0 : PermissionCheck.tradingPostHistory.entries.size();
                    return 1;
                } else {
                    FlagChecker entry;
                    if (3920 == opcode) {

                        if(variant >= -563636531) {
                            throw new IllegalStateException();
                        }

                        index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                        entry = (FlagChecker)PermissionCheck.tradingPostHistory.entries.get(index);
                        ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 1311074651 * entry.world;
                        return 1;
                    } else if (3921 == opcode) {

                        if(variant >= -563636531) {
                            throw new IllegalStateException();
                        }

                        index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                        entry = (FlagChecker)PermissionCheck.tradingPostHistory.entries.get(index);
                        // String results go to ScriptStack.stringStack, indexed through
                        // LocalCounter.counter rather than the int counter. The entry index itself
                        // is still popped from the int stack.
                        ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = entry.getName((byte) 8);
                        return 1;
                    } else if (opcode == 3922) {

                        if(variant >= -563636531) {
                            throw new IllegalStateException();
                        }

                        index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                        entry = (FlagChecker)PermissionCheck.tradingPostHistory.entries.get(index);
                        ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = entry.getLabel(-1202205713);
                        return 1;
                    } else if (3923 == opcode) {

                        if(variant >= -563636531) {
                            throw new IllegalStateException();
                        }

                        index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                        entry = (FlagChecker)PermissionCheck.tradingPostHistory.entries.get(index);
                        // the entry's age, formatted as h:mm:ss
                        long elapsed = Drawing.currentTimeMillis((byte) 2) - 5641096588668851147L * Drawing.clockOffset - -4090332982333422471L * entry.createdAt;
                        // Example: elapsed 3,725,000 ms gives hours 1, minutes 2 and seconds 5.
                        // The /10 and %10 pairs pad minutes and seconds to two digits, producing
                        // "1:02:05", while hours are never padded.
                        int hours = (int) (elapsed / 3600000L);
                        int minutes = (int) ((elapsed - 3600000 * hours) / 60000L);
                        int seconds = (int) ((elapsed - 3600000 * hours - 60000 * minutes) / 1000L);
                        String text = hours + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
                        ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = text;
                        return 1;
                    } else if (opcode == 3924) {

                        if(variant >= -563636531) {
                            throw new IllegalStateException();
                        }

                        index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                        entry = (FlagChecker)PermissionCheck.tradingPostHistory.entries.get(index);
                        // Opcodes 3924, 3925 and 3926 read rate, amount and typeId from the
                        // entry's record, using the same multipliers as 3906, 3905 and 3904.
                        ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -357398681 * entry.record.rate;
                        return 1;
                    } else if (opcode == 3925) {

                        if(variant >= -563636531) {
                            throw new IllegalStateException();
                        }

                        index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                        entry = (FlagChecker)PermissionCheck.tradingPostHistory.entries.get(index);
                        ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 1108856585 * entry.record.amount;
                        return 1;
                    } else if (3926 == opcode) {

                        if(variant >= -563636531) {
                            throw new IllegalStateException();
                        }

                        index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                        entry = (FlagChecker)PermissionCheck.tradingPostHistory.entries.get(index);
                        ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -458057451 * entry.record.typeId;
                        return 1;
                    } else {
                        // Any opcode without a branch ends here with no change to either stack,
                        // including 3909, which lies inside the handled range.
                        return 2;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kc.af(" + ')');
        }
    }

    /**
     * The dat argument does not affect the stored bytes. A null array throws on data.length; only
     * this store wraps failures, while setBytes and storeBytes store the same way without
     * wrapping.
     */
    @Override
    void loadBytes(byte[] data, int dat) {
        try {
            this.buffer = ByteBuffer.allocateDirect(data.length);
            this.buffer.position(0);
            // put copies all of data and leaves position at capacity, which is why every reader
            // resets position before copying out.
            this.buffer.put(data);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kc.x(" + ')');
        }
    }

    /**
     * Does the same copy as encodeBytes without the exception wrapping, so a read before any store
     * surfaces as a plain NullPointerException.
     */
    @Override
    byte[] getRawBytes() {
        byte[] array = new byte[this.buffer.capacity()];
        this.buffer.position(0);
        this.buffer.get(array);
        return array;
    }

    /**
     * Discards the previous buffer. An empty array yields a zero-capacity buffer, so later reads
     * return empty arrays.
     */
    @Override
    void setBytes(byte[] data) {
        this.buffer = ByteBuffer.allocateDirect(data.length);
        this.buffer.position(0);
        this.buffer.put(data);
    }

    /**
     * Identical to setBytes, and any of the three stores can be followed by any of the three
     * reads.
     */
    @Override
    void storeBytes(byte[] data) {
        this.buffer = ByteBuffer.allocateDirect(data.length);
        this.buffer.position(0);
        this.buffer.put(data);
    }

    /**
     * Each call returns a new array, so a caller can modify it without changing the buffered
     * bytes.
     */
    @Override
    byte[] toBytes() {
        byte[] bytes = new byte[this.buffer.capacity()];
        this.buffer.position(0);
        this.buffer.get(bytes);
        return bytes;
    }

    DirectByteBufferCopier() {}
}
