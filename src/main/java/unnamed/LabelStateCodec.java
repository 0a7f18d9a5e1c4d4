/*
 * Reads an entry as a marker byte, then a long when that marker is not 255, then a nullable string
 * and an unsigned short; it writes lastSeen, label and count together through writeLabel. All four
 * read methods share this layout, and all four write methods send the same three values.
 * computeSpline separately fits a cubic curve through four sample points into a CurveData.
 */
package unnamed;

// Entry of an optional long, a string and a short count
public class LabelStateCodec extends SerialEntry {

   static BitUtil labelCache;
   String label;
   static final int LABEL_TAG = 14;
   final EntryContainer owner;
   public static final int TYPE_VALUED = 82;
   int count;
   static final byte FLAG_NONE = 0;
   static Bitmap activeTheme;
   /**
    * Keeps its previous value when the marker byte is 255, so a reused instance can carry an older
    * lastSeen into the next write.
    */
   long lastSeen = -5880412921469678959L;
   static final int TYPE_TIMED = 52;


   @Override
   void writeStateSimple(WordCharCheck writer) {
      writer.writeLabel(lastSeen * 1521218636482726287L, label, count * -330562841, -104682909);
   }

   @Override
   void readStateCompact(ByteBuffer buffer) {
      if(buffer.readUnsignedByteRaw(1183701070) != 255) {
         buffer.offset -= 109870945;
         lastSeen = buffer.readLongRaw((byte)-4) * 5880412921469678959L;
      }

      label = buffer.readNullableString3(149072044);
      count = buffer.readUShortRaw(-2036980710) * -1645743913;
   }

   @Override
   void writeStateChecked(WordCharCheck writer, byte flag) {
      try {
         writer.writeLabel(lastSeen * 1521218636482726287L, label, count * -330562841, 1811392318);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ei.f(" + ')');
      }
   }

   LabelStateCodec(EntryContainer owner) {
      this.owner = owner;
      this.label = null;
      this.count = 0;
   }

   @Override
   void readStateRaw(ByteBuffer buffer) {
      if(buffer.readUnsignedByteRaw(-612695131) != 255) {
         buffer.offset -= 109870945;
         lastSeen = buffer.readLongRaw((byte)-15) * 5880412921469678959L;
      }

      label = buffer.readNullableString3(-430572372);
      count = buffer.readUShortRaw(-1964739131) * -1645743913;
   }

   @Override
   void writeStateFull(WordCharCheck writer) {
      writer.writeLabel(lastSeen * 1521218636482726287L, label, count * -330562841, 360713641);
   }

   @Override
   void writeStateAlt(WordCharCheck writer) {
      writer.writeLabel(lastSeen * 1521218636482726287L, label, count * -330562841, -152611906);
   }

   @Override
   void readState(ByteBuffer buffer, int flag) {
      try {
         if(buffer.readUnsignedByteRaw(523379562) != 255) {
            if(flag == -1492052541) {
               throw new IllegalStateException();
            }

            buffer.offset -= 109870945;
            lastSeen = buffer.readLongRaw((byte)13) * 5880412921469678959L;
         }

         label = buffer.readNullableString3(-1400890132);
         count = buffer.readUShortRaw(-2003864210) * -1645743913;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ei.a(" + ')');
      }
   }

   /**
    * Builds a cubic in t measured from xs[0]. The start slope comes from points 0 and 1 and the
    * end slope from points 2 and 3, and the curve passes through point 0 and point 3. A zero-width
    * end segment leaves that slope at 0, and a null curve writes nothing.
    */
   static void computeSpline(CurveData curve, float[] xs, float[] ys, byte guard) {
      try {
         if(curve == null) {
            if(guard != 0) {
               throw new IllegalStateException();
            }
         } else {
            curve.startTime = xs[0];
            float spanX = xs[3] - xs[0];
            float spanY = ys[3] - ys[0];
            float startDx = xs[1] - xs[0];
            float startSlope = 0.0F;
            float endSlope = 0.0F;
            if(startDx != 0.0D) {
               startSlope = (ys[1] - ys[0]) / startDx;
            }

            float endDx = xs[3] - xs[2];
            if(0.0D != (double)endDx) {
               if(guard != 0) {
                  return;
               }

               endSlope = (ys[3] - ys[2]) / endDx;
            }

            // Worked example: xs {0,1,1,2} and ys {0,1,1,2} give spans of 2 and 2 and both slopes
            // 1, so the coefficients are 0, 0, 1, 0, which is the line y = t. A spanX of 0 makes
            // inverseSquare infinite and the first two coefficients non-finite.
            float inverseSquare = 1.0F / (spanX * spanX);
            float scaledStart = spanX * startSlope;
            float scaledEnd = endSlope * spanX;
            // Coefficients are stored highest power first; evaluating them at t = spanX yields
            // ys[3].
            curve.timeCoeffs[0] = inverseSquare * (scaledStart + scaledEnd - spanY - spanY) / spanX;
            curve.timeCoeffs[1] = inverseSquare * (spanY + (spanY + spanY) - scaledStart - scaledStart - scaledEnd);
            curve.timeCoeffs[2] = startSlope;
            curve.timeCoeffs[3] = ys[0];
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ei.h(" + ')');
      }
   }

}
