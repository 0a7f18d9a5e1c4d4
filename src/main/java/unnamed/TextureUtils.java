/*
 * Static helpers that map render mode codes from IndexTable.modes to PixelTable constants, move a
 * coordinate within an eight-cell span according to a rotation, and fetch a WidgetDefinition from
 * its cache or decode it from archive group 11. The class cannot be created, because its
 * constructor always throws.
 */
package unnamed;

public class TextureUtils {

        final static int TYPE_TWO = 2;
        final static int TYPE_ZERO = 0;
        final static int TYPE_THREE = 3;
        static int cacheIndex;

        /**
         * Modes 1, 2 and 3 map to FIRST, SECOND and THIRD, and any other mode gives null. For the
         * three known modes, check must be below -1735616707, otherwise IllegalStateException is
         * thrown.
         */
        public static PixelTable getRenderMode(int index, int check) {
                try {
                        int mode = IndexTable.modes[index];
                        if(1 == mode) {
                                if(check >= -1735616707) {
                                        throw new IllegalStateException();
                                } else {
                                        return PixelTable.FIRST;
                                }
                        } else if(mode == 2) {
                                if(check >= -1735616707) {
                                        throw new IllegalStateException();
                                } else {
                                        return PixelTable.SECOND;
                                }
                        } else if(3 == mode) {
                                if(check >= -1735616707) {
                                        throw new IllegalStateException();
                                } else {
                                        return PixelTable.THIRD;
                                }
                        } else {
                                return null;
                        }
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "he.f(" + ')');
                }
        }

        /**
         * Bit 0 of flags swaps width and height first, and only the low two bits of rotation
         * choose the case. For example x 2, width 3 and rotation 1 give 7 - 2 - 2 = 3. A check of
         * 8 throws on the swap and on cases 0 and 2.
         */
        public static int rotateIndex(int x, int y, int rotation, int width, int height, int flags, byte check) {
                try {
                        if((flags & 1) == 1) {
                                if(check == 8) {
                                        throw new IllegalStateException();
                                }

                                int swap = width;
                                width = height;
                                height = swap;
                        }

                        // Masking with 3 makes rotation 5 act like rotation 1, and negative values
                        // wrap as well.
                        int turn = rotation & 3;
                        if(0 == turn) {
                                if(check == 8) {
                                        throw new IllegalStateException();
                                }

                                return y;
                        } else if(1 == turn) {
                                return 7 - x - (width - 1);
                        } else if(2 == turn) {
                                if(check == 8) {
                                        throw new IllegalStateException();
                                }

                                return 7 - y - (height - 1);
                        } else {
                                return x;
                        }
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "he.c(" + ')');
                }
        }

        /**
         * Returns the cached definition when present, but only if check is 2, otherwise it throws.
         * On a miss it reads file id from group 11, decodes it when the data exists, runs
         * postDecode, caches the result and returns it.
         */
        public static WidgetDefinition getCachedDefinition(int id, byte check) {
                try {
                        WidgetDefinition definition = (WidgetDefinition)WidgetDefinition.cache.get(id);
                        if(definition != null) {
                                if(check != 2) {
                                        throw new IllegalStateException();
                                }

                                return definition;
                        } else {
                                byte[] data = Session.archive.getFile(11, id, (byte)-82);
                                definition = new WidgetDefinition();
                                // A missing file still gives a definition: the blank object is
                                // post-decoded and cached, so later calls get the same blank
                                // object without reading the archive again.
                                if(data != null) {
                                        definition.decode(new ByteBuffer(data), -1983869930);
                                }

                                definition.postDecode((byte)71);
                                WidgetDefinition.cache.put(definition, id);
                                return definition;
                        }
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "he.f(" + ')');
                }
        }

        TextureUtils() throws Throwable {
                // Throwing here keeps the class static-only, since any attempt to build one fails.
                throw new Error();
        }
}
