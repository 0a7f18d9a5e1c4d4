/*
 * Keeps a bounded list of SortKeyNode entries keyed by Username and fills it from a ByteBuffer.
 * Each readIgnoreList method loops over records until buffer.offset reaches end. A record is a
 * flag byte, a name, a second name and one more string that is read and discarded. A record
 * updates the entry found by name, or, when its flag is set, an entry found by the second name,
 * merging the two when both exist; otherwise a new entry is added, subject to a size limit, with a
 * sortKey taken from the count before the add. Every node factory returns SortKeyNode, which the
 * casts in the readers rely on.
 */
package unnamed;

import net.runelite.rs.api.RSIgnoreList;

public class IgnoreListNodes extends UserNodeList implements RSIgnoreList {

    public static final int capacity2 = 100;
    /**
     * Passed to every Username built while reading records.
     */
    final LoginType nodeTable;

    public void readIgnoreListA(ByteBuffer buffer, int end) {
        // The loop ends when buffer.offset, read through its multiplier, reaches end, so end is a
        // position in the buffer rather than a record count.
        while (891446433 * buffer.offset < end) {
            // Only the low bit of the leading byte is used.
            int flagBit = (buffer.readUnsignedByteRaw(1739261530) & 1) == 1 ? 1 : 0;
            Username name = new Username(buffer.readStringRaw(-489605996), nodeTable);
            Username secondName = new Username(buffer.readStringRaw(2071239205), nodeTable);
            // The third string is read only to move past it.
            buffer.readStringRaw(878808407);
            // A name whose hasName is false stops the whole read with IllegalStateException, and
            // records applied before it stay applied.
            if (null != name && name.hasName(557141029)) {
                SortKeyNode node = (SortKeyNode) getByKey(name, (byte) -17);
                if (flagBit != 0) {
                    // With the flag set, the entry stored under secondName is looked up. If it
                    // differs from the entry under name, an existing name entry is kept and the
                    // secondName entry is removed; if there is no name entry, the secondName entry
                    // is reused. For example, entries under A and B plus a flagged record (A, B)
                    // leave one entry, the one found under A.
                    SortKeyNode other = (SortKeyNode) getByKey(secondName, (byte) -15);
                    if (other != null && node != other) {
                        if (null != node) {
                            removeNode(other, -1790919084);
                        } else {
                            node = other;
                        }
                    }
                }

                // The surviving entry is updated with both names. When there is no entry and the
                // list already holds 400 or more, the record is dropped.
                if (node != null) {
                    updateNode(node, name, secondName, -614810749);
                } else if (sizeOf(19621488) < 400) {
                    // sortKey comes from the size read before createAndAdd, so each new entry's
                    // key reflects how many entries were already present.
                    int size = sizeOf(-1184284902);
                    ((SortKeyNode) createAndAdd(name, secondName, -645107578)).sortKey = 1403930123 * size;
                }
            } else {
                throw new IllegalStateException();
            }
        }
    }

