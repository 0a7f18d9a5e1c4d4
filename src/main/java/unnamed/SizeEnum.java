/*
 * A fixed set of three label sizes, SMALL, MEDIUM and LARGE, each holding a key, an id and a
 * minimum zoom, all stored multiplied by constants. The lookup methods scan the array from
 * valuesInternal in the order MEDIUM, LARGE, SMALL and return the first size whose scaled id
 * equals the value given, or null when none matches. The fits methods compare a zoom value against
 * minZoom scaled by a constant; fitsZoom, fitsMinZoom and fitsMinZoomAlt use the same constant,
 * and the numbered level checks each use a different one. The file also holds a small pool helper,
 * createCache, that hands out OutgoingPacket instances.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapLabelSize;

public class SizeEnum implements RSWorldMapLabelSize {
        /**
         * The constructor arguments are key, id and minZoom, so SMALL is key 0, id 0, minZoom 4,
         * and LARGE below is key 2, id 1, minZoom 2.
         */
        public static final SizeEnum SMALL = new SizeEnum(0, 0, 4);
        public static final SizeEnum LARGE = new SizeEnum(2, 1, 2);
        final int key;
        /**
         * Assigned in the static block at the end of the class, which runs after SMALL and LARGE
         * because static initializers run in source order; MEDIUM is key 1, id 2, minZoom 0.
         */
        public static final SizeEnum MEDIUM;
        final int id;
        final int minZoom;
        static Bitmap[] frames;
        static final int MAX_SIZE = 512;
        static final int MIN_SIZE = 0;
        public static final int DEFAULT_SIZE = 16;

        /**
         * Reuses a pooled packet when the pool count is non-zero: poolSize is first adjusted, and
         * the adjusted value then gives the index to take. When the pool is empty, a new packet is
         * made if check is above 4, and IllegalStateException is thrown otherwise.
         */
        static OutgoingPacket createCache(byte check) {
                try {
                        if(0 == OutgoingPacket.poolSize * 781571635) {
                                if(check <= 4) {
                                        throw new IllegalStateException();
                                } else {
                                        return new OutgoingPacket();
                                }
                        } else {
                                return OutgoingPacket.pool[(OutgoingPacket.poolSize -= 1597576443) * 781571635];
                        }
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "hb.a(" + ')');
                }
        }

        /**
         * Linear search by id over the three sizes. findById and lookupById apply the same test,
         * and so does lookupByKey, which also compares against id rather than key.
         */
        static SizeEnum fromId(int value) {
                SizeEnum[] sizes = valuesInternal(1876282120);

                for(int index = 0; index < sizes.length; ++index) {
                        SizeEnum size = sizes[index];
                        if(value == -1885400359 * size.id) {
                                return size;
                        }
                }

                return null;
        }

        /**
         * True when zoom reaches the scaled minZoom. A passing zoom throws IllegalStateException
         * unless check is below -310500812, while a failing zoom returns false whatever check
         * holds.
         */
        boolean fitsZoom(float zoom, int check) {
                try {
                        boolean fits;
                        if(zoom >= -2018479119 * this.minZoom) {
                                if(check >= -310500812) {
                                        throw new IllegalStateException();
                                }

                                fits = true;
                        } else {
                                fits = false;
                        }

                        return fits;
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "hb.f(" + ')');
                }
        }

        /**
         * Like fromId, but the guard sits inside the loop; because the array always has three
         * entries, any check of 144 or less throws IllegalStateException on the first pass.
         */
        static SizeEnum fromIdChecked(int value, short check) {
                try {
                        SizeEnum[] sizes = valuesInternal(1767891912);

                        for(int index = 0; index < sizes.length; ++index) {
                                if(check <= 144) {
                                        throw new IllegalStateException();
                                }

                                SizeEnum size = sizes[index];
                                if(value == -1885400359 * size.id) {
                                        if(check <= 144) {
                                                throw new IllegalStateException();
                                        }

                                        return size;
                                }
                        }

                        return null;
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "hb.c(" + ')');
                }
        }

        /**
         * Uses a different multiplier on minZoom from fitsMinZoom, so its threshold differs for
         * the same size; fitsLevelTwo and fitsLevelThree likewise use multipliers of their own.
         */
        boolean fitsLevelOne(float zoom) {
                return zoom >= 1847622524 * this.minZoom;
        }

        /**
         * Builds a new array on every call, so a caller that changes it does not affect other
         * callers; valuesInternal and valuesCopy do the same.
         */
        static SizeEnum[] values() {
                return new SizeEnum[]{MEDIUM, LARGE, SMALL};
        }

        boolean fitsLevelTwo(float zoom) {
                return zoom >= -2066471822 * this.minZoom;
        }

        boolean fitsMinZoom(float zoom) {
                return zoom >= -2018479119 * this.minZoom;
        }

        boolean fitsMinZoomAlt(float zoom) {
                return zoom >= -2018479119 * this.minZoom;
        }

        boolean fitsLevelThree(float zoom) {
                return zoom >= 397455881 * this.minZoom;
        }

        /**
         * Each argument is stored multiplied by its own constant, and readers multiply by other
         * constants when they compare values.
         */
        SizeEnum(int key, int id, int minZoom) {
                this.key = key * 1945449343;
                this.id = id * 2114342249;
                this.minZoom = 1350966545 * minZoom;
        }

        static SizeEnum findById(int value) {
                SizeEnum[] sizes = valuesInternal(1801229425);

                for(int index = 0; index < sizes.length; ++index) {
                        SizeEnum size = sizes[index];
                        if(value == -1885400359 * size.id) {
                                return size;
                        }
                }

                return null;
        }

        static SizeEnum[] valuesInternal(int check) {
                try {
                        return new SizeEnum[]{MEDIUM, LARGE, SMALL};
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "hb.a(" + ')');
                }
        }

        static SizeEnum[] valuesCopy() {
                return new SizeEnum[]{MEDIUM, LARGE, SMALL};
        }

        static SizeEnum lookupById(int value) {
                SizeEnum[] sizes = valuesInternal(1933346875);

                for(int index = 0; index < sizes.length; ++index) {
                        SizeEnum size = sizes[index];
                        if(value == -1885400359 * size.id) {
                                return size;
                        }
                }

                return null;
        }

        static SizeEnum lookupByKey(int value) {
                SizeEnum[] sizes = valuesInternal(1123145366);

                for(int index = 0; index < sizes.length; ++index) {
                        SizeEnum size = sizes[index];
                        if(value == -1885400359 * size.id) {
                                return size;
                        }
                }

                return null;
        }

        static {
                // Runs after the declarations above it, so MEDIUM is null until class
                // initialization finishes this block.
                MEDIUM = new SizeEnum(1, 2, 0);
        }

        /**
         * Passes check through unchanged, so it has the same throwing rule as fitsZoom.
         */
        boolean isVisibleAt(float zoom, int check) {
                return this.fitsZoom(zoom, check);
        }
}
