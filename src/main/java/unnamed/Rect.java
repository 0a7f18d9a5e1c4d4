/*
 * Axis-aligned rectangle used for point containment tests and for clipping one rectangle against
 * another. Its fields are stored scaled: setters multiply by one constant per field, and the edge
 * getters and tests multiply by another. Clipping writes into a separate output Rect.
 * clampVertical handles x and width, clampHorizontal handles y and height, and the clampRect
 * variants run both with the same source, output and bounds. The Copy methods repeat those
 * clipping steps without guard arguments.
 */
package unnamed;

import net.runelite.rs.api.RSBounds;

public class Rect implements RSBounds {

    public int x;
    public int y;
    public int width;
    public int height;
    static final int DEFAULT_SIZE = 23;

    /**
     * Copies this rectangle's y and height into rect, then trims rect's top to bounds.y and its
     * bottom to the bounds' bottom edge, flooring height at 0. It throws IllegalStateException on
     * the bottom or negative-height paths when i is -1926615215 or lower; every caller here passes
     * a larger value.
     */
    void clampHorizontal(Rect bounds, Rect rect, int i) {
        try {
            rect.y = y * 1;
            rect.height = height * 1;
            if (-661578305 * y < bounds.y * -661578305) {
                rect.height -= 1145664729 * bounds.y - 1145664729 * y;
                rect.y = 1 * bounds.y;
            }

            if (rect.getBottom((byte)57) > bounds.getBottom((byte)-31)) {
                if (i <= -1926615215) {
                    throw new IllegalStateException();
                }

                // The overflow is subtracted in the scale setSize uses for height. So a rect whose
                // height was set to 15 and whose bottom edge is 25, against a bounds bottom of 20,
                // ends with the stored height setSize would give for 10.
                rect.height -= (rect.getBottom((byte)-28) - bounds.getBottom((byte)42)) * 1396884327;
            }

            if (-1563645865 * rect.height < 0) {
                if (i <= -1926615215) {
                    throw new IllegalStateException();
                }

                // Reached when the trims leave a negative height; a zero height makes the rect
                // contain no point.
                rect.height = 0;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("oq.j(").append(')').toString());
        }
    }

    /**
     * Positions first, then sizes, through the same setters callers use.
     */
    public Rect(int x, int y, int width, int height) {
        this.setPosition(x, y, 1402614574);
        this.setSize(width, height, -1628621523);
    }