    /**
     * All node factories here return SortKeyNode objects or SortKeyNode arrays, which keeps the
     * SortKeyNode casts in the readers valid.
     */
    @Override
    User allocNode(byte check) {
        try {
            return new SortKeyNode();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nq.a(" + ')');
        }
    }

    @Override
    User[] newArray(int size, int check) {
        try {
            return new SortKeyNode[size];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nq.f(" + ')');
        }
    }

    @Override
    User[] createNodeArray(int size) {
        return new SortKeyNode[size];
    }

    @Override
    User newLinkedNode() {
        return new SortKeyNode();
    }

    @Override
    User newHashedNode() {
        return new SortKeyNode();
    }

    @Override
    User newTimedNode() {
        return new SortKeyNode();
    }

    /**
     * Handles records like readIgnoreListA, inside exception wrapping. A mode of 585 makes the
     * loop throw before the first record, or return at some branches, so the normal path needs any
     * other value.
     */
    public void readIgnoreListB(ByteBuffer buffer, int end, short mode) {
        try {
            while (891446433 * buffer.offset < end) {
                if (mode == 585) {
                    throw new IllegalStateException();
                }

                int flagBit;
                if ((buffer.readUnsignedByteRaw(151723245) & 1) == 1) {
                    if (mode == 585) {
                        return;
                    }

                    flagBit = 1;
                } else {
                    flagBit = 0;
                }

                int flag = flagBit;
                Username name = new Username(buffer.readStringRaw(-1735112463), nodeTable);
                Username secondName = new Username(buffer.readStringRaw(-152046275), nodeTable);
                buffer.readStringRaw(-186842380);
                if (null == name) {
                    throw new IllegalStateException();
                }

                if (mode == 585) {
                    throw new IllegalStateException();
                }

                if (name.hasName(557141029)) {
                    SortKeyNode node = (SortKeyNode) getByKey(name, (byte) -16);
                    if (flag != 0) {
                        SortKeyNode other = (SortKeyNode) getByKey(secondName, (byte) -38);
                        if (other != null) {
                            if (mode == 585) {
                                return;
                            }

                            if (node != other) {
                                if (mode == 585) {
                                    throw new IllegalStateException();
                                }

                                if (null != node) {
                                    if (mode == 585) {
                                        throw new IllegalStateException();
                                    }

                                    removeNode(other, -691454376);
                                } else {
                                    node = other;
                                }
                            }
                        }
                    }

                    if (node != null) {
                        if (mode == 585) {
                            throw new IllegalStateException();
                        }

                        updateNode(node, name, secondName, 165259804);
                    } else if (sizeOf(936617473) < 400) {
                        if (mode == 585) {
                            throw new IllegalStateException();
                        }

                        int size = sizeOf(558603952);
                        ((SortKeyNode) createAndAdd(name, secondName, -645107578)).sortKey = 1403930123 * size;
                    }
                } else {
                    if (mode == 585) {
                        throw new IllegalStateException();
                    }

                    throw new IllegalStateException();
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nq.c(" + ')');
        }
    }

    @Override
    User[] createNodeArrayAlt(int size) {
        return new SortKeyNode[size];
    }

    /**
     * Uses the same record layout and merge rules as readIgnoreListA.
     */
    public void readIgnoreListC(ByteBuffer buffer, int end) {
        while (891446433 * buffer.offset < end) {
            int flagBit = (buffer.readUnsignedByteRaw(2056532575) & 1) == 1 ? 1 : 0;
            Username name = new Username(buffer.readStringRaw(-313348554), nodeTable);
            Username secondName = new Username(buffer.readStringRaw(1897567694), nodeTable);
            buffer.readStringRaw(-550399608);
            if (null == name || !name.hasName(557141029)) {
                throw new IllegalStateException();
            }

            SortKeyNode node = (SortKeyNode) getByKey(name, (byte) -66);
            if (flagBit != 0) {
                SortKeyNode other = (SortKeyNode) getByKey(secondName, (byte) -58);
                if (other != null && node != other) {
                    if (null != node) {
                        removeNode(other, -1363264672);
                    } else {
                        node = other;
                    }
                }
            }

            if (node != null) {
                updateNode(node, name, secondName, -399242037);
            } else if (sizeOf(601390013) < 1858520184) {
                int size = sizeOf(1818877117);
                ((SortKeyNode) createAndAdd(name, secondName, -645107578)).sortKey = 1558031699 * size;
            }
        }
    }

    /**
     * Matches readIgnoreListA step for step, including the 400-entry limit.
     */
    public void readIgnoreListD(ByteBuffer buffer, int end) {
        while (891446433 * buffer.offset < end) {
            int flagBit = (buffer.readUnsignedByteRaw(1257178254) & 1) == 1 ? 1 : 0;
            Username name = new Username(buffer.readStringRaw(1989076958), nodeTable);
            Username secondName = new Username(buffer.readStringRaw(35775753), nodeTable);
            buffer.readStringRaw(7074498);
            if (null == name || !name.hasName(557141029)) {
                throw new IllegalStateException();
            }

            SortKeyNode node = (SortKeyNode) getByKey(name, (byte) -29);
            if (flagBit != 0) {
                SortKeyNode other = (SortKeyNode) getByKey(secondName, (byte) -18);
                if (other != null && node != other) {
                    if (null != node) {
                        removeNode(other, -714174177);
                    } else {
                        node = other;
                    }
                }
            }

            if (node != null) {
                updateNode(node, name, secondName, 1224188467);
            } else if (sizeOf(-1130178522) < 400) {
                int size = sizeOf(1852112679);
                ((SortKeyNode) createAndAdd(name, secondName, -645107578)).sortKey = 1403930123 * size;
            }
        }
    }

    /**
     * Passes 400 to the superclass constructor, the same number most of the readers use as their
     * size limit.
     */
    public IgnoreListNodes(LoginType nodeTable) {
         super(400);
         this.nodeTable = nodeTable;
    }

    /**
     * The friend list kept beside this ignore list, when one has been loaded.
     */
    FriendListNodes friends;

    /**
     * Tests membership in this list itself.
     */
    boolean isIgnored(Username username, int check) {
        return this.contains(username, check);
    }

    /**
     * Returns false while no friend list is attached; otherwise it asks that list.
     */
    boolean isFriended(Username username, int check) {
        return this.friends != null && this.friends.contains(username, check);
    }
}
