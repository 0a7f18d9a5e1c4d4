/*
 * An abstract world map icon that reports whether a screen point falls on it. Subclasses supply
 * the element index, the icon size and an optional label box. This class holds the anchor point
 * baseX/baseY and builds two kinds of box test on it. The icon test fetches the element's
 * WidgetDef and uses its horizontal and vertical alignment to place a width-by-height box around
 * the anchor. The label test centres the label's box horizontally on the anchor and extends it
 * toward larger y. The combined tests try the icon box first and fall back to the label box, and
 * several methods rethrow runtime failures through ExceptionWrapper.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractWorldMapIcon;

public abstract class ActorInfo implements RSAbstractWorldMapIcon {

    /**
     * Start and end positions, fixed at construction; none of the hit tests here reads them.
     */
    public final PackedPosition origin;
    public final PackedPosition destination;

    /**
     * Anchor coordinates shared by every hit test. Every read multiplies baseX by 1838862921 and
     * baseY by -29729157, so all tests agree on where the anchor lies.
     */
    int baseX;
    int baseY;

    public abstract int getPlane();

    /**
     * Element index of the icon. A negative result is treated as "not shown" by isInView,
     * isVisible and isEnabled, and every box test then misses.
     */
    public abstract int getIndex(int type);

    /**
     * Icon box width (and getHeight gives its height) in the same units as x and the anchor; the
     * centred cases halve it with integer division.
     */
    abstract int getWidth(int checkType);

    abstract int getHeight(int checkType);

    /**
     * Label box for the area tests; a null result means every area test reports a miss.
     */
    abstract WorldMapLabel getArea(int checkType);

    abstract WorldMapLabel getBounds();

    abstract WorldMapLabel getFrame();

    abstract WorldMapLabel getOutline();

    abstract int getMinX();

    abstract int getMinY();

    abstract int getMaxX();

    abstract int getMaxY();

    abstract int getPriority();

    abstract int getFlags();

    abstract int getId();

    /**
     * Returns true when getIndex gives a non-negative index. minimalType must equal -970620116,
     * which every caller here passes; any other value with a valid index throws
     * IllegalStateException. With a negative index it returns false without checking minimalType.
     */
    boolean isInView(int minimalType) {
        try {
            if (getIndex(867389576) >= 0) {
                if (minimalType != -970620116) {
                    throw new IllegalStateException();
                }
                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            // Any runtime failure, including the guard's IllegalStateException, is rethrown
            // wrapped with a fixed tag string.
            throw ExceptionWrapper.wrap(e, "iq.w(" + ')');
        }
    }

    public static String[] tags;

    /**
     * Forwards guard unchanged to getIndex, so it returns the same element index.
     */
    int getElementId(int guard) {
        return getIndex(guard);
    }

    /**
     * Same box rules as hitTestCenter.
     */
    boolean hitTestRight(int x, int y) {
        // Apart from the constants passed to getIndex, lookup, getWidth and getHeight, the bounds
        // match those in hitTestCorner and hitTestFrame as well.
        if (!isInView(-970620116)) {
            return false;
        } else {
            WidgetDef element = Actor2.lookup(this.getIndex(-202611433), -1142038330);
            int width = this.getWidth(-89560646);
            int height = this.getHeight(-2124343519);
            switch(element.horizontal.index * 1605598307) {
                case 0:
                    if (x < (this.baseX * 1838862921 - width / 2) || x > width / 2 + this.baseX * 1838862921) {
                        return false;
                    }
                    break;
                case 1:
                    if (x <= (this.baseX * 1838862921 - width) || x > this.baseX * 1838862921) {
                        return false;
                    }
                    break;
                case 2:
                    if (x < this.baseX * 1838862921 || x >= this.baseX * 1838862921 + width) {
                        return false;
                    }
                    break;
            }
            switch(element.vertical.index * 1173271927) {
                case 0:
                    if (y <= (this.baseY * -29729157 - height) || y > this.baseY * -29729157) {
                        return false;
                    }
                    break;
                case 1:
                    if (y < this.baseY * -29729157 - height / 2 || y > this.baseY * -29729157 + height / 2) {
                        return false;
                    }
                    break;
                case 2:
                    if (y < this.baseY * -29729157 || y >= this.baseY * -29729157 + height) {
                        return false;
                    }
                    break;
            }

            return true;
        }
    }

    /**
     * Tries the icon box through hitTestIcon and consults the label box through hitTestArea only
     * on a miss. Both guard values pass their checks: 70 is positive, and -1050862880 is above
     * -1414412044.
     */
    boolean hitTestLoose(int x, int y) {
        if (hitTestIcon(x, y, (byte) 70)) {
            return true;
        } else {
            return hitTestArea(x, y, -1050862880);
        }
    }

    /**
     * Same box rules as hitTestCenter.
     */
    boolean hitTestCorner(int x, int y) {
        if (!isInView(-970620116)) {
            return false;
        } else {
            WidgetDef element = Actor2.lookup(this.getIndex(-1197828200), -2007323564);
            int width = this.getWidth(1480792915);
            int height = this.getHeight(-2025954398);
            switch(element.horizontal.index * 1605598307) {
                case 0:
                    if (x < (this.baseX * 1838862921 - width / 2) || x > width / 2 + this.baseX * 1838862921) {
                        return false;
                    }
                    break;
                case 1:
                    if (x <= (this.baseX * 1838862921 - width) || x > this.baseX * 1838862921) {
                        return false;
                    }
                    break;
                case 2:
                    if (x < 1838862921 * this.baseX || x >= this.baseX * 1838862921 + width) {
                        return false;
                    }
                    break;
            }
            switch(element.vertical.index * 1173271927) {
                case 0:
                    if (y <= (this.baseY * -29729157 - height) || y > this.baseY * -29729157) {
                        return false;
                    }
                    break;
                case 1:
                    if (y < this.baseY * -29729157 - height / 2 || y > this.baseY * -29729157 + height / 2) {
                        return false;
                    }
                    break;
                case 2:
                    if (y < this.baseY * -29729157 || y >= this.baseY * -29729157 + height) {
                        return false;
                    }
                    break;
            }

            return true;
        }
    }

    /**
     * Same index test as isInView, but with no guard parameter to check.
     */
    boolean isVisible() {
        return this.getIndex(963713597) >= 0;
    }

    /**
     * Returns false for a negative element index. Otherwise Actor2.lookup gives the WidgetDef
     * whose horizontal and vertical alignment values each pick how the width-by-height box sits
     * around the anchor, and the point must lie inside it on both axes.
     */
    boolean hitTestCenter(int x, int y) {
        if (!isInView(-970620116)) {
            return false;
        } else {
            WidgetDef element = Actor2.lookup(this.getIndex(-1340927579), -264761146);
            int width = this.getWidth(-60157993);
            int height = this.getHeight(-2016700777);
            switch(element.horizontal.index * 1605598307) {
                // Centred case with inclusive bounds bx - width/2 .. bx + width/2. With bx 100 and
                // width 20 that is 90..110, which is 21 positions, and width 21 gives the same
                // range because of integer division.
                case 0:
                    if (x < this.baseX * 1838862921 - width / 2 || x > width / 2 + this.baseX * 1838862921) {
                        return false;
                    }
                    break;
                // Box ending at the anchor: bx - width < x <= bx, so bx 100 with width 20 accepts
                // 81..100.
                case 1:
                    if (x <= this.baseX * 1838862921 - width || x > this.baseX * 1838862921) {
                        return false;
                    }
                    break;
                // Box starting at the anchor: bx <= x < bx + width, so bx 100 with width 20
                // accepts 100..119.
                case 2:
                    if (x < this.baseX * 1838862921 || x >= width + this.baseX * 1838862921) {
                        return false;
                    }
                    break;
            }

            switch(element.vertical.index * 1173271927) {
                // Box ending at the anchor on the vertical axis: by - height < y <= by, with the
                // icon lying toward smaller y.
                case 0:
                    if (y <= this.baseY * -29729157 - height || y > this.baseY * -29729157) {
                        return false;
                    }
                    break;
                // Centred vertically with inclusive bounds, using the same integer-division
                // arithmetic as the horizontal centred case.
                case 1:
                    if (y < this.baseY * -29729157 - height / 2 || y > this.baseY * -29729157 + height / 2) {
                        return false;
                    }
                    break;
                // Box starting at the anchor and extending height positions toward larger y; the
                // upper bound is exclusive.
                case 2:
                    if (y < this.baseY * -29729157 || y >= this.baseY * -29729157 + height) {
                        return false;
                    }
                    break;
            }

            // Reached when both axes pass. An alignment value outside 0..2 matches no case and
            // leaves that axis unchecked.
            return true;
        }
    }

    /**
     * Applies the same box bounds as hitTestCenter, with checkType acting as a guard. A value of
     * zero or less throws IllegalStateException on the paths that test it, and the catch wraps it.
     * Callers here pass 70, 27 and 44.
     */
    boolean hitTestIcon(int x, int y, byte checkType) {
        try {
            if (!this.isInView(-970620116)) {
                if (checkType <= 0) {
                    throw new IllegalStateException();
                }
                return false;
            } else {
                WidgetDef element = Actor2.lookup(this.getIndex(102947377), -311025284);
                int width = this.getWidth(1449491180);
                int height = this.getHeight(-2053294830);
                switch(element.horizontal.index * 1605598307) {
                    case 0:
                        if (x < this.baseX * 1838862921 - width / 2 || x > width / 2 + this.baseX * 1838862921) {
                            return false;
                        }
                        break;
                    case 1:
                        // The nested form keeps the bounds bx - width < x <= bx. Every route that
                        // does not reach the break falls to return false.
                        if (x > this.baseX * 1838862921 - width) {
                            if (checkType <= 0) {
                                throw new IllegalStateException();
                            }
                            if (x <= this.baseX * 1838862921) {
                                break;
                            }
                            if (checkType <= 0) {
                                throw new IllegalStateException();
                            }
                        }
                        return false;
                    case 2:
                        if (x >= this.baseX * 1838862921) {
                            if (checkType <= 0) {
                                throw new IllegalStateException();
                            }
                            if (x < this.baseX * 1838862921 + width) {
                                break;
                            }
                            if (checkType <= 0) {
                                throw new IllegalStateException();
                            }
                        }
                        return false;
                }

                switch(element.vertical.index * 1173271927) {
                    case 0:
                        if (y > this.baseY * -29729157 - height) {
                            if (checkType <= 0) {
                                throw new IllegalStateException();
                            }
                            if (y <= this.baseY * -29729157) {
                                break;
                            }
                            if (checkType <= 0) {
                                throw new IllegalStateException();
                            }
                        }
                        return false;
                    case 1:
                        if (y >= this.baseY * -29729157 - height / 2) {
                            if (checkType <= 0) {
                                throw new IllegalStateException();
                            }
                            if (y <= this.baseY * -29729157 + height / 2) {
                                break;
                            }
                            if (checkType <= 0) {
                                throw new IllegalStateException();
                            }
                        }
                        return false;
                    case 2:
                        if (y >= this.baseY * -29729157) {
                            if (y < this.baseY * -29729157 + height) {
                                break;
                            }
                            if (checkType <= 0) {
                                throw new IllegalStateException();
                            }
                        }
                        return false;
                }

                return true;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "iq.m(" + ')');
        }
    }

    /**
     * Label box test with all four bounds inclusive. Horizontally the box is centred on the
     * anchor, with half the xCoord-based extent on each side; vertically it runs from baseY to
     * baseY plus the yCoord-based extent. A null label means no hit.
     */
    boolean isInsideArea(int x, int y) {
        WorldMapLabel label = this.getArea(-1158643243);
        if (label == null) {
            return false;
        } else if (x >= this.baseX * 1838862921 - 1062281855 * label.xCoord / 2 && x <= 1062281855 * label.xCoord / 2 + this.baseX * 1838862921) {
            return y >= this.baseY * -29729157 && y <= label.yCoord * 128768729 + this.baseY * -29729157;
        } else {
            return false;
        }
    }

    /**
     * Same test as isInsideArea, condition for condition.
     */
    boolean isInsideRect(int x, int y) {
        WorldMapLabel label = this.getArea(1133685586);
        if (label == null) {
            return false;
        } else if (x >= this.baseX * 1838862921 - 1062281855 * label.xCoord / 2 && x <= 1062281855 * label.xCoord / 2 + this.baseX * 1838862921) {
            return y >= this.baseY * -29729157 && y <= label.yCoord * 128768729 + this.baseY * -29729157;
        } else {
            return false;
        }
    }

    /**
     * Tests the icon box first and the label box only on a miss. Both guard values pass: 27 is
     * positive, and 1177815140 is above -1414412044.
     */
    boolean hitTest(int x, int y) {
        if (this.hitTestIcon(x, y, (byte) 27)) {
            return true;
        } else {
            return this.hitTestArea(x, y, 1177815140);
        }
    }

    /**
     * Same box rules as hitTestCenter.
     */
    boolean hitTestFrame(int x, int y) {
        if (!isInView(-970620116)) {
            return false;
        } else {
            WidgetDef element = Actor2.lookup(this.getIndex(951694492), -1381244849);
            int width = this.getWidth(1707976792);
            int height = this.getHeight(-2144925070);
            switch(element.horizontal.index * 1605598307) {
                case 0:
                    if (x < (this.baseX * 1838862921 - width / 2) || x > width / 2 + this.baseX * 1838862921) {
                        return false;
                    }
                    break;
                case 1:
                    if (x <= (this.baseX * 1838862921 - width) || x > this.baseX * 1838862921) {
                        return false;
                    }
                    break;
                case 2:
                    if (x < this.baseX * 1838862921 || x >= this.baseX * 1838862921 + width) {
                        return false;
                    }
                    break;
            }

            switch(element.vertical.index * 1173271927) {
                case 0:
                    if (y <= this.baseY * -29729157 - height || y > this.baseY * -29729157) {
                        return false;
                    }
                    break;
                case 1:
                    if (y < this.baseY * -29729157 - height / 2 || y > this.baseY * -29729157 + height / 2) {
                        return false;
                    }
                    break;
                case 2:
                    if (y < this.baseY * -29729157 || y >= this.baseY * -29729157 + height) {
                        return false;
                    }
                    break;
            }

            return true;
        }

    }

    /**
     * Same index test as isVisible.
     */
    boolean isEnabled() {
        return this.getIndex(-1969604615) >= 0;
    }

    /**
     * Same bounds as isInsideArea, with checkType acting as a guard that throws when it is
     * -1414412044 or less on the paths that test it. Callers pass -1050862880, 1177815140 and
     * 222316650, all above that limit.
     */
    boolean hitTestArea(int x, int y, int checkType) {
        try {
            WorldMapLabel label = this.getArea(-1352130309);
            if (label == null) {
                if (checkType <= -1414412044) {
                    throw new IllegalStateException();
                }
                return false;
            }
            if (x >= this.baseX * 1838862921 - 1062281855 * label.xCoord / 2) {
                if (checkType <= -1414412044) {
                    throw new IllegalStateException();
                }
                if (x <= 1062281855 * label.xCoord / 2 + this.baseX * 1838862921) {
                    if (y >= this.baseY * -29729157) {
                        if (y <= label.yCoord * 128768729 + this.baseY * -29729157) {
                            return true;
                        }
                        if (checkType <= -1414412044) {
                            throw new IllegalStateException();
                        }
                    }
                    return false;
                }
                if (checkType <= -1414412044) {
                    throw new IllegalStateException();
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "iq.q(" + ')');
        }
    }

    /**
     * True when the icon box or the label box contains the point, with the icon box tested first.
     * On a hit checkType must be positive, otherwise IllegalStateException is thrown and wrapped;
     * a miss returns false without testing it.
     */
    boolean hitTestStrict(int x, int y, byte checkType) {
        try {
            if (hitTestIcon(x, y, (byte) 44)) {
                if (checkType <= 0) {
                    throw new IllegalStateException();
                }
                return true;
            }
            if (hitTestArea(x, y, 222316650)) {
                if (checkType <= 0) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "iq.t(" + ')');
        }
    }

    final static int MAX_LEVEL = 1002;
    public final static int DEFAULT_SIZE = 22;
    final static int PADDING = 8;

    /**
     * Stores only the two positions. baseX and baseY keep their default 0 until assigned, so a hit
     * test run before then measures against an anchor of 0,0.
     */
    ActorInfo(PackedPosition origin, PackedPosition destination) {
        this.origin = origin;
        this.destination = destination;
    }
}
