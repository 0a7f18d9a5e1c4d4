/*
 * Abstract base for scene objects that draw themselves through a model fetched from
 * getActiveFrame, which returns null here and is meant to be overridden. drawFrame, renderFrame
 * and the RSRenderable entry point draw all follow the same path: fetch the model, copy its height
 * into modelHeight, then hand the projection arguments to the model. When no model is returned,
 * nothing is drawn and the stored height keeps its previous value. The class also offers a
 * population-count helper and a hidden flag read through isHidden.
 */
package unnamed;

import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSRenderable;

public abstract class RenderableBase extends LinkedNode implements RSRenderable {

        static Bitmap[] modelCache;
        /**
         * Not kept as a plain height: getModelHeight multiplies it by one constant on read and
         * setModelHeight by another on write, so it should only be set through setModelHeight or
         * by copying another object's stored height, as the draw methods do.
         */
        public int modelHeight = -1220290648;
        public boolean hidden;

        /**
         * Counts the set bits of value by summing ever wider bit fields in parallel, for example
         * 11 (binary 1011) gives 3. The result ranges from 0 to 32, and check plays no part in it.
         */
        public static int bitCount(int value, byte check) {
                try {
                        // The mask keeps every other bit, so after this step each 2-bit field
                        // holds the count of its own two bits; 1011 becomes 0110, meaning counts 1
                        // and 2.
                        value = (value >>> 1 & 1431655765) + (value & 1431655765);
                        // Adds neighbouring 2-bit counts into 4-bit fields; for 0110 this gives 1
                        // + 2 = 3.
                        value = (value >>> 2 & 858993459) + (value & 858993459);
                        // Adds neighbouring nibbles. The mask is applied after the addition, which
                        // is enough because each byte sum is at most 8 and cannot spill into the
                        // next byte.
                        value = (value >>> 4) + value & 252645135;
                        // These two folds gather all four byte counts into the lowest byte, while
                        // the higher bytes are left holding partial sums.
                        value += value >>> 8;
                        value += value >>> 16;
                        // Only the low byte holds the full total, and the highest possible total,
                        // 32, fits in it.
                        return value & 255;
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "hd.c(" + ')');
                }
        }

        protected RenderableBase() {
        }

        /**
         * The base class has no model, so every draw path here does nothing and getModel returns
         * null unless a subclass overrides this method.
         */
        protected ModelSprite getActiveFrame(int check) {
                try {
                        return null;
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "hd.f(" + ')');
                }
        }

        protected ModelSprite getAltFrame() {
                return null;
        }

        protected ModelSprite getFallbackFrame() {
                return null;
        }

        void drawFrame(int angle, int sinY, int cosY, int sinX, int cosX, int offsetX, int offsetY, int offsetZ, long tag) {
                ModelSprite model = this.getActiveFrame(799530109);
                if(null != model) {
                        // The height is copied before rendering, so getModelHeight reports the
                        // model drawn most recently, even if a later call returns no model.
                        this.modelHeight = 1 * model.modelHeight;
                        model.renderFrame(angle, sinY, cosY, sinX, cosX, offsetX, offsetY, offsetZ, tag);
                }

        }

        void renderFrame(int angle, int sinY, int cosY, int sinX, int cosX, int offsetX, int offsetY, int offsetZ, long tag) {
                try {
                        ModelSprite model = this.getActiveFrame(414584038);
                        if(null != model) {
                                this.modelHeight = 1 * model.modelHeight;
                                model.renderFrame(angle, sinY, cosY, sinX, cosX, offsetX, offsetY, offsetZ, tag);
                        }
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "hd.cq(" + ')');
                }
        }

        public void setHidden_2(boolean hidden) {
                this.hidden = hidden;
        }

        @Override
        public boolean isHidden() {
                return this.hidden;
        }

        public int getModelHeight() {
                return this.modelHeight * -1753740695;
        }

        public void setModelHeight(int height) {
                this.modelHeight = height * 806233561;
        }

        @Override
        public RSModel getModel() {
                // Exposes the same model that the draw methods render, so it is null for the base
                // implementation.
                return this.getActiveFrame(-157507070);
        }

        @Override
        public void draw(int angle, int sinY, int cosY, int sinX, int cosX, int offsetX, int offsetY, int offsetZ, long tag) {
                // The RSRenderable draw call is forwarded to renderFrame, which wraps any
                // RuntimeException with a location tag; drawFrame does the same work without that
                // wrapping.
                this.renderFrame(angle, sinY, cosY, sinX, cosX, offsetX, offsetY, offsetZ, tag);
        }
}
