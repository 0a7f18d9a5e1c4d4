/*
 * Turns an HSL colour, each component a double normally in [0, 1], into an int that packs red,
 * green and blue into its high, middle and low bytes. Five public static methods carry out the
 * same computation line for line, so a change to one must be copied to the rest to keep their
 * results equal. None of them reads or writes the static fields, and no state is shared between
 * calls. The constructor throws, so the class is used only through its static members.
 */
package unnamed;

public class HslColor {
   static final int bitsPerChannel = 9;
   static final int maxPackedValue = 32768;
   public static final int defaultFlag = 1;
   static Model[] palette;
   public static int[] colorTable;
   public static final int maxHue = 62;

   // Converts hue, saturation and lightness in [0, 1] to a packed 0xRRGGBB value.
   public static final int hslToRgb(double hue, double saturation, double lightness) {
      // All three channels start at the lightness, which is the result when saturation is 0: for
      // lightness 0.5 each channel becomes 128, giving 0x808080.
      double red = lightness;
      double green = lightness;
      double blue = lightness;
      if (0.0D != saturation) {
         double upper;
         // upper is the largest channel value: lightness times (1 + saturation) below half
         // lightness, otherwise lightness plus saturation minus their product, so it never exceeds
         // 1 for inputs in range.
         if (lightness < 0.5D) {
            upper = (saturation + 1.0D) * lightness;
         } else {
            upper = lightness + saturation - saturation * lightness;
         }

         // lower mirrors upper about the lightness, so their mean is the lightness; for saturation
         // 1 and lightness 0.25, upper is 0.5 and lower is 0.
         double lower = 2.0D * lightness - upper;
         // Red and blue read the same curve a third of a turn ahead of and behind green, each
         // wrapped back once into [0, 1], so hue 0 gives red 1/3 and blue 2/3.
         double redHue = hue + 0.3333333333333333D;
         if (redHue > 1.0D) {
            redHue -= 1.0D;
         }

         double greenHue = hue;
         double blueHue = hue - 0.3333333333333333D;
         if (blueHue < 0.0D) {
            blueHue += 1.0D;
         }

         // Piecewise curve over the shifted hue: it rises linearly from lower to upper over the
         // first sixth, holds at upper until one half, falls back to lower by two thirds, then
         // holds at lower.
         if (6.0D * redHue < 1.0D) {
            red = lower + redHue * ((upper - lower) * 6.0D);
         } else if (2.0D * redHue < 1.0D) {
            red = upper;
         } else if (3.0D * redHue < 2.0D) {
            red = lower + ((upper - lower) * (2.0D / 3.0D - redHue)) * 6.0D;
         } else {
            red = lower;
         }

         if (greenHue * 6.0D < 1.0D) {
            green = lower + greenHue * (6.0D * (upper - lower));
         } else if (2.0D * greenHue < 1.0D) {
            green = upper;
         } else if (greenHue * 3.0D < 2.0D) {
            green = lower + 6.0D * ((2.0D / 3.0D - greenHue) * (upper - lower));
         } else {
            green = lower;
         }

         if (6.0D * blueHue < 1.0D) {
            blue = lower + blueHue * (6.0D * (upper - lower));
         } else if (2.0D * blueHue < 1.0D) {
            blue = upper;
         } else if (blueHue * 3.0D < 2.0D) {
            blue = lower + (2.0D / 3.0D - blueHue) * (upper - lower) * 6.0D;
         } else {
            blue = lower;
         }
      }

      // Each channel is scaled by 256 and truncated before shifting; for hue 0, saturation 1 and
      // lightness 0.25, red is 0.5, giving 128 << 16, while green and blue truncate to 0, so the
      // result is 0x800000.
      return ((int)(256.0D * green) << 8) + ((int)(256.0D * red) << 16) + (int)(256.0D * blue);
   }

   /**
    * Throwing here keeps the class from being instantiated, even by code in the same package that
    * can reach this package-private constructor.
    */
   HslColor() throws Throwable {
      throw new Error();
   }

