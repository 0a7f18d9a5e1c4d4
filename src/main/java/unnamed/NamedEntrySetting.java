/*
 * Reads a keyed, named list entry from a ByteBuffer and writes it into the ListEntry that a
 * WidgetWriter holds under that key. The three read methods consume the same layout: an unsigned
 * byte that is dropped, an unsigned-short key, a signed-byte mode, an unsigned-short count, a long
 * that is dropped, a string, and a final dropped unsigned byte. The four write methods look up
 * writer.entries by key and overwrite that entry's level, number and name. A write before any read
 * uses the starting key.
 */
package unnamed;

public class NamedEntrySetting extends ComplexEntry {
    String text;
    byte mode;
    final WidgetContainer container;
    int count;
    /**
     * key starts at 754503403 and is read back through -1171548611, so the lookup before any read
     * goes to whatever that product selects.
     */
    int key = 754503403;
    static final int BUFFER_SIZE = 262144;


    @Override
    void writeAlt2(WidgetWriter writer) {
        // The entry found under the key is cast to ListEntry, so an entry of any other type throws
        // ClassCastException.
        ListEntry entry = (ListEntry)writer.entries.get(this.key * -1171548611);
        entry.level = this.mode;
        entry.number = this.count * 524194725;
        // A new Username is built from text on every write, replacing the entry's previous name
        // object.
        entry.name = new Username(text);
    }


    @Override
    void readHeader(ByteBuffer buf) {
        // The dropped byte, long and trailing byte are still read so that key, mode, count and
        // text line up with their positions in the buffer.
        buf.readUnsignedByteRaw(621635385);
        this.key = buf.readUShortRaw(-2090194480) * -754503403;
        this.mode = buf.readByteRaw2(2147362619);
        this.count = buf.readUShortRaw(-2084967015) * 1189373815;
        buf.readLongRaw((byte) -80);
        this.text = buf.readStringRaw(1367771861);
        buf.readUnsignedByteRaw(1337607772);
    }

    @Override
    void writeWithFlag(WidgetWriter writer, int extra) {
        try{
            // extra is not read. A missing entry or one of another type fails here, and the
            // failure is rethrown through ExceptionWrapper.wrap.
            ListEntry entry = (ListEntry)writer.entries.get(this.key * -1171548611);
            entry.level = this.mode;
            entry.number = this.count * 524194725;
            entry.name = new Username(this.text);
        }catch (RuntimeException e){
            throw ExceptionWrapper.wrap(e, "ez.f(" + ')');
        }

    }

    @Override
    void readBody(ByteBuffer buf) {
        buf.readUnsignedByteRaw(1327044235);
        this.key = buf.readUShortRaw(-2053552400) * -754503403;
        this.mode = buf.readByteRaw2(2076000979);
        this.count = buf.readUShortRaw(-2117260339) * 1189373815;
        buf.readLongRaw((byte) -19);
        this.text = buf.readStringRaw(325623787);
        buf.readUnsignedByteRaw(1912664040);
    }

    NamedEntrySetting(WidgetContainer container) {
        this.container = container;
    }

    @Override
    void readChecked(ByteBuffer buf, byte variant) {
        try{
            buf.readUnsignedByteRaw(1297274424);
            this.key = buf.readUShortRaw(-2071257761) * -754503403;
            this.mode = buf.readByteRaw2(2044959294);
            this.count = buf.readUShortRaw(-2088912543) * 1189373815;
            buf.readLongRaw((byte) 36);
            this.text = buf.readStringRaw(1513924367);
            buf.readUnsignedByteRaw(1566581453);
        }catch (RuntimeException e){
            throw ExceptionWrapper.wrap(e, "ez.a(" + ')');
        }
    }

    @Override
    void writeAlt(WidgetWriter writer) {
        ListEntry entry = (ListEntry)writer.entries.get(this.key * -1171548611);
        entry.level = this.mode;
        entry.number = this.count * 524194725;
        entry.name = new Username(text);
    }

    @Override
    void writeShort(WidgetWriter writer) {
        ListEntry entry = (ListEntry)writer.entries.get(key * -1171548611);
        entry.level = this.mode;
        entry.number = this.count * 524194725;
        entry.name = new Username(text);
    }

    @Override
    void writeFull(WidgetWriter writer) {
        ListEntry entry = (ListEntry)writer.entries.get(this.key * -1171548611);
        entry.level = this.mode;
        entry.number = this.count * 524194725;
        entry.name = new Username(text);
    }

    /**
     * Drops every cached entry in Palette.cache.
     */
    public static void flushCache(byte check) {
        try{
            Palette.cache.clear();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ez.j(" + ')');
        }

    }
}
