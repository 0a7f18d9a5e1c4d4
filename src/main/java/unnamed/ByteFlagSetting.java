/*
 * Holds one boolean flag and four bytes as a SerialEntry that can be loaded from a ByteBuffer and
 * copied into a WordCharCheck. The three read methods all read one unsigned byte, where only the
 * value 1 gives true, and then four signed bytes in the same field order. The four write methods
 * copy the same five fields onto the target's fields of the same names. Until a read has run, the
 * fields hold Java defaults (false and zero), and those are what a write copies.
 */
package unnamed;

public class ByteFlagSetting extends SerialEntry {
   byte secondByte;
   byte firstByte;
   static final int CONST_A = 47;
   byte thirdByte;
   byte fourthByte;
   final EntryContainer container;
   boolean enabled;
   static final int CONST_B = 57;
   static BitUtil bitUtil;

    @Override
    void readState(ByteBuffer buffer, int check) {
        try{
            boolean flag;
            // The flag is true only when the byte equals exactly 1, so 2 or 255 both give false.
            if (buffer.readUnsignedByteRaw(928460111) == 1) {
                // When check equals -1492052541 and the flag byte is 1, this throws before enabled
                // or any byte field is assigned, so the entry keeps its previous state.
                if(check == -1492052541){
                    throw new IllegalStateException();
                }

                flag = true;
            } else {
                flag = false;
            }

            this.enabled = flag;
            this.firstByte = buffer.readByteRaw2(1993603246);
            this.secondByte = buffer.readByteRaw2(2085997348);
            this.thirdByte = buffer.readByteRaw2(2105949961);
            this.fourthByte = buffer.readByteRaw2(2107551391);
        }catch (RuntimeException e){
            throw ExceptionWrapper.wrap(e, "ey.a(" + ')');
        }
    }

    @Override
    void writeStateSimple(WordCharCheck buf) {
        buf.enabled = this.enabled;
        buf.firstByte = this.firstByte;
        buf.secondByte = this.secondByte;
        buf.thirdByte = this.thirdByte;
        buf.fourthByte = this.fourthByte;
    }

    @Override
    void writeStateChecked(WordCharCheck buf, byte mode) {
        try {
            buf.enabled = this.enabled;
            buf.firstByte = this.firstByte;
            buf.secondByte = this.secondByte;
            buf.thirdByte = this.thirdByte;
            buf.fourthByte = this.fourthByte;
        }catch (RuntimeException e){
            throw ExceptionWrapper.wrap(e, "ey.f(" + ')');
        }
    }

    /**
     * The container is fixed here and never reassigned, because the field is final.
     */
    ByteFlagSetting(EntryContainer container) {
        this.container = container;
    }

    @Override
    void writeStateAlt(WordCharCheck buf) {
        buf.enabled = this.enabled;
        buf.firstByte = this.firstByte;
        buf.secondByte = this.secondByte;
        buf.thirdByte = this.thirdByte;
        buf.fourthByte = this.fourthByte;
    }

    @Override
    void writeStateFull(WordCharCheck buf) {
        buf.enabled = this.enabled;
        buf.firstByte = this.firstByte;
        buf.secondByte = this.secondByte;
        buf.thirdByte = this.thirdByte;
        buf.fourthByte = this.fourthByte;
    }

    @Override
    void readStateCompact(ByteBuffer buffer) {
        this.enabled = buffer.readUnsignedByteRaw(1876275393) == 1;
        this.firstByte = buffer.readByteRaw2(2112805807);
        this.secondByte = buffer.readByteRaw2(2065123313);
        this.thirdByte = buffer.readByteRaw2(2120635366);
        this.fourthByte = buffer.readByteRaw2(2026859899);
    }

    @Override
    void readStateRaw(ByteBuffer buffer) {
        this.enabled = buffer.readUnsignedByteRaw(251815730) == 1;
        this.firstByte = buffer.readByteRaw2(1995748889);
        this.secondByte = buffer.readByteRaw2(2057087646);
        this.thirdByte = buffer.readByteRaw2(2088898721);
        this.fourthByte = buffer.readByteRaw2(2035545224);
    }

    static Archive3 lxCache;
    static BitUtil flagCache;
}