   // Converts hue, saturation and lightness in [0, 1] to a packed 0xRRGGBB value.
   public static final int hslToRgbAlt(double hue, double saturation, double lightness) {
      double red = lightness;
      double green = lightness;
      double blue = lightness;
      // Only a saturation of exactly zero takes the grey result; any nonzero saturation, however
      // small, goes through the full hue computation.
      if (0.0D != saturation) {
         double upper;
         if (lightness < 0.5D) {
            upper = (saturation + 1.0D) * lightness;
         } else {
            upper = lightness + saturation - saturation * lightness;
         }

         double lower = 2.0D * lightness - upper;
         // The red wrap tests only for a value above 1, so a redHue equal to 1.0 is left as is and
         // falls to the last branch, giving lower, the same value 0 would give.
         double redHue = hue + 0.3333333333333333D;
         if (redHue > 1.0D) {
            redHue -= 1.0D;
         }

         double greenHue = hue;
         double blueHue = hue - 0.3333333333333333D;
         if (blueHue < 0.0D) {
            blueHue += 1.0D;
         }

         if (6.0D * redHue < 1.0D) {
            red = lower + redHue * ((upper - lower) * 6.0D);
         } else if (2.0D * redHue < 1.0D) {
            red = upper;
         } else if (3.0D * redHue < 2.0D) {
            // Falling segment: at redHue 0.5 it yields upper and at 2/3 it yields lower, so it
            // joins both flat neighbours without a jump.
            red = lower + ((upper - lower) * (2.0D / 3.0D - redHue)) * 6.0D;
         } else {
            red = lower;
         }

         if (greenHue * 6.0D < 1.0D) {
            green = lower + greenHue * (6.0D * (upper - lower));
         } else if (2.0D * greenHue < 1.0D) {
            green = upper;
         } else if (greenHue * 3.0D < 2.0D) {
            green = lower + 6.0D * ((2.0D / 3.0D - greenHue) * (upper - lower));
         } else {
            green = lower;
         }

         if (6.0D * blueHue < 1.0D) {
            blue = lower + blueHue * (6.0D * (upper - lower));
         } else if (2.0D * blueHue < 1.0D) {
            blue = upper;
         } else if (blueHue * 3.0D < 2.0D) {
            blue = lower + (2.0D / 3.0D - blueHue) * (upper - lower) * 6.0D;
         } else {
            blue = lower;
         }
      }

      // Channels stay in separate bytes only while each scaled value is below 256, that is, while
      // each channel is below 1.0.
      return ((int)(256.0D * green) << 8) + ((int)(256.0D * red) << 16) + (int)(256.0D * blue);
   }

   // Converts hue, saturation and lightness in [0, 1] to a packed 0xRRGGBB value.
   public static final int hslToRgbExt(double hue, double saturation, double lightness) {
      double red = lightness;
      double green = lightness;
      double blue = lightness;
      if (0.0D != saturation) {
         double upper;
         // For lightness 0.75 and saturation 0.5 the else branch gives upper 0.875, and the next
         // line gives lower 0.625.
         if (lightness < 0.5D) {
            upper = (saturation + 1.0D) * lightness;
         } else {
            upper = lightness + saturation - saturation * lightness;
         }

         double lower = 2.0D * lightness - upper;
         double redHue = hue + 0.3333333333333333D;
         if (redHue > 1.0D) {
            redHue -= 1.0D;
         }

         double greenHue = hue;
         double blueHue = hue - 0.3333333333333333D;
         if (blueHue < 0.0D) {
            blueHue += 1.0D;
         }

         if (6.0D * redHue < 1.0D) {
            red = lower + redHue * ((upper - lower) * 6.0D);
         } else if (2.0D * redHue < 1.0D) {
            red = upper;
         } else if (3.0D * redHue < 2.0D) {
            red = lower + ((upper - lower) * (2.0D / 3.0D - redHue)) * 6.0D;
         } else {
            red = lower;
         }

         // Green uses the hue unshifted; hue 0.1 lies on the rising segment and gives lower + 0.6
         // × (upper − lower).
         if (greenHue * 6.0D < 1.0D) {
            green = lower + greenHue * (6.0D * (upper - lower));
         } else if (2.0D * greenHue < 1.0D) {
            green = upper;
         } else if (greenHue * 3.0D < 2.0D) {
            green = lower + 6.0D * ((2.0D / 3.0D - greenHue) * (upper - lower));
         } else {
            green = lower;
         }

         if (6.0D * blueHue < 1.0D) {
            blue = lower + blueHue * (6.0D * (upper - lower));
         } else if (2.0D * blueHue < 1.0D) {
            blue = upper;
         } else if (blueHue * 3.0D < 2.0D) {
            blue = lower + (2.0D / 3.0D - blueHue) * (upper - lower) * 6.0D;
         } else {
            blue = lower;
         }
      }

      return ((int)(256.0D * green) << 8) + ((int)(256.0D * red) << 16) + (int)(256.0D * blue);
   }