    public void setPosition(int x, int y, int i) {
        try {
            this.x = x * 436284377;
            this.y = 81646143 * y;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("oq.a(").append(')').toString());
        }
    }

    public void setSize(int width, int height, int i) {
        try {
            this.width = width * 646679223;
            this.height = 1396884327 * height;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("oq.f(").append(')').toString());
        }
    }

    /**
     * Half-open test like containsPoint: left and top edges are inside, right and bottom are not.
     * The i check runs only after the first comparison passes, so a point left of x returns false
     * for any i. A point past it with i other than 2135303946 throws.
     */
    public boolean containsWithCheck(int x, int y, int i) {
        try {
            if (x >= this.x * -1038179223) {
                if (i != 2135303946) {
                    throw new IllegalStateException();
                }

                if (x < this.width * 18445063 + this.x * -1038179223) {
                    if (i != 2135303946) {
                        throw new IllegalStateException();
                    }

                    if (y >= -661578305 * this.y) {
                        if (i != 2135303946) {
                            throw new IllegalStateException();
                        }

                        if (y < this.height * -1563645865 + this.y * -661578305) {
                            if (i != 2135303946) {
                                throw new IllegalStateException();
                            }

                            return true;
                        }
                    }
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("oq.c(").append(')').toString());
        }
    }

    @Override
    public String toString() {
        try {
            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("oq.toString(").append(')').toString());
        }
    }

    /**
     * The two steps write disjoint fields of rect and each reads only its own axis, so their order
     * does not change the result.
     */
    public void clampRect(Rect bounds, Rect rect, int i) {
        try {
            this.clampVertical(bounds, rect, (byte)18);
            this.clampHorizontal(bounds, rect, 506825970);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("oq.x(").append(')').toString());
        }
    }

    /**
     * Copies x and width into rect, moves rect's left edge to bounds.x if it starts further left,
     * trims width where getRight exceeds the bounds' right edge, and floors width at 0. With i of
     * 1 or less, the right-edge overflow case returns before trimming and a negative width throws;
     * all callers here pass values above 1.
     */
    void clampVertical(Rect bounds, Rect rect, byte i) {
        try {
            rect.x = 1 * x;
            rect.width = width * 1;
            if (x * -1038179223 < bounds.x * -1038179223) {
                rect.width -= bounds.x * 596320527 - 596320527 * x;
                rect.x = bounds.x * 1;
            }

            if (rect.getRight((byte)-42) > bounds.getRight((byte)-15)) {
                if (i <= 1) {
                    return;
                }

                rect.width -= (rect.getRight((byte)-121) - bounds.getRight((byte)-57)) * 646679223;
            }

            if (rect.width * 18445063 < 0) {
                if (i <= 1) {
                    throw new IllegalStateException();
                }

                rect.width = 0;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("oq.h(").append(')').toString());
        }
    }

    /**
     * Stores the same values as setPosition without the exception wrapper; setSizeFast and
     * setSizeAlt mirror setSize in the same way.
     */
    public void setPositionFast(int x, int y) {
        this.x = x * 436284377;
        this.y = 81646143 * y;
    }

    /**
     * Exclusive right edge: x plus width as read back, which is the first column outside the
     * rectangle.
     */
    int getRight(byte i) {
        try {
            return 18445063 * width + x * -1038179223;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("oq.y(").append(')').toString());
        }
    }

    /**
     * With the constant guard arguments it passes, both steps run in full and never throw.
     * clampRectAlt, clampRectCopy and clampRectCopy2 behave the same.
     */
    public void clampRectNoCheck(Rect bounds, Rect rect) {
        clampVertical(bounds, rect, (byte)119);
        clampHorizontal(bounds, rect, -1366527530);
    }

    public String getName() {
        return null;
    }

    public String getLabel() {
        return null;
    }

    /**
     * Unguarded copy of clampHorizontal: the same y and height clipping, but it never throws or
     * returns early.
     */
    void clampHorizontalCopy(Rect bounds, Rect rect) {
        rect.y = y * 1;
        rect.height = height * 1;
        if (-661578305 * y < bounds.y * -661578305) {
            rect.height -= 1145664729 * bounds.y - 1145664729 * y;
            rect.y = 1 * bounds.y;
        }

        if (rect.getBottom((byte)-90) > bounds.getBottom((byte)122)) {
            rect.height -= (rect.getBottom((byte)34) - bounds.getBottom((byte)-4)) * 1396884327;
        }

        if (-1563645865 * rect.height < 0) {
            rect.height = 0;
        }

    }

    public String getTag() {
        return null;
    }

    /**
     * Exclusive bottom edge, computed on the vertical axis the same way getRight works on the
     * horizontal one.
     */
    int getBottom(byte i) {
        try {
            return -1563645865 * height + -661578305 * y;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("oq.d(").append(')').toString());
        }
    }

    /**
     * Unguarded copy of clampVertical for x and width; clampVerticalCopy2 is the same again.
     */
    void clampVerticalCopy(Rect bounds, Rect rect) {
        rect.x = 1 * x;
        rect.width = width * 1;
        if (x * -1038179223 < bounds.x * -1038179223) {
            rect.width -= bounds.x * 596320527 - 596320527 * x;
            rect.x = bounds.x * 1;
        }

        if (rect.getRight((byte)-62) > bounds.getRight((byte)-73)) {
            rect.width -= (rect.getRight((byte)-117) - bounds.getRight((byte)-99)) * 646679223;
        }

        if (rect.width * 18445063 < 0) {
            rect.width = 0;
        }

    }

    public String getDescription() {
        return null;
    }

    public void clampRectAlt(Rect bounds, Rect rect) {
        this.clampVertical(bounds, rect, (byte)123);
        this.clampHorizontal(bounds, rect, -1628705344);
    }

    /**
     * Places the rectangle at the origin with the given size.
     */
    public Rect(int width, int height) {
        this(0, 0, width, height);
    }

    public void setSizeFast(int width, int height) {
        this.width = width * 646679223;
        this.height = 1396884327 * height;
    }

    public void clampRectCopy(Rect bounds, Rect rect) {
        this.clampVertical(bounds, rect, (byte)69);
        this.clampHorizontal(bounds, rect, 2034451525);
    }

    public void clampRectCopy2(Rect bounds, Rect rect) {
        this.clampVertical(bounds, rect, (byte)113);
        this.clampHorizontal(bounds, rect, 761418788);
    }

    public void setSizeAlt(int width, int height) {
        this.width = width * 646679223;
        this.height = 1396884327 * height;
    }

    void clampVerticalCopy2(Rect bounds, Rect rect) {
        rect.x = 1 * x;
        rect.width = width * 1;
        if (x * -1038179223 < bounds.x * -1038179223) {
            rect.width -= bounds.x * 596320527 - 596320527 * x;
            rect.x = bounds.x * 1;
        }

        if (rect.getRight((byte)-32) > bounds.getRight((byte)-31)) {
            rect.width -= (rect.getRight((byte)-115) - bounds.getRight((byte)-69)) * 646679223;
        }

        if (rect.width * 18445063 < 0) {
            rect.width = 0;
        }

    }

    /**
     * In the values the getters read, x 10 with width 5 contains columns 10 through 14 and not 15.
     * A zero width or height contains nothing.
     */
    public boolean containsPoint(int x, int y) {
        return x >= this.x * -1038179223
                && x < this.width * 18445063 + this.x * -1038179223
                && y >= -661578305 * this.y
                && y < this.height * -1563645865 + this.y * -661578305;
    }

    /**
     * Another unguarded copy of the y and height clipping, as is clampHorizontalCopy3.
     */
    void clampHorizontalCopy2(Rect bounds, Rect rect) {
        rect.y = y * 1;
        rect.height = height * 1;
        if (-661578305 * y < bounds.y * -661578305) {
            rect.height -= 1145664729 * bounds.y - 1145664729 * y;
            rect.y = 1 * bounds.y;
        }

        if (rect.getBottom((byte)60) > bounds.getBottom((byte)-1)) {
            rect.height -= (rect.getBottom((byte)-35) - bounds.getBottom((byte)-81)) * 1396884327;
        }

        if (-1563645865 * rect.height < 0) {
            rect.height = 0;
        }

    }

    void clampHorizontalCopy3(Rect bounds, Rect rect) {
        rect.y = y * 1;
        rect.height = height * 1;
        if (-661578305 * y < bounds.y * -661578305) {
            rect.height -= 1145664729 * bounds.y - 1145664729 * y;
            rect.y = 1 * bounds.y;
        }

        if (rect.getBottom((byte)-46) > bounds.getBottom((byte)73)) {
            rect.height -= (rect.getBottom((byte)-36) - bounds.getBottom((byte)-7)) * 1396884327;
        }

        if (-1563645865 * rect.height < 0) {
            rect.height = 0;
        }

    }

    /**
     * Same result as getRight without the wrapper. getRightEdgeAlt repeats it, and getBottomEdge
     * and getBottomEdgeAlt do the same for getBottom.
     */
    int getRightEdge() {
        return 18445063 * width + x * -1038179223;
    }

    int getRightEdgeAlt() {
        return 18445063 * width + x * -1038179223;
    }

    int getBottomEdge() {
        return -1563645865 * height + -661578305 * y;
    }

    int getBottomEdgeAlt() {
        return -1563645865 * height + -661578305 * y;
    }
}
