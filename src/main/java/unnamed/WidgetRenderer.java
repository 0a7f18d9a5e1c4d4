/*
 * Draws one layer of a widget tree through the Rasterizer, recursing into container layers, and
 * adds a few small helpers used alongside that pass. drawWidgetTree walks a flat widget array and
 * keeps the widgets whose parent id matches the requested layer. For each one it works out the
 * screen position and clip rectangle, then switches on the widget type to draw item grids,
 * rectangles, text, sprites, models, tooltips, lines or input fields. Before drawing,
 * updateWidgetState adjusts widgets with content codes 324 to 328, and isSelectedKind chooses
 * between a widget's selected and normal colours, texts and sprites. The pass reads and writes
 * many static fields on client and other classes, and resets the Rasterizer clip to its own
 * rectangle after each nested layer. createCache hands out a reset packet, and resetEntries
 * rebuilds a four-slot key table with one key moved to the front and then re-sorts a shared table.
 */
package unnamed;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Holds only static members; the constructor throws, so no instance can be created and every call
 * goes through the class.
 */
public final class WidgetRenderer {

    static final int SECONDS_PER_MINUTE = 60;
    /**
     * 24 hours × 60 minutes × 60 seconds × 1000 ms gives 86,400,000 milliseconds.
     */
    public static final long MILLIS_PER_DAY = 86_400_000L;

    /**
     * A raw map from zone ID string to TimeZone, filled lazily; the static initializer reads and
     * writes it only while holding the map's own lock.
     */
    static final HashMap timeZoneCache = new HashMap();
    static final int LAYER_FLAG_A = 36;
    static final int LAYER_FLAG_B = 83;
    public static final int PACKET_ID = 11745;
    static int drawDepth = 0;
    static Bitmap[] spriteCache = null;
    static final int MAX_SPRITE_SLOTS = 19;

    // Caches the London time zone and warms up a calendar for it.
    static {
        TimeZone zone;
        // The lookup and the put happen under one lock, so two threads starting at once cannot
        // both miss and store separate TimeZone objects for the same ID.
        synchronized (timeZoneCache) {
            TimeZone cached = (TimeZone) timeZoneCache.get("Europe/London");
            if (cached == null) {
                // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so the
                // cache is never given null here.
                cached = TimeZone.getTimeZone("Europe/London");
                timeZoneCache.put("Europe/London", cached);
            }
            zone = cached;
        }
        // The Calendar returned is discarded; only the side effect of building it for this zone
        // matters.
        Calendar.getInstance(zone);
    }

    /**
     * Throws on every call, so the class cannot be instantiated.
     */
    WidgetRenderer() throws Throwable {
        throw new Error();
    }