   // Converts hue, saturation and lightness in [0, 1] to a packed 0xRRGGBB value.
   public static final int hslToRgbFast(double hue, double saturation, double lightness) {
      double red = lightness;
      double green = lightness;
      double blue = lightness;
      if (0.0D != saturation) {
         double upper;
         if (lightness < 0.5D) {
            upper = (saturation + 1.0D) * lightness;
         } else {
            upper = lightness + saturation - saturation * lightness;
         }

         double lower = 2.0D * lightness - upper;
         double redHue = hue + 0.3333333333333333D;
         if (redHue > 1.0D) {
            redHue -= 1.0D;
         }

         double greenHue = hue;
         // Blue subtracts a third and adds 1 if the result is negative, so hue 0.2 gives a blueHue
         // near 0.867, past two thirds, and blue becomes lower.
         double blueHue = hue - 0.3333333333333333D;
         if (blueHue < 0.0D) {
            blueHue += 1.0D;
         }

         if (6.0D * redHue < 1.0D) {
            red = lower + redHue * ((upper - lower) * 6.0D);
         } else if (2.0D * redHue < 1.0D) {
            red = upper;
         } else if (3.0D * redHue < 2.0D) {
            red = lower + ((upper - lower) * (2.0D / 3.0D - redHue)) * 6.0D;
         } else {
            red = lower;
         }

         if (greenHue * 6.0D < 1.0D) {
            green = lower + greenHue * (6.0D * (upper - lower));
         } else if (2.0D * greenHue < 1.0D) {
            green = upper;
         } else if (greenHue * 3.0D < 2.0D) {
            green = lower + 6.0D * ((2.0D / 3.0D - greenHue) * (upper - lower));
         } else {
            green = lower;
         }

         if (6.0D * blueHue < 1.0D) {
            blue = lower + blueHue * (6.0D * (upper - lower));
         } else if (2.0D * blueHue < 1.0D) {
            blue = upper;
         } else if (blueHue * 3.0D < 2.0D) {
            blue = lower + (2.0D / 3.0D - blueHue) * (upper - lower) * 6.0D;
         } else {
            blue = lower;
         }
      }

      return ((int)(256.0D * green) << 8) + ((int)(256.0D * red) << 16) + (int)(256.0D * blue);
   }

   // Converts hue, saturation and lightness in [0, 1] to a packed 0xRRGGBB value.
   public static final int hslToRgbSafe(double hue, double saturation, double lightness) {
      double red = lightness;
      double green = lightness;
      double blue = lightness;
      // No range check or clamp is applied to any input; the steps below repeat hslToRgb exactly.
      if (0.0D != saturation) {
         double upper;
         if (lightness < 0.5D) {
            upper = (saturation + 1.0D) * lightness;
         } else {
            upper = lightness + saturation - saturation * lightness;
         }

         double lower = 2.0D * lightness - upper;
         double redHue = hue + 0.3333333333333333D;
         if (redHue > 1.0D) {
            redHue -= 1.0D;
         }

         double greenHue = hue;
         double blueHue = hue - 0.3333333333333333D;
         if (blueHue < 0.0D) {
            blueHue += 1.0D;
         }

         if (6.0D * redHue < 1.0D) {
            red = lower + redHue * ((upper - lower) * 6.0D);
         } else if (2.0D * redHue < 1.0D) {
            red = upper;
         } else if (3.0D * redHue < 2.0D) {
            red = lower + ((upper - lower) * (2.0D / 3.0D - redHue)) * 6.0D;
         } else {
            red = lower;
         }

         if (greenHue * 6.0D < 1.0D) {
            green = lower + greenHue * (6.0D * (upper - lower));
         } else if (2.0D * greenHue < 1.0D) {
            green = upper;
         } else if (greenHue * 3.0D < 2.0D) {
            green = lower + 6.0D * ((2.0D / 3.0D - greenHue) * (upper - lower));
         } else {
            green = lower;
         }

         // Blue takes the flat upper value when blueHue lies between one sixth and one half, which
         // for hues of at least a third means hue between one half and five sixths.
         if (6.0D * blueHue < 1.0D) {
            blue = lower + blueHue * (6.0D * (upper - lower));
         } else if (2.0D * blueHue < 1.0D) {
            blue = upper;
         } else if (blueHue * 3.0D < 2.0D) {
            blue = lower + (2.0D / 3.0D - blueHue) * (upper - lower) * 6.0D;
         } else {
            blue = lower;
         }
      }

      return ((int)(256.0D * green) << 8) + ((int)(256.0D * red) << 16) + (int)(256.0D * blue);
   }
}
