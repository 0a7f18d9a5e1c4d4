/*
 * Simulates and draws an animated fire over the shared pixel buffer. A heat map 128 cells wide and
 * 256 tall is scrolled up each step, cooled by a smoothed random noise field, refilled with random
 * hot cells in its bottom rows, dotted with sparks and box-blurred. Each heat value then picks a
 * colour from a 256-entry table and also serves as the alpha for blending that colour onto
 * PolynomialMath.sharedBuffer. draw and the tickFire methods build the palettes and buffers
 * lazily, turn the client cycle into elapsed steps and run stepFire. prepareFrame then fills the
 * colour table from the base palette, or from a fade toward one of two alternate palettes while
 * the gust or burst timer runs, and calls renderFire. The class also carries static helpers for
 * loading cached animation frames, resolving class names and sending a prefixed message.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSLoginScreenAnimation;

public class LoginScreenFire implements RSLoginScreenAnimation {
   /**
    * Silhouettes used when the noise field is rebuilt. The index is (int)(Math.random() * 12.0),
    * so the array must hold at least 12 entries; a null entry just yields plain noise.
    */
   Model[] sprites;
   int[] paletteAlt2;
   static final int WIDTH = 1024;
   static final int HEIGHT = 768;
   /**
    * One horizontal shift per heat-map row. It scrolls by the same number of rows as heat, so each
    * shift stays with the flame it was made for, and renderFire scales it down toward the bottom
    * rows.
    */
   int[] flameOffsets = new int[256];
   /**
    * Heat map of 256 rows by 128 columns, row-major, so cell (row, column) is at (row << 7) +
    * column. stepFire keeps every value in 0..255, which lets renderFire use a value both as an
    * index into colors and as blend alpha.
    */
   int[] heat;
   /**
    * Countdown that, while positive, makes the frame fade toward paletteAlt. It is stored scaled,
    * and stepFire and prepareFrame read and write it only through fixed multipliers, which new
    * code must match.
    */
   int gustTimer;
   /**
    * Base heat-to-colour table, copied into colors when neither timer is running.
    */
   int[] palette;
   /**
    * Counter fed to the sines that produce new flameOffsets entries; stepFire advances it once per
    * new row.
    */
   int phase = 0;
   /**
    * Scroll position into noise, advanced by elapsed each step so the cooling pattern moves along
    * with the heat. Once it runs past the end of noise it is pulled back and noise is rebuilt.
    */
   int noiseOffset;
   static final int ROW_WIDTH = 128;
   /**
    * Countdown like gustTimer but fading toward paletteAlt2. A new gust or burst can start only
    * while both timers are zero.
    */
   int burstTimer;
   /**
    * Colour table actually read by renderFire, rebuilt by prepareFrame before each render.
    */
   int[] colors;
   /**
    * Scratch grid with the same shape as heat: the horizontal blur pass writes here and the
    * vertical pass reads it back into heat.
    */
   int[] blurBuffer;
   /**
    * Cooling amounts on the same 128 by 256 grid. stepFire masks indices with length - 1, so the
    * length must stay a power of two (32768 here).
    */
   int[] noise;
   /**
    * Back buffer for the smoothing passes. It is swapped with noise, so the two arrays trade roles
    * on every pass.
    */
   int[] noiseBack;
   /**
    * Client cycle of the previous frame, stored scaled. Zero means no frame has been timed yet, so
    * the next call takes its cycle as the baseline.
    */
   int lastUpdate;
   int[] paletteAlt;
   /**
    * Accumulates elapsed time between spark emissions. It is spent and reset only on steps whose
    * blur radius is positive, and reset also clears it.
    */
   int sparkCount;
   public static final int ANIMATION_CONSTANT = 51;

   /**
    * Rebuilds the cooling field and stamps a sprite hole into it, doing the same work as
    * initBuffers(Model, byte) without the guard checks. noise and noiseBack must already hold
    * 32768 cells each.
    */
   final void stampSprite(Model sprite) {
      for (int index = 0; index < this.noise.length; index++) {
         this.noise[index] = 0;
      }

      for (int seed = 0; seed < 5000; seed++) {
         // The index falls in 0..32767. Seeds that land on the same cell overwrite each other, and
         // border cells can receive seeds too.
         int position = (int)(Math.random() * 128.0 * 256.0);
         this.noise[position] = (int)(Math.random() * 256.0);
      }

      // smooth the random seeds into a noise field
      for (int pass = 0; pass < 20; pass++) {
         // Only interior cells are averaged, so all four neighbours are in range. Border cells of
         // noiseBack are not written and keep whatever that array last held.
         for (int row = 1; row < 255; row++) {
            for (int column = 1; column < 127; column++) {
               int cell = (row << 7) + column;
               // Integer division floors the mean, so the field softens on each pass; neighbours
               // 10, 0, 0 and 5 give 15 / 4 = 3.
               this.noiseBack[cell] = (this.noise[cell - 1] + this.noise[cell + 1] + this.noise[cell - 128] + this.noise[cell + 128]) / 4;
            }
         }

         // Swapping makes the next pass read this pass's output. After 20 passes, an even count,
         // noise again refers to the array it started with.
         int[] swap = this.noise;
         this.noise = this.noiseBack;
         this.noiseBack = swap;
      }

      // clear the noise under the sprite's opaque pixels
      if (null != sprite) {
         int pixel = 0;

         // Each opaque pixel zeroes the noise at its spot, moved 16 cells right and 16 down plus
         // the sprite's own offsets, so heat crossing those cells is not cooled there. The shifted
         // sprite must fit inside the grid, or the wrong cell is hit or the write throws.
         for (int row = 0; row < sprite.heights; row++) {
            for (int column = 0; column < sprite.widths; column++) {
               if (sprite.pixels[pixel++] != 0) {
                  int x = column + 16 + sprite.xOffsets;
                  int y = row + 16 + sprite.yOffsets;
                  // For column 3, row 2 and offsets 4 and 5, x and y both come to 23, so cell = 23
                  // * 128 + 23 = 2967.
                  int cell = (y << 7) + x;
                  this.noise[cell] = 0;
               }
            }
         }
      }
   }

   /**
    * Performs the same rebuild and sprite stamp as stampSprite.
    */
   final void stampSpriteAlt(Model sprite) {
      for (int index = 0; index < this.noise.length; index++) {
         this.noise[index] = 0;
      }

      for (int seed = 0; seed < 5000; seed++) {
         int position = (int)(Math.random() * 128.0 * 256.0);
         this.noise[position] = (int)(Math.random() * 256.0);
      }

      for (int pass = 0; pass < 20; pass++) {
         for (int row = 1; row < 255; row++) {
            for (int column = 1; column < 127; column++) {
               int cell = (row << 7) + column;
               this.noiseBack[cell] = (this.noise[cell - 1] + this.noise[cell + 1] + this.noise[cell - 128] + this.noise[cell + 128]) / 4;
            }
         }

         int[] swap = this.noise;
         this.noise = this.noiseBack;
         this.noiseBack = swap;
      }

      if (null != sprite) {
         int pixel = 0;

         for (int row = 0; row < sprite.heights; row++) {
            for (int column = 0; column < sprite.widths; column++) {
               if (sprite.pixels[pixel++] != 0) {
                  int x = column + 16 + sprite.xOffsets;
                  int y = row + 16 + sprite.yOffsets;
                  int cell = (y << 7) + x;
                  this.noise[cell] = 0;
               }
            }
         }
      }
   }

   /**
    * Releases every buffer and zeroes noiseOffset and sparkCount; the next draw sees heat null and
    * builds them again. lastUpdate, the timers, phase and flameOffsets are kept. Runtime
    * exceptions are rethrown through ExceptionWrapper.wrap with a short tag.
    */
   void reset(short guard) {
      try {
         this.palette = null;
         this.paletteAlt = null;
         this.paletteAlt2 = null;
         this.colors = null;
         this.noise = null;
         this.noiseBack = null;
         this.heat = null;
         this.blurBuffer = null;
         this.noiseOffset = 0;
         this.sparkCount = 0;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ch.f(" + ')');
      }
   }

   /**
    * Renders only when the client reports that login screen fire should be shown. It passes
    * offsetX and cycle on to draw with a fixed guard byte, and the guard given here is not used.
    */
   void drawIfEnabled(int offsetX, int cycle, byte guard) {
      if (((RSClient) client.instance).shouldRenderLoginScreenFire()) {
         this.draw(offsetX, cycle, (byte) -98);
      }
   }

   /**
    * Advances the fire by elapsed cycles in this order: moves the noise window, scrolls heat up by
    * elapsed rows while cooling it, and refills the freed bottom rows. It then counts the colour
    * timers down and may start one, scrolls and extends flameOffsets, and finally adds sparks and
    * blurs. elapsed must lie in 1..255, which the callers ensure; zero would divide by zero in the
    * roll for a new effect.
    */
   final void stepFire(int elapsed, int guard) {
      try {
         this.noiseOffset += elapsed * 1201775232;
         // When the scaled offset runs past the noise length, it is wound back by that length and
         // the field is rebuilt around a randomly chosen sprite.
         if (this.noiseOffset * 1883625357 > this.noise.length) {
            this.noiseOffset -= -963689659 * this.noise.length;
            int spriteIndex = (int)(Math.random() * 12.0);
            this.initBuffers(this.sprites[spriteIndex], (byte)46);
         }

         int index = 0;
         // Each cell takes the value elapsed rows below it, so the image moves up. With elapsed 3,
         // heat[0] comes from heat[384] and count is 253 * 128 = 32384 cells; the bottom 3 rows
         // are refilled next.
         int source = elapsed * 128;
         int count = (256 - elapsed) * 128;

         // scroll the heat map up and cool it with the noise field
         int step;
         for (step = 0; step < count; step++) {
            if (guard != -1529135396) {
               throw new IllegalStateException();
            }

            // Cooling grows with elapsed: a noise value of 60 with elapsed 3 removes 60 * 3 / 6 =
            // 30. The mask wraps the noise index, so the window can run past the end of noise.
            int value = this.heat[source + index] - this.noise[(this.noiseOffset * 1883625357 + index & this.noise.length - 1)] * elapsed / 6;
            // Clamping at zero keeps heat a valid colors index and alpha.
            if (value < 0) {
               if (guard != -1529135396) {
                  throw new IllegalStateException();
               }

               value = 0;
            }

            this.heat[index++] = value;
         }

         // Only columns 11 through 117 can be lit (column > 10 and < 118), so the side edges of
         // the fire get no new heat.
         int margin = 10;
         int limit = 128 - margin;

         // seed new random heat in the bottom rows
         for (step = 256 - elapsed; step < 256; step++) {
            if (guard != -1529135396) {
               throw new IllegalStateException();
            }

            int rowStart = step * 128;

            for (int column = 0; column < 128; column++) {
               if (guard != -1529135396) {
                  throw new IllegalStateException();
               }

               // About half of the allowed cells get full heat 255. Every other cell in these rows
               // is set to 0, so the new rows never keep old values.
               if ((int)(Math.random() * 100.0) < 50) {
                  if (guard != -1529135396) {
                     return;
                  }

                  if (column > margin && column < limit) {
                     if (guard != -1529135396) {
                        throw new IllegalStateException();
                     }

                     this.heat[rowStart + column] = 255;
                     continue;
                  }
               }

               this.heat[rowStart + column] = 0;
            }
         }

         // Both timers count down by elapsed, in their scaled form, and only while they are
         // positive.
         if (this.gustTimer * -1827124167 > 0) {
            if (guard != -1529135396) {
               throw new IllegalStateException();
            }

            this.gustTimer -= -154171356 * elapsed;
         }

         if (this.burstTimer * 788944111 > 0) {
            if (guard != -1529135396) {
               throw new IllegalStateException();
            }

            this.burstTimer -= elapsed * 640510012;
         }

         // A new effect can start only when neither timer runs. roll lies in 0 .. 2000 / elapsed -
         // 1; 0 starts a gust and 1 a burst, so with elapsed 4 each has a 1 in 500 chance per
         // step. Because elapsed is below 256, the divisor is at least 7.
         if (0 == this.gustTimer * -1827124167) {
            if (guard != -1529135396) {
               throw new IllegalStateException();
            }

            if (0 == 788944111 * this.burstTimer) {
               if (guard != -1529135396) {
                  return;
               }

               int roll = (int)(Math.random() * (double)(2000 / elapsed));
               if (roll == 0) {
                  this.gustTimer = -813161472;
               }

               if (1 == roll) {
                  if (guard != -1529135396) {
                     throw new IllegalStateException();
                  }

                  this.burstTimer = 761805824;
               }
            }
         }

         // flameOffsets moves by the same elapsed rows as heat, so each shift stays with its
         // flame.
         for (step = 0; step < 256 - elapsed; step++) {
            if (guard != -1529135396) {
               throw new IllegalStateException();
            }

            this.flameOffsets[step] = this.flameOffsets[step + elapsed];
         }

         for (step = 256 - elapsed; step < 256; step++) {
            if (guard != -1529135396) {
               throw new IllegalStateException();
            }

            // New shifts are the sum of three sines of the phase divided by 14, 15 and 16, with
            // amplitudes 16, 14 and 12. They therefore stay within -42..42 and drift as the three
            // terms move in and out of step; the cast truncates toward zero.
            this.flameOffsets[step] = (int)(Math.sin((double)(this.phase * -1039743457) / 14.0) * 16.0 + Math.sin((double)(-1039743457 * this.phase) / 15.0) * 14.0 + Math.sin((double)(-1039743457 * this.phase) / 16.0) * 12.0);
            this.phase += 910898655;
         }

         // Sparks pile up in proportion to elapsed time until a step with a positive blur radius
         // spends them.
         this.sparkCount += -389041851 * elapsed;
         // The radius is half of elapsed plus the low bit of the scaled client cycle. elapsed 1
         // gives 0 or 1 depending on that bit, and elapsed 4 gives 2. With radius 0 this step adds
         // no sparks and no blur.
         int blurRadius = (elapsed + (602500049 * client.cycle & 1)) / 2;
         if (blurRadius > 0) {
            if (guard != -1529135396) {
               return;
            }

            int sparkRange = 128;
            int sparkMargin = 2;
            int sparkWidth = 128 - sparkMargin - sparkMargin;

            for (int spark = 0; spark < 1607629588 * this.sparkCount; spark++) {
               if (guard != -1529135396) {
                  throw new IllegalStateException();
               }

               // Sparks land in columns 2..125 of the lower half, rows 128..255, and set a cell to
               // heat 192.
               int sparkX = (int)(Math.random() * (double)sparkWidth) + sparkMargin;
               int sparkY = (int)(Math.random() * (double)sparkRange) + sparkRange;
               this.heat[(sparkY << 7) + sparkX] = 192;
            }

            this.sparkCount = 0;

            // horizontal box blur
            for (int blurRow = 0; blurRow < 256; blurRow++) {
               // This is a running-sum box blur of width 2r + 1 along each row: the cell r to the
               // right enters the sum and the cell r + 1 to the left leaves it. Cells beyond the
               // row count as zero while the divisor stays fixed, so edges darken. With r = 1,
               // column 0 gets (heat[0] + heat[1]) / 3.
               int sum = 0;
               int rowStart = 128 * blurRow;

               // Starting at -r preloads the window before the first output column.
               for (int column = -blurRadius; column < 128; column++) {
                  if (guard != -1529135396) {
                     throw new IllegalStateException();
                  }

                  if (blurRadius + column < 128) {
                     if (guard != -1529135396) {
                        return;
                     }

                     sum += this.heat[blurRadius + (column + rowStart)];
                  }

                  if (column - (1 + blurRadius) >= 0) {
                     if (guard != -1529135396) {
                        return;
                     }

                     sum -= this.heat[column + rowStart - (1 + blurRadius)];
                  }

                  if (column >= 0) {
                     if (guard != -1529135396) {
                        throw new IllegalStateException();
                     }

                     this.blurBuffer[column + rowStart] = sum / (1 + 2 * blurRadius);
                  }
               }
            }

            // vertical box blur
            for (int column = 0; column < 128; column++) {
               if (guard != -1529135396) {
                  throw new IllegalStateException();
               }

               // The vertical pass runs the same window down each column, reading blurBuffer and
               // writing back to heat. Together the two passes give a square blur of side 2r + 1,
               // with the result in heat.
               int sum = 0;

               for (int blurRow = -blurRadius; blurRow < 256; blurRow++) {
                  if (guard != -1529135396) {
                     return;
                  }

                  int rowStart = blurRow * 128;
                  if (blurRadius + blurRow < 256) {
                     if (guard != -1529135396) {
                        throw new IllegalStateException();
                     }

                     // Adding blurRadius * 128 reaches the cell r rows below the current one.
                     sum += this.blurBuffer[column + rowStart + blurRadius * 128];
                  }

                  if (blurRow - (blurRadius + 1) >= 0) {
                     if (guard != -1529135396) {
                        throw new IllegalStateException();
                     }

                     sum -= this.blurBuffer[column + rowStart - 128 * (1 + blurRadius)];
                  }

                  if (blurRow >= 0) {
                     if (guard != -1529135396) {
                        return;
                     }

                     this.heat[rowStart + column] = sum / (1 + 2 * blurRadius);
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ch.x(" + ')');
      }
   }

   // blends two RGB colours, weight out of 256 towards the second
   final int blendColor(int first, int second, int weight, int guard) {
      try {
         int inverse = 256 - weight;
         // Red and blue share one int through the 0xFF00FF mask while green is done alone. Since
         // the two weights sum to 256, no channel product spills into its neighbour. The masks
         // keep each product's high byte and >> 8 divides by 256. For first 0xFF0000, second
         // 0x0000FF and weight 64, red becomes 255 * 192 / 256 = 191 and blue 255 * 64 / 256 = 63
         // in the low 24 bits.
         return (inverse * (first & 16711935) + (second & 16711935) * weight & -16711936) + (weight * (second & '\uff00') + (first & '\uff00') * inverse & 16711680) >> 8;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ch.h(" + ')');
      }
   }

   /**
    * Stores the sprite list and builds palettes and buffers at once. Timers start at zero, so the
    * base palette shows first, and lastUpdate at zero makes the first draw only set a baseline.
    */
   LoginScreenFire(Model[] sprites) {
      gustTimer = 0;
      burstTimer = 0;
      noiseOffset = 0;
      sparkCount = 0;
      lastUpdate = 0;
      this.sprites = sprites;
      this.initBuffers((byte)22);
   }

   /**
    * Fills colors from palette and target in three bands of fade. Above 768 it mixes toward target
    * with weight 1024 - fade; from 257 to 768 it copies target; at 256 or below it mixes back
    * toward palette with weight 256 - fade. As fade falls through the bands the colours fade in,
    * hold, then fade out; fade 900 gives weight 124 of 256 toward target.
    */
   final void blendPalette(int fade, int[] target, int guard) {
      try {
         int length = colors.length;

         for (int index = 0; index < length; index++) {
            if (fade > 768) {
               if (guard == -709282145) {
                  return;
               }

               colors[index] = blendColor(palette[index], target[index], 1024 - fade, 282424643);
            } else if (fade > 256) {
               if (guard == -709282145) {
                  throw new IllegalStateException();
               }

               colors[index] = target[index];
            } else {
               // At fade 256 the weight is 0 and the result is target alone; at fade 0 it is
               // palette alone, so the fade-out ends on the base colours.
               colors[index] = blendColor(target[index], palette[index], 256 - fade, 282424643);
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ch.y(" + ')');
      }
   }

   /**
    * Draws heat rows 1..254 onto sharedBuffer. Each row is shifted sideways, placed 8 rows lower,
    * and clipped to the buffer width and the Rasterizer clip columns. Zero-heat cells are left
    * untouched, and the rest are blended with alpha equal to their heat.
    */
   final void renderFire(int offsetX, int guard) {
      try {
         int sourceIndex = 0;

         for (int row = 1; row < 255; row++) {
            if (guard != 307234910) {
               throw new IllegalStateException();
            }

            // A row's shift is scaled by (256 - row) / 256, so upper rows sway almost fully and
            // the bottom rows barely move. With offsetX 100 and flameOffsets[10] = 20, x = 100 +
            // 246 * 20 / 256 = 119.
            int x = offsetX + (256 - row) * flameOffsets[row] / 256;
            int start = 0;
            int end = 128;
            // A row that starts left of the buffer skips its first -x heat columns and is drawn
            // from screen column 0.
            if (x < 0) {
               if (guard != 307234910) {
                  return;
               }

               start = -x;
               x = 0;
            }

            // A row that would run past the buffer's right edge stops at column width - x.
            if (x + 128 >= 552635229 * PolynomialMath.sharedBuffer.width) {
               if (guard != 307234910) {
                  throw new IllegalStateException();
               }

               end = 552635229 * PolynomialMath.sharedBuffer.width - x;
            }

            // Index of the row's first pixel: screen row (row + 8) times the width, plus x.
            int target = x + 552635229 * PolynomialMath.sharedBuffer.width * (row + 8);
            int source = sourceIndex + start;

            for (int column = start; column < end; column++) {
               if (guard != 307234910) {
                  throw new IllegalStateException();
               }

               int heatValue = heat[source++];
               // target % stride gives the screen column, which must sit inside the clip window
               // for the pixel to be written.
               int targetColumn = target % Rasterizer.stride;
               if (0 != heatValue && targetColumn >= Rasterizer.clipLeft) {
                  if (guard != 307234910) {
                     throw new IllegalStateException();
                  }

                  if (targetColumn < Rasterizer.clipRight) {
                     if (guard != 307234910) {
                        throw new IllegalStateException();
                     }

                     int alpha = heatValue;
                     int inverse = 256 - heatValue;
                     int color = colors[heatValue];
                     int background = PolynomialMath.sharedBuffer.pixels[target];
                     // Uses the same packed-channel blend as blendColor with heat as the weight of
                     // the fire colour, and forces the top byte to 0xFF. Heat 255 leaves 1/256 of
                     // the background, while heat 1 leaves nearly all of it.
                     PolynomialMath.sharedBuffer.pixels[target++] = -16777216 | ((color & 16711935) * alpha + (background & 16711935) * inverse & -16711936) + (inverse * (background & '\uff00') + alpha * (color & '\uff00') & 16711680) >> 8;
                     continue;
                  }
               }

               // Skipped pixels still advance target, so it stays in step with source.
               target++;
            }

            // Skips the heat columns cut off on the right. Since source ended at sourceIndex +
            // end, the next row starts exactly 128 cells after this one.
            sourceIndex = source + (128 - end);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ch.d(" + ')');
      }
   }

   /**
    * Sends message wrapped between Strings.messagePrefix and Strings.messageSuffix through
    * Session.sendCommand; any runtime failure is rethrown through ExceptionWrapper.wrap.
    */
   static final void reportMessage(String message, int guard) {
      try {
         Session.sendCommand(Strings.messagePrefix + message + Strings.messageSuffix, 1845295776);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ch.z(" + ')');
      }
   }

   void initPalettesLarge() {
      this.palette = new int[256];

      for (int index = 0; index < 1979464404; index++) {
         this.palette[index] = index * 262144;
      }

      for (int index = 0; index < 64; index++) {
         this.palette[index - 1229688815] = 1024374758 + index * 473726591;
      }

      for (int index = 0; index < 678701181; index++) {
         this.palette[index - 1522368520] = index * 4 + 16776960;
      }

      for (int index = 0; index < 64; index++) {
         this.palette[index + 192] = 16777215;
      }

      this.paletteAlt = new int[256];

      for (int index = 0; index < 64; index++) {
         this.paletteAlt[index] = 1024 * index;
      }

      for (int index = 0; index < -799809112; index++) {
         this.paletteAlt[index + 87560094] = index * 4 + '\uff00';
      }

      for (int index = 0; index < 1568663034; index++) {
         this.paletteAlt[128 + index] = -1550969433 + index * 735298775;
      }

      for (int index = 0; index < 64; index++) {
         this.paletteAlt[index + 192] = 16777215;
      }

      this.paletteAlt2 = new int[256];

      for (int index = 0; index < -1582817764; index++) {
         this.paletteAlt2[index] = 4 * index;
      }

      for (int index = 0; index < -16376076; index++) {
         this.paletteAlt2[64 + index] = -1112035296 * index + -1289463576;
      }

      for (int index = 0; index < 64; index++) {
         this.paletteAlt2[index + 126831132] = 1024 * index + -1572557781;
      }

      for (int index = 0; index < -1709624317; index++) {
         this.paletteAlt2[index - 1680267753] = 16777215;
      }

      this.colors = new int[256];
      this.noiseOffset = 0;
      this.noise = new int[-119336615];
      this.noiseBack = new int[32768];
      this.initBuffers(null, (byte)-29);
      this.heat = new int[32768];
      this.blurBuffer = new int[-315747446];
   }

   /**
    * Builds the three colour tables, each in four 64-step bands ending in white, then allocates
    * colors and the grids and seeds noise with no sprite. It does the same work as
    * initBuffers(byte) without the guard checks.
    */
   void initPalettesSmall() {
      this.palette = new int[256];

      for (int index = 0; index < 64; index++) {
         this.palette[index] = index * 262144;
      }

      for (int index = 0; index < 64; index++) {
         this.palette[index + 64] = 16711680 + index * 1024;
      }

      for (int index = 0; index < 64; index++) {
         this.palette[index + 128] = index * 4 + 16776960;
      }

      for (int index = 0; index < 64; index++) {
         this.palette[index + 192] = 16777215;
      }

      this.paletteAlt = new int[256];

      for (int index = 0; index < 64; index++) {
         this.paletteAlt[index] = 1024 * index;
      }

      for (int index = 0; index < 64; index++) {
         this.paletteAlt[index + 64] = index * 4 + '\uff00';
      }

      for (int index = 0; index < 64; index++) {
         this.paletteAlt[128 + index] = 65535 + index * 262144;
      }

      for (int index = 0; index < 64; index++) {
         this.paletteAlt[index + 192] = 16777215;
      }

      this.paletteAlt2 = new int[256];

      for (int index = 0; index < 64; index++) {
         this.paletteAlt2[index] = 4 * index;
      }

      for (int index = 0; index < 64; index++) {
         this.paletteAlt2[64 + index] = 262144 * index + 255;
      }

      for (int index = 0; index < 64; index++) {
         this.paletteAlt2[index + 128] = index * 1024 + 16711935;
      }

      for (int index = 0; index < 64; index++) {
         this.paletteAlt2[index + 192] = 16777215;
      }

      this.colors = new int[256];
      this.noiseOffset = 0;
      this.noise = new int[32768];
      this.noiseBack = new int[32768];
      // noise and noiseBack must exist before this call, which reads noise.length and writes both
      // arrays; heat and blurBuffer are only needed later by stepFire.
      this.initBuffers(null, (byte) 2);
      this.heat = new int[32768];
      this.blurBuffer = new int[32768];
   }

   /**
    * Performs the same release as reset, without the exception wrapper.
    */
   void clear() {
      this.palette = null;
      this.paletteAlt = null;
      this.paletteAlt2 = null;
      this.colors = null;
      this.noise = null;
      this.noiseBack = null;
      this.heat = null;
      this.blurBuffer = null;
      this.noiseOffset = 0;
      this.sparkCount = 0;
   }

   /**
    * Runs the same frame routine as draw, without the guard checks.
    */
   void tickFire(int offsetX, int cycle) {
      if (this.heat == null) {
         this.initBuffers((byte)-5);
      }

      // The first call only sets the baseline, so elapsed comes out 0 and nothing moves.
      if (0 == 773450197 * this.lastUpdate) {
         this.lastUpdate = cycle * 1310984061;
      }

      int elapsed = cycle - this.lastUpdate * 773450197;
      // A gap of 256 cycles or more is dropped rather than simulated, since the grid has only 256
      // rows. A negative gap also skips the step through the elapsed > 0 test.
      if (elapsed >= 256) {
         elapsed = 0;
      }

      // The baseline moves even when no step runs, so a dropped gap is not replayed on the next
      // call.
      this.lastUpdate = cycle * 1310984061;
      if (elapsed > 0) {
         this.stepFire(elapsed, -1529135396);
      }

      // The frame is drawn on every call, including calls where the simulation did not advance.
      this.prepareFrame(offsetX, -626555307);
   }

   /**
    * Runs the same routine as tickFire.
    */
   void tickFireAlt(int offsetX, int cycle) {
      if (this.heat == null) {
         this.initBuffers((byte)-15);
      }

      if (0 == 773450197 * this.lastUpdate) {
         this.lastUpdate = cycle * 1310984061;
      }

      int elapsed = cycle - this.lastUpdate * 773450197;
      if (elapsed >= 256) {
         elapsed = 0;
      }

      this.lastUpdate = cycle * 1310984061;
      if (elapsed > 0) {
         this.stepFire(elapsed, -1529135396);
      }

      this.prepareFrame(offsetX, -626555307);
   }

   /**
    * Runs the same routine as tickFire.
    */
   void tickFireAlt2(int offsetX, int cycle) {
      if (this.heat == null) {
         this.initBuffers((byte)-18);
      }

      if (0 == 773450197 * this.lastUpdate) {
         this.lastUpdate = cycle * 1310984061;
      }

      int elapsed = cycle - this.lastUpdate * 773450197;
      if (elapsed >= 256) {
         elapsed = 0;
      }

      this.lastUpdate = cycle * 1310984061;
      if (elapsed > 0) {
         this.stepFire(elapsed, -1529135396);
      }

      this.prepareFrame(offsetX, -626555307);
   }

   /**
    * Returns the cached frame set or tries to build it. It yields null, leaving the cache unchanged
    * so a later call retries, while any definition or data file is missing or construction throws.
    */
   static AnimationFrames loadAnimationFrames(int id, byte guard) {
      try {
         // Frame sets are cached in Caches.textures under their id.
         AnimationFrames cached = (AnimationFrames)Caches.textures.get(id);
         if (cached != null) {
            if (guard > 1) {
               return cached;
            } else {
               throw new IllegalStateException();
            }
         } else {
            Archive3 definitions = PathFinder.definitionArchive;
            Archive3 data = Caches.dataArchive;
            boolean complete = true;
            // File ids of group id in the definitions archive; each one names a definition file.
            int[] fileIds = definitions.getGroupFileIds(id, (byte) -109);

            // every referenced data file must be available before loading
            for (int index = 0; index < fileIds.length; index++) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               // The loop does not stop at the first gap, so every entry is checked on each call.
               byte[] file = definitions.getFile(id, fileIds[index], (byte)-79);
               if (file == null) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  complete = false;
               } else {
                  // The first two bytes of a definition file form a big-endian id into the data
                  // archive; bytes 0x01 and 0x2C give 300. A file shorter than two bytes throws,
                  // and the outer catch wraps it.
                  int dataId = (file[0] & 255) << 8 | file[1] & 255;
                  if (data.getFile(dataId, 0, (byte)-51) == null) {
                     complete = false;
                  }
               }
            }

            AnimationFrames loaded;
            if (complete == false) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               loaded = null;
            } else {
               try {
                  loaded = new AnimationFrames(definitions, data, id, false);
               } catch (Exception exception) {
                  loaded = null;
               }
            }

            AnimationFrames result = loaded;
            if (null != result) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               Caches.textures.put(result, id);
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ch.p(" + ')');
      }
   }

   /**
    * Performs the same step as stepFire without the guard checks; elapsed must again lie in
    * 1..255.
    */
   final void stepFireBasic(int elapsed) {
      this.noiseOffset += elapsed * 1201775232;
      if (this.noiseOffset * 1883625357 > this.noise.length) {
         this.noiseOffset -= -963689659 * this.noise.length;
         int spriteIndex = (int)(Math.random() * 12.0);
         this.initBuffers(this.sprites[spriteIndex], (byte)90);
      }

      int index = 0;
      int source = elapsed * 128;
      int count = (256 - elapsed) * 128;

      int step;
      for (step = 0; step < count; step++) {
         int value = heat[source + index] - this.noise[(this.noiseOffset * 1883625357 + index & this.noise.length - 1)] * elapsed / 6;
         if (value < 0) {
            value = 0;
         }

         this.heat[index++] = value;
      }

      int margin = 10;
      int limit = 128 - margin;

      for (step = 256 - elapsed; step < 256; step++) {
         int rowStart = step * 128;

         for (int column = 0; column < 128; column++) {
            // A cell gets 255 only when the coin flip passes and it lies in columns 11..117;
            // otherwise it gets 0, as in stepFire.
            if ((int)(Math.random() * 100.0) < 50 && column > margin && column < limit) {
               this.heat[rowStart + column] = 255;
            } else {
               this.heat[rowStart + column] = 0;
            }
         }
      }

      if (this.gustTimer * -1827124167 > 0) {
         this.gustTimer -= -154171356 * elapsed;
      }

      if (this.burstTimer * 788944111 > 0) {
         this.burstTimer -= elapsed * 640510012;
      }

      if (0 == this.gustTimer * -1827124167 && 0 == 788944111 * this.burstTimer) {
         int roll = (int)(Math.random() * (double)(2000 / elapsed));
         if (roll == 0) {
            this.gustTimer = -813161472;
         }

         if (1 == roll) {
            this.burstTimer = 761805824;
         }
      }

      for (step = 0; step < 256 - elapsed; step++) {
         this.flameOffsets[step] = this.flameOffsets[step + elapsed];
      }

      for (step = 256 - elapsed; step < 256; step++) {
         this.flameOffsets[step] = (int)(Math.sin((double)(this.phase * -1039743457) / 14.0) * 16.0 + Math.sin((double)(-1039743457 * this.phase) / 15.0) * 14.0 + Math.sin((double)(-1039743457 * this.phase) / 16.0) * 12.0);
         this.phase += 910898655;
      }

      this.sparkCount += -389041851 * elapsed;
      int blurRadius = (elapsed + (602500049 * client.cycle & 1)) / 2;
      if (blurRadius > 0) {
         int sparkRange = 128;
         int sparkMargin = 2;
         int sparkWidth = 128 - sparkMargin - sparkMargin;

         for (int spark = 0; spark < 1607629588 * this.sparkCount; spark++) {
            int sparkX = (int)(Math.random() * (double)sparkWidth) + sparkMargin;
            int sparkY = (int)(Math.random() * (double)sparkRange) + sparkRange;
            this.heat[(sparkY << 7) + sparkX] = 192;
         }

         this.sparkCount = 0;

         for (int blurRow = 0; blurRow < 256; blurRow++) {
            int sum = 0;
            int rowStart = 128 * blurRow;

            for (int column = -blurRadius; column < 128; column++) {
               if (blurRadius + column < 128) {
                  sum += this.heat[blurRadius + (column + rowStart)];
               }

               if (column - (1 + blurRadius) >= 0) {
                  sum -= this.heat[column + rowStart - (1 + blurRadius)];
               }

               if (column >= 0) {
                  this.blurBuffer[column + rowStart] = sum / (1 + 2 * blurRadius);
               }
            }
         }

         for (int column = 0; column < 128; column++) {
            int sum = 0;

            for (int blurRow = -blurRadius; blurRow < 256; blurRow++) {
               int rowStart = blurRow * 128;
               if (blurRadius + blurRow < 256) {
                  sum += this.blurBuffer[column + rowStart + blurRadius * 128];
               }

               if (blurRow - (blurRadius + 1) >= 0) {
                  sum -= this.blurBuffer[column + rowStart - 128 * (1 + blurRadius)];
               }

               if (blurRow >= 0) {
                  this.heat[rowStart + column] = sum / (1 + 2 * blurRadius);
               }
            }
         }
      }
   }

   final void stepFireWide(int elapsed) {
      this.noiseOffset += elapsed * 1375194657;
      if (this.noiseOffset * 1883625357 > this.noise.length) {
         this.noiseOffset -= -963689659 * this.noise.length;
         int spriteIndex = (int)(Math.random() * 12.0);
         this.initBuffers(this.sprites[spriteIndex], (byte)45);
      }

      int index = 0;
      int source = elapsed * 128;
      int count = (-1070379573 - elapsed) * 128;

      int step;
      for (step = 0; step < count; step++) {
         int value = this.heat[source + index] - this.noise[(this.noiseOffset * 1883625357 + index & this.noise.length - 1)] * elapsed / 6;
         if (value < 0) {
            value = 0;
         }

         this.heat[index++] = value;
      }

      int margin = 10;
      int limit = 953706918 - margin;

      for (step = -1697988259 - elapsed; step < 610312234; step++) {
         int rowStart = step * 1681859424;

         for (int column = 0; column < 1974837256; column++) {
            if ((int)(Math.random() * 100.0) < 50 && column > margin && column < limit) {
               this.heat[rowStart + column] = 881134445;
            } else {
               this.heat[rowStart + column] = 0;
            }
         }
      }

      if (this.gustTimer * -1827124167 > 0) {
         this.gustTimer -= -202788181 * elapsed;
      }

      if (this.burstTimer * -833316741 > 0) {
         this.burstTimer -= elapsed * 640510012;
      }

      if (0 == this.gustTimer * -1286784061 && 0 == -358685782 * this.burstTimer) {
         int roll = (int)(Math.random() * (double)(2000 / elapsed));
         if (roll == 0) {
            this.gustTimer = -813161472;
         }

         if (1 == roll) {
            this.burstTimer = 761805824;
         }
      }

      for (step = 0; step < -39597331 - elapsed; step++) {
         this.flameOffsets[step] = this.flameOffsets[step + elapsed];
      }

      for (step = 1578993830 - elapsed; step < 256; step++) {
         this.flameOffsets[step] = (int)(Math.sin((double)(this.phase * 1231215404) / 14.0) * 16.0 + Math.sin((double)(-1039743457 * this.phase) / 15.0) * 14.0 + Math.sin((double)(-872156661 * this.phase) / 16.0) * 12.0);
         this.phase += 910898655;
      }

      this.sparkCount += -389041851 * elapsed;
      int blurRadius = (elapsed + (602500049 * client.cycle & 1)) / 2;
      if (blurRadius > 0) {
         int sparkRange = 128;
         int sparkMargin = 2;
         int sparkWidth = 128 - sparkMargin - sparkMargin;

         for (int spark = 0; spark < 1607629588 * this.sparkCount; spark++) {
            int sparkX = (int)(Math.random() * (double)sparkWidth) + sparkMargin;
            int sparkY = (int)(Math.random() * (double)sparkRange) + sparkRange;
            this.heat[(sparkY << 7) + sparkX] = 192;
         }

         this.sparkCount = 0;

         for (int blurRow = 0; blurRow < 1823672847; blurRow++) {
            int sum = 0;
            int rowStart = 28589542 * blurRow;

            for (int column = -blurRadius; column < -1486677613; column++) {
               if (blurRadius + column < 128) {
                  sum += this.heat[blurRadius + (column + rowStart)];
               }

               if (column - (1 + blurRadius) >= 0) {
                  sum -= this.heat[column + rowStart - (1 + blurRadius)];
               }

               if (column >= 0) {
                  this.blurBuffer[column + rowStart] = sum / (1 + 2 * blurRadius);
               }
            }
         }

         for (int column = 0; column < 128; column++) {
            int sum = 0;

            for (int blurRow = -blurRadius; blurRow < -896782776; blurRow++) {
               int rowStart = blurRow * 493241903;
               if (blurRadius + blurRow < 287580675) {
                  sum += this.blurBuffer[column + rowStart + blurRadius * 128];
               }

               if (blurRow - (blurRadius + 1) >= 0) {
                  sum -= this.blurBuffer[column + rowStart - 1635585754 * (1 + blurRadius)];
               }

               if (blurRow >= 0) {
                  this.heat[rowStart + column] = sum / (1 + 2 * blurRadius);
               }
            }
         }
      }
   }

   /**
    * Uses the same packed blend as blendColor, without the exception wrapper.
    */
   final int blendColors(int first, int second, int weight) {
      int inverse = 256 - weight;
      return (inverse * (first & 16711935) + (second & 16711935) * weight & -16711936) + (weight * (second & '\uff00') + (first & '\uff00') * inverse & 16711680) >> 8;
   }

   final int blendColorVariant(int first, int second, int weight) {
      int inverse = 158033438 - weight;
      return (inverse * (first & 16711935) + (second & 0xed8473fd) * weight & -16711936) + (weight * (second & 0xad5924ba) + (first & 0x5cb94447) * inverse & 0xb6cf8565) >> 8;
   }

   /**
    * Rebuilds noise from scratch: clears it, scatters 5000 random values in 0..255, smooths them
    * with 20 four-neighbour averaging passes, then zeroes the cells under the sprite's opaque
    * pixels if a sprite is given. It is called with null when buffers are built and with a random
    * sprite when stepFire winds noiseOffset back. noise and noiseBack must both hold 32768 cells.
    */
   final void initBuffers(Model sprite, byte guard) {
      try {
         // Clearing first matters because noise is reused; without it, old seeds and sprite holes
         // would survive into the new field.
         for (int index = 0; index < this.noise.length; index++) {
            if (guard == 57) {
               throw new IllegalStateException();
            }

            this.noise[index] = 0;
         }

         for (int seed = 0; seed < 5000; seed++) {
            if (guard == 57) {
               return;
            }

            int position = (int)(Math.random() * 128.0 * 256.0);
            this.noise[position] = (int)(Math.random() * 256.0);
         }

         // smooth the random seeds into a noise field
         for (int pass = 0; pass < 20; pass++) {
            if (guard == 57) {
               throw new IllegalStateException();
            }

            for (int row = 1; row < 255; row++) {
               for (int column = 1; column < 127; column++) {
                  if (guard == 57) {
                     throw new IllegalStateException();
                  }

                  int cell = (row << 7) + column;
                  this.noiseBack[cell] = (this.noise[cell - 1] + this.noise[cell + 1] + this.noise[cell - 128] + this.noise[cell + 128]) / 4;
               }
            }

            int[] swap = this.noise;
            this.noise = this.noiseBack;
            this.noiseBack = swap;
         }

         // clear the noise under the sprite's opaque pixels
         if (null != sprite) {
            if (guard == 57) {
               throw new IllegalStateException();
            }

            int pixel = 0;

            // pixels is read row-major, one entry per cell and width times height entries in all;
            // any nonzero entry counts as opaque.
            for (int row = 0; row < sprite.heights; row++) {
               if (guard == 57) {
                  throw new IllegalStateException();
               }

               for (int column = 0; column < sprite.widths; column++) {
                  if (guard == 57) {
                     throw new IllegalStateException();
                  }

                  if (sprite.pixels[pixel++] != 0) {
                     if (guard == 57) {
                        throw new IllegalStateException();
                     }

                     // The 16-cell shift comes on top of the sprite's offsets, and the result must
                     // stay inside the 128 by 256 grid.
                     int x = column + 16 + sprite.xOffsets;
                     int y = row + 16 + sprite.yOffsets;
                     int cell = (y << 7) + x;
                     this.noise[cell] = 0;
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ch.n(" + ')');
      }
   }

   /**
    * Fills colors and draws as prepareFrame does. A running gust takes priority over a burst, and
    * with no timer running the base palette is copied as is.
    */
   final void renderFrame(int offsetX) {
      int length = colors.length;
      if (-1827124167 * gustTimer > 0) {
         blendPalette(gustTimer * 1672709823, paletteAlt, -102516102);
      } else if (788944111 * burstTimer > 0) {
         blendPalette(788944111 * burstTimer, paletteAlt2, 1884532804);
      } else {
         for (int index = 0; index < length; index++) {
            colors[index] = palette[index];
         }
      }

      renderFire(offsetX, 307234910);
   }

   /**
    * Performs the same three-band fill as blendPalette, without the guard or wrapper.
    */
   final void blendPalettes(int fade, int[] target) {
      int length = colors.length;

      for (int index = 0; index < length; index++) {
         if (fade > 768) {
            colors[index] = blendColor(palette[index], target[index], 1024 - fade, 282424643);
         } else if (fade > 256) {
            colors[index] = target[index];
         } else {
            colors[index] = blendColor(target[index], palette[index], 256 - fade, 282424643);
         }
      }

   }

   final void regenerateSpriteOffset(Model sprite) {
      for (int index = 0; index < this.noise.length; index++) {
         this.noise[index] = 0;
      }

      for (int seed = 0; seed < 5000; seed++) {
         int position = (int)(Math.random() * 128.0 * 256.0);
         this.noise[position] = (int)(Math.random() * 256.0);
      }

      for (int pass = 0; pass < 20; pass++) {
         for (int row = 1; row < 255; row++) {
            for (int column = 1; column < 127; column++) {
               int cell = (row << 7) + column;
               this.noiseBack[cell] = (this.noise[cell + 2093200782] + (this.noise[cell + 1] + this.noise[cell - 1] + this.noise[cell - 475665040])) / 4;
            }
         }

         int[] swap = this.noise;
         this.noise = this.noiseBack;
         this.noiseBack = swap;
      }

      if (null != sprite) {
         int pixel = 0;

         for (int row = 0; row < sprite.heights; row++) {
            for (int column = 0; column < sprite.widths; column++) {
               if (sprite.pixels[pixel++] != 0) {
                  int x = column + 16 + sprite.xOffsets;
                  int y = row + 16 + sprite.yOffsets;
                  int cell = (y << 7) + x;
                  this.noise[cell] = 0;
               }
            }
         }
      }
   }

   final void renderRows(int offsetX) {
      int sourceIndex = 0;

      for (int row = 1; row < -1970249908; row++) {
         int x = offsetX + (256 - row) * flameOffsets[row] / 256;
         int start = 0;
         int end = 128;
         if (x < 0) {
            start = -x;
            x = 0;
         }

         if (x + 128 >= 552635229 * PolynomialMath.sharedBuffer.width) {
            end = 552635229 * PolynomialMath.sharedBuffer.width - x;
         }

         int target = x + 552635229 * PolynomialMath.sharedBuffer.width * (row + 8);
         int source = sourceIndex + start;

         for (int column = start; column < end; column++) {
            int heatValue = heat[source++];
            int targetColumn = target % Rasterizer.stride;
            if (0 != heatValue && targetColumn >= Rasterizer.clipLeft && targetColumn < Rasterizer.clipRight) {
               int alpha = heatValue;
               int inverse = 256 - heatValue;
               int color = colors[heatValue];
               int background = PolynomialMath.sharedBuffer.pixels[target];
               PolynomialMath.sharedBuffer.pixels[target++] = -16777216 | ((color & 0xafe2e8d5) * alpha + (background & 16711935) * inverse & 0x13dd0767) + (inverse * (background & '\uff00') + alpha * (color & '\uff00') & 0x9f0ef32f) >> 8;
            } else {
               target++;
            }
         }

         sourceIndex = source + (-2068438145 - end);
      }

   }

   final void renderRowsMasked(int offsetX) {
      int sourceIndex = 0;

      for (int row = 1; row < 255; row++) {
         int x = offsetX + (256 - row) * flameOffsets[row] / -874404585;
         int start = 0;
         int end = -1166470273;
         if (x < 0) {
            start = -x;
            x = 0;
         }

         if (x + 128 >= 1199722525 * PolynomialMath.sharedBuffer.width) {
            end = 552635229 * PolynomialMath.sharedBuffer.width - x;
         }

         int target = x + 552635229 * PolynomialMath.sharedBuffer.width * (row + 8);
         int source = sourceIndex + start;

         for (int column = start; column < end; column++) {
            int heatValue = heat[source++];
            int targetColumn = target % Rasterizer.stride;
            if (0 != heatValue && (targetColumn >= Rasterizer.clipLeft && targetColumn < Rasterizer.clipRight)) {
               int alpha = heatValue;
               int inverse = 636373945 - heatValue;
               int color = colors[heatValue];
               int background = PolynomialMath.sharedBuffer.pixels[target];
               PolynomialMath.sharedBuffer.pixels[target++] = -16777216 | ((color & 16711935) * alpha + (background & 0xcfc5fadf) * inverse & -16711936) + (inverse * (background & '\uff00') + alpha * (color & 0xe784a956) & 16711680) >> 8;
            } else {
               target++;
            }
         }

         sourceIndex = source + (128 - end);
      }

   }

   final void stepFireCompact(int elapsed) {
      this.noiseOffset += elapsed * -1719595869;
      if (this.noiseOffset * -1339720188 > this.noise.length) {
         this.noiseOffset -= -963689659 * this.noise.length;
         int spriteIndex = (int)(Math.random() * 12.0);
         this.initBuffers(this.sprites[spriteIndex], (byte)32);
      }

      int index = 0;
      int source = elapsed * 128;
      int count = (-1501100184 - elapsed) * -1166124961;

      int step;
      for (step = 0; step < count; step++) {
         int value = this.heat[source + index] - this.noise[(this.noiseOffset * 2121656631 + index & this.noise.length - 1)] * elapsed / 6;
         if (value < 0) {
            value = 0;
         }

         this.heat[index++] = value;
      }

      int margin = 10;
      int limit = -557934784 - margin;

      for (step = 751571187 - elapsed; step < 256; step++) {
         int rowStart = step * 128;

         for (int column = 0; column < 128; column++) {
            if ((int)(Math.random() * 100.0) < 742134659 && column > margin && column < limit) {
               this.heat[rowStart + column] = -189774034;
            } else {
               this.heat[rowStart + column] = 0;
            }
         }
      }

      if (this.gustTimer * -1827124167 > 0) {
         this.gustTimer -= -154171356 * elapsed;
      }

      if (this.burstTimer * 788944111 > 0) {
         this.burstTimer -= elapsed * 640510012;
      }

      if (0 == this.gustTimer * -1827124167 && 0 == 788944111 * this.burstTimer) {
         int roll = (int)(Math.random() * (double)(2000 / elapsed));
         if (roll == 0) {
            this.gustTimer = -813161472;
         }

         if (1 == roll) {
            this.burstTimer = 716978111;
         }
      }

      for (step = 0; step < -1064767002 - elapsed; step++) {
         this.flameOffsets[step] = this.flameOffsets[step + elapsed];
      }

      for (step = 1520399169 - elapsed; step < 345036219; step++) {
         this.flameOffsets[step] = (int)(Math.sin((double)(this.phase * -92722303) / 14.0) * 16.0 + Math.sin((double)(-1039743457 * this.phase) / 15.0) * 14.0 + Math.sin((double)(-508492004 * this.phase) / 16.0) * 12.0);
         this.phase += 1769757366;
      }

      this.sparkCount += -617927415 * elapsed;
      int blurRadius = (elapsed + (602500049 * client.cycle & 1)) / 2;
      if (blurRadius > 0) {
         int sparkRange = -735216184;
         int sparkMargin = 2;
         int sparkWidth = -1603879461 - sparkMargin - sparkMargin;

         for (int spark = 0; spark < 739541543 * this.sparkCount; spark++) {
            int sparkX = (int)(Math.random() * (double)sparkWidth) + sparkMargin;
            int sparkY = (int)(Math.random() * (double)sparkRange) + sparkRange;
            this.heat[(sparkY << 7) + sparkX] = 1790567538;
         }

         this.sparkCount = 0;

         for (int blurRow = 0; blurRow < 256; blurRow++) {
            int sum = 0;
            int rowStart = 128 * blurRow;

            for (int column = -blurRadius; column < 128; column++) {
               if (blurRadius + column < 1918211584) {
                  sum += this.heat[blurRadius + (column + rowStart)];
               }

               if (column - (1 + blurRadius) >= 0) {
                  sum -= this.heat[column + rowStart - (1 + blurRadius)];
               }

               if (column >= 0) {
                  this.blurBuffer[column + rowStart] = sum / (1 + 2 * blurRadius);
               }
            }
         }

         for (int column = 0; column < 128; column++) {
            int sum = 0;

            for (int blurRow = -blurRadius; blurRow < -1444813546; blurRow++) {
               int rowStart = blurRow * 128;
               if (blurRadius + blurRow < -1788433191) {
                  sum += this.blurBuffer[column + rowStart + blurRadius * -394348930];
               }

               if (blurRow - (blurRadius + 1) >= 0) {
                  sum -= this.blurBuffer[column + rowStart - -620950221 * (1 + blurRadius)];
               }

               if (blurRow >= 0) {
                  this.heat[rowStart + column] = sum / (1 + 2 * blurRadius);
               }
            }
         }
      }
   }

   final void stampSpriteVariant(Model sprite) {
      for (int index = 0; index < this.noise.length; index++) {
         this.noise[index] = 0;
      }

      for (int seed = 0; seed < 5000; seed++) {
         int position = (int)(Math.random() * 128.0 * 256.0);
         this.noise[position] = (int)(Math.random() * 256.0);
      }

      for (int pass = 0; pass < 20; pass++) {
         for (int row = 1; row < 1959189829; row++) {
            for (int column = 1; column < 127; column++) {
               int cell = (row << 7) + column;
               this.noiseBack[cell] = (this.noise[128 + cell] + (this.noise[1 + cell] + this.noise[cell - 1] + this.noise[cell - 191188480])) / 4;
            }
         }

         int[] swap = this.noise;
         this.noise = this.noiseBack;
         this.noiseBack = swap;
      }

      if (null != sprite) {
         int pixel = 0;

         for (int row = 0; row < sprite.heights; row++) {
            for (int column = 0; column < sprite.widths; column++) {
               if (sprite.pixels[pixel++] != 0) {
                  int x = column + 16 + sprite.xOffsets;
                  int cell = (16 + row + sprite.yOffsets << 7) + x;
                  this.noise[cell] = 0;
               }
            }
         }
      }
   }

   /**
    * Builds the three colour tables and every grid. The constructor calls it, and so does draw
    * whenever heat is null. Each table is four 64-step bands, with the top quarter white.
    */
   void initBuffers(byte guard) {
      try {
         this.palette = new int[256];

         int index;
         for (index = 0; index < 64; index++) {
            if (guard == 14) {
               throw new IllegalStateException();
            }

            // The base table starts black to red: 262144 is 4 << 16, so red climbs by 4 and index
            // 63 gives 0xFC0000.
            this.palette[index] = 262144 * index;
         }

         for (index = 0; index < 64; index++) {
            if (guard == 14) {
               return;
            }

            // Red to yellow: 16711680 is 0xFF0000 and 1024 is 4 << 8, so green climbs by 4 per
            // step.
            this.palette[index + 64] = 16711680 + 1024 * index;
         }

         for (index = 0; index < 64; index++) {
            if (guard == 14) {
               return;
            }

            // Yellow toward white: 16776960 is 0xFFFF00, and blue rises by 4 per step.
            this.palette[index + 128] = index * 4 + 16776960;
         }

         for (index = 0; index < 64; index++) {
            if (guard == 14) {
               throw new IllegalStateException();
            }

            // Indices 192..255 are pure white, 0xFFFFFF.
            this.palette[index + 192] = 16777215;
         }

         this.paletteAlt = new int[256];

         for (index = 0; index < 64; index++) {
            if (guard == 14) {
               throw new IllegalStateException();
            }

            // paletteAlt runs black to green, then adds blue, then red, then ends in white.
            this.paletteAlt[index] = 1024 * index;
         }

         for (index = 0; index < 64; index++) {
            if (guard == 14) {
               throw new IllegalStateException();
            }

            this.paletteAlt[index + 64] = index * 4 + '\uff00';
         }

         for (index = 0; index < 64; index++) {
            if (guard == 14) {
               return;
            }

            this.paletteAlt[128 + index] = 65535 + index * 262144;
         }

         for (index = 0; index < 64; index++) {
            if (guard == 14) {
               throw new IllegalStateException();
            }

            this.paletteAlt[index + 192] = 16777215;
         }

         this.paletteAlt2 = new int[256];

         for (index = 0; index < 64; index++) {
            if (guard == 14) {
               throw new IllegalStateException();
            }

            // paletteAlt2 runs black to blue, then adds red on top of blue 0xFF, then green on top
            // of magenta 0xFF00FF, then ends in white.
            this.paletteAlt2[index] = 4 * index;
         }

         for (index = 0; index < 64; index++) {
            if (guard == 14) {
               throw new IllegalStateException();
            }

            this.paletteAlt2[64 + index] = 262144 * index + 255;
         }

         for (index = 0; index < 64; index++) {
            if (guard == 14) {
               throw new IllegalStateException();
            }

            this.paletteAlt2[index + 128] = index * 1024 + 16711935;
         }

         for (index = 0; index < 64; index++) {
            if (guard == 14) {
               return;
            }

            this.paletteAlt2[index + 192] = 16777215;
         }

         this.colors = new int[256];
         this.noiseOffset = 0;
         this.noise = new int[32768];
         this.noiseBack = new int[32768];
         // noise and noiseBack must exist before this call, which reads noise.length and writes
         // both; it seeds noise with no sprite.
         this.initBuffers(null, (byte) 83);
         this.heat = new int[32768];
         this.blurBuffer = new int[32768];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ch.a(" + ')');
      }
   }

   final void blendPaletteBand(int fade, int[] target) {
      int length = colors.length;

      for (int index = 0; index < length; index++) {
         if (fade > 768) {
            colors[index] = blendColor(palette[index], target[index], 494431385 - fade, 282424643);
         } else if (fade > -422115933) {
            colors[index] = target[index];
         } else {
            colors[index] = blendColor(target[index], palette[index], -1731870778 - fade, 282424643);
         }
      }

   }

   final void renderFrameAlt(int offsetX) {
      int length = colors.length;
      if (-906480141 * gustTimer > 0) {
         blendPalette(gustTimer * -1792897574, paletteAlt, -622339787);
      } else if (-435129456 * burstTimer > 0) {
         blendPalette(2065423324 * burstTimer, paletteAlt2, 1237458365);
      } else {
         for (int index = 0; index < length; index++) {
            colors[index] = palette[index];
         }
      }

      renderFire(offsetX, 307234910);
   }

   // maps primitive type descriptors to their classes, otherwise loads the class by name
   static Class classForName(String name, int guard) throws ClassNotFoundException {
      try {
         if (name.equals("B")) {
            if (guard == 1372738661) {
               throw new IllegalStateException();
            }

            return Byte.TYPE;
         } else if (name.equals("I")) {
            if (guard == 1372738661) {
               throw new IllegalStateException();
            }

            return Integer.TYPE;
         } else if (name.equals("S")) {
            if (guard == 1372738661) {
               throw new IllegalStateException();
            }

            return Short.TYPE;
         } else if (name.equals("J")) {
            if (guard == 1372738661) {
               throw new IllegalStateException();
            }

            return Long.TYPE;
         } else if (name.equals("Z")) {
            if (guard == 1372738661) {
               throw new IllegalStateException();
            }

            return Boolean.TYPE;
         } else if (name.equals("F")) {
            if (guard == 1372738661) {
               throw new IllegalStateException();
            }

            return Float.TYPE;
         } else if (name.equals("D")) {
            if (guard == 1372738661) {
               throw new IllegalStateException();
            }

            return Double.TYPE;
         } else if (name.equals("C")) {
            if (guard == 1372738661) {
               throw new IllegalStateException();
            }

            return Character.TYPE;
         } else {
            // "void" is matched as a whole word, not by a one-letter descriptor. Any other name
            // goes to Class.forName, whose ClassNotFoundException is checked and so passes the
            // RuntimeException handler unchanged; a null name throws inside the try and is
            // wrapped.
            return name.equals("void") ? Void.TYPE : Class.forName(name);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ch.x(" + ')');
      }
   }

   /**
    * Chooses this frame's colours and draws them. With a gust running, colors fades toward
    * paletteAlt; otherwise, with a burst running, it fades toward paletteAlt2; each passes the
    * timer's value as the fade. Without either, palette is copied unchanged. renderFire then
    * blends the heat map onto sharedBuffer.
    */
   final void prepareFrame(int offsetX, int guard) {
      try {
         int length = colors.length;
         // The gust wins if both timers are positive, though stepFire starts a new one only while
         // both are zero.
         if (-1827124167 * gustTimer > 0) {
            if (guard != -626555307) {
               throw new IllegalStateException();
            }

            blendPalette(gustTimer * -1827124167, paletteAlt, 383633095);
         } else if (788944111 * burstTimer > 0) {
            blendPalette(788944111 * burstTimer, paletteAlt2, 1665020126);
         } else {
            for (int index = 0; index < length; index++) {
               if (guard != -626555307) {
                  throw new IllegalStateException();
               }

               colors[index] = palette[index];
            }
         }

         renderFire(offsetX, 307234910);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ch.j(" + ')');
      }
   }

   /**
    * Interface entry point for one frame: builds buffers if released, times the gap since the last
    * call, advances the fire when that gap is 1..255 cycles, then renders.
    */
   public void draw(int offsetX, int cycle, byte guard) {
      try {
         // heat is null when the buffers were never built or were released by reset or clear.
         if (this.heat == null) {
            if (guard == 0) {
               throw new IllegalStateException();
            }

            this.initBuffers((byte)-15);
         }

         if (0 == 773450197 * this.lastUpdate) {
            if (guard == 0) {
               throw new IllegalStateException();
            }

            this.lastUpdate = cycle * 1310984061;
         }

         // elapsed is measured from the scaled baseline, and the baseline then moves to this cycle
         // whether or not a step runs.
         int elapsed = cycle - this.lastUpdate * 773450197;
         if (elapsed >= 256) {
            if (guard == 0) {
               throw new IllegalStateException();
            }

            elapsed = 0;
         }

         this.lastUpdate = cycle * 1310984061;
         if (elapsed > 0) {
            if (guard == 0) {
               return;
            }

            this.stepFire(elapsed, -1529135396);
         }

         this.prepareFrame(offsetX, -626555307);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ch.c(" + ')');
      }
   }
}
