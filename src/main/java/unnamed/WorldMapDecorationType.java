/*
 * Defines 23 decoration kinds as shared instances, offers static checks of a numeric type against
 * their ids, and handles script opcodes 3500 to 3502. Each instance keeps only a scaled id, which
 * getId and getIdFlagged read through the same multiplier. The static checks compare a raw type
 * with ids read the same way, so they depend on the static block, which class initialization runs
 * before any static method.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapDecorationType;

public class WorldMapDecorationType implements Identifiable, RSWorldMapDecorationType {

    public static final int ICON_LIMIT = 105;
    static final WorldMapDecorationType KIND_1;
    static final WorldMapDecorationType KIND_20;
    static final WorldMapDecorationType KIND_15;
    public static final WorldMapDecorationType KIND_9;
    static final WorldMapDecorationType KIND_4;
    static final WorldMapDecorationType KIND_14;
    static final WorldMapDecorationType KIND_6;
    static final WorldMapDecorationType KIND_7;
    static final WorldMapDecorationType KIND_5;
    public static final WorldMapDecorationType KIND_11;
    static final WorldMapDecorationType KIND_13;
    public static final WorldMapDecorationType KIND_2;
    public static final WorldMapDecorationType KIND_0;
    static final WorldMapDecorationType KIND_16;
    static final WorldMapDecorationType KIND_17;
    public static final WorldMapDecorationType KIND_3;
    static final WorldMapDecorationType KIND_19;
    static final WorldMapDecorationType KIND_18;
    static final WorldMapDecorationType KIND_21;
    public static final WorldMapDecorationType KIND_10;
    static final WorldMapDecorationType KIND_8;
    static final WorldMapDecorationType KIND_22;
    public final int id;
    static final WorldMapDecorationType KIND_12;

    // Pops an id from the int stack and pushes 1 or 0; returns 2 for opcodes not handled here
    static int executeOp(int opcode, ScriptState state, boolean flag, byte guard) {
        // Each handled opcode reads one id through ScriptCounter.counter and writes a 1 or 0
        // result from client.idRegistry. 3500 asks isRegistered, 3501 asks isUnlocked and 3502
        // asks isEnabled; each returns 1.
        try {
            if (opcode == 3500) {
                // The counter moves down to read the id and back up by the same amount to write,
                // so it ends where it started, and the result lands at the index the second step
                // computes.
                int id = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                int result;
                // With guard at 64 or above, a registered id here throws IllegalStateException,
                // which the catch wraps. Opcode 3502 throws for such a guard before reading
                // anything.
                if (client.idRegistry.isRegistered(id, 350986643)) {
                    if (guard >= 64) {
                        throw new IllegalStateException();
                    }
                    result = 1;
                } else {
                    result = 0;
                }
                intStack[index] = result;
                return 1;
            } else if (opcode == 3501) {
                int id = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = client.idRegistry.isUnlocked(id, -532436733) ? 1 : 0;
                return 1;
            } else if (3502 == opcode) {
                if (guard >= 64) {
                    throw new IllegalStateException();
                } else {
                    int id = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = client.idRegistry.isEnabled(id, (byte) 16) ? 1 : 0;
                    return 1;
                }
            } else {
                // Any other opcode leaves the stack and counter untouched.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kt.an(" + ')');
        }
    }

    /**
     * Same test as isDefaultType and isEmptyType: true only when type equals KIND_22's id.
     */
    public static boolean isBlankType(int type) {
        return KIND_22.id * -843672019 == type;
    }

    @Override
    public int getId() {
        return -843672019 * this.id;
    }

    @Override
    public int getIdFlagged(byte check) {
        try {
            return -843672019 * this.id;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kt.a(" + ')');
        }
    }

    static {
        // Creates one instance per kind from 0 to 22. Creation order differs from declaration
        // order, which has no effect because every field is assigned before the block ends.
        KIND_0 = new WorldMapDecorationType(0, 0);
        KIND_1 = new WorldMapDecorationType(1, 0);
        KIND_2 = new WorldMapDecorationType(2, 0);
        KIND_3 = new WorldMapDecorationType(3, 0);
        KIND_9 = new WorldMapDecorationType(9, 2);
        KIND_4 = new WorldMapDecorationType(4, 1);
        KIND_5 = new WorldMapDecorationType(5, 1);
        KIND_6 = new WorldMapDecorationType(6, 1);
        KIND_7 = new WorldMapDecorationType(7, 1);
        KIND_8 = new WorldMapDecorationType(8, 1);
        KIND_12 = new WorldMapDecorationType(12, 2);
        KIND_13 = new WorldMapDecorationType(13, 2);
        KIND_14 = new WorldMapDecorationType(14, 2);
        KIND_15 = new WorldMapDecorationType(15, 2);
        KIND_16 = new WorldMapDecorationType(16, 2);
        KIND_17 = new WorldMapDecorationType(17, 2);
        KIND_18 = new WorldMapDecorationType(18, 2);
        KIND_19 = new WorldMapDecorationType(19, 2);
        KIND_20 = new WorldMapDecorationType(20, 2);
        KIND_21 = new WorldMapDecorationType(21, 2);
        KIND_10 = new WorldMapDecorationType(10, 2);
        KIND_11 = new WorldMapDecorationType(11, 2);
        KIND_22 = new WorldMapDecorationType(22, 3);
    }

    public static boolean isVisibleType(int type) {
        // True for types from KIND_0's id through KIND_3's id inclusive, or equal to KIND_9's id.
        // Because && binds tighter than ||, the range and the single id are separate alternatives.
        return type >= KIND_0.id * -843672019 && type <= -843672019 * KIND_3.id || KIND_9.id * -843672019 == type;
    }

    public static boolean isDefaultType(int type) {
        return KIND_22.id * -843672019 == type;
    }

    public static boolean isEmptyType(int type) {
        return KIND_22.id * -843672019 == type;
    }

    public static boolean isVisibleTypeLegacy(int type) {
        return type >= KIND_0.id * -711296882 && type <= 1098332121 * KIND_3.id || KIND_9.id * -843672019 == type;
    }

    /**
     * Keeps kind multiplied by a fixed constant in id; getId and the static checks multiply that
     * field by another constant when they need the number.
     */
    WorldMapDecorationType(int kind, int category) {
        this.id = kind * -959174235;
    }

}
