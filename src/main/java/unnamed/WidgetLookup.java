/*
 * Defines a fixed set of four section types, each pairing an id with a byte value, which getValue
 * and getValueFor both return. Two static helpers sit alongside: one follows a node's parent chain
 * for a number of steps taken from its flags, and the other counts the entries of a group cached
 * under an id.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSectionType;

public class WidgetLookup implements Identifiable, RSWorldMapSectionType {

    @Override
    public int getValue() {
        return this.value;
    }

    @Override
    public int getValueFor(byte checkType) {
        try {
            return this.value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ir.a(" + ')');
        }
    }

    static BitUtil sharedCache;

    // Walks up as many parents as bits 17-19 of the node's flags say.
    static CacheNode followChain(CacheNode node, byte checkType) {
        try {
            // depth ranges over 0..7; with bits 17-19 holding 2, the loop makes two parent hops.
            int depth = WidgetKeyHandler.getWidgetFlags(node, -807542260) >> 17 & 7;
            // A depth of 0 returns null rather than the node itself. checkType must be nonzero
            // here, or IllegalStateException is thrown and wrapped.
            if (0 == depth) {
                if (checkType == 0) {
                    throw new IllegalStateException();
                }
                return null;
            } else {
                for (int i = 0; i < depth; ++i) {
                    if (checkType == 0) {
                        throw new IllegalStateException();
                    }
                    node = BitMath.getNode(node.parentId * 1789533151, 361559239);
                    // A missing parent at any hop ends the walk with null rather than a partial
                    // result.
                    if (null == node) {
                        return null;
                    }
                }

                return node;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ir.le(" + ')');
        }
    }

    /**
     * id is stored in multiplied form; value is stored as given.
     */
    WidgetLookup(int id, byte value) {
        this.id = 2051985081 * id;
        this.value = value;
    }

    /**
     * The four instances pair id 3 with value 1, id 2 with value 0, id 1 with value 2 and id 0
     * with value 3, so the value does not follow from the id.
     */
    static final WidgetLookup TYPE_THREE = new WidgetLookup(3, (byte) 1);

    final int id;

    static final WidgetLookup TYPE_TWO = new WidgetLookup(2, (byte) 0);

    static final WidgetLookup TYPE_ONE = new WidgetLookup(1, (byte) 2);

    final byte value;

    static final WidgetLookup TYPE_ZERO = new WidgetLookup(0, (byte) 3);

    public final static String DATE_INVALID_MESSAGE = "Date not valid.";

    /**
     * Returns the entry count of the MessageGroup cached under id in Definitions.groups, or 0 when
     * none is cached. On that empty path checkType must be above -1206859282, or
     * IllegalStateException is thrown.
     */
    static int getSectionSize(int id, int checkType) {
        try {
            MessageGroup group = (MessageGroup) Definitions.groups.get(id);
            if (null == group) {
                if (checkType <= -1206859282) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            return group.count((byte) -59);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ir.j(" + ')');
        }
    }

    public final static int LOW_MASK = 4095;

    /**
     * Passes guard straight through as checkType, so the caller's value must meet that same limit.
     */
    static int lookup(int id, int guard) {
        return getSectionSize(id, guard);
    }
}
