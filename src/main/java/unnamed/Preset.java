/*
 * Defines four fixed presets, each with an id and a size exposed through valueFor and getSize,
 * plus a static helper that loads sprites from an archive by group and entry name.
 */
package unnamed;

public class Preset implements Identifiable {
    final int id;
    static final Preset SMALL;
    static final Preset LARGE;
    /**
     * DEFAULT is created in its field initializer, before the static block builds SMALL, MEDIUM
     * and LARGE. Ids run 0 to 3 with sizes 2, 3, 10 and 1.
     */
    static final Preset DEFAULT = new Preset(3, 1);
    static final Preset MEDIUM;
    final int size;

    static int[] lookupTable = new int[104];

    static {
        SMALL = new Preset(0, 2);
        MEDIUM = new Preset(1, 3);
        LARGE = new Preset(2, 10);
    }

    Preset(int id, int size) {
        this.id = id * 1847147401;
        this.size = 1279301909 * size;
    }

    /**
     * Returns the same product as getSize.
     */
    @Override
    public int valueFor(byte i) {
        try {
            return 195227197 * this.size;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("op.a(").append(')').toString());
        }
    }

    @Override
    public int getSize() {
        return 195227197 * size;
    }

    /**
     * Resolves the group id from groupName, then the file id inside that group from entryName, and
     * returns whatever SpriteBatch.loadSprites yields for that pair.
     */
    public static Model[] loadSpritesByName(Archive3 archive, String groupName, String entryName, int i) {
        try {
            int groupId = archive.getGroupId(groupName, (byte)95);
            int fileId = archive.getFileId(groupId, entryName, 1364772099);
            return SpriteBatch.loadSprites(archive, groupId, fileId, (byte)108);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("op.h(").append(')').toString());
        }
    }
}
