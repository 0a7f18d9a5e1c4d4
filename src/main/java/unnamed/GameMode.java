/*
 * Defines a fixed set of mode constants, each holding an encoded numeric id and a set of ModeFlag
 * values, and exposes the id through the getId methods required by Identifiable and RSModeWhere.
 * The static initializer builds every constant before any mode list is assembled, so the lists
 * never hold nulls. Three static routines share the file and work on shared client state.
 * handleAction checks that a MenuAction's component still sits in its parent, then either sends a
 * target packet or forwards clicks to an input field. runScriptOp pops arguments from and pushes
 * results onto the shared ScriptStack for world map opcodes, and loadDefinition reads
 * ComponentLookup definitions through a cache backed by an archive.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import net.runelite.rs.api.RSModeWhere;

/**
 * Instances come only from the static constants below, but the constructors are package-private,
 * so other code in this package can still create more.
 */
public class GameMode implements Identifiable, RSModeWhere {

    /**
     * Filled from the array given to the three-argument constructor. Because it is a set, a flag
     * listed twice is kept once. The two-argument constructor leaves it empty, as for EMPTY.
     */
    final Set flags = new HashSet();

    // kept in encoded form; decoded by the getters
    final int index;

    /**
     * Returns the same value as getId(), but any RuntimeException is rethrown through
     * ExceptionWrapper with a location tag so failures can be traced. The guard byte is not read.
     */
    @Override
    public int getId(byte guard) {
        try {
            return this.index * -1623689719;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "mh.a(" + ')');
        }
    }
    @Override
    public int getId() {
        // Applies the decoding multiplier to the stored field, giving back the id passed to the
        // constructor (for example 4 for EMPTY). Read ids through this method rather than using
        // index directly.
        return this.index * -1623689719;
    }

    /**
     * Assigned in its own declaration, so it already exists when the static block below runs. It
     * has id 0 and the single flag second.
     */
    static final GameMode DEFAULT = new GameMode("", 0, new ModeFlag[]{ModeFlag.second});

    static final GameMode EMPTY;

    static final GameMode ONE_FLAG;

    static final GameMode TWO_FLAG;

    static final GameMode THREE_FLAG;

    static final GameMode FIVE_FLAG;

    static final GameMode SIX_FLAG;

    static final GameMode EIGHT_FLAG;

    static final GameMode NINE_FLAG;

    static final GameMode TEN_FLAG;

    static final GameMode ELEVEN_FLAG;

    static final GameMode TWELVE_FLAG;

    static final GameMode THIRTEEN_FLAG;

    /**
     * Equals the id given to DEFAULT.
     */
    static final int DEFAULT_INDEX = 0;

    /**
     * One more than the highest id in use (13). The ids used are 0 to 13 without 7, so there are
     * thirteen constants and not fourteen.
     */
    static final int FLAG_COUNT = 14;

    static ActionCache actionCache;

    static int pendingCount;

    static int radioButtonWidth;

    public static final int MAGIC_KEY = 19137016;

    static {
        // Assigns ids 1 to 13, skipping 7. Several constants share a flag combination, for example
        // ONE_FLAG, FIVE_FLAG, EIGHT_FLAG and TWELVE_FLAG all hold first and second, so the flags
        // alone cannot tell modes apart; only the id does.
        ONE_FLAG = new GameMode("", 1, new ModeFlag[]{ModeFlag.first, ModeFlag.second});
        TWO_FLAG = new GameMode("", 2, new ModeFlag[]{ModeFlag.first, ModeFlag.empty, ModeFlag.second});
        THREE_FLAG = new GameMode("", 3, new ModeFlag[]{ModeFlag.first});
        // Built with the two-argument constructor, so its flag set stays empty.
        EMPTY = new GameMode("", 4);
        FIVE_FLAG = new GameMode("", 5, new ModeFlag[]{ModeFlag.first, ModeFlag.second});
        SIX_FLAG = new GameMode("", 6, new ModeFlag[]{ModeFlag.second});
        EIGHT_FLAG = new GameMode("", 8, new ModeFlag[]{ModeFlag.first, ModeFlag.second});
        NINE_FLAG = new GameMode("", 9, new ModeFlag[]{ModeFlag.first, ModeFlag.empty});
        TEN_FLAG = new GameMode("", 10, new ModeFlag[]{ModeFlag.first});
        ELEVEN_FLAG = new GameMode("", 11, new ModeFlag[]{ModeFlag.first});
        TWELVE_FLAG = new GameMode("", 12, new ModeFlag[]{ModeFlag.first, ModeFlag.second});
        THIRTEEN_FLAG = new GameMode("", 13, new ModeFlag[]{ModeFlag.first});
        // Runs after every constant has been assigned, so the array it builds has no null entries.
        // The returned array is not kept here, and cloneModes does not check the number it is
        // passed.
        cloneModes(1602959533);
    }

    GameMode(String name, int id, ModeFlag[] modeFlags) {
        // Stores the id multiplied by the encoding constant. getId applies the paired constant to
        // recover it, so this multiplier and the ones in both getId methods must change together.
        this.index = id * -424806343;
        ModeFlag[] flagArray = modeFlags;

        // Copies each array element into the set. A null array throws NullPointerException. A null
        // element is accepted, because HashSet permits null.
        for(int i = 0; i < flagArray.length; ++i) {
            ModeFlag flag = flagArray[i];
            this.flags.add(flag);
        }

    }

    GameMode(String name, int id) {
        this.index = id * -424806343;
    }

    /**
     * Builds a fresh array on each call, so a caller may reorder or overwrite it without touching
     * the constants. The order is by position, not by id: 3, 5, 12, 9, 0, 10, 4, 11, 1, 2, 8, 6,
     * 13. Code must not index this array by id.
     */
    static GameMode[] getAllModes() {
        return new GameMode[]{
                THREE_FLAG,
                FIVE_FLAG,
                TWELVE_FLAG,
                NINE_FLAG,
                DEFAULT,
                TEN_FLAG,
                EMPTY,
                ELEVEN_FLAG,
                ONE_FLAG,
                TWO_FLAG,
                EIGHT_FLAG,
                SIX_FLAG,
                THIRTEEN_FLAG
        };
    }

    /**
     * Returns a new array with the same thirteen constants in the same order as getAllModes.
     */
    static GameMode[] getModes() {
        return new GameMode[]{THREE_FLAG, FIVE_FLAG, TWELVE_FLAG, NINE_FLAG, DEFAULT, TEN_FLAG, EMPTY, ELEVEN_FLAG, ONE_FLAG, TWO_FLAG, EIGHT_FLAG, SIX_FLAG, THIRTEEN_FLAG};
    }

    /**
     * Same contents and order as getAllModes, in a new array.
     */
    static GameMode[] listModes() {
        return new GameMode[]{THREE_FLAG, FIVE_FLAG, TWELVE_FLAG, NINE_FLAG, DEFAULT, TEN_FLAG, EMPTY, ELEVEN_FLAG, ONE_FLAG, TWO_FLAG, EIGHT_FLAG, SIX_FLAG, THIRTEEN_FLAG};
    }

    /**
     * Same contents and order as getAllModes, in a new array.
     */
    static GameMode[] modeValues() {
        return new GameMode[]{THREE_FLAG, FIVE_FLAG, TWELVE_FLAG, NINE_FLAG, DEFAULT, TEN_FLAG, EMPTY, ELEVEN_FLAG, ONE_FLAG, TWO_FLAG, EIGHT_FLAG, SIX_FLAG, THIRTEEN_FLAG};
    }

    /**
     * Same array as getAllModes, but a RuntimeException is rethrown through ExceptionWrapper. The
     * int argument is not read.
     */
    static GameMode[] cloneModes(int guard) {
        try {
            return new GameMode[]{THREE_FLAG, FIVE_FLAG, TWELVE_FLAG, NINE_FLAG, DEFAULT, TEN_FLAG, EMPTY, ELEVEN_FLAG, ONE_FLAG, TWO_FLAG, EIGHT_FLAG, SIX_FLAG, THIRTEEN_FLAG};
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "mh.c(" + ')');
        }
    }

    /**
     * Processes a menu action only if its component is still attached where the action expects it.
     * Type 11 components with option 0 act on their target; type 12 components forward a press or
     * drag to their input field. Every other combination, and a stale component, is dropped
     * silently.
     */
    static void handleAction(MenuAction action, int guard) {
        try {
            // A null action or a null component falls through to the end and does nothing.
            if (null != action) {
                // Callers must pass this exact guard value. A different one either throws
                // IllegalStateException or, in some branches further down, returns silently
                // without acting.
                if (guard != -1009550654)
                    throw new IllegalStateException();
                if (action.component != null) {
                    // The staleness checks run only when the decoded child index is zero or more.
                    // A negative index skips them and goes straight to the type checks.
                    if (action.component.childIndex * 469376671 >= 0) {
                        if (guard != -1009550654)
                            throw new IllegalStateException();
                        // Looks up the parent node by the decoded parent id.
                        CacheNode parent = BitMath.getCachedNode(action.component.parentId * 1789533151, 361559239);
                        // With no parent node, or one with no children array, the action is
                        // dropped, because the component cannot be confirmed.
                        if (parent == null || null == parent.children)
                            return;

                        if (guard != -1009550654)
                            throw new IllegalStateException();
                        if (0 == parent.children.length)
                            return;

                        if (guard != -1009550654)
                            throw new IllegalStateException();
                        // An index at or past the end is dropped. For example, child index 5 with
                        // 5 children fails, since the valid slots are 0 to 4.
                        if (action.component.childIndex * 469376671 >= parent.children.length)
                            return;

                        if (guard != -1009550654)
                            throw new IllegalStateException();
                        // Compares by identity. If that slot now holds a different component
                        // object, for example because the children were rebuilt after the menu was
                        // made, the action is dropped.
                        if (parent.children[action.component.childIndex * 469376671] != action.component) {
                            if (guard != -1009550654)
                                throw new IllegalStateException();
                            return;
                        }
                    }

                    // Type 11 is handled only for option 0. Any other option falls through to the
                    // type 12 check, which cannot match a type 11 component, and then returns.
                    if (11 == -329832557 * action.component.type) {
                        if (guard != -1009550654)
                            throw new IllegalStateException();
                        if (0 == -326454613 * action.option) {
                            if (guard != -1009550654)
                                return;
                            // Target mode 0 dispatches the component's action target directly.
                            // Mode 1 sends a packet only when the permission check passes and
                            // target data exists. Any other mode is ignored.
                            switch (action.component.getTargetMode((byte) 1)) {
                                case 0:
                                    ActionDispatcher.dispatch(action.component.getActionTarget((byte) 1), true, false, (byte) 11);
                                    return;
                                case 1:
                                    // The flags read from the component through WidgetKeyHandler
                                    // decide whether mode 1 may send anything at all.
                                    if (PermissionCheck.isEnabled(WidgetKeyHandler.getFlags(action.component, -807542260), (byte) -101)) {
                                        if (guard != -1009550654)
                                            throw new IllegalStateException();
                                        // The packet below reads indices 0, 1 and 2, so the array
                                        // must have at least three entries. A null array means
                                        // nothing is sent.
                                        int[] targetData = action.component.getTargetData(1380976625);
                                        if (targetData != null) {
                                            if (guard != -1009550654)
                                                return;
                                            // The write order is targetData[2], component id,
                                            // content id, child index, targetData[1],
                                            // targetData[0], each with its own byte encoding. The
                                            // receiving side reads fields in this exact order, so
                                            // none may be moved or re-encoded on their own.
                                            OutgoingPacket packet = PacketBuilder.create(PacketType.COMPONENT_TARGET, client.packetWriter.cipher, -50113438);
                                            packet.buffer.writeShortAdd(targetData[2], -1255751124);
                                            packet.buffer.writeIntMe(action.component.id * -1917711801, 232133289);
                                            packet.buffer.writeShortAdd(action.component.getContentId(421171702), -722683638);
                                            packet.buffer.writeShortLe(469376671 * action.component.childIndex, -1743102641);
                                            packet.buffer.writeShortAddLe(targetData[1], 1480538463);
                                            packet.buffer.writeShortAddLe(targetData[0], 1954735808);
                                            // Sent through the shared client packet writer, whose
                                            // cipher was used when creating the packet.
                                            client.packetWriter.send(packet, -103684223);
                                            return;
                                        }
                                    }

                                    return;
                                default:
                                    return;
                            }
                        }
                    }

                    // Type 12 components own an input field. Presses reach it only when the field
                    // exists and reports itself editable.
                    if (12 == action.component.type * -329832557) {
                        if (guard != -1009550654)
                            return;
                        InputField inputField = action.component.getInputField((byte) -59);
                        if (null != inputField) {
                            if (guard != -1009550654)
                                throw new IllegalStateException();
                            if (inputField.isEditable(1202348163)) {
                                if (guard != -1009550654)
                                    return;
                                // The decoded option picks the gesture: 0 is a press, 1 is a drag,
                                // and other values do nothing.
                                switch(-326454613 * action.option) {
                                    case 0:
                                        // Focus moves to the component in the focus manager before
                                        // the field is marked focused. The press then receives the
                                        // decoded click position and the down state of key codes
                                        // 82 and 81.
                                        client.focusManager.setFocus(action.component, -1658899548);
                                        inputField.setFocused(true, (byte)115);
                                        inputField.onPress(-581068761 * action.clickX, -298326709 * action.clickY, client.keyboard.isKeyDown(82, -766549746), client.keyboard.isKeyDown(81, -687503741), -243047032);
                                        break;
                                    case 1:
                                        // A drag passes only the decoded click position. No focus
                                        // change happens, so the field must already be focused
                                        // from an earlier press for the drag to matter.
                                        inputField.onDrag(-581068761 * action.clickX, action.clickY * -298326709, 487730188);
                                }
                            }
                        }
                    }

                    // Reached after either type branch, or when neither matches. Nothing is done
                    // for other component types.
                    return;
                }
            }

        } catch (RuntimeException e) {
            // Any RuntimeException, including the IllegalStateException from a wrong guard, leaves
            // this method wrapped by ExceptionWrapper.
            throw ExceptionWrapper.wrap(e, "mh.hz(" + ')');
        }
    }

    // Runs the world map script opcodes; returns 2 when the opcode is not handled here.
    static int runScriptOp(int opcode, ScriptState script, boolean flag, int guard) {
        // The pattern below works as a stack. Subtracting a step from ScriptCounter and reading
        // the slot it then names pops a value; adding a step and writing one slot below pushes
        // one. The counter therefore names the next free slot. Branches that both read and write
        // pop their arguments before pushing results, so a result never lands on an argument that
        // has not been read yet.
        try {
            if (6600 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Sets the map to the current plane and a tile built from the decoded collision
                // map position. For example, a decoded x of 3200 shifted right by 7 gives 25,
                // which is then offset by baseX.
                int plane = ClientState.plane * 1258940689;
                int x = (ClientSession.collisionMap.x * 2082301251 >> 7) + -221852981 * LocalOffsetX.baseX;
                int y = (201162729 * ClientSession.collisionMap.y >> 7) + -624288385 * LocalOffsetY.baseY;
                ScriptApi.getWorldMap((byte)53).setCurrentPosition(plane, x, y, true, 1525619776);
                return 1;
            } else if (opcode == 6601) {
                // Pops an area id. When the map has no such area, the name pushed stays the empty
                // string.
                int areaId = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                String name = "";
                WorldMapArea area = ScriptApi.getWorldMap((byte)13).getArea(areaId, (byte)10);
                if (area != null) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    name = area.getName((byte) -82);
                }

                ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = name;
                return 1;
            } else if (6602 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                int areaId = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                // Pops an area id and makes it the map's current area.
                ScriptApi.getWorldMap((byte)3).setCurrentArea(areaId, -1516695931);
                return 1;
            } else if (opcode == 6603) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Pushes the map's current zoom.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = ScriptApi.getWorldMap((byte)27).getZoom(-1330747646);
                return 1;
            } else if (opcode == 6604) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                int zoom = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                ScriptApi.getWorldMap((byte)-13).setZoom(zoom, (byte)64);
                return 1;
            } else if (6605 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // The slot is reserved first, then filled with 1 if the map reports it is loaded
                // and 0 otherwise.
                int[] stack = ScriptStack.intStack;
                int slot = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                int loaded;
                if (ScriptApi.getWorldMap((byte)71).isLoaded(-102936002)) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    loaded = 1;
                } else
                    loaded = 0;
                stack[slot] = loaded;
                return 1;
            } else if (6606 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // The popped int is unpacked by PackedPosition into plane and local x and y. Only
                // x and y go to jumpToDisplay.
                PackedPosition position = new PackedPosition(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163]);
                ScriptApi.getWorldMap((byte)19).jumpToDisplay(position.localX * -1700089243, -680325577 * position.localY, -494208680);
                return 1;
            } else if (opcode == 6607) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                PackedPosition position = new PackedPosition(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163]);
                // Same unpacking as 6606, but calls the instant variant of the display jump.
                ScriptApi.getWorldMap((byte)-2).jumpToDisplayInstant(position.localX * -1700089243, -680325577 * position.localY, -117156986);
                return 1;
            } else if (opcode == 6608) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                PackedPosition position = new PackedPosition(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163]);
                // Unlike the display jumps, the source jumps pass the plane as well as x and y.
                ScriptApi.getWorldMap((byte)-33).jumpToSource(-1160775587 * position.plane, position.localX * -1700089243, position.localY * -680325577, -667248837);
                return 1;
            } else if (6609 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                PackedPosition position = new PackedPosition(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163]);
                ScriptApi.getWorldMap((byte)-19).jumpToSourceInstant(-1160775587 * position.plane, -1700089243 * position.localX, position.localY * -680325577, (byte)73);
                return 1;
            } else if (opcode == 6610) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Pushes x and then y, so y ends up on top for the script.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = ScriptApi.getWorldMap((byte)-16).getDisplayX(-492150216);
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = ScriptApi.getWorldMap((byte)-33).getDisplayY(1275261671);
                return 1;
            } else if (opcode == 6611) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                int areaId = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                // Pushes the area's origin as a packed position, or 0 when the area id is unknown.
                WorldMapArea area = ScriptApi.getWorldMap((byte)-41).getArea(areaId, (byte)10);
                if (area == null) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                } else
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = area.getOrigin(1340170820).pack(-282255296);
                return 1;
            } else if (6612 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                int areaId = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                WorldMapArea area = ScriptApi.getWorldMap((byte)43).getArea(areaId, (byte)10);
                if (null == area) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                } else {
                    // Pushes width then height, each a count of units times 64. For example, minX
                    // 10 and maxX 12 give (12 - 10 + 1) * 64 = 192. An unknown area pushes 0 and
                    // 0.
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = (area.getMaxX((byte) 10) - area.getMinX(975786724) + 1) * 64;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = (area.getMaxY((byte)14) - area.getMinY((byte)60) + 1) * 64;
                }
                return 1;
            } else if (opcode == 6613) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                int areaId = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                WorldMapArea area = ScriptApi.getWorldMap((byte)-60).getArea(areaId, (byte)10);
                if (null == area) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                } else {
                    // Pushes minX, minY, maxX, maxY in that order. The max values cover the whole
                    // last unit: minX 10 gives 640, and maxX 12 gives 12 * 64 + 63 = 831. An
                    // unknown area pushes four zeros, keeping the stack depth the same.
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = area.getMinX(1502823339) * 64;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = area.getMinY((byte)19) * 64;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = area.getMaxX((byte) 10) * 64 + 64 - 1;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = area.getMaxY((byte)13) * 64 + 64 - 1;
                }
                return 1;
            } else if (6614 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                int areaId = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                WorldMapArea area = ScriptApi.getWorldMap((byte)97).getArea(areaId, (byte)10);
                if (null == area) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    // An unknown area pushes -1 rather than 0, so a script can tell a missing area
                    // from a real zoom value.
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                } else
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = area.getZoom(2069355710);
                return 1;
            } else if (6615 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Pushes the center's x and y, or -1 and -1 when the map has no center.
                PackedPosition center = ScriptApi.getWorldMap((byte) -87).getCenter((byte) 1);
                if (center == null) {
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1700089243 * center.localX;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = center.localY * -680325577;
                }
                return 1;
            } else if (opcode == 6616) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Pushes the id of the map's current area.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = ScriptApi.getWorldMap((byte)-19).getCurrentAreaId(1445215381);
                return 1;
            } else if (6617 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Converts a packed source position to display coordinates using the current area.
                // Both a missing current area and a failed conversion push -1 and -1, so the
                // script always gets two values.
                PackedPosition position = new PackedPosition(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163]);
                WorldMapArea area = ScriptApi.getWorldMap((byte) 60).getCurrentArea(1619805614);
                if (area == null) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                    return 1;
                }

                int[] display = area.toDisplay(position.plane * -1160775587, -1700089243 * position.localX, -680325577 * position.localY, 2050298886);
                if (null == display) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = display[0];
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = display[1];
                }
                return 1;
            } else if (6618 == opcode) {
                PackedPosition position = new PackedPosition(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163]);
                WorldMapArea area = ScriptApi.getWorldMap((byte) -90).getCurrentArea(1619805614);
                if (null == area) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                    return 1;
                }

                // The reverse of 6617: the popped value's x and y are treated as display
                // coordinates and its plane is not used. The result is pushed packed, or as -1
                // when toSource returns null.
                PackedPosition source = area.toSource(-1700089243 * position.localX, position.localY * -680325577, (byte) -1);
                if (null == source) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                } else
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = source.pack(-282255296);
                return 1;
            } else if (opcode == 6619) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Reads two adjacent slots at the lowered counter, an area id and then a packed
                // position. This branch and 6620 differ only in the boolean passed to jumpTo.
                ScriptCounter.counter -= -806574074;
                ScriptApi.jumpTo(ScriptStack.intStack[568981163 * ScriptCounter.counter], new PackedPosition(ScriptStack.intStack[568981163 * ScriptCounter.counter + 1]), false, (byte)-28);
                return 1;
            } else if (6620 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                ScriptCounter.counter -= -806574074;
                ScriptApi.jumpTo(ScriptStack.intStack[ScriptCounter.counter * 568981163], new PackedPosition(ScriptStack.intStack[1 + ScriptCounter.counter * 568981163]), true, (byte)97);
                return 1;
            } else if (6621 == opcode) {
                // Reads an area id and a packed position the same way as 6619. It pushes 1 when
                // the area contains that source tile and 0 when it does not. An unknown area
                // pushes 0 straight away.
                ScriptCounter.counter -= -806574074;
                int areaId = ScriptStack.intStack[568981163 * ScriptCounter.counter];
                PackedPosition position = new PackedPosition(ScriptStack.intStack[1 + ScriptCounter.counter * 568981163]);
                WorldMapArea area = ScriptApi.getWorldMap((byte)27).getArea(areaId, (byte)10);
                if (area == null) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                    return 1;
                }

                int[] stack = ScriptStack.intStack;
                int slot = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                int contained;
                if (area.containsSource(position.plane * -1160775587, -1700089243 * position.localX, -680325577 * position.localY, (byte)16)) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    contained = 1;
                } else
                    contained = 0;
                stack[slot] = contained;
                return 1;
            } else if (opcode == 6622) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Pushes the map's width, then its height.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = ScriptApi.getWorldMap((byte)-53).getWidth(-831015750);
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = ScriptApi.getWorldMap((byte)-63).getHeight(-23147125);
                return 1;
            } else if (6623 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                PackedPosition position = new PackedPosition(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163]);
                // Finds the area that holds the unpacked position and pushes its id, or -1 when
                // there is none.
                WorldMapArea area = ScriptApi.getWorldMap((byte)-88).findArea(position.plane * -1160775587, -1700089243 * position.localX, -680325577 * position.localY, (byte)66);
                if (null == area) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                } else
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = area.getId(-638994814);
                return 1;
            } else if (6624 == opcode) {
                // Pops an element id and makes it the one the map flashes.
                ScriptApi.getWorldMap((byte)70).setFlashElement(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], -418313575);
                return 1;
            } else if (opcode == 6625) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Clears the flashing element. No stack values are used.
                ScriptApi.getWorldMap((byte)-55).clearFlashElement(482196308);
                return 1;
            } else if (6626 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Pops a category id and makes it the category the map flashes.
                ScriptApi.getWorldMap((byte)22).setFlashCategory(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], (byte)-1);
                return 1;
            } else if (opcode == 6627) {
                ScriptApi.getWorldMap((byte)17).clearFlashCategory(2122492965);
                return 1;
            } else if (6628 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                boolean enabled;
                // Only exactly 1 counts as true. Any other popped value, such as 2 or -1, turns
                // looping off.
                if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    enabled = true;
                } else
                    enabled = false;
                boolean loop = enabled;
                ScriptApi.getWorldMap((byte)-38).setFlashLoop(loop, 1722635394);
                return 1;
            } else if (6629 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                int count = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                // Pops the flash count and hands it to the map unchanged.
                ScriptApi.getWorldMap((byte)6).setFlashCount(count, (byte)-126);
                return 1;
            } else if (6630 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                int period = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                // Pops the flash period and hands it to the map unchanged.
                ScriptApi.getWorldMap((byte)3).setFlashPeriod(period, (byte)8);
                return 1;
            } else if (6631 == opcode) {
                // Resets the flash settings. No stack values are used.
                ScriptApi.getWorldMap((byte)1).resetFlash((byte)-12);
                return 1;
            } else if (opcode == 6632) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Pops a value; only 1 disables all elements, and any other value enables them.
                boolean disabled = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1;
                ScriptApi.getWorldMap((byte)6).setAllElementsDisabled(disabled, -1515647809);
                return 1;
            } else if (6633 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Reads an element id and, from the next slot, a flag where only 1 means disabled.
                ScriptCounter.counter -= -806574074;
                int elementId = ScriptStack.intStack[ScriptCounter.counter * 568981163];
                boolean value;
                if (ScriptStack.intStack[1 + 568981163 * ScriptCounter.counter] == 1) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    value = true;
                } else
                    value = false;
                boolean disabled = value;
                ScriptApi.getWorldMap((byte)57).setElementDisabled(elementId, disabled, (byte)2);
                return 1;
            } else if (opcode == 6634) {
                // Same two-slot shape as 6633, but it applies to a whole category. This branch
                // does not check the guard.
                ScriptCounter.counter -= -806574074;
                int categoryId = ScriptStack.intStack[568981163 * ScriptCounter.counter];
                boolean disabled = 1 == ScriptStack.intStack[1 + 568981163 * ScriptCounter.counter];
                ScriptApi.getWorldMap((byte) -90).setCategoryDisabled(categoryId, disabled, (byte)1);
                return 1;
            } else if (6635 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Pushes 1 when every element is disabled and 0 otherwise.
                int[] stack = ScriptStack.intStack;
                int slot = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                int disabled;
                if (ScriptApi.getWorldMap((byte) 61).areAllElementsDisabled((byte)9)) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    disabled = 1;
                } else
                    disabled = 0;
                stack[slot] = disabled;
                return 1;
            } else if (6636 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Pops an element id and pushes 1 or 0 into the same slot, so the stack depth is
                // unchanged.
                int elementId = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                int[] stack = ScriptStack.intStack;
                int slot = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                int disabled;
                if (ScriptApi.getWorldMap((byte) -94).isElementDisabled(elementId, (byte)84)) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    disabled = 1;
                } else
                    disabled = 0;
                stack[slot] = disabled;
                return 1;
            } else if (6637 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                int categoryId = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                int[] stack = ScriptStack.intStack;
                int slot = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                int disabled;
                // Category version of 6636: pops a category id and pushes 1 when that category is
                // disabled, 0 otherwise.
                if (ScriptApi.getWorldMap((byte) 23).isCategoryDisabled(categoryId, 2028179974)) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    disabled = 1;
                } else
                    disabled = 0;
                stack[slot] = disabled;
                return 1;
            } else if (6638 == opcode) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                ScriptCounter.counter -= -806574074;
                int elementId = ScriptStack.intStack[568981163 * ScriptCounter.counter];
                PackedPosition position = new PackedPosition(ScriptStack.intStack[1 + ScriptCounter.counter * 568981163]);
                // Reads an element id and a packed start position. It pushes the packed position
                // of the next match, or -1 when findNextElement returns null.
                PackedPosition found = ScriptApi.getWorldMap((byte) -78).findNextElement(elementId, position, 414621035);
                if (found == null) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                } else
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = found.pack(-282255296);
                return 1;
            } else if (opcode == 6639) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Pushes two values, the element id and its packed destination. When the map has
                // no first element it pushes -1 and -1, so the depth matches either way.
                ActorInfo element = ScriptApi.getWorldMap((byte) 90).firstElement(-693900982);
                if (element == null) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = element.getElementId(371311485);
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = element.destination.pack(-282255296);
                }
                return 1;
            } else if (opcode == 6640) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Pushes the same pair as 6639 from nextElement, with -1 and -1 when it returns
                // null.
                ActorInfo element = ScriptApi.getWorldMap((byte) -64).nextElement((byte) -60);
                if (element == null) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = element.getElementId(-308785309);
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = element.destination.pack(-282255296);
                }
                return 1;
            } else if (opcode == 6693) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Looks up a definition by the popped id. A null label is pushed as the empty
                // string, so the string stack always gains a value.
                WidgetDef def = Actor2.lookup(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], -1196384963);
                if (null == def.label) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
                } else
                    ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = def.label;
                return 1;
            } else if (opcode == 6694) {
                // Pushes the decoded category of the definition found by the popped id.
                WidgetDef def = Actor2.lookup(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], -689682609);
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 1651551537 * def.category;
                return 1;
            } else if (opcode == 6695) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                WidgetDef def = Actor2.lookup(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], -1656348518);
                // Pushes the decoded sprite id, or -1 when no definition exists.
                if (def == null) {
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                } else
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = def.spriteId * -797897937;
                return 1;
            } else if (opcode == 6696) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                WidgetDef def = Actor2.lookup(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], -1428544084);
                if (def == null) {
                    if (guard != 2113556951)
                        throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                } else
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1983314433 * def.secondarySpriteId;
                return 1;
            } else if (opcode == 6697) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Pushes the decoded key of the current selection in ScriptApi.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = ScriptApi.selected.key * 2110092031;
                return 1;
            } else if (opcode == 6698) {
                // Pushes the selection's start position in packed form.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = ScriptApi.selected.start.pack(-282255296);
                return 1;
            } else if (opcode == 6699) {
                if (guard != 2113556951)
                    throw new IllegalStateException();
                // Pushes the selection's end position in packed form.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = ScriptApi.selected.end.pack(-282255296);
                return 1;
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "mh.ab(" + ')');
        }
    }

    /**
     * Returns the cached definition for id when one exists. Otherwise it decodes one from file id
     * in group 33 of the archive, caches it and returns it. A key at or above the threshold throws
     * IllegalStateException, which reaches the caller wrapped.
     */
    public static ComponentLookup loadDefinition(int id, int key) {
        try {
            ComponentLookup defaultDef = (ComponentLookup) ComponentLookup.cache.get(id);
            if(null != defaultDef) {
                if (key >= 673355602)
                    throw new IllegalStateException();
                return defaultDef;
            } else {
                // Reached only on a cache miss, so the archive is read at most once for each id
                // while the entry stays cached.
                byte[] data = ComponentLookup.archive.takeFile(33, id, (byte) -114);
                defaultDef = new ComponentLookup();
                // When the archive has no data, the new definition keeps its default field values
                // and is still returned.
                if(null != data) {
                    if (key >= 673355602)
                        throw new IllegalStateException();
                    defaultDef.decode(new ByteBuffer(data), (short) 255);
                }
                // Caches the definition even when nothing was decoded, so later calls for the same
                // id return that default object without reading the archive again.
                ComponentLookup.cache.put(defaultDef, id);
                return defaultDef;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "mh.f(" + ')');
        }
    }
}
