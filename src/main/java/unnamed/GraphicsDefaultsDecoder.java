/*
 * Reads an opcode-tagged record from the graphics-defaults file of an archive into eleven int
 * fields, and also holds a static helper that unlinks a cached entry. Each decode method fetches
 * the file bytes, wraps them in a ByteBuffer and loops over one-byte opcodes until it reads 0.
 * Opcode 1 skips data and opcode 2 fills all eleven fields in one fixed order. The four decode
 * methods share that logic; decodeDefaults also rethrows runtime failures through
 * ExceptionWrapper. Every field starts at the value opcode 2 would store for a read int of -1, so
 * decoding a fresh instance from a file without opcode 2 leaves them there.
 */
package unnamed;

import net.runelite.rs.api.RSGraphicsDefaults;

public class GraphicsDefaultsDecoder implements RSGraphicsDefaults {

    /**
     * Starts at 1619776885, which is -1 times -1619776885, the product opcode 2 would store for a
     * read value of -1. heightDefault follows the same pattern with its own factor.
     */
    public int widthDefault = 1619776885;
    public int heightDefault = 1619721009;
    public int depth;
    public int scale;
    public int bitsPerPixel;
    public int lineSize;
    public int fogStart;
    public int fogEnd;
    public int lightCount;
    public int shadowLevel;
    public int textureSize;

    /**
     * Each pass reads one unsigned opcode byte: 0 returns, 1 calls ByteBuffer.skip, and 2 reads
     * eleven ints. Any other opcode matches no case and consumes nothing more, so the loop reads
     * the next byte as a new opcode. If the file holds opcode 2 more than once, the last
     * occurrence wins.
     */
    public void decodeDefaultsA(Archive3 archive) {
        byte[] data = archive.readFile(ArchiveFile.GRAPHICS_DEFAULTS.id * -2076033797, (byte)-58);
        ByteBuffer buffer = new ByteBuffer(data);

        while (true) {
            int opcode = buffer.readUnsignedByte(-365529313);
            if (0 == opcode) {
                return;
            }

            switch (opcode) {
                case 1:
                    buffer.skip(-1594438973);
                    break;
                case 2:
                    // The readInt calls fix the order in the data: width, height, depth, scale,
                    // bitsPerPixel, lineSize, fogStart, fogEnd, lightCount, shadowLevel,
                    // textureSize. Reordering these lines changes which value lands in which
                    // field. Each field keeps the read int times its own constant, not the raw
                    // int.
                    this.widthDefault = buffer.readInt(-1041973330) * -1619776885;
                    this.heightDefault = buffer.readInt(-642062972) * -1619721009;
                    this.depth = buffer.readInt(1808997588) * 1913311223;
                    this.scale = buffer.readInt(441948934) * 1730591235;
                    this.bitsPerPixel = buffer.readInt(-1669087533) * -2028596019;
                    this.lineSize = buffer.readInt(1621408151) * 1953288041;
                    this.fogStart = buffer.readInt(-261452063) * 1437292637;
                    this.fogEnd = buffer.readInt(-1227431846) * 960102627;
                    this.lightCount = buffer.readInt(1021142015) * 1088549915;
                    this.shadowLevel = buffer.readInt(65584264) * -370280227;
                    this.textureSize = buffer.readInt(105811704) * -1117219969;
            }
        }
    }