    /**
     * Draws every widget in widgets whose parent id equals layer, clipped to the given rectangle
     * and shifted by offsetX/offsetY. A container recurses with its own id as the new layer, its
     * clipped bounds as the new clip and its scroll position taken off the offset. slotOverride -1
     * means a top-level call that allocates trail slots; nested calls pass the parent's slot. Each
     * flag == 8 check either throws IllegalStateException or calls postRenderWidgetLayer and
     * returns; the nested calls here pass 6, 5 and 74, so those branches do not fire inside nested
     * layers.
     */
    static final void drawWidgetTree(CacheNode[] widgets, int layer,
        int clipLeft, int clipTop, int clipRight, int clipBottom,
        int offsetX, int offsetY, int slotOverride, byte flag) {
        // The client hook runs with the same arguments before any drawing, and the matching
        // postRenderWidgetLayer call runs at the end of the pass and at each early return.
        client.preRenderWidgetLayer(widgets, layer,
            clipLeft, clipTop, clipRight, clipBottom,
            offsetX, offsetY, slotOverride);
        // Any RuntimeException from the drawing code is rewrapped at the bottom of the method with
        // a short location tag.
        try {
            // The clip is set from the parameters before the loop. Later branches change it for
            // nested layers, game views and tiled sprites, then set it back to this rectangle
            // before the next sibling.
            Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
            ProjectionMath.beginTransform();

            // Widgets are drawn in array order, so a later widget in the same layer paints over an
            // earlier one that overlaps it.
            for (int index = 0; index < widgets.length; index++) {
                if (flag == 8) {
                    throw new IllegalStateException();
                }

                CacheNode widget = widgets[index];
                // Empty array entries are allowed and skipped.
                if (widget == null) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }
                    continue;
                }

                // Only widgets whose parentId matches this layer are drawn. With the special
                // layer value -1412584499, the dragged widget is drawn as well, whatever its own
                // layer.
                if (1789533151 * widget.parentId != layer) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }
                    // A parent mismatch ends the visit for this widget unless the special layer
                    // value was passed; in that pass, only the dragged widget gets through.
                    if (layer != -1412584499) {
                        continue;
                    }
                    if (flag == 8) {
                        client.postRenderWidgetLayer(widgets, layer,
                            clipLeft, clipTop, clipRight, clipBottom,
                            offsetX, offsetY, slotOverride);
                        return;
                    }
                    // Any other widget with a different parent is still skipped in the special
                    // pass.
                    if (widget != client.draggedWidget) {
                        continue;
                    }
                }

                int slot;
                // A top-level call (slotOverride -1) writes the widget's absolute bounds into the
                // client.trail arrays at the current trailCount position, advances trailCount, and
                // takes its slot from the new count. Nested calls pass that slot down as
                // slotOverride, so every descendant of a top-level widget shares it.
                if (slotOverride == -1) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }
                    client.trailX[2094937951 * client.trailCount] = offsetX + widget.x * -573894221;
                    client.trailY[client.trailCount * 2094937951] = offsetY + widget.y * 507755209;
                    client.trailWidth[client.trailCount * 2094937951] = widget.width * 1582083079;
                    client.trailHeight[client.trailCount * 2094937951] = widget.height * 1708008155;
                    client.trailCount += 775283871;
                    slot = client.trailCount * 2094937951 - 1;
                } else {
                    slot = slotOverride;
                }

                // The slot and the current client.cycle are stored on the widget. The 1337 content
                // branch later uses widget.slotIndex to mark client.dirty for this slot.
                widget.slotIndex = slot * -606306527;
                widget.lastRenderTick = 1937688697 * client.cycle;

                // A fixed widget that Script.isHidden reports as hidden is skipped before any
                // bounds work. Non-fixed containers make the same check further down and also let
                // the hovered widget through.
                if (widget.fixed && Script.isHidden(widget, -1613148148)) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }
                    continue;
                }

                // Positive content codes get a state update first. updateWidgetState only changes
                // widgets with codes 324, 325, 327 or 328, and has no effect on the rest.
                if (-1016623939 * widget.contentType > 0) {
                    updateWidgetState(widget, -305440002);
                }

                // Absolute screen position is the parent offset plus the widget's own x and y; a
                // drag can replace both values below.
                int drawX = offsetX + widget.x * -573894221;
                int drawY = offsetY + widget.y * 507755209;
                // alphaLevel is read from widget.offsetX. Zero selects the opaque draw calls later
                // on; any other value is passed on as 256 minus its low byte.
                int alphaLevel = 147312651 * widget.offsetX;

                // The dragged widget may be moved to follow the mouse and may be drawn
                // translucent.
                if (widget == client.draggedWidget) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }

                    if (-1412584499 != layer) {
                        if (flag == 8) {
                            client.postRenderWidgetLayer(widgets, layer,
                                clipLeft, clipTop, clipRight, clipBottom,
                                offsetX, offsetY, slotOverride);
                            return;
                        }

                        // Outside the special layer, a dragged widget that is not draggable is not
                        // drawn in this pass. Instead, the widget array and offsets are saved in
                        // ScriptState and EntryComparator statics.
                        if (!widget.draggable) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            ScriptState.pendingWidgets = widgets;
                            EntryComparator.pendingX = offsetX * 3089599;
                            ScriptState.pendingY = offsetY * -279347141;
                            continue;
                        }
                    }

                    // Following the mouse needs both widgetDragActive and widgetDragMoved;
                    // otherwise the widget stays at its layout position.
                    if (client.widgetDragActive) {
                        if (flag == 8) {
                            client.postRenderWidgetLayer(widgets, layer,
                                clipLeft, clipTop, clipRight, clipBottom,
                                offsetX, offsetY, slotOverride);
                            return;
                        }

                        if (client.widgetDragMoved) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            // The new position is the mouse position minus the grab point saved in
                            // dragStartX/dragStartY.
                            int mx = ChatManager.mouseX * -625005879;
                            int my = -1075873467 * ChatManager.mouseY;
                            int x1 = mx - client.dragStartX * 405617839;
                            int y1 = my - client.dragStartY * -570239103;

                            // The position is clamped so the widget stays inside dragParent,
                            // shifted by dragMinX/dragMinY. For example, with dragMinX read as 10,
                            // a parent width of 200 and a widget width of 50, a raw x of 180 would
                            // reach 230 > 210, so it becomes 10 + 200 - 50 = 160.
                            if (x1 < client.dragMinX * -202807175) {
                                if (flag == 8) {
                                    throw new IllegalStateException();
                                }
                                x1 = client.dragMinX * -202807175;
                            }

                            if (x1 + 1582083079 * widget.width > client.dragParent.width * 1582083079 + -202807175 * client.dragMinX) {
                                if (flag == 8) {
                                    throw new IllegalStateException();
                                }
                                x1 = client.dragParent.width * 1582083079 + client.dragMinX * -202807175 - widget.width * 1582083079;
                            }

                            // The same clamp is applied vertically: top no smaller than dragMinY,
                            // bottom no larger than dragMinY plus the parent height.
                            if (y1 < -447960851 * client.dragMinY) {
                                if (flag == 8) {
                                    throw new IllegalStateException();
                                }
                                y1 = -447960851 * client.dragMinY;
                            }

                            if (1708008155 * widget.height + y1 > client.dragParent.height * 1708008155 + client.dragMinY * -447960851) {
                                if (flag == 8) {
                                    throw new IllegalStateException();
                                }
                                y1 = 1708008155 * client.dragParent.height + client.dragMinY * -447960851 - 1708008155 * widget.height;
                            }

                            drawX = x1;
                            drawY = y1;
                        }
                    }

                    // A non-draggable widget that is being dragged is always drawn at alpha level
                    // 128, whatever its own value.
                    if (!widget.draggable) {
                        alphaLevel = 128;
                    }
                }

                // x1/y1/x2/y2 form the clip rectangle handed to this widget's children. Fixed
                // widgets are also tested against it to decide whether anything is visible at all.
                int x1;
                int y1;
                int x2;
                int y2;

                // Type 2 keeps the parent's clip unchanged, so cells of the item grid are tested
                // against the caller's rectangle rather than the widget's bounds.
                if (widget.type * -329832557 == 2) {
                    if (flag == 8) {
                        client.postRenderWidgetLayer(widgets, layer,
                            clipLeft, clipTop, clipRight, clipBottom,
                            offsetX, offsetY, slotOverride);
                        return;
                    }
                    x1 = clipLeft;
                    y1 = clipTop;
                    x2 = clipRight;
                    y2 = clipBottom;
                } else if (widget.type * -329832557 == 9) {
                    int left = drawX;
                    int top = drawY;
                    int right = drawX + widget.width * 1582083079;
                    int bottom = drawY + widget.height * 1708008155;

                    // For example, drawX 10 with width -4 gives left 10 and right 6, which are
                    // swapped to 6 and 10.
                    if (right < left) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        int swap = left;
                        left = right;
                        right = swap;
                    }

                    if (bottom < top) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        int swap = top;
                        top = bottom;
                        bottom = swap;
                    }

                    // The right and bottom edges grow by one so that a zero-length line still gets
                    // a clip box one pixel wide or tall.
                    right++;
                    bottom++;

                    int maxX;
                    // The rest of this branch intersects the sorted box with the caller's clip:
                    // the larger of the two left and top edges, the smaller of the two right and
                    // bottom edges.
                    if (left > clipLeft) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        maxX = left;
                    } else {
                        maxX = clipLeft;
                    }
                    x1 = maxX;

                    int maxY;
                    if (top > clipTop) {
                        maxY = top;
                    } else {
                        maxY = clipTop;
                    }
                    y1 = maxY;

                    int minX;
                    if (right < clipRight) {
                        minX = right;
                    } else {
                        minX = clipRight;
                    }
                    x2 = minX;

                    int minY;
                    if (bottom < clipBottom) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        minY = bottom;
                    } else {
                        minY = clipBottom;
                    }
                    y2 = minY;
                } else {
                    // These hold the right and bottom edges, despite their names. The intersection
                    // that follows matches the type 9 case, but without sorting or the extra
                    // pixel; for example, clip 0..100 with drawX 90 and width 30 gives x1 90 and
                    // x2 100.
                    int left = drawX + widget.width * 1582083079;
                    int top = drawY + widget.height * 1708008155;

                    int maxX;
                    if (drawX > clipLeft) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        maxX = drawX;
                    } else {
                        maxX = clipLeft;
                    }
                    x1 = maxX;

                    int maxY;
                    if (drawY > clipTop) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        maxY = drawY;
                    } else {
                        maxY = clipTop;
                    }
                    y1 = maxY;

                    int minX;
                    if (left < clipRight) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        minX = left;
                    } else {
                        minX = clipRight;
                    }
                    x2 = minX;

                    int minY;
                    if (top < clipBottom) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        minY = top;
                    } else {
                        minY = clipBottom;
                    }
                    y2 = minY;
                }

                // A fixed widget whose clip is empty on either axis is skipped. Non-fixed widgets
                // go on even when empty, and their children then inherit the empty clip.
                if (widget.fixed) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }
                    if (x1 >= x2) {
                        continue;
                    }
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }
                    if (y1 >= y2) {
                        continue;
                    }
                }

                // Non-zero content codes choose special drawing. Codes 1336 to 1339 draw their
                // content and skip the type drawing; 1400 to 1402 draw an overlay and then go on
                // to the type drawing below.
                if (-1016623939 * widget.contentType != 0) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }

                    // Code 1336 draws text just past the widget's right edge, and only while the
                    // debug preference is on. Each line steps down 15 pixels from the widget's
                    // top, starting 15 pixels below it.
                    if (-1016623939 * widget.contentType == 1336) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        if (ConfigHolder.preferences.isDebugEnabled((byte) -72)) {
                            drawY += 15;
                            Fonts.defaultFont.drawText("Fps:" + client.frameRate * -156918551, 1582083079 * widget.width + drawX, drawY, 16776960, -1);
                            drawY += 15;
                            Runtime runtime = Runtime.getRuntime();
                            // Used heap is total minus free memory, in whole kilobytes; for
                            // example, 400 MB total with 50 MB free gives 358400 k.
                            int memKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                            int memColor = 16776960;

                            // Memory over 327680 k (320 MB) is shown in a different colour unless
                            // client.memoryWarning is already set.
                            if (memKb > 327680) {
                                if (flag == 8) {
                                    throw new IllegalStateException();
                                }
                                if (!client.memoryWarning) {
                                    if (flag == 8) {
                                        client.postRenderWidgetLayer(widgets, layer,
                                            clipLeft, clipTop, clipRight, clipBottom,
                                            offsetX, offsetY, slotOverride);
                                        return;
                                    }
                                    memColor = 16711680;
                                }
                            }

                            Fonts.defaultFont.drawText("Mem:" + memKb + "k", drawX + widget.width * 1582083079, drawY, memColor, -1);
                            drawY += 15;
                        }
                        continue;
                    }

                    // Code 1337 records the widget's screen position in clickX/clickY and renders
                    // the game frame into the widget's bounds. It then resets the clip, because
                    // the next sibling needs this layer's rectangle.
                    if (1337 == -1016623939 * widget.contentType) {
                        client.clickX = drawX * -405703927;
                        client.clickY = 2142218727 * drawY;
                        HttpResponse.renderGameFrame(drawX, drawY, widget.width * 1582083079, widget.height * 1708008155, 1258940689);
                        // Uses widget.slotIndex, set above from this pass's slot, to flag the slot
                        // in client.dirty.
                        client.dirty[1358939361 * widget.slotIndex] = true;
                        Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        continue;
                    }

                    if (-1016623939 * widget.contentType == 1338) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        // Codes 1338 and 1339 hand the widget, its position and its slot to their
                        // drawers, and reset the clip afterwards for the same reason as the game
                        // frame.
                        Minimap.draw(widget, drawX, drawY, slot, -1782252068);
                        Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        continue;
                    }

                    if (1339 == widget.contentType * -1016623939) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        UrlConnector.drawCompass(widget, drawX, drawY, slot, -1442042247);
                        Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        continue;
                    }

                    // Codes 1400 and 1401 draw the world map overlay and fill over the widget's
                    // bounds; 1402 draws ChatState.fire at drawX. These three do not continue, so
                    // the widget's normal type drawing follows.
                    if (widget.contentType * -1016623939 == 1400) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        InterfaceHandler.worldMap.drawOverlay(drawX, drawY, 1582083079 * widget.width, 1708008155 * widget.height, 602500049 * client.cycle, -604340740);
                    }

                    if (1401 == -1016623939 * widget.contentType) {
                        if (flag == 8) {
                            client.postRenderWidgetLayer(widgets, layer,
                                clipLeft, clipTop, clipRight, clipBottom,
                                offsetX, offsetY, slotOverride);
                            return;
                        }
                        InterfaceHandler.worldMap.fillOverlay(drawX, drawY, 1582083079 * widget.width, 1708008155 * widget.height, 1222473709);
                    }

                    if (1402 == -1016623939 * widget.contentType) {
                        ChatState.fire.draw(drawX, 602500049 * client.cycle, (byte) 44);
                    }
                }

                // Type 0 is a container: it clamps its scroll, draws its own layer and its dynamic
                // children through recursion, and then any interface attached to it.
                if (-329832557 * widget.type == 0) {
                    if (flag == 8) {
                        client.postRenderWidgetLayer(widgets, layer,
                            clipLeft, clipTop, clipRight, clipBottom,
                            offsetX, offsetY, slotOverride);
                        return;
                    }

                    if (!widget.fixed) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        // A hidden non-fixed container is skipped unless it is the hovered widget.
                        if (Script.isHidden(widget, -1613148148) && widget != Interaction.hovered) {
                            if (flag == 8) {
                                client.postRenderWidgetLayer(widgets, layer,
                                    clipLeft, clipTop, clipRight, clipBottom,
                                    offsetX, offsetY, slotOverride);
                                return;
                            }
                            continue;
                        }
                    }

                    if (!widget.fixed) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        // The scroll is first clamped to at most scrollHeight minus height, then
                        // raised to at least 0. The order matters when the content is shorter than
                        // the view: scrollHeight 80 with height 100 first gives -20, which then
                        // becomes 0.
                        if (-140001103 * widget.scrollY > widget.scrollHeight * 1173980451 - 1708008155 * widget.height) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            widget.scrollY = widget.scrollHeight * -1405634541 - -1957208245 * widget.height;
                        }

                        if (widget.scrollY * -140001103 < 0) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            widget.scrollY = 0;
                        }
                    }

                    // Recurses into the same array with this widget's id as the layer. The clip is
                    // this widget's clipped bounds, and the offset moves by minus the scroll, so
                    // content scrolled down by 30 is drawn 30 pixels higher.
                    drawWidgetTree(widgets, widget.id * -1917711801,
                        x1, y1, x2, y2,
                        drawX - widget.scrollX * 1358065617,
                        drawY - widget.scrollY * -140001103,
                        slot,
                        (byte) 6);

                    // Widgets held in widget.children are drawn by a second recursion with the
                    // same layer, clip and offset, so they paint over the static children.
                    if (widget.children != null) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        drawWidgetTree(widget.children, -1917711801 * widget.id, x1, y1, x2, y2, drawX - 1358065617 * widget.scrollX, drawY - -140001103 * widget.scrollY, slot, (byte) 5);
                    }

                    // An interface attached to this widget's id in client.interfaceParents is
                    // drawn next, inside the same clip and slot.
                    WidgetParent sprite1 = (WidgetParent) client.interfaceParents.get(-1917711801 * widget.id);
                    if (null != sprite1) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        IconPainter.drawInterface(675621627 * sprite1.widgetId, x1, y1, x2, y2, drawX, drawY, slot, 1206783128);
                    }

                    // The nested calls changed the clip and the transform, so both are restored
                    // for the siblings that follow.
                    Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                    ProjectionMath.beginTransform();
                } else if (widget.type * -329832557 == 11) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }

                    // Type 11 is a lighter container: the hidden check applies even when the
                    // widget is fixed, and only widget.children are drawn, with no scroll clamping
                    // and no attached interface.
                    if (Script.isHidden(widget, -1613148148) && widget != Interaction.hovered) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        continue;
                    }

                    if (widget.children != null) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        drawWidgetTree(widget.children, widget.id * -1917711801, x1, y1, x2, y2, drawX - widget.scrollX * 1358065617, drawY - -140001103 * widget.scrollY, slot, (byte) 74);
                    }

                    Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                    ProjectionMath.beginTransform();
                }

                // When client.hasInput is false, the rest of the drawing for this widget runs only
                // if client.slotBusy[slot] is set or pendingChanges is above 1. Otherwise the
                // widget is skipped.
                if (!client.hasInput) {
                    if (flag == 8) {
                        client.postRenderWidgetLayer(widgets, layer,
                            clipLeft, clipTop, clipRight, clipBottom,
                            offsetX, offsetY, slotOverride);
                        return;
                    }
                    if (!client.slotBusy[slot]) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        if (client.pendingChanges * -129551427 <= 1) {
                            continue;
                        }
                    }
                }

                if (widget.type * -329832557 == 0) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }
                    if (!widget.fixed) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        // A scroll bar is drawn just past the right edge of a non-fixed container
                        // whose content is taller than the view. It gets the current scroll, the
                        // view height and the content height.
                        if (widget.scrollHeight * 1173980451 > widget.height * 1708008155) {
                            CameraController.drawScrollBar(
                                widget.width * 1582083079 + drawX, drawY,
                                -140001103 * widget.scrollY,
                                widget.height * 1708008155,
                                1173980451 * widget.scrollHeight,
                                -968494208
                            );
                        }
                    }
                }

                // Type 1 has nothing further to draw.
                if (widget.type * -329832557 == 1) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }
                } else if (2 == widget.type * -329832557) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }
                    // Type 2 is an item grid laid out row by row. spriteIndex counts cells in
                    // row-major order and indexes spriteIds, spriteFlags, offsetsX and offsetsY.
                    int spriteIndex = 0;

                    for (int row = 0; row < 1560710239 * widget.rawHeight; row++) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        for (int col = 0; col < widget.rawWidth * 1238423121; col++) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            // Each cell is 32 pixels plus the spacing; with spacingX read as 10,
                            // column 2 starts at drawX + 2 × 42 = drawX + 84.
                            int spriteX = drawX + col * (-1480138033 * widget.spacingX + 32);
                            int spriteY = drawY + row * (32 + widget.spacingY * 882705129);

                            // Only the first 20 cells take per-cell nudges from offsetsX/offsetsY;
                            // later cells sit exactly on the grid.
                            if (spriteIndex < 20) {
                                if (flag == 8) {
                                    throw new IllegalStateException();
                                }
                                spriteX += widget.offsetsX[spriteIndex];
                                spriteY += widget.offsetsY[spriteIndex];
                            }

                            // A positive entry is the item id plus one, so 0 or a negative value
                            // marks an empty cell and spriteId is that entry minus one.
                            if (widget.spriteIds[spriteIndex] > 0) {
                                if (flag == 8) {
                                    throw new IllegalStateException();
                                }
                                int minX = 0;
                                int minY = 0;
                                int spriteId = widget.spriteIds[spriteIndex] - 1;

                                // Off-screen slots are only drawn while being dragged.
                                if (spriteX + 32 <= clipLeft || spriteX >= clipRight
                                        || 32 + spriteY <= clipTop || spriteY >= clipBottom) {
                                    if (widget != GameState.modeHolder) {
                                        spriteIndex++;
                                        continue;
                                    }
                                    if (flag == 8) {
                                        client.postRenderWidgetLayer(widgets, layer,
                                            clipLeft, clipTop, clipRight, clipBottom,
                                            offsetX, offsetY, slotOverride);
                                        return;
                                    }
                                    if (spriteIndex != -430386207 * client.activeSlot) {
                                        spriteIndex++;
                                        continue;
                                    }
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                }

                                Bitmap frame;
                                // When modeFlag is 1, the cell at PolynomialMath.counter in the
                                // widget matching ItemDefinitions.cacheIndex is built with
                                // different FrameFactory arguments. Every other cell uses the
                                // common arguments.
                                if (1673492447 * client.modeFlag == 1) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                    if (PolynomialMath.counter * -1772601607 == spriteIndex) {
                                        if (flag == 8) {
                                            throw new IllegalStateException();
                                        }
                                        if (-1917711801 * widget.id == 815510889 * ItemDefinitions.cacheIndex) {
                                            frame = FrameFactory.create(spriteId, widget.spriteFlags[spriteIndex], 2, 0, 2, false, (byte) -28);
                                        } else {
                                            frame = FrameFactory.create(spriteId, widget.spriteFlags[spriteIndex], 1, 3153952, 2, false, (byte) -38);
                                        }
                                    } else {
                                        frame = FrameFactory.create(spriteId, widget.spriteFlags[spriteIndex], 1, 3153952, 2, false, (byte) -38);
                                    }
                                } else {
                                    frame = FrameFactory.create(spriteId, widget.spriteFlags[spriteIndex], 1, 3153952, 2, false, (byte) -38);
                                }

                                // A null frame is passed to markRegionSeen instead of being drawn.
                                if (null != frame) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                    // In the modeHolder widget, the cell at activeSlot is drawn
                                    // translucent at the mouse position. The drag offset is taken
                                    // off so the item stays where it was grabbed.
                                    if (GameState.modeHolder == widget) {
                                        if (flag == 8) {
                                            throw new IllegalStateException();
                                        }
                                        if (spriteIndex == -430386207 * client.activeSlot) {
                                            if (flag == 8) {
                                                client.postRenderWidgetLayer(widgets, layer,
                                                    clipLeft, clipTop, clipRight, clipBottom,
                                                    offsetX, offsetY, slotOverride);
                                                return;
                                            }
                                            int dx = ChatManager.mouseX * -625005879 - client.dragOffsetX * 1384414151;
                                            int dy = -1075873467 * ChatManager.mouseY - client.dragOffsetY * 1815531069;
                                            // Movements of less than 5 pixels in either direction
                                            // are set to 0 on that axis; for example, dx 3 becomes
                                            // 0 while dx 7 is kept. Small mouse shifts therefore
                                            // leave the item in its cell.
                                            if (dx < 5) {
                                                if (flag == 8) {
                                                    throw new IllegalStateException();
                                                }
                                                if (dx > -5) {
                                                    if (flag == 8) {
                                                        throw new IllegalStateException();
                                                    }
                                                    dx = 0;
                                                }
                                            }

                                            if (dy < 5) {
                                                if (flag == 8) {
                                                    throw new IllegalStateException();
                                                }
                                                if (dy > -5) {
                                                    if (flag == 8) {
                                                        throw new IllegalStateException();
                                                    }
                                                    dy = 0;
                                                }
                                            }

                                            // While scrollThreshold is below 5, both offsets are
                                            // set to 0, so the item stays in place whatever the
                                            // mouse does.
                                            if (-1660257367 * client.scrollThreshold < 5) {
                                                if (flag == 8) {
                                                    throw new IllegalStateException();
                                                }
                                                dx = 0;
                                                dy = 0;
                                            }

                                            // Alpha 128 draws the dragged item half transparent.
                                            frame.drawAlpha(spriteX + dx, spriteY + dy, 128);

                                            // For any layer other than -1, the low 16 bits of
                                            // layer index the container being scrolled. That
                                            // widget scrolls when the dragged item passes above or
                                            // below the current Rasterizer clip.
                                            if (-1 != layer) {
                                                if (flag == 8) {
                                                    throw new IllegalStateException();
                                                }
                                                CacheNode other = widgets[layer & 65535];
                                                if (dy + spriteY < Rasterizer.clipTop) {
                                                    if (flag == 8) {
                                                        throw new IllegalStateException();
                                                    }
                                                    if (other.scrollY * -140001103 > 0) {
                                                        // The scroll step is the scrollSpeed product times
                                                        // the overshoot, divided by 3. It is capped at a
                                                        // second scrollSpeed product and at the scroll still
                                                        // available; for example, a product of 2 and a
                                                        // 9-pixel overshoot give 6.
                                                        int scroll = -685292213 * client.scrollSpeed * (Rasterizer.clipTop - spriteY - dy) / 3;
                                                        if (scroll > 1737012462 * client.scrollSpeed) {
                                                            if (flag == 8) {
                                                                throw new IllegalStateException();
                                                            }
                                                            scroll = 1737012462 * client.scrollSpeed;
                                                        }
                                                        if (scroll > other.scrollY * -140001103) {
                                                            if (flag == 8) {
                                                                throw new IllegalStateException();
                                                            }
                                                            scroll = other.scrollY * -140001103;
                                                        }
                                                        // The container's scroll and client.dragOffsetY move
                                                        // together, and markRegionSeen is called on the
                                                        // scrolled container.
                                                        other.scrollY -= -1309767599 * scroll;
                                                        client.dragOffsetY += -591152875 * scroll;
                                                        ContextCloser.markRegionSeen(other, (byte) 69);
                                                    }
                                                }

                                                if (dy + spriteY + 32 > Rasterizer.clipBottom) {
                                                    if (flag == 8) {
                                                        throw new IllegalStateException();
                                                    }
                                                    // Scrolling down is allowed only while scrollY is
                                                    // below scrollHeight minus height. The step is
                                                    // capped so it cannot pass that limit.
                                                    if (other.scrollY * -140001103 < other.scrollHeight * 1173980451 - 1708008155 * other.height) {
                                                        if (flag == 8) {
                                                            throw new IllegalStateException();
                                                        }
                                                        int scroll = -685292213 * client.scrollSpeed * (spriteY + dy + 32 - Rasterizer.clipBottom) / 3;
                                                        if (scroll > 1737012462 * client.scrollSpeed) {
                                                            if (flag == 8) {
                                                                client.postRenderWidgetLayer(widgets, layer,
                                                                    clipLeft, clipTop, clipRight, clipBottom,
                                                                    offsetX, offsetY, slotOverride);
                                                                return;
                                                            }
                                                            scroll = 1737012462 * client.scrollSpeed;
                                                        }
                                                        if (scroll > 1173980451 * other.scrollHeight - other.height * 1708008155 - other.scrollY * -140001103) {
                                                            if (flag == 8) {
                                                                throw new IllegalStateException();
                                                            }
                                                            scroll = other.scrollHeight * 1173980451 - 1708008155 * other.height - other.scrollY * -140001103;
                                                        }
                                                        other.scrollY += scroll * -1309767599;
                                                        client.dragOffsetY -= -591152875 * scroll;
                                                        ContextCloser.markRegionSeen(other, (byte) 16);
                                                    }
                                                }
                                            }
                                        } else if (NamedLongEntry.pendingNode == widget) {
                                            if (flag == 8) {
                                                client.postRenderWidgetLayer(widgets, layer,
                                                    clipLeft, clipTop, clipRight, clipBottom,
                                                    offsetX, offsetY, slotOverride);
                                                return;
                                            }
                                            // In the pendingNode widget, the cell at
                                            // selectedItemSlot is drawn half transparent and the
                                            // others normally; the same choice is repeated below
                                            // for widgets other than modeHolder.
                                            if (spriteIndex == client.selectedItemSlot * -1905527007) {
                                                frame.drawAlpha(spriteX, spriteY, 128);
                                            } else {
                                                frame.draw(spriteX, spriteY);
                                            }
                                        } else {
                                            frame.draw(spriteX, spriteY);
                                        }
                                    } else if (NamedLongEntry.pendingNode == widget) {
                                        if (flag == 8) {
                                            client.postRenderWidgetLayer(widgets, layer,
                                                clipLeft, clipTop, clipRight, clipBottom,
                                                offsetX, offsetY, slotOverride);
                                            return;
                                        }
                                        if (spriteIndex == client.selectedItemSlot * -1905527007) {
                                            frame.drawAlpha(spriteX, spriteY, 128);
                                        } else {
                                            frame.draw(spriteX, spriteY);
                                        }
                                    } else {
                                        frame.draw(spriteX, spriteY);
                                    }
                                } else {
                                    ContextCloser.markRegionSeen(widget, (byte) 18);
                                }
                            } else if (null != widget.extraSprites && spriteIndex < 20) {
                                if (flag == 8) {
                                    throw new IllegalStateException();
                                }
                                // An empty cell among the first 20 may still show a sprite from
                                // widget.getItemSprite when extraSprites is set. A missing sprite
                                // is only reported when debugging is on.
                                Bitmap frame = widget.getItemSprite(spriteIndex, (byte) 56);
                                if (null != frame) {
                                    if (flag == 8) {
                                        client.postRenderWidgetLayer(widgets, layer,
                                            clipLeft, clipTop, clipRight, clipBottom,
                                            offsetX, offsetY, slotOverride);
                                        return;
                                    }
                                    frame.draw(spriteX, spriteY);
                                } else if (CacheNode.debugEnabled) {
                                    if (flag == 8) {
                                        client.postRenderWidgetLayer(widgets, layer,
                                            clipLeft, clipTop, clipRight, clipBottom,
                                            offsetX, offsetY, slotOverride);
                                        return;
                                    }
                                    ContextCloser.markRegionSeen(widget, (byte) 82);
                                }
                            }

                            spriteIndex++;
                        }
                    }
                } else if (widget.type * -329832557 == 3) {
                    // Type 3 is a rectangle. Its colour is colorA in the selected state or colorB
                    // otherwise, and while hovered it becomes colorOverride or colorC
                    // respectively, but only if that value is non-zero.
                    int color;
                    if (WidgetRenderer.isSelectedKind(widget, (byte) -65)) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        color = widget.colorA * -1751496061;
                        if (widget == Interaction.hovered && -1557818957 * widget.colorOverride != 0) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            color = widget.colorOverride * -1557818957;
                        }
                    } else {
                        color = widget.colorB * -1570572883;
                        if (Interaction.hovered == widget) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            if (widget.colorC * 1753359483 != 0) {
                                if (flag == 8) {
                                    client.postRenderWidgetLayer(widgets, layer,
                                        clipLeft, clipTop, clipRight, clipBottom,
                                        offsetX, offsetY, slotOverride);
                                    return;
                                }
                                color = widget.colorC * 1753359483;
                            }
                        }
                    }

                    // With hasMode, fillMode code 1 passes both colorB and colorA to fillRect, and
                    // code 2 also passes two alphas. Any other code falls back to a single-colour
                    // fill.
                    if (widget.hasMode) {
                        switch (widget.fillMode.code * -770014619) {
                            case 1:
                                Rasterizer.fillRect(drawX, drawY, 1582083079 * widget.width, widget.height * 1708008155, widget.colorB * -1570572883, widget.colorA * -1751496061);
                                break;
                            case 2:
                                // Each alpha is 255 minus a low byte, so a stored 0 gives 255 and
                                // a stored 255 gives 0.
                                Rasterizer.fillRectAlpha(drawX, drawY, 1582083079 * widget.width, widget.height * 1708008155, widget.colorB * -1570572883, widget.colorA * -1751496061, 255 - (widget.offsetX * 147312651 & 0xFF), 255 - (widget.alpha * -71681053 & 0xFF));
                                break;
                            default:
                                // An alphaLevel of 0 draws a plain fill; otherwise the tint is 256
                                // minus the low byte, so the level of 128 forced on dragged
                                // widgets gives 128.
                                if (0 == alphaLevel) {
                                    if (flag == 8) {
                                        client.postRenderWidgetLayer(widgets, layer,
                                            clipLeft, clipTop, clipRight, clipBottom,
                                            offsetX, offsetY, slotOverride);
                                        return;
                                    }
                                    Rasterizer.fillRect(drawX, drawY, widget.width * 1582083079, widget.height * 1708008155, color);
                                } else {
                                    Rasterizer.fillRectTinted(drawX, drawY, 1582083079 * widget.width, widget.height * 1708008155, color, 256 - (alphaLevel & 0xFF));
                                }
                                break;
                        }
                    } else if (alphaLevel == 0) {
                        // Without hasMode the rectangle is drawn through drawBox when alphaLevel
                        // is 0, or through the tinted call with the same 256-minus-low-byte value.
                        Rasterizer.drawBox(drawX, drawY, 1582083079 * widget.width, widget.height * 1708008155, color);
                    } else {
                        Rasterizer.fillRectTintedB(drawX, drawY, widget.width * 1582083079, widget.height * 1708008155, color, 256 - (alphaLevel & 255));
                    }
                } else if (-329832557 * widget.type == 4) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }
                    // Type 4 is text. A missing font model skips the widget, and it is reported
                    // only while debugging is on.
                    ActionCache model = widget.getFontModel(-576566163);
                    if (null == model) {
                        if (CacheNode.debugEnabled) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            ContextCloser.markRegionSeen(widget, (byte) 116);
                        }
                    } else {
                        // The label starts as widget.text. In the selected state, a non-empty
                        // textOverride replaces it, and colours are chosen as for rectangles.
                        String text = widget.text;
                        int color;
                        if (WidgetRenderer.isSelectedKind(widget, (byte) 8)) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            color = widget.colorA * -1751496061;
                            if (Interaction.hovered == widget && 0 != widget.colorOverride * -1557818957) {
                                color = widget.colorOverride * -1557818957;
                            }

                            if (widget.textOverride.length() > 0) {
                                if (flag == 8) {
                                    throw new IllegalStateException();
                                }
                                text = widget.textOverride;
                            }
                        } else {
                            color = widget.colorB * -1570572883;
                            if (widget == Interaction.hovered) {
                                if (flag == 8) {
                                    throw new IllegalStateException();
                                }
                                if (0 != widget.colorC * 1753359483) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                    color = widget.colorC * 1753359483;
                                }
                            }
                        }

                        countSuffix: {
                            // For a fixed widget with an item, the label becomes the item's name,
                            // or Defaults.untitled when the name is null.
                            if (widget.fixed && -1 != widget.itemId * -1746692719) {
                                ComponentDef preset = MidiPcmStream.loadPreset(widget.itemId * -1746692719, -1540074107);
                                text = preset.name;

                                if (text == null) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                    text = Defaults.untitled;
                                }

                                // If the item kind is not 1 and modelVariant is exactly 1, the
                                // plain name is kept. Otherwise any modelVariant other than -1
                                // adds a coloured name, " x" and the formatted count. Kind 0 with
                                // variant 1 shows just the name; kind 1 with variant 1 adds "x"
                                // and the count.
                                if (1 != preset.kind * 428914865) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                    if (1 == -1244104309 * widget.modelVariant) {
                                        break countSuffix;
                                    }
                                }

                                if (-1244104309 * widget.modelVariant != -1) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                    text = new StringBuilder().append(TextTags.colorTag(16748608, 2067332128)).append(text).append(TextTags.colorEnd).append(" ").append('x').append(ComponentAnimator.formatCount(-1244104309 * widget.modelVariant, (byte) 92)).toString();
                                }
                            }
                        }

                        // This runs after the count suffix, so the clicked continue label and
                        // colour always win.
                        if (client.selectedNode == widget) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            text = Defaults.selfLabel;
                            color = widget.colorB * -1570572883;
                        }

                        // Only non-fixed widgets have their text passed through
                        // TextFormatter.expandText; item names and the selected label are drawn as
                        // they are.
                        if (!widget.fixed) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            text = TextFormatter.expandText(text, widget, 434081345);
                        }

                        String label = text;
                        int labelX = drawX;
                        int labelY = drawY;
                        int labelRight = widget.width * 1582083079;
                        int labelBottom = 1708008155 * widget.height;
                        int labelColor = color;
                        int shadowFlag;
                        // A shadow flag of 0 turns the shadow on and -1 turns it off; the grid
                        // text and input field use the same convention.
                        if (widget.textShadow) {
                            if (flag == 8) {
                                client.postRenderWidgetLayer(widgets, layer,
                                    clipLeft, clipTop, clipRight, clipBottom,
                                    offsetX, offsetY, slotOverride);
                                return;
                            }
                            shadowFlag = 0;
                        } else {
                            shadowFlag = -1;
                        }

                        // The text is laid out inside the widget's box using textAlignment, startY
                        // and startZ.
                        model.drawTextStyled(label, labelX, labelY, labelRight, labelBottom, labelColor, shadowFlag,
                            -980152459 * widget.textAlignment, widget.startY * -620947247, widget.startZ * -407538245);
                    }
                } else if (-329832557 * widget.type == 5) {
                    if (flag == 8) {
                        client.postRenderWidgetLayer(widgets, layer,
                            clipLeft, clipTop, clipRight, clipBottom,
                            offsetX, offsetY, slotOverride);
                        return;
                    }
                    // Type 5 is a sprite. A non-fixed widget takes its sprite from getSprite, with
                    // the selected state choosing the variant, and draws it unscaled at its
                    // position.
                    if (!widget.fixed) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        Bitmap frame = widget.getSprite(WidgetRenderer.isSelectedKind(widget, (byte) -120), PcmPlayer.threadCache, 1242662266);
                        if (null != frame) {
                            frame.draw(drawX, drawY);
                        } else if (CacheNode.debugEnabled) {
                            ContextCloser.markRegionSeen(widget, (byte) 62);
                        }
                    } else {
                        // A fixed widget with an item builds the item icon from itemId,
                        // modelVariant, opacity, sizeParam2 and modelScale. A fixed widget without
                        // an item uses its normal sprite.
                        Bitmap frame;
                        if (-1 != -1746692719 * widget.itemId) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            frame = FrameFactory.create(widget.itemId * -1746692719, widget.modelVariant * -1244104309, -1819416611 * widget.opacity, widget.sizeParam2 * 1004200007, widget.modelScale * 1384011809, false, (byte) -9);
                        } else {
                            frame = widget.getSprite(false, PcmPlayer.threadCache, 1840240252);
                        }

                        if (frame != null) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            int frameW = frame.width;
                            int frameH = frame.height;

                            // A tiled sprite repeats across the widget's box; the clip is narrowed
                            // to that box so partial tiles at the edges are cut off.
                            if (widget.tiled) {
                                if (flag == 8) {
                                    throw new IllegalStateException();
                                }
                                Rasterizer.setClipBounds(drawX, drawY, 1582083079 * widget.width + drawX, drawY + widget.height * 1708008155);

                                // Tile counts round up: a width of 100 with a 32-pixel frame gives
                                // (31 + 100) / 32 = 4 columns, and the fourth is clipped.
                                int tilesX = (frameW - 1 + 1582083079 * widget.width) / frameW;
                                int tilesY = (frameH - 1 + widget.height * 1708008155) / frameH;

                                for (int tx = 0; tx < tilesX; tx++) {
                                    for (int ty = 0; ty < tilesY; ty++) {
                                        // Each tile is drawn rotated about its centre when
                                        // tintAlpha is non-zero, with alpha when alphaLevel is
                                        // non-zero, or plainly otherwise; rotated tiles use a
                                        // fixed scale of 4096.
                                        if (widget.tintAlpha * -826185515 != 0) {
                                            if (flag == 8) {
                                                throw new IllegalStateException();
                                            }
                                            frame.drawRotated(tx * frameW + drawX + frameW / 2, frameH / 2 + (drawY + ty * frameH), widget.tintAlpha * -826185515, 4096);
                                        } else if (0 != alphaLevel) {
                                            frame.drawAlpha(drawX + frameW * tx, frameH * ty + drawY, 256 - (alphaLevel & 0xFF));
                                        } else {
                                            frame.draw(tx * frameW + drawX, drawY + ty * frameH);
                                        }
                                    }
                                }

                                // The caller's clip is restored after the tiled loop.
                                Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                            } else {
                                // An untiled sprite is drawn rotated about the widget's centre
                                // when tintAlpha is non-zero, with scale taken from the width
                                // divided by the frame width; otherwise it is tinted to the box
                                // when alphaLevel is non-zero, or drawn at native or stretched
                                // size.
                                int scale = widget.width * -893358080 / frameW;
                                if (-826185515 * widget.tintAlpha != 0) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                    frame.drawRotated(widget.width * 1582083079 / 2 + drawX, 1708008155 * widget.height / 2 + drawY, widget.tintAlpha * -826185515, scale);
                                } else if (alphaLevel != 0) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                    frame.drawTinted(drawX, drawY, widget.width * 1582083079, 1708008155 * widget.height, 256 - (alphaLevel & 0xFF));
                                } else if (widget.width * 1582083079 == frameW) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                    // A sprite that matches the widget exactly on both axes is
                                    // drawn unscaled, and nothing more is done for this widget.
                                    // Any other size is stretched to the box by drawScaled.
                                    if (1708008155 * widget.height == frameH) {
                                        frame.draw(drawX, drawY);
                                        continue;
                                    }
                                    if (flag == 8) {
                                        client.postRenderWidgetLayer(widgets, layer,
                                            clipLeft, clipTop, clipRight, clipBottom,
                                            offsetX, offsetY, slotOverride);
                                        return;
                                    }
                                    frame.drawScaled(drawX, drawY, widget.width * 1582083079, widget.height * 1708008155);
                                } else {
                                    frame.drawScaled(drawX, drawY, widget.width * 1582083079, widget.height * 1708008155);
                                }
                            }
                        } else if (CacheNode.debugEnabled) {
                            if (flag == 8) {
                                client.postRenderWidgetLayer(widgets, layer,
                                    clipLeft, clipTop, clipRight, clipBottom,
                                    offsetX, offsetY, slotOverride);
                                return;
                            }
                            ContextCloser.markRegionSeen(widget, (byte) 16);
                        }
                    }
                } else if (6 == -329832557 * widget.type) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }

                    // Type 6 is a 3D model. The selected state chooses spriteA as the animation
                    // key, and otherwise sequence is used.
                    boolean isSelected = WidgetRenderer.isSelectedKind(widget, (byte) 11);
                    int spriteKey;
                    if (isSelected) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        spriteKey = widget.spriteA * -1330950589;
                    } else {
                        spriteKey = widget.sequence * -718928581;
                    }

                    ModelSprite sprite = null;
                    int sizeOffset = 0;

                    // The model comes from one of four sources, tried in order: the item preset's
                    // layer for modelVariant, the player appearance when clipMode is 5, a static
                    // model when the key is -1, or an animated model at widget.frame.
                    if (-1 != -1746692719 * widget.itemId) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        ComponentDef preset = MidiPcmStream.loadPreset(widget.itemId * -1746692719, -1375548678);
                        if (preset != null) {
                            if (flag == 8) {
                                client.postRenderWidgetLayer(widgets, layer,
                                    clipLeft, clipTop, clipRight, clipBottom,
                                    offsetX, offsetY, slotOverride);
                                return;
                            }
                            // sizeOffset is half the prepared model's height and is added to the
                            // vertical projection term, but only in the fixed-widget draw calls
                            // below.
                            sprite = preset.getLayer(widget.modelVariant * -1244104309, -179106479).prepare(1, (byte) 76);
                            if (null != sprite) {
                                if (flag == 8) {
                                    throw new IllegalStateException();
                                }
                                sprite.prepare();
                                sizeOffset = -1753740695 * sprite.modelHeight / 2;
                            } else {
                                ContextCloser.markRegionSeen(widget, (byte) 78);
                            }
                        }
                    } else if (5 == -166761659 * widget.clipMode) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        // With clipMode 5, modelFlag 0 takes the model from
                        // client.playerAppearance, and any other value takes it from the collision
                        // map's appearance; updateWidgetState's codes 327 and 328 set modelFlag to
                        // tell these apart.
                        if (0 == widget.modelFlag * -546957309) {
                            if (flag == 8) {
                                client.postRenderWidgetLayer(widgets, layer,
                                    clipLeft, clipTop, clipRight, clipBottom,
                                    offsetX, offsetY, slotOverride);
                                return;
                            }
                            sprite = client.playerAppearance.loadTexture(null, -1, null, -1, -990876935);
                        } else {
                            sprite = ClientSession.collisionMap.appearance.getModel();
                        }
                    } else if (spriteKey == -1) {
                        if (flag == 8) {
                            client.postRenderWidgetLayer(widgets, layer,
                                clipLeft, clipTop, clipRight, clipBottom,
                                offsetX, offsetY, slotOverride);
                            return;
                        }
                        // A key of -1 loads a model without animation. A failed load leaves sprite
                        // null, so the projection is still set up below but nothing is drawn.
                        sprite = widget.loadModel(null, -1, isSelected, ClientSession.collisionMap.appearance, -1838571698);
                        if (null == sprite) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            if (CacheNode.debugEnabled) {
                                if (flag == 8) {
                                    throw new IllegalStateException();
                                }
                                ContextCloser.markRegionSeen(widget, (byte) 122);
                            }
                        }
                    } else {
                        // Other keys load the sequence through SequenceCache and build the model
                        // at widget.frame.
                        sprite = widget.loadModel(SequenceCache.lookup(spriteKey, -45896361), widget.frame, isSelected, ClientSession.collisionMap.appearance, -1838571698);
                        if (null == sprite) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            if (CacheNode.debugEnabled) {
                                if (flag == 8) {
                                    throw new IllegalStateException();
                                }
                                ContextCloser.markRegionSeen(widget, (byte) 110);
                            }
                        }
                    }

                    // The projection origin is the centre of the widget, so the model is drawn
                    // centred in its box.
                    ProjectionMath.setOrigin(drawX + 1582083079 * widget.width / 2, 1708008155 * widget.height / 2 + drawY);

                    // The sin and cos table values are multiplied by the scale and shifted right
                    // by 16, which divides by 65536; a table value of 32768 with a scale of 200
                    // gives 100.
                    int sinValue = 460318677 * widget.scale * ProjectionMath.sinTable[1905981411 * widget.angle] >> 16;
                    int cosValue = 460318677 * widget.scale * ProjectionMath.cosTable[1905981411 * widget.angle] >> 16;

                    if (null != sprite) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        // Non-fixed widgets pass only tint and angle. Fixed widgets prepare the
                        // model and also pass color, rotationOffset, padding and sizeOffset, and
                        // add the scale when shadowed is set.
                        if (!widget.fixed) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            sprite.drawAt(0, widget.tint * -2094300399, 0, widget.angle * 1905981411, 0, sinValue, cosValue);
                        } else {
                            sprite.prepare();
                            if (widget.shadowed) {
                                if (flag == 8) {
                                    throw new IllegalStateException();
                                }
                                sprite.drawAtScaled(
                                    0, widget.tint * -2094300399, widget.color * -1876738053,
                                    widget.angle * 1905981411, widget.rotationOffset * -681202429,
                                    sizeOffset + sinValue + widget.padding * 445292289,
                                    cosValue + widget.padding * 445292289,
                                    460318677 * widget.scale
                                );
                            } else {
                                sprite.drawAt(
                                    0, widget.tint * -2094300399, widget.color * -1876738053,
                                    widget.angle * 1905981411, widget.rotationOffset * -681202429,
                                    widget.padding * 445292289 + (sinValue + sizeOffset),
                                    cosValue + 445292289 * widget.padding
                                );
                            }
                        }
                    }

                    // The projection transform is ended after each model, whether or not anything
                    // was drawn.
                    ProjectionMath.endTransform();
                } else {
                    // Type 7 draws a text grid of item names from spriteIds and spriteFlags. A
                    // missing font skips the widget.
                    if (7 == widget.type * -329832557) {
                        ActionCache model = widget.getFontModel(-1869545237);
                        if (null == model) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            if (CacheNode.debugEnabled) {
                                if (flag == 8) {
                                    client.postRenderWidgetLayer(widgets, layer,
                                        clipLeft, clipTop, clipRight, clipBottom,
                                        offsetX, offsetY, slotOverride);
                                    return;
                                }
                                ContextCloser.markRegionSeen(widget, (byte) 21);
                            }
                            continue;
                        }

                        // Cells are laid out row-major like the type 2 grid, but each cell is 115
                        // pixels wide and 12 pixels tall plus spacing, and empty cells are
                        // skipped.
                        int spriteIndex = 0;
                        for (int row = 0; row < 1560710239 * widget.rawHeight; row++) {
                            for (int col = 0; col < widget.rawWidth * 1238423121; col++) {
                                if (widget.spriteIds[spriteIndex] > 0) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                    ComponentDef preset = MidiPcmStream.loadPreset(widget.spriteIds[spriteIndex] - 1, 1921687464);

                                    String label;
                                    // The count suffix is left off only when the item kind is not
                                    // 1 and spriteFlags is 1. Every other cell shows the coloured
                                    // name, " x" and the formatted count.
                                    if (1 != 428914865 * preset.kind) {
                                        if (widget.spriteFlags[spriteIndex] == 1) {
                                            label = TextTags.colorTag(16748608, 2067332128) + preset.name + TextTags.colorEnd;
                                        } else {
                                            if (flag == 8) {
                                                throw new IllegalStateException();
                                            }
                                            label = new StringBuilder().append(TextTags.colorTag(16748608, 2067332128)).append(preset.name).append(TextTags.colorEnd).append(" ").append('x').append(ComponentAnimator.formatCount(widget.spriteFlags[spriteIndex], (byte) 33)).toString();
                                        }
                                    } else {
                                        label = new StringBuilder().append(TextTags.colorTag(16748608, 2067332128)).append(preset.name).append(TextTags.colorEnd).append(" ").append('x').append(ComponentAnimator.formatCount(widget.spriteFlags[spriteIndex], (byte) 33)).toString();
                                    }

                                    int labelX = drawX + col * (115 + -1480138033 * widget.spacingX);
                                    int labelY = drawY + row * (12 + 882705129 * widget.spacingY);

                                    // Alignment 0 draws through drawTextCentered at the cell's
                                    // left edge, alignment 1 through drawTextRight at the cell's
                                    // horizontal middle, and any other value through drawText at
                                    // the cell's right edge minus one.
                                    if (-980152459 * widget.textAlignment == 0) {
                                        if (flag == 8) {
                                            throw new IllegalStateException();
                                        }
                                        String labelText = label;
                                        int labelColor = widget.colorB * -1570572883;
                                        int shadowFlag;
                                        if (widget.textShadow) {
                                            if (flag == 8) {
                                                throw new IllegalStateException();
                                            }
                                            shadowFlag = 0;
                                        } else {
                                            shadowFlag = -1;
                                        }
                                        model.drawTextCentered(labelText, labelX, labelY, labelColor, shadowFlag);
                                    } else if (1 == widget.textAlignment * -980152459) {
                                        if (flag == 8) {
                                            throw new IllegalStateException();
                                        }
                                        model.drawTextRight(label, widget.width * 1582083079 / 2 + labelX, labelY, widget.colorB * -1570572883, widget.textShadow ? 0 : -1);
                                    } else {
                                        String labelText = label;
                                        int labelX2 = widget.width * 1582083079 + labelX - 1;
                                        int labelColor = widget.colorB * -1570572883;
                                        int shadowFlag;
                                        if (widget.textShadow) {
                                            if (flag == 8) {
                                                client.postRenderWidgetLayer(widgets, layer,
                                                    clipLeft, clipTop, clipRight, clipBottom,
                                                    offsetX, offsetY, slotOverride);
                                                return;
                                            }
                                            shadowFlag = 0;
                                        } else {
                                            shadowFlag = -1;
                                        }
                                        model.drawText(labelText, labelX2, labelY, labelColor, shadowFlag);
                                    }
                                }
                                spriteIndex++;
                            }
                        }
                    }

                    if (8 == -329832557 * widget.type) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        // Type 8 draws a tooltip only for Interaction.tooltipWidget, and only
                        // while hintCount equals hintLimit.
                        if (widget == Interaction.tooltipWidget) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            if (1859054271 * client.hintCount == -1209442767 * client.hintLimit) {
                                if (flag == 8) {
                                    throw new IllegalStateException();
                                }
                                // The first pass measures the expanded text: the widest line and
                                // the sum of line heights, each line counting one extra pixel.
                                int maxWidth = 0;
                                int totalHeight = 0;
                                ActionCache hoverModel = Fonts.defaultFont;
                                String remaining = TextFormatter.expandText(widget.text, widget, -1796490804);

                                while (remaining.length() > 0) {
                                    int lineBreak = remaining.indexOf(TextTags.lineBreak);
                                    String line;
                                    if (lineBreak != -1) {
                                        line = remaining.substring(0, lineBreak);
                                        // Text resumes four characters after the start of the
                                        // break marker, so the marker is taken to be four
                                        // characters long.
                                        remaining = remaining.substring(lineBreak + 4);
                                    } else {
                                        line = remaining;
                                        remaining = "";
                                    }

                                    int lineWidth = hoverModel.measureWidth(line);
                                    if (lineWidth > maxWidth) {
                                        if (flag == 8) {
                                            throw new IllegalStateException();
                                        }
                                        maxWidth = lineWidth;
                                    }
                                    totalHeight += 1 + hoverModel.lineHeight;
                                }

                                maxWidth += 6;
                                totalHeight += 7;

                                // The box is right-aligned 5 pixels inside the widget's right edge
                                // and placed 5 pixels below its bottom.
                                int boxX = drawX + 1582083079 * widget.width - 5 - maxWidth;
                                int boxY = widget.height * 1708008155 + drawY + 5;

                                // The box is then clamped: at least 5 pixels in from the widget's
                                // left, no further right than the clip, and moved up if it would
                                // go below the clip. The right clamp is applied after the left
                                // one, so it wins when the box is too wide for both.
                                if (boxX < 5 + drawX) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                    boxX = 5 + drawX;
                                }

                                if (boxX + maxWidth > clipRight) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                    boxX = clipRight - maxWidth;
                                }

                                if (totalHeight + boxY > clipBottom) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                    boxY = clipBottom - totalHeight;
                                }

                                // The box is filled with one colour and then outlined with colour
                                // 0 at the same bounds.
                                Rasterizer.fillRect(boxX, boxY, maxWidth, totalHeight, 16777120);
                                Rasterizer.drawBox(boxX, boxY, maxWidth, totalHeight, 0);

                                String textSrc = widget.text;
                                // The first baseline sits one line height plus 2 pixels below the
                                // box top; each later line moves down by the line height plus one,
                                // matching the height measured above.
                                int lineY = 2 + (hoverModel.lineHeight + boxY);
                                String rest = TextFormatter.expandText(textSrc, widget, 101746142);

                                while (rest.length() > 0) {
                                    if (flag == 8) {
                                        client.postRenderWidgetLayer(widgets, layer,
                                            clipLeft, clipTop, clipRight, clipBottom,
                                            offsetX, offsetY, slotOverride);
                                        return;
                                    }
                                    int lineBreak = rest.indexOf(TextTags.lineBreak);
                                    String lineText;
                                    if (-1 != lineBreak) {
                                        if (flag == 8) {
                                            client.postRenderWidgetLayer(widgets, layer,
                                                clipLeft, clipTop, clipRight, clipBottom,
                                                offsetX, offsetY, slotOverride);
                                            return;
                                        }
                                        lineText = rest.substring(0, lineBreak);
                                        rest = rest.substring(4 + lineBreak);
                                    } else {
                                        lineText = rest;
                                        rest = "";
                                    }
                                    // Each line is drawn at 3 pixels in from the box's left edge
                                    // in colour 0, without shadow, splitting lines on the same
                                    // marker used for measuring.
                                    hoverModel.drawTextCentered(lineText, 3 + boxX, lineY, 0, -1);
                                    lineY += 1 + hoverModel.lineHeight;
                                }
                            }
                        }
                    }

                    if (9 == widget.type * -329832557) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        int lineX1;
                        int lineY1;
                        int lineX2;
                        int lineY2;
                        // A mirrored line runs from the bottom-left corner to the top-right corner
                        // of the widget's box; otherwise it runs from top-left to bottom-right.
                        if (widget.mirrored) {
                            if (flag == 8) {
                                client.postRenderWidgetLayer(widgets, layer,
                                    clipLeft, clipTop, clipRight, clipBottom,
                                    offsetX, offsetY, slotOverride);
                                return;
                            }
                            lineX1 = drawX;
                            lineY1 = drawY + widget.height * 1708008155;
                            lineX2 = drawX + widget.width * 1582083079;
                            lineY2 = drawY;
                        } else {
                            lineX1 = drawX;
                            lineY1 = drawY;
                            lineX2 = drawX + widget.width * 1582083079;
                            lineY2 = drawY + widget.height * 1708008155;
                        }

                        // borderType 1 uses Rasterizer.drawLine. Any other value is passed on to
                        // drawThickLine.
                        if (-1058202869 * widget.borderType == 1) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            Rasterizer.drawLine(lineX1, lineY1, lineX2, lineY2, widget.colorB * -1570572883);
                        } else {
                            FriendEntry.drawThickLine(lineX1, lineY1, lineX2, lineY2, widget.colorB * -1570572883, widget.borderType * -1058202869, 34320253);
                        }
                    } else if (-329832557 * widget.type == 12) {
                        // Type 12 is an input field. It draws only when the widget has an input
                        // object and an attribute, the input reports itself enabled, and a font
                        // model loads.
                        InputField cwidget = widget.getWidget((byte) -104);
                        HttpDateFormatter attr = widget.getAttribute((short) 137);
                        if (cwidget != null && attr != null && cwidget.isEnabled(-1918729793)) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }
                            ActionCache model = widget.getFontModel(-1901194438);
                            if (model != null) {
                                if (flag == 8) {
                                    client.postRenderWidgetLayer(widgets, layer,
                                        clipLeft, clipTop, clipRight, clipBottom,
                                        offsetX, offsetY, slotOverride);
                                    return;
                                }
                                // The layout uses the widget's box, the input's scroll offsets,
                                // the caret position, the selection anchor and the blink state.
                                client.renderer.layout(drawX, drawY, widget.width * 1582083079, widget.height * 1708008155, cwidget.getScrollX(-1947511226), cwidget.getScrollY((short) 2678), 0, 0, cwidget.getCaretPos((byte) 2), cwidget.getSelectionAnchor(1609260206), cwidget.isCaretBlinkOn(1073760412), 204682544);
                                // When textShadow is set, the shadow argument comes from
                                // sizeParam2; otherwise it is -1.
                                int shadowArg = widget.textShadow ? widget.sizeParam2 * 1004200007 : -1;
                                // While not dragging, an empty text buffer draws the input's
                                // history with the attribute's count as colour. Otherwise, and
                                // always while dragging, the text buffer is drawn in colorB.
                                if (!cwidget.isDragging(-125713539)) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                    if (cwidget.getTextBuffer((byte) 32).isEmpty((byte) -6)) {
                                        if (flag == 8) {
                                            throw new IllegalStateException();
                                        }
                                        client.renderer.setStyle(attr.count * 942829249, shadowArg, -374813941 * attr.tag, attr.flags * 971643155, 319504055);
                                        client.renderer.render(cwidget.getHistory((byte) -126), model, 2063892125);
                                    } else {
                                        client.renderer.setStyle(widget.colorB * -1570572883, shadowArg, attr.tag * -374813941, attr.flags * 971643155, -618111192);
                                        client.renderer.render(cwidget.getTextBuffer((byte) 32), model, 1580239149);
                                    }
                                } else {
                                    client.renderer.setStyle(widget.colorB * -1570572883, shadowArg, attr.tag * -374813941, attr.flags * 971643155, -618111192);
                                    client.renderer.render(cwidget.getTextBuffer((byte) 32), model, 1580239149);
                                }
                                // The clip is reset to this layer's rectangle after the input
                                // field is drawn.
                                Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                            }
                        }
                    }
                }
            }

            // Reached after the last widget; this is the normal exit that matches the pre-render
            // hook.
            client.postRenderWidgetLayer(widgets, layer,
                clipLeft, clipTop, clipRight, clipBottom,
                offsetX, offsetY, slotOverride);
        } catch (RuntimeException e) {
            // The wrapper tags the exception with a short location string before rethrowing it.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jd.jk(").append(')').toString());
        }
    }

    /**
     * Returns a packet from the packet pool reset for reuse: no payload, length 0, and a new buffer
     * built with 5000. The argument is ignored.
     */
    public static OutgoingPacket createCache(int unused) {
        try {
            // The pool call supplies the packet; the fields below are reset so nothing from a
            // previous use remains.
            OutgoingPacket packet = SizeEnum.createCache((byte) 75);
            packet.payload = null;
            packet.length = 0;
            packet.buffer = new ValueWriter(5000);
            return packet;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jd.c(").append(')').toString());
        }
    }

    /**
     * Moves skipKey with its value to the front of a new four-slot table and copies the other keys
     * of EntryTable behind it in their old order, dropping the old entry for skipKey. For example,
     * keys [5, 7, 9, 2] with skipKey 7 become [7, 5, 9, 2]. It then re-sorts HashTable.table
     * against the new keys and values.
     */
    static void resetEntries(int skipKey, int value, int guard) {
        try {
            // The new arrays always have four slots, and the loop reads EntryTable.keys and values
            // at indexes 0 to 3, so both must hold at least four entries.
            int[] newKeys = new int[4];
            int[] newValues = new int[4];
            newKeys[0] = skipKey;
            newValues[0] = value;
            int count = 1;

            for (int i = 0; i < 4; i++) {
                // When guard is 568981163 or less, the method returns on the first pass of the
                // loop and EntryTable is left untouched.
                if (guard <= 568981163) {
                    return;
                }
                if (EntryTable.keys[i] != skipKey) {
                    if (guard <= 568981163) {
                        throw new IllegalStateException();
                    }
                    newKeys[count] = EntryTable.keys[i];
                    newValues[count] = EntryTable.values[i];
                    count++;
                }
            }

            // The new arrays replace the old ones before sorting, so quickSort sees the reordered
            // keys and values.
            EntryTable.keys = newKeys;
            EntryTable.values = newValues;
            Widgets.quickSort(HashTable.table, 0, HashTable.table.length - 1, EntryTable.keys, EntryTable.values, -1552533114);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jd.f(").append(')').toString());
        }
    }

    /**
     * Updates a widget from its content code just before it is drawn: codes 324 and 325 switch its
     * sprite from cached values, and codes 327 and 328 set its model angle, tint and source. Other
     * codes leave the widget unchanged. The only guard value that lets the body run is -305440002,
     * which drawWidgetTree passes.
     */
    static final void updateWidgetState(CacheNode widget, int guard) {
        try {
            // The content code is read once and used by each branch below.
            int actionCode = -1016623939 * widget.contentType;
 if (324 == actionCode) {
                 if (guard != -305440002) {
                        return;
                    }
                    // A cachedX of -1 means nothing is stored yet. The first widget seen stores
                    // its sprite and selected sprite, and later ones reuse them.
                    if (-1 == 301417933 * client.cachedX) {
                        // This check runs after the guard has already been tested, so it cannot
                        // throw.
                        if (guard != -305440002) {
                            throw new IllegalStateException();
                        }
                        client.cachedX = -154718459 * widget.spriteId;
                        client.cachedY = widget.selectedSpriteId * 1505072205;
                    }

                    // Under code 324, mode 1 takes the stored cachedX value and any other mode
                    // takes cachedY.
                    if (1040392237 * client.playerAppearance.mode == 1) {
                        if (guard != -305440002) {
                            throw new IllegalStateException();
                        }
                        // Codes 324 and 325 pick opposite cached values for the same
                        // client.playerAppearance.mode.
                        widget.spriteId = 301417933 * client.cachedX;
                    } else {
                        widget.spriteId = client.cachedY * 656131205;
                    }

} else if (actionCode == 325) {
                    // Code 325 uses the same first-use caching as 324, so whichever of the two
                    // runs first fills the shared cache.
                    if (guard != -305440002) {
                        throw new IllegalStateException();
                    }
                    if (-1 == client.cachedX * 301417933) {
                        if (guard != -305440002) {
                            throw new IllegalStateException();
                        }
                        client.cachedX = -154718459 * widget.spriteId;
                        client.cachedY = widget.selectedSpriteId * 1505072205;
                    }

                    // With mode 1 this code takes cachedY; code 324 takes cachedX for the same
                    // mode.
                    if (1 == client.playerAppearance.mode * 1040392237) {
                        if (guard != -305440002) {
                            throw new IllegalStateException();
                        }
                        widget.spriteId = client.cachedY * 656131205;
                    } else {
                        widget.spriteId = client.cachedX * 301417933;
                    }

} else if (327 == actionCode) {
                    if (guard != -305440002) {
                        throw new IllegalStateException();
                    }
                    // Codes 327 and 328 set the same angle, tint and modelType; they differ only
                    // in modelFlag, which the model drawing branch uses to choose its appearance
                    // source.
                    widget.angle = 808412402;
                    // The tint follows a sine of the cycle divided by 40, scaled to ±256 and
                    // masked to 0–2047. Negative values wrap: a sine of -0.5 gives -128, which
                    // masks to 1920. One full swing takes about 2π × 40 ≈ 251 cycles.
                    widget.tint = ((int) (Math.sin(client.cycle * 602500049 / 40.0) * 256.0) & 2047) * -792343055;
                    widget.modelType = 474033601;
                    // modelFlag 0 makes the clipMode 5 model branch use client.playerAppearance.
                    widget.modelFlag = 0;

} else if (actionCode == 328) {
                    if (guard != -305440002) {
                        throw new IllegalStateException();
                    }
                    widget.angle = 808412402;
                    widget.tint = ((int) (Math.sin(602500049 * client.cycle / 40.0) * 256.0) & 2047) * -792343055;
                    widget.modelType = 474033601;
                    // A non-zero modelFlag makes the clipMode 5 model branch use the collision
                    // map's appearance.
                    widget.modelFlag = 241128107;
                }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jd.lk(").append(')').toString());
        }
    }


    /**
     * A component with value scripts is in its selected state while its first script gives more
     * than 0.
     */
    static boolean isSelectedKind(CacheNode widget, byte guard) {
        // A widget without scripts, null or empty, is never in the selected state; guard is not
        // used.
        if (widget.scripts == null || widget.scripts.length == 0) {
            return false;
        }
        // Only script index 0 is evaluated, and a result of exactly 0 or below counts as not
        // selected.
        return StringCodec.evaluateWidgetValue(widget, 0, 650734400) > 0;
    }
}
