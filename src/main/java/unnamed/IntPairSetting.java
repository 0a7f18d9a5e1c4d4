/*
 * Stores two ints as a SerialEntry and also offers a cached loader for ObjectDefinition3. Each
 * read method takes two raw ints from a ByteBuffer, in first-then-second order, and keeps them
 * multiplied by field-specific constants. Each write method multiplies them by a second pair of
 * constants and passes them to WordCharCheck.applyPair. loadDefinition checks
 * ObjectDefinition3.definitionCache first, and on a miss decodes from the archive and caches the
 * result under the id.
 */
package unnamed;

public class IntPairSetting extends SerialEntry {
   static final int defaultMode = 1;
   int secondValue;
   final EntryContainer container;
   int firstValue;

    @Override
    void readStateCompact(ByteBuffer buffer) {
        // The buffer order is fixed: firstValue is read before secondValue, so swapping these
        // lines would swap the two values.
        this.firstValue = buffer.readIntRaw(-869568715) * -477657369;
        this.secondValue = buffer.readIntRaw(1991987523) * -935777231;
    }

   @Override
   void readState(ByteBuffer buffer, int check) {
      try{
         this.firstValue = buffer.readIntRaw(-1066728602) * -477657369;
         this.secondValue = buffer.readIntRaw(714113690) * -935777231;
      }catch (RuntimeException e){
         throw ExceptionWrapper.wrap(e, "ex.a(" + ')');
      }
   }

   IntPairSetting(EntryContainer container) {
      this.container = container;
   }

   @Override
   void writeStateChecked(WordCharCheck buf, byte mode) {
      try {
         buf.applyPair(1481780439 * this.firstValue, -1421693743 * this.secondValue, (short)18495);
      }catch (RuntimeException e){
         throw ExceptionWrapper.wrap(e, "ex.f(" + ')');
      }

   }

   @Override
   void writeStateSimple(WordCharCheck buf) {
      buf.applyPair(1481780439 * this.firstValue, -1421693743 * this.secondValue, (short)1106);
   }

   @Override
   void writeStateFull(WordCharCheck buf) {
      buf.applyPair(1481780439 * this.firstValue, -1421693743 * this.secondValue, (short)9026);
   }

   @Override
   void writeStateAlt(WordCharCheck buf) {
      buf.applyPair(1481780439 * this.firstValue, -1421693743 * this.secondValue, (short)9539);
   }

   @Override
   void readStateRaw(ByteBuffer buffer) {
      this.firstValue = buffer.readIntRaw(870396916) * -477657369;
      this.secondValue = buffer.readIntRaw(-598588094) * -935777231;
   }

   public static ObjectDefinition3 loadDefinition(int id, int token) {
      try{
         // A cache hit is returned directly and skips decoding and postDecode. When token differs
         // from 35817219, a hit throws instead.
         ObjectDefinition3 cached = (ObjectDefinition3)ObjectDefinition3.definitionCache.get(id);
         if (null != cached) {
            if(token != 35817219){
               throw new IllegalStateException();
            }

            return cached;
         } else {
            // Reads file id from group 38 of ObjectDefinition3.archive. A null result leaves the
            // new definition undecoded.
            byte[] bytes = ObjectDefinition3.archive.takeFile(38, id, (byte)-49);
            ObjectDefinition3 def = new ObjectDefinition3();
            if (null != bytes) {
               if(token != 35817219){
                  throw new IllegalStateException();
               }

               def.decode(new ByteBuffer(bytes), (byte)-116);
            }

            // postDecode and caching happen even when no bytes were found. A missing id therefore
            // yields a default definition, and that definition is cached so later calls return it
            // without touching the archive.
            def.postDecode((byte)-62);
            ObjectDefinition3.definitionCache.put(def, id);
            return def;
         }
      }catch (RuntimeException e){
         throw ExceptionWrapper.wrap(e, "ex.f(" + ')');
      }
   }
}