    /**
     * Same opcode loop as decodeDefaultsA, but any RuntimeException raised while reading or
     * parsing is rethrown through ExceptionWrapper.wrap with a fixed tag string.
     */
    public void decodeDefaults(Archive3 archive, int i) {
        try {
            byte[] data = archive.readFile(ArchiveFile.GRAPHICS_DEFAULTS.id * -2076033797, (byte)-13);
            ByteBuffer buffer = new ByteBuffer(data);

            while (true) {
                int opcode = buffer.readUnsignedByte(-546890463);
                if (0 == opcode) {
                    return;
                }

                switch (opcode) {
                    case 1:
                        buffer.skip(-1594438973);
                        break;
                    case 2:
                        this.widthDefault = buffer.readInt(878697856) * -1619776885;
                        this.heightDefault = buffer.readInt(-589603763) * -1619721009;
                        this.depth = buffer.readInt(-1642247267) * 1913311223;
                        this.scale = buffer.readInt(2134272392) * 1730591235;
                        this.bitsPerPixel = buffer.readInt(-1144988850) * -2028596019;
                        this.lineSize = buffer.readInt(1117699297) * 1953288041;
                        this.fogStart = buffer.readInt(924552833) * 1437292637;
                        this.fogEnd = buffer.readInt(1479698690) * 960102627;
                        this.lightCount = buffer.readInt(1100130981) * 1088549915;
                        this.shadowLevel = buffer.readInt(-1158619458) * -370280227;
                        this.textureSize = buffer.readInt(-1524124442) * -1117219969;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("or.a(").append(')').toString());
        }
    }

    /**
     * Same effect as decodeDefaultsA; only the constant arguments passed to the reads differ.
     */
    public void decodeDefaultsB(Archive3 archive) {
        byte[] data = archive.readFile(ArchiveFile.GRAPHICS_DEFAULTS.id * -2076033797, (byte)-32);
        ByteBuffer buffer = new ByteBuffer(data);

        while (true) {
            int opcode = buffer.readUnsignedByte(961707907);
            if (0 == opcode) {
                return;
            }

            switch (opcode) {
                case 1:
                    buffer.skip(-1594438973);
                    break;
                case 2:
                    this.widthDefault = buffer.readInt(284015878) * -1619776885;
                    this.heightDefault = buffer.readInt(-191311131) * -1619721009;
                    this.depth = buffer.readInt(-563501993) * 1913311223;
                    this.scale = buffer.readInt(-1273002905) * 1730591235;
                    this.bitsPerPixel = buffer.readInt(2015580429) * -2028596019;
                    this.lineSize = buffer.readInt(306659461) * 1953288041;
                    this.fogStart = buffer.readInt(1095139367) * 1437292637;
                    this.fogEnd = buffer.readInt(100617152) * 960102627;
                    this.lightCount = buffer.readInt(-623622964) * 1088549915;
                    this.shadowLevel = buffer.readInt(-688871185) * -370280227;
                    this.textureSize = buffer.readInt(91278338) * -1117219969;
            }
        }
    }

    /**
     * Field initializers have already set widthDefault and heightDefault, and this body sets the
     * other nine fields. Each equals -1 times the factor opcode 2 uses for that field; for example
     * bitsPerPixel is 2028596019 = -1 × -2028596019. An undecoded instance therefore holds the
     * same state as one whose data carried -1 in every slot.
     */
    public GraphicsDefaultsDecoder() {
        this.depth = -1913311223;
        this.scale = -1730591235;
        this.bitsPerPixel = 2028596019;
        this.lineSize = -1953288041;
        this.fogStart = -1437292637;
        this.fogEnd = -960102627;
        this.lightCount = -1088549915;
        this.shadowLevel = 370280227;
        this.textureSize = 1117219969;
    }

    /**
     * Fourth copy of the same decoding loop; if the record layout changes, all four must change
     * together.
     */
    public void decodeDefaultsC(Archive3 archive) {
        byte[] data = archive.readFile(ArchiveFile.GRAPHICS_DEFAULTS.id * -2076033797, (byte)-17);
        ByteBuffer buffer = new ByteBuffer(data);

        while (true) {
            int opcode = buffer.readUnsignedByte(-755914522);
            if (0 == opcode) {
                return;
            }

            switch (opcode) {
                case 1:
                    buffer.skip(-1594438973);
                    break;
                case 2:
                    this.widthDefault = buffer.readInt(-1860828504) * -1619776885;
                    this.heightDefault = buffer.readInt(505978860) * -1619721009;
                    this.depth = buffer.readInt(2022785966) * 1913311223;
                    this.scale = buffer.readInt(1865882777) * 1730591235;
                    this.bitsPerPixel = buffer.readInt(1365723831) * -2028596019;
                    this.lineSize = buffer.readInt(874934181) * 1953288041;
                    this.fogStart = buffer.readInt(1180390786) * 1437292637;
                    this.fogEnd = buffer.readInt(1197091060) * 960102627;
                    this.lightCount = buffer.readInt(-790274288) * 1088549915;
                    this.shadowLevel = buffer.readInt(-618836286) * -370280227;
                    this.textureSize = buffer.readInt(-1088069840) * -1117219969;
            }
        }
    }

    /**
     * Looks up key in the static CacheEntry.cache and calls removeFromList on the entry it finds.
     * With no entry, it throws IllegalStateException when i is 17 or less and otherwise returns
     * without effect. Runtime failures are rethrown through ExceptionWrapper.wrap.
     */
    static void flushEntry(int key, byte i) {
        try {
            CacheEntry entry = (CacheEntry)CacheEntry.cache.get(key);
            if (entry == null) {
                if (i <= 17) {
                    throw new IllegalStateException();
                }

                return;
            }

            entry.removeFromList();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("or.j(").append(')').toString());
        }
    }
}
