/*
 * Resolves a CacheNode's width and height from its size modes and its parent's size, then can
 * queue a Frame that carries the node's onPositionChange script when the size changed. Width is
 * resolved before height, so a width in mode 4 uses the height as it stands after the height step,
 * and a height in mode 4 uses the final width. The class's own state is only a rectangle and its
 * owner.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapRectangle;

/**
 * Stores a rectangle's origin and size; its Archive3 owner is fixed at construction.
 */
public final class WorldMapRectNode implements RSWorldMapRectangle {

    /**
     * Owner given to the constructor; it is final, so it cannot be replaced afterwards.
     */
    final Archive3 archive2;
    int startX;
    int startY;
    int width;
    static final int defaultWidth;
    public static final int defaultHeight;
    int height;

    static {
        defaultWidth = 100;
        defaultHeight = 56;
    }

    WorldMapRectNode(Archive3 owner) {
        this.archive2 = owner;
    }

    // a non-positive guard abandons the update by returning or throwing
    static void updateEntityMotion(CacheNode actor, int parentWidth, int parentHeight, boolean notify, byte guard) {
        try {
            // The size is read before any mode is applied, so the change check at the end compares
            // against the size on entry.
            int oldX = actor.width * 1582083079;
            int oldY = actor.height * 1708008155;
            if (0 == actor.widthMode * 1901095729) {
                if (guard <= 0) {
                    return;
                }
                actor.width = actor.rawWidth * 1730315495;
            } else if (actor.widthMode * 1901095729 == 1) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                // Mode 1 is the parent size minus the raw size, so a parentWidth of 800 with a
                // rawWidth of 50 gives 750.
                actor.width = (parentWidth - actor.rawWidth * 1238423121) * -904724041;
            } else if (actor.widthMode * 1901095729 == 2) {
                if (guard <= 0) {
                    return;
                }
                // Mode 2 is a fraction in units of 1/16384, so rawWidth 8192 with a parentWidth of 800
                // gives 400.
                actor.width = (parentWidth * (actor.rawWidth * 1238423121) >> 14) * -904724041;
            }
            // Height follows the same modes 0-2 as width.
            if (actor.heightMode * 777525925 == 0) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                actor.height = actor.rawHeight * -1811162675;
            } else if (777525925 * actor.heightMode == 1) {
                if (guard <= 0) {
                    return;
                }
                actor.height = (parentHeight - actor.rawHeight * 1560710239) * 1629686099;
            } else if (actor.heightMode * 777525925 == 2) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                actor.height = (parentHeight * (actor.rawHeight * 1560710239) >> 14) * 1629686099;
            }
            // Mode 4 derives width from height by the aspect ratio: a height of 300 with
            // aspectWidth 4 and aspectHeight 3 gives 300 * 4 / 3 = 400. An aspectHeight of zero
            // throws ArithmeticException, which the catch wraps.
            if (4 == 1901095729 * actor.widthMode) {
                if (guard <= 0) {
                    return;
                }
                actor.width = actor.height * 1708008155 * (542051879 * actor.aspectWidth) / (-1849756449 * actor.aspectHeight) * -904724041;
            }
            // This step runs after the width step, so it uses the final width: a width of 400 with
            // aspect 4:3 gives a height of 300.
            if (4 == actor.heightMode * 777525925) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                actor.height = -1849756449 * actor.aspectHeight * (actor.width * 1582083079) / (actor.aspectWidth * 542051879)
                        * 1629686099;
            }
            // A content type of 1337 makes this node client.mapWidget.
            if (1337 == -1016623939 * actor.contentType) {
                client.mapWidget = actor;
            }
            // Nodes of type 12 pass the new size on to their attachment.
            if (-329832557 * actor.type == 12) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                actor.getAttachment((byte) -106).setPosition(1582083079 * actor.width, actor.height * 1708008155, (short) 18021);
            }
            if (notify) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                if (actor.onPositionChange != null) {
                    // The event is skipped only when both width and height equal their values on
                    // entry; a change to either one queues it.
                    if (1582083079 * actor.width == oldX) {
                        if (guard <= 0) {
                            return;
                        }
                        if (actor.height * 1708008155 == oldY) {
                            return;
                        }
                        if (guard <= 0) {
                            throw new IllegalStateException();
                        }
                    }
                    // The Frame carries the node and its onPositionChange script onto
                    // client.frameQueue.
                    Frame event = new Frame();
                    event.actor = actor;
                    event.script = actor.onPositionChange;
                    client.frameQueue.add(event);
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException, including a division by zero above, is rethrown through
            // ExceptionWrapper.wrap with a fixed label.
            throw ExceptionWrapper.wrap(e, "ia.jv(" + ')');
        }
    }

}
