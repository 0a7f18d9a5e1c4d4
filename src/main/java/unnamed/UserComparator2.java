/*
 * Orders SortableItem pairs, and in a static routine walks one level of an entry tree per call to
 * update hit testing, key bindings and script events. All the comparison methods follow one rule:
 * two items with nonzero rank products are ordered by subRank in the direction fixed at
 * construction, and any other pair goes to the inherited compareFallback. updateEntities scans a
 * CacheNode array for entries whose parentId matches a given id and narrows the parent's clip
 * rectangle to each entry. It reads pointer state from ChatManager, writes results into client,
 * Interaction and the entries, and queues frames on client.frameQueue, queue2 or queue3. Type 0
 * entries recurse with their own id, clip and scrolled origin.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator7;

/**
 * Implements RSUserComparator7 and inherits compareFallback from ComparatorBase. The only instance
 * state is the final ascending flag, so a pair that has nonzero ranks on both sides compares the
 * same way on every call.
 */
public class UserComparator2 extends ComparatorBase implements RSUserComparator7 {

    public static final int SORT_KEY_BITS = 98;
    static int[][][] grid;
    /**
     * Set once in the constructor. When true, the item with the smaller subRank product sorts
     * first; when false, the larger one does. It has no effect on pairs that are handed to
     * compareFallback.
     */
    final boolean ascending;

    static final int MODE_NONE = 0;

    static final int MODE_SPAN = 3;

    static final int SORT_DESC_FLAG = 1;

    static final int SORT_ASC_FLAG = 1;

    /**
     * Only stores the direction. Which pairs use subRank and which use the fallback is decided by
     * the items' rank fields, not by the constructor.
     */
    public UserComparator2(boolean bool) {
        this.ascending = bool;
    }

    /**
     * Applies the same rule as compareEntries but takes no check argument and does no exception
     * wrapping. Both rank products must be nonzero; a zero on either side sends the pair to
     * compareFallback. Example: with subRank products 3 and 5, ascending returns 3 - 5 = -2, so o1
     * sorts first, and descending returns 5 - 3 = 2, so o2 sorts first.
     */
    int compareByPriority(SortableItem o1, SortableItem o2) {
        if (0 != o1.rank * 1899402835 && o2.rank * 1899402835 != 0)
            return this.ascending ? 1732968995 * o1.subRank - o2.subRank * 1732968995 : o2.subRank * 1732968995 - o1.subRank * 1732968995;

        // Reached when either item's rank product is zero, whatever the other item holds. The
        // fallback always receives the pair in its original order, with the same fixed second
        // argument.
        return this.compareFallback(o1, o2, -234814145);
    }

    /**
     * Casts both arguments to SortableItem before the call, so a ClassCastException from a wrong
     * type escapes here unwrapped, because it is raised before compareEntries' try block is
     * entered.
     */
    public int compareSpan(Object a, Object b) {
        return compareEntries((SortableItem) a, (SortableItem) b, -1474731787);
    }

    /**
     * The Comparator entry point. Unlike the other casting wrappers, it catches any
     * RuntimeException raised here, including a failed cast to SortableItem, and rethrows it
     * through ExceptionWrapper under its own label.
     */
    @Override
    public int compare(Object a, Object b) {
        try {
            return compareEntries((SortableItem) a, (SortableItem) b, -1526473747);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "dx.compare(" + ')');
        }
    }

    /**
     * Another casting wrapper around compareEntries. Only the check value passed differs, and
     * compareEntries rejects only 534772934, so the result matches compare for the same pair.
     */
    public int compareKeys(Object a, Object b) {
        return compareEntries((SortableItem) a, (SortableItem) b, 120470695);
    }

    /**
     * Casting wrapper identical in effect to compareKeys: same ordering rule and the same
     * unwrapped cast failure for arguments that are not SortableItem.
     */
    public int compareIndices(Object a, Object b) {
        return compareEntries((SortableItem) a, (SortableItem) b, 451839979);
    }

    /**
     * Core of the ordering. It throws IllegalStateException only when check is 534772934, a value
     * that none of the wrappers in this class pass. When both rank products are nonzero, it
     * returns the difference of the subRank products in the configured direction; otherwise it
     * defers to compareFallback. Any RuntimeException raised inside, including one from the
     * fallback, is rethrown through the wrapper below.
     */
    int compareEntries(SortableItem o1, SortableItem o2, int check) {
        try {
            // The first item's rank is tested before the check value, so a pair whose first rank
            // product is zero reaches the fallback even when check is the rejected value.
            if (0 != o1.rank * 1899402835) {
                if (check == 534772934)
                    throw new IllegalStateException();
                if (o2.rank * 1899402835 != 0) {
                    int result;
                    if (this.ascending) {
                        if (check == 534772934)
                            throw new IllegalStateException();
                        result = 1732968995 * o1.subRank - o2.subRank * 1732968995;
                    } else {
                        result = o2.subRank * 1732968995 - o1.subRank * 1732968995;
                    }
                    return result;
                }
            }
            // Also reached when only the second item's rank product is zero. The fallback then
            // decides the order for pairs where only one side has a rank.
            return this.compareFallback(o1, o2, -234814145);
        } catch (RuntimeException e) {
            // Any RuntimeException leaves this method wrapped by ExceptionWrapper with a fixed
            // label, so callers never see it unwrapped.
            throw ExceptionWrapper.wrap(e, "dx.a(" + ')');
        }
    }

    /**
     * Returns the same result as compareByPriority for every pair. Nonzero ranks compare by
     * subRank in the configured direction, and everything else goes to compareFallback with the
     * same fixed argument.
     */
    int compareByRank(SortableItem a, SortableItem b) {
        if (0 != a.rank * 1899402835 && b.rank * 1899402835 != 0)
            return this.ascending ? 1732968995 * a.subRank - b.subRank * 1732968995 : b.subRank * 1732968995 - a.subRank * 1732968995;

        return this.compareFallback(a, b, -234814145);
    }

    /**
     * Casting wrapper that behaves like compareKeys and compareIndices. Only the check constant it
     * forwards is different.
     */
    public int compareOrder(Object first, Object second) {
        return compareEntries((SortableItem) first, (SortableItem) second, -777256271);
    }

    /**
     * Handles every entry of actors whose parentId product equals plane, in array order. It uses
     * the caller's clip [clipLeft, clipRight) × [clipTop, clipBottom) and origin (baseX, baseY).
     * For each entry it computes a position and clip, runs pointer and key handling and queues
     * script frames. For type 0 entries it calls itself on the same array and on the entry's
     * children, with the entry's id as the new plane. A check of -1204529871 makes many branches
     * throw or return; the recursive calls pass other values.
     */
    static final void updateEntities(CacheNode[] actors, int plane, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX, int baseY, int check) {
        try {
            // Entries are handled in array order. Whenever several entries write the same global
            // (hovered, tooltipWidget, pendingActor), the last one in the array wins.
            for (int index = 0; index < actors.length; ++index) {
                // Null slots are allowed and skipped, and so are entries that belong to another
                // parent. Because the recursion reuses the same array, each nesting level rescans
                // it in full.
                CacheNode actor = actors[index];
                if (null == actor) {
                    if (check == -1204529871)
                        throw new IllegalStateException();
                } else if (actor.parentId * 1789533151 != plane) {
                    if (check == -1204529871)
                        throw new IllegalStateException();
                } else {
                    // An invisible entry is still processed if getWidgetClickMask reports a nonzero value or
                    // it is the selected actor. Otherwise it is skipped entirely, children
                    // included.
                    if (!actor.isVisible(736047854)) {
                        if (check == -1204529871)
                            return;

                        if (WidgetKeyHandler.getWidgetClickMask(actor, -807542260) == 0) {
                            if (check == -1204529871)
                                throw new IllegalStateException();

                            if (actor != client.selectedActor) {
                                if (check == -1204529871)
                                    throw new IllegalStateException();
                                continue;
                            }
                        }
                    }

                    // Interactive entries are filtered by Script.isHidden. Non-interactive entries
                    // are filtered only when they are type 0 and not Interaction.hovered, so
                    // the hovered container is never dropped here.
                    if (actor.fixed) {
                        if (check == -1204529871)
                            throw new IllegalStateException();

                        if (Script.isHidden(actor, -1613148148)) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            continue;
                        }
                    } else if (0 == actor.type * -329832557 && actor != Interaction.hovered) {
                        if (check == -1204529871)
                            return;

                        if (Script.isHidden(actor, -1613148148)) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            continue;
                        }
                    }

                    // Type 11 entries do their extra work only when loadResources succeeds with
                    // the shared thread cache. When it returns false, these steps are skipped but
                    // the entry still goes on to the hit testing below. When needsRefresh is true,
                    // the region is marked and the children are laid out again with this entry as
                    // their parent.
                    if (actor.type * -329832557 == 11) {
                        if (check == -1204529871)
                            throw new IllegalStateException();
                        if (actor.loadResources(PcmPlayer.threadCache, 1170807425)) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            if (actor.needsRefresh(-858511397)) {
                                if (check == -1204529871)
                                    throw new IllegalStateException();
                                ContextCloser.markRegionSeen(actor, (byte) 99);
                                ActorMover.layout(actor.children, actor, true, (byte) -45);
                            }

                            // menuScript is queued as an inactive frame on every pass in which
                            // loadResources succeeds. A new frame is added on each such pass, not
                            // just once.
                            if (actor.menuScript != null) {
                                if (check == -1204529871)
                                    throw new IllegalStateException();
                                Frame frame = new Frame();
                                frame.actor = actor;
                                frame.script = actor.menuScript;
                                client.frameQueue.addLast(frame);
                            }
                        }
                    } else if (12 == actor.type * -329832557) {
                        if (check == -1204529871)
                            return;

                        if (actor.isDirty(2126650743)) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            ContextCloser.markRegionSeen(actor, (byte) 108);
                        }
                    }

                    // A sequence product of -1 means there is no sequence. stepSequence is called
                    // only for other values, and a true result marks the region.
                    if (-1 != actor.sequence * -718928581 && actor.stepSequence()) {
                        ContextCloser.markRegionSeen(actor, (byte) 117);
                    }

                    // The entry position is the caller's origin plus the entry's own offset. For
                    // children of a scrolled container, the caller has already subtracted the
                    // scroll offsets from baseX and baseY.
                    int x = baseX + actor.x * -573894221;
                    int y = actor.y * 507755209 + baseY;
                    // clip rectangle of this entry, intersected with the parent's
                    int left;
                    int top;
                    int right;
                    int bottom;
                    // Type 2 entries keep the parent clip unchanged, so their own width and height
                    // do not limit hit testing or the clip passed to anything below.
                    if (actor.type * -329832557 == 2) {
                        left = clipLeft;
                        top = clipTop;
                        right = clipRight;
                        bottom = clipBottom;
                    } else if (-329832557 * actor.type == 9) {
                        if (check == -1204529871)
                            throw new IllegalStateException();
                        // Type 9 entries span from (x, y) to (x + width, y + height), and either
                        // extent may be negative. The endpoints are sorted, then each far edge
                        // gets 1 added. Example: x = 10 and width -4 give x2 = 6. The swap yields
                        // x1 = 6 and x2 = 10, and the increment makes x2 = 11, so columns 6 to 10
                        // are covered before the parent clip is applied.
                        int x1 = x;
                        int y1 = y;
                        int x2 = x + 1582083079 * actor.width;
                        int y2 = y + 1708008155 * actor.height;
                        if (x2 < x1) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            int swap = x1;
                            x1 = x2;
                            x2 = swap;
                        }

                        if (y2 < y1) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            int swap = y1;
                            y1 = y2;
                            y2 = swap;
                        }

                        ++x2;
                        ++y2;
                        // The intersection keeps the larger left and top and the smaller right and
                        // bottom. If the span lies outside the parent clip, the result can have
                        // left >= right or top >= bottom, which is an empty box that no pointer
                        // test can hit.
                        if (x1 > clipLeft) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            left = x1;
                        } else {
                            left = clipLeft;
                        }
                        top = y1 > clipTop ? y1 : clipTop;
                        right = x2 < clipRight ? x2 : clipRight;
                        if (y2 < clipBottom) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            bottom = y2;
                        } else {
                            bottom = clipBottom;
                        }
                    } else {
                        // All other types cover [x, x+width) × [y, y+height), intersected with the
                        // parent clip. For example, x = 50, width = 30 and a parent right edge of
                        // 60 give left = 50 and right = 60.
                        int x2 = x + 1582083079 * actor.width;
                        int y2 = 1708008155 * actor.height + y;
                        left = x > clipLeft ? x : clipLeft;
                        if (y > clipTop) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            top = y;
                        } else {
                            top = clipTop;
                        }
                        right = x2 < clipRight ? x2 : clipRight;
                        if (y2 < clipBottom) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            bottom = y2;
                        } else {
                            bottom = clipBottom;
                        }
                    }

                    // While this entry is the hover actor, its position is written to
                    // client.hoverX and hoverY on every pass, stored multiplied by the constants
                    // shown, and hoverMarked is set.
                    if (client.hoverActor == actor) {
                        if (check == -1204529871)
                            return;
                        client.hoverMarked = true;
                        client.hoverX = 17627407 * x;
                        client.hoverY = y * -739640269;
                    }

                    boolean opsEnabled = false;
                    if (actor.hasOps) {
                        if (check == -1204529871)
                            return;

                        // overlayId decides which entries may fire key bindings. Mode 0 allows
                        // every entry with hasOps. Mode 2 allows an entry when the upper 16 bits
                        // of its uid equal overlayValue, for example 327683 >>> 16 = 5. Mode 3
                        // requires the whole uid to equal overlayValue. Any other mode disables
                        // bindings.
                        switch(client.overlayId * -2123777915) {
                            case 0:
                                opsEnabled = true;
                                break;
                            case 2:
                                if (-1917711801 * actor.id >>> 16 == client.overlayValue * 274292561) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    opsEnabled = true;
                                }
                                break;
                            case 3:
                                if (client.overlayValue * 274292561 == -1917711801 * actor.id) {
                                    if (check == -1204529871)
                                        return;
                                    opsEnabled = true;
                                }
                        }
                    }

                    // When key bindings are off, an interactive entry with an empty clip is
                    // skipped entirely, including its children and any nested interface. When
                    // bindings are on, or for a non-interactive entry, processing continues even
                    // with an empty clip, so bindings can still fire for clipped-out entries.
                    if (!opsEnabled) {
                        if (actor.fixed) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            if (left >= right) {
                                continue;
                            }

                            if (check == -1204529871)
                                throw new IllegalStateException();
                            if (top >= bottom) {
                                if (check == -1204529871)
                                    return;
                                continue;
                            }
                        }
                    }

                    // An attackable entry under the live mouse cancels every active frame in
                    // frameQueue and clears hoverFlag on each cancelled frame's actor. Any pending
                    // click position is ignored for this test.
                    if (actor.fixed) {
                        if (check == -1204529871)
                            throw new IllegalStateException();
                        if (actor.attackable) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            if (ChatManager.mouseX * -625005879 >= left) {
                                if (check == -1204529871)
                                    return;
                                if (-1075873467 * ChatManager.mouseY >= top) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (-625005879 * ChatManager.mouseX < right) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        if (-1075873467 * ChatManager.mouseY < bottom) {
                                            // The queue is walked from first() with next(), and
                                            // active frames are unlinked as they are found.
                                            // Inactive frames, such as menuScript or onHover
                                            // frames, stay queued.
                                            Frame frame = (Frame) client.frameQueue.first();

                                            while (null != frame) {
                                                if (check == -1204529871)
                                                    throw new IllegalStateException();
                                                if (frame.active) {
                                                    if (check == -1204529871)
                                                        throw new IllegalStateException();
                                                    frame.unlink();
                                                    frame.actor.hoverFlag = false;
                                                }

                                                frame = (Frame) client.frameQueue.next();
                                            }

                                            AnimationSequence.reset(1465679823);
                                            // While a drag is in progress (dragState nonzero), the
                                            // hover and selection actors survive even though their
                                            // frames were cancelled.
                                            if (2134394913 * ScriptState.dragState == 0) {
                                                if (check == -1204529871)
                                                    return;
                                                client.hoverActor = null;
                                                client.selectedActor = null;
                                            }

                                            // Menu options are reset only while the menu is
                                            // closed, so an open menu keeps its entries even when
                                            // the mouse passes over an attackable entry.
                                            if (!client.menuOpen) {
                                                if (check == -1204529871)
                                                    throw new IllegalStateException();
                                                MusicPatchNode.resetMenuOptions(-1623547942);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (actor.clearsWheelEvents) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            if (ChatManager.mouseX * -625005879 >= left) {
                                if (check == -1204529871)
                                    throw new IllegalStateException();
                                if (-1075873467 * ChatManager.mouseY >= top && ChatManager.mouseX * -625005879 < right) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (ChatManager.mouseY * -1075873467 < bottom) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        Frame frame = (Frame) client.frameQueue.first();

                                        while (null != frame) {
                                            if (check == -1204529871)
                                                throw new IllegalStateException();
                                            if (frame.active && frame.script == frame.actor.onWheel) {
                                                if (check == -1204529871)
                                                    throw new IllegalStateException();
                                                frame.unlink();
                                            }

                                            frame = (Frame) client.frameQueue.next();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // a pending click position takes the place of the current mouse position
                    int pointerX = -625005879 * ChatManager.mouseX;
                    int pointerY = ChatManager.mouseY * -1075873467;
                    // A nonzero clickState selects the recorded click coordinates; otherwise the
                    // live mouse position is used for pointerInside and for the viewport and click
                    // dispatch below.
                    if (ChatManager.clickState * 505065843 != 0) {
                        if (check == -1204529871)
                            throw new IllegalStateException();
                        pointerX = 1216657077 * ChatManager.clickX;
                        pointerY = ChatManager.clickY * -556288967;
                    }

                    // Edges are half-open: with left 50 and right 60, pointerX 50 is inside and 60
                    // is not. An empty clip never contains the pointer.
                    boolean pointerInside = false;
                    if (pointerX >= left) {
                        if (check == -1204529871)
                            throw new IllegalStateException();
                        if (pointerY >= top) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            if (pointerX < right) {
                                if (check == -1204529871)
                                    throw new IllegalStateException();
                                if (pointerY < bottom) {
                                    pointerInside = true;
                                }
                            }
                        }
                    }

                    // contentType 1337 forwards the pointer to the viewport only when no drag is in
                    // progress, the menu is not open, and the pointer is inside the clip. The
                    // position is passed with the clip's top-left corner.
                    if (-1016623939 * actor.contentType == 1337) {
                        if (check == -1204529871)
                            return;
                        if (!client.dragging) {
                            if (check == -1204529871)
                                return;
                            if (!client.menuOpen && pointerInside) {
                                if (check == -1204529871)
                                    throw new IllegalStateException();
                                ViewportPicker.updateViewportMouse(pointerX, pointerY, left, top, 2020873546);
                            }
                        }
                    } else if (-1016623939 * actor.contentType == 1338) {
                        if (check == -1204529871)
                            throw new IllegalStateException();
                        Minimap.handleClick(actor, x, y, -1599773392);
                    } else {
                        if (1400 == actor.contentType * -1016623939) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            // The world map hover update receives the live mouse, not the pending
                            // click, together with pointerInside from whichever position was
                            // chosen above. It runs even while the menu is open.
                            InterfaceHandler.worldMap.updateHover(ChatManager.mouseX * -625005879, ChatManager.mouseY * -1075873467, pointerInside, x, y, actor.width * 1582083079, actor.height * 1708008155, -1518478362);
                        }

                        if (!client.menuOpen) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            // A pointer inside the clip goes to the world map with absolute
                            // coordinates, or to ClickDispatcher relative to the entry origin.
                            // Example: a pointer at (70, 40) on an entry at (50, 30) dispatches
                            // (20, 10). Nothing is dispatched while the menu is open.
                            if (pointerInside) {
                                if (check == -1204529871)
                                    return;
                                if (1400 == actor.contentType * -1016623939) {
                                    if (check == -1204529871)
                                        return;
                                    InterfaceHandler.worldMap.click(x, y, actor.width * 1582083079, actor.height * 1708008155, pointerX, pointerY, 1550367585);
                                } else {
                                    ClickDispatcher.dispatch(actor, pointerX - x, pointerY - y, -1032416860);
                                }
                            }
                        }

                        if (opsEnabled) {
                            if (check == -1204529871)
                                throw new IllegalStateException();

                            // Each op index has a list of key codes in opTargets and a parallel
                            // byte list in opFlags. The first key of an op that counts as down
                            // sets matched. If its repeat time has passed and its modifier flags
                            // are satisfied, the op triggers and the scan of that op's keys stops.
                            // Several ops can trigger in the same pass, each performing its own
                            // action.
                            for (int opIndex = 0; opIndex < actor.opTargets.length; ++opIndex) {
                                if (check == -1204529871)
                                    return;
                                boolean matched = false;
                                boolean triggered = false;
                                if (!matched) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (actor.opTargets[opIndex] != null) {
                                        if (check == -1204529871)
                                            return;

                                        for (int keyIndex = 0; keyIndex < actor.opTargets[opIndex].length; ++keyIndex) {
                                            if (check == -1204529871)
                                                throw new IllegalStateException();
                                            boolean keyHeld = false;
                                            // Held keys count only once opTicks exists, which
                                            // first happens when any op on this entry triggers.
                                            // Before that, a key matches only when
                                            // isPressedChecked returns true for it.
                                            if (null != actor.opTicks) {
                                                if (check == -1204529871)
                                                    return;
                                                keyHeld = client.keyboard.isKeyDown(actor.opTargets[opIndex][keyIndex], -1279170244);
                                            }

                                            if (!client.keyboard.isPressedChecked(actor.opTargets[opIndex][keyIndex], -1802358692)) {
                                                if (check == -1204529871)
                                                    return;
                                                if (!keyHeld) {
                                                    continue;
                                                }

                                                if (check == -1204529871)
                                                    throw new IllegalStateException();
                                            }

                                            // matched is set before the repeat-time and modifier
                                            // tests, so a key that is down but blocked still stops
                                            // opTicks from being reset to 0 below.
                                            matched = true;
                                            if (actor.opTicks != null) {
                                                if (check == -1204529871)
                                                    return;
                                                // A stored tick greater than the current cycle
                                                // product means the repeat delay has not run out.
                                                // The break ends this op's key scan without
                                                // triggering it.
                                                if (actor.opTicks[opIndex] > 602500049 * client.cycle) {
                                                    break;
                                                }

                                                if (check == -1204529871)
                                                    throw new IllegalStateException();
                                            }

                                            // modifier keys required (2, 1, 4) or forbidden (8) for this binding
                                            byte flags = actor.opFlags[opIndex][keyIndex];
                                            if (0 != flags) {
                                                // Flag 8 rejects the key if any of key codes 86, 82
                                                // or 81 is down, and flags 2, 1 and 4 each require
                                                // one of them to be down. Flags combine: a value of
                                                // 3 needs both 86 and 82 held. A failed test moves
                                                // on to the next key of the same op, not to the next
                                                // op.
                                                if ((flags & 8) != 0) {
                                                    if (check == -1204529871)
                                                        return;
                                                    if (client.keyboard.isKeyDown(86, -684663104)) {
                                                        continue;
                                                    }

                                                    if (check == -1204529871)
                                                        throw new IllegalStateException();
                                                    if (client.keyboard.isKeyDown(82, -1658592966)) {
                                                        continue;
                                                    }

                                                    if (check == -1204529871)
                                                        throw new IllegalStateException();
                                                    if (client.keyboard.isKeyDown(81, -413568175)) {
                                                        if (check == -1204529871)
                                                            throw new IllegalStateException();
                                                        continue;
                                                    }
                                                }

                                                if (0 != (flags & 2)) {
                                                    if (check == -1204529871)
                                                        throw new IllegalStateException();
                                                    if (!client.keyboard.isKeyDown(86, 323372209)) {
                                                        if (check == -1204529871)
                                                            throw new IllegalStateException();
                                                        continue;
                                                    }
                                                }

                                                if ((flags & 1) != 0) {
                                                    if (check == -1204529871)
                                                        throw new IllegalStateException();
                                                    if (!client.keyboard.isKeyDown(82, -885353505)) {
                                                        if (check == -1204529871)
                                                            throw new IllegalStateException();
                                                        continue;
                                                    }
                                                }

                                                if ((flags & 4) != 0) {
                                                    if (check == -1204529871)
                                                        throw new IllegalStateException();
                                                    if (!client.keyboard.isKeyDown(81, -1317292062)) {
                                                        if (check == -1204529871)
                                                            throw new IllegalStateException();
                                                        continue;
                                                    }
                                                }
                                            }

                                            triggered = true;
                                            break;
                                        }
                                    }
                                }

                                if (triggered) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    // Ops 0 to 9 invoke option numbers 1 to 10 with the entry's
                                    // id, childIndex and itemId and an empty string. Op 10 instead
                                    // calls SpriteDrawer.reset, then passes the id, childIndex,
                                    // the type that unpackType extracts from the click mask, and
                                    // itemId to WorldMapSectionImpl.setSelected, and sets the
                                    // tooltip. Higher op indices perform no action here but still
                                    // update their timers.
                                    if (opIndex < 10) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        RtComponent.invokeOption(opIndex + 1, actor.id * -1917711801, actor.childIndex * 469376671, actor.itemId * -1746692719, "", (byte) -17);
                                    } else if (opIndex == 10) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        SpriteDrawer.reset(1232292077);
                                        WorldMapSectionImpl.setSelected(actor.id * -1917711801, actor.childIndex * 469376671, CacheConstants.unpackType(WidgetKeyHandler.getWidgetClickMask(actor, -807542260)), actor.itemId * -1746692719, -2109732134);
                                        client.tooltip = InterfaceUtils.getActionName(actor, 1141569989);
                                        if (client.tooltip == null) {
                                            if (check == -1204529871)
                                                throw new IllegalStateException();
                                            // A null action name is replaced so the tooltip is
                                            // never null. The colour tag is appended to the
                                            // entry's own name (op 1301).
                                            client.tooltip = Strings.defaultName;
                                        }

                                        client.tooltipColor = actor.stringValue + TextTags.colorTag(16777215, 2067332128);
                                    }

                                    // opKind sets the repeat interval. Zero stores
                                    // Integer.MAX_VALUE, so the op cannot repeat until its keys
                                    // are released and the tick is reset to 0. Otherwise, the
                                    // first trigger (tick 0) waits opKind plus opBase and later
                                    // triggers wait opKind. Example: cycle product 100, opKind 5
                                    // and opBase 20 store 125; a trigger at 125 then stores 130.
                                    int opKind = actor.opKinds[opIndex];
                                    // Both per-op arrays are created lazily, sized to opTargets,
                                    // the first time any op on the entry triggers. A newly created
                                    // opBase holds zeros.
                                    if (actor.opTicks == null) {
                                        if (check == -1204529871)
                                            return;
                                        actor.opTicks = new int[actor.opTargets.length];
                                    }

                                    if (null == actor.opBase) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        actor.opBase = new int[actor.opTargets.length];
                                    }

                                    if (0 != opKind) {
                                        if (check == -1204529871)
                                            return;
                                        if (0 == actor.opTicks[opIndex]) {
                                            if (check == -1204529871)
                                                return;
                                            actor.opTicks[opIndex] = 602500049 * client.cycle + opKind + actor.opBase[opIndex];
                                        } else {
                                            actor.opTicks[opIndex] = client.cycle * 602500049 + opKind;
                                        }
                                    } else {
                                        actor.opTicks[opIndex] = Integer.MAX_VALUE;
                                    }
                                }

                                // When no key of the op is down, its tick is cleared, so the next
                                // match is treated as a first trigger and waits the opBase delay
                                // again.
                                if (!matched) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (null != actor.opTicks) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        actor.opTicks[opIndex] = 0;
                                    }
                                }
                            }
                        }

                        // Interactive entries get button tests, dragging, events, hover scripts
                        // and change watchers. mouseInside uses the live mouse, while
                        // pressedInside below tests the recorded click position.
                        if (actor.fixed) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            boolean mouseInside = false;
                            if (ChatManager.mouseX * -625005879 >= left && ChatManager.mouseY * -1075873467 >= top) {
                                if (check == -1204529871)
                                    throw new IllegalStateException();
                                if (-625005879 * ChatManager.mouseX < right) {
                                    if (check == -1204529871)
                                        return;
                                    if (-1075873467 * ChatManager.mouseY < bottom) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        mouseInside = true;
                                    }
                                }
                            }

                            boolean heldInside = false;
                            // heldInside needs the mouse inside and a buttonState of 1, or of 4
                            // while TextUtils.initialized is false. Any other state leaves it
                            // false.
                            heldCheck: {
                                if (ChatManager.buttonState * 1098515589 != 1) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (TextUtils.initialized) {
                                        break heldCheck;
                                    }
                                    if (check == -1204529871)
                                        return;
                                    if (4 != ChatManager.buttonState * 1098515589) {
                                        break heldCheck;
                                    }
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                }

                                if (mouseInside) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    heldInside = true;
                                }
                            }

                            boolean pressedInside = false;
                            // pressedInside follows the same pattern with clickState, but tests
                            // the click coordinates against the clip, so a press counts even if
                            // the mouse has since left the entry.
                            pressCheck: {
                                if (1 != ChatManager.clickState * 505065843) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (TextUtils.initialized || ChatManager.clickState * 505065843 != 4) {
                                        break pressCheck;
                                    }
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                }

                                if (ChatManager.clickX * 1216657077 >= left && ChatManager.clickY * -556288967 >= top) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (1216657077 * ChatManager.clickX < right) {
                                        if (check == -1204529871)
                                            return;
                                        if (-556288967 * ChatManager.clickY < bottom) {
                                            pressedInside = true;
                                        }
                                    }
                                }
                            }

                            // A press inside starts a drag with the click offset from the entry
                            // origin. This happens for every interactive entry, before
                            // acceptsEvents is consulted.
                            if (pressedInside) {
                                HuffmanCoder.beginWidgetDrag(actor, ChatManager.clickX * 1216657077 - x, ChatManager.clickY * -556288967 - y, -957741986);
                            }

                            // Entries that accept events get kind 0 for a press and kind 1 for a
                            // held button. Both use the live mouse offset from the origin, so a
                            // press reports where the mouse is now rather than where the click
                            // landed.
                            if (actor.acceptsEvents(-421868624)) {
                                if (pressedInside) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    client.actorEvents.addLast(new MenuAction(0, ChatManager.mouseX * -625005879 - x, ChatManager.mouseY * -1075873467 - y, actor));
                                }

                                if (heldInside) {
                                    client.actorEvents.addLast(new MenuAction(1, ChatManager.mouseX * -625005879 - x, ChatManager.mouseY * -1075873467 - y, actor));
                                }
                            }

                            if (actor.contentType * -1016623939 == 1400) {
                                if (check == -1204529871)
                                    throw new IllegalStateException();
                                // The world map receives held and pressed states only when the
                                // live mouse is also inside the clip. A press whose click lay
                                // inside but whose mouse has since left reports false.
                                InterfaceHandler.worldMap.updateButtons(pointerX, pointerY, mouseInside & heldInside, mouseInside & pressedInside, 1983688485);
                            }

                            // pendingActor is set only while another entry is the hover actor, the
                            // mouse is over this one and isFlagTwenty accepts its click mask. A
                            // later entry in the array overwrites an earlier choice.
                            if (client.hoverActor != null) {
                                if (check == -1204529871)
                                    return;
                                if (actor != client.hoverActor) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (mouseInside) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        if (CacheConstants.isFlagTwenty(WidgetKeyHandler.getWidgetClickMask(actor, -807542260))) {
                                            if (check == -1204529871)
                                                throw new IllegalStateException();
                                            client.pendingActor = actor;
                                        }
                                    }
                                }
                            }

                            // The selected actor's origin is written to dragMinX and dragMinY on
                            // every pass in which it is reached, and selectedMarked is set.
                            if (actor == client.selectedActor) {
                                if (check == -1204529871)
                                    throw new IllegalStateException();
                                client.selectedMarked = true;
                                client.dragMinX = x * 181961161;
                                client.dragMinY = y * 1354233061;
                            }

                            // Everything in this block runs only for entries whose changed flag is
                            // set; other interactive entries stop after the selection step.
                            if (actor.changed) {
                                if (check == -1204529871)
                                    throw new IllegalStateException();
                                if (mouseInside) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    // A nonzero pendingFrame queues the onWheel script as an
                                    // active frame, with pendingFrame copied into its delay field.
                                    // This runs before the pointer states are forced false below,
                                    // so it still fires while the menu is open.
                                    if (0 != client.pendingFrame * 38044803) {
                                        if (check == -1204529871)
                                            return;
                                        if (null != actor.onWheel) {
                                            if (check == -1204529871)
                                                return;
                                            Frame frame = new Frame();
                                            frame.active = true;
                                            frame.actor = actor;
                                            frame.delay = 1826227397 * client.pendingFrame;
                                            frame.script = actor.onWheel;
                                            client.frameQueue.addLast(frame);
                                        }
                                    }
                                }

                                // All three pointer states are forced false while another entry
                                // holds hover or a layout cache exists, and also while the menu is open.
                                // The enter, stay and leave scripts below then act as if the
                                // pointer were outside.
                                if (null == client.hoverActor && null == ModeType.sharedValue) {
                                    if (client.menuOpen) {
                                        if (check == -1204529871)
                                            return;
                                        pressedInside = false;
                                        heldInside = false;
                                        mouseInside = false;
                                    }
                                } else {
                                    pressedInside = false;
                                    heldInside = false;
                                    mouseInside = false;
                                }

                                Frame frame;
                                // hoverState is a latch driven by the button. A press inside turns
                                // it on and queues onHoverEnter. Holding inside queues onHoverStay
                                // on each pass. Once heldInside is false, the latch turns off and
                                // onHoverLeave is queued. A press without a held button in the
                                // same pass enters and leaves within that pass.
                                if (!actor.hoverState) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (pressedInside) {
                                        if (check == -1204529871)
                                            return;
                                        actor.hoverState = true;
                                        if (actor.onHoverEnter != null) {
                                            if (check == -1204529871)
                                                throw new IllegalStateException();
                                            frame = new Frame();
                                            frame.active = true;
                                            frame.actor = actor;
                                            // Enter frames carry the click offset from the origin
                                            // in offsetX and the delay field. The stay, leave,
                                            // move and alternate hover frames carry the live mouse
                                            // offset instead.
                                            frame.offsetX = -1439568163 * (1216657077 * ChatManager.clickX - x);
                                            frame.delay = 913104663 * (ChatManager.clickY * -556288967 - y);
                                            frame.script = actor.onHoverEnter;
                                            client.frameQueue.addLast(frame);
                                        }
                                    }
                                }

                                if (actor.hoverState) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (heldInside && actor.onHoverStay != null) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        frame = new Frame();
                                        frame.active = true;
                                        frame.actor = actor;
                                        frame.offsetX = -1439568163 * (-625005879 * ChatManager.mouseX - x);
                                        frame.delay = 913104663 * (-1075873467 * ChatManager.mouseY - y);
                                        frame.script = actor.onHoverStay;
                                        client.frameQueue.addLast(frame);
                                    }
                                }

                                if (actor.hoverState) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (!heldInside) {
                                        if (check == -1204529871)
                                            return;
                                        actor.hoverState = false;
                                        if (actor.onHoverLeave != null) {
                                            if (check == -1204529871)
                                                return;
                                            frame = new Frame();
                                            frame.active = true;
                                            frame.actor = actor;
                                            frame.offsetX = -1439568163 * (-625005879 * ChatManager.mouseX - x);
                                            frame.delay = 913104663 * (-1075873467 * ChatManager.mouseY - y);
                                            frame.script = actor.onHoverLeave;
                                            // Leave frames go to queue2 rather than frameQueue, so
                                            // they are not among the active frames that the cancel
                                            // loops walk.
                                            client.queue2.addLast(frame);
                                        }
                                    }
                                }

                                // onMove fires on every pass while the button is held inside,
                                // whatever the value of hoverState.
                                if (heldInside) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (actor.onMove != null) {
                                        if (check == -1204529871)
                                            return;
                                        frame = new Frame();
                                        frame.active = true;
                                        frame.actor = actor;
                                        frame.offsetX = -1439568163 * (-625005879 * ChatManager.mouseX - x);
                                        frame.delay = 913104663 * (-1075873467 * ChatManager.mouseY - y);
                                        frame.script = actor.onMove;
                                        client.frameQueue.addLast(frame);
                                    }
                                }

                                // hoverFlag tracks the live mouse regardless of buttons. Entering
                                // queues onHoverEnterAlt. Each pass inside queues onHoverStayAlt,
                                // including the pass it entered. Leaving queues onHoverExitAlt on
                                // queue2. The cancel loops elsewhere also clear this flag on the
                                // actors of cancelled frames.
                                if (!actor.hoverFlag) {
                                    if (check == -1204529871)
                                        return;
                                    if (mouseInside) {
                                        actor.hoverFlag = true;
                                        if (actor.onHoverEnterAlt != null) {
                                            if (check == -1204529871)
                                                return;
                                            frame = new Frame();
                                            frame.active = true;
                                            frame.actor = actor;
                                            frame.offsetX = -1439568163 * (-625005879 * ChatManager.mouseX - x);
                                            frame.delay = 913104663 * (-1075873467 * ChatManager.mouseY - y);
                                            frame.script = actor.onHoverEnterAlt;
                                            client.frameQueue.addLast(frame);
                                        }
                                    }
                                }

                                if (actor.hoverFlag && mouseInside && actor.onHoverStayAlt != null) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    frame = new Frame();
                                    frame.active = true;
                                    frame.actor = actor;
                                    frame.offsetX = -1439568163 * (-625005879 * ChatManager.mouseX - x);
                                    frame.delay = 913104663 * (-1075873467 * ChatManager.mouseY - y);
                                    frame.script = actor.onHoverStayAlt;
                                    client.frameQueue.addLast(frame);
                                }

                                if (actor.hoverFlag) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (!mouseInside) {
                                        actor.hoverFlag = false;
                                        if (actor.onHoverExitAlt != null) {
                                            if (check == -1204529871)
                                                throw new IllegalStateException();
                                            frame = new Frame();
                                            frame.active = true;
                                            frame.actor = actor;
                                            frame.offsetX = -1439568163 * (-625005879 * ChatManager.mouseX - x);
                                            frame.delay = 913104663 * (-1075873467 * ChatManager.mouseY - y);
                                            frame.script = actor.onHoverExitAlt;
                                            client.queue2.addLast(frame);
                                        }
                                    }
                                }

                                // onHover is queued on queue3 on every pass for a changed entry,
                                // as an inactive frame with no pointer condition.
                                if (actor.onHover != null) {
                                    if (check == -1204529871)
                                        return;
                                    frame = new Frame();
                                    frame.actor = actor;
                                    frame.script = actor.onHover;
                                    client.queue3.addLast(frame);
                                }

                                // change logs keep the last 32 entries; older gaps fire the script unconditionally
                                if (actor.onListChange != null && 1048282361 * client.listChangeCount > -269973479 * actor.lastListCycle) {
                                    if (check == -1204529871)
                                        return;
                                    listCheck: {
                                        if (actor.watchList != null) {
                                            if (check == -1204529871)
                                                return;
                                            // When this entry has missed 32 changes or fewer, the
                                            // ring slots for those changes are scanned, each index
                                            // reduced by the & 31 mask. Example: lastListCycle 40
                                            // and listChangeCount 45 read slots 8 to 12. At most
                                            // one frame is queued, at the first watched id found.
                                            if (client.listChangeCount * 1048282361 - -269973479 * actor.lastListCycle <= 32) {
                                                listScan:
                                                for (int cycle = -269973479 * actor.lastListCycle; cycle < client.listChangeCount * 1048282361; ++cycle) {
                                                    if (check == -1204529871)
                                                        throw new IllegalStateException();
                                                    int changedId = client.listChanges[cycle & 31];

                                                    for (int k = 0; k < actor.watchList.length; ++k) {
                                                        if (check == -1204529871)
                                                            return;
                                                        if (actor.watchList[k] == changedId) {
                                                            frame = new Frame();
                                                            frame.actor = actor;
                                                            frame.script = actor.onListChange;
                                                            client.frameQueue.addLast(frame);
                                                            break listScan;
                                                        }
                                                    }
                                                }
                                                break listCheck;
                                            }

                                            if (check == -1204529871)
                                                return;
                                        }

                                        // Reached when watchList is null or more than 32 changes
                                        // were missed; the script is queued without checking any
                                        // ids.
                                        frame = new Frame();
                                        frame.actor = actor;
                                        frame.script = actor.onListChange;
                                        client.frameQueue.addLast(frame);
                                    }

                                    // The entry's mark moves to the current count whether or not a
                                    // frame was queued, so the same changes are never scanned
                                    // twice.
                                    actor.lastListCycle = client.listChangeCount * -314310687;
                                }

                                // Stat changes follow the same ring rule as list changes, written
                                // as an if/else: a null statWatchList or a gap above 32 queues
                                // onStat without checking ids.
                                if (actor.onStat != null) {
                                    if (check == -1204529871)
                                        return;
                                    if (-1582541725 * client.statChangeCount > -1863725053 * actor.lastStatCycle) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        if (null != actor.statWatchList && -1582541725 * client.statChangeCount - -1863725053 * actor.lastStatCycle <= 32) {
                                            statScan:
                                            for (int cycle = -1863725053 * actor.lastStatCycle; cycle < -1582541725 * client.statChangeCount; ++cycle) {
                                                int changedId = client.statChanges[cycle & 31];

                                                for (int k = 0; k < actor.statWatchList.length; ++k) {
                                                    if (check == -1204529871)
                                                        return;
                                                    if (actor.statWatchList[k] == changedId) {
                                                        if (check == -1204529871)
                                                            throw new IllegalStateException();
                                                        frame = new Frame();
                                                        frame.actor = actor;
                                                        frame.script = actor.onStat;
                                                        client.frameQueue.addLast(frame);
                                                        break statScan;
                                                    }
                                                }
                                            }
                                        } else {
                                            frame = new Frame();
                                            frame.actor = actor;
                                            frame.script = actor.onStat;
                                            client.frameQueue.addLast(frame);
                                        }

                                        actor.lastStatCycle = 379071521 * client.statChangeCount;
                                    }
                                }

                                // Value changes repeat the same scheme using valueChanges,
                                // valueWatchList and lastValueCycle, and lastValueCycle moves
                                // forward only inside the newer-count branch.
                                if (null != actor.onValueChange && client.valueChangeCount * -123811959 > actor.lastValueCycle * -1934618353) {
                                    if (check == -1204529871)
                                        return;
                                    valueCheck: {
                                        if (null != actor.valueWatchList) {
                                            if (check == -1204529871)
                                                return;
                                            if (-123811959 * client.valueChangeCount - actor.lastValueCycle * -1934618353 <= 32) {
                                                valueScan:
                                                for (int cycle = actor.lastValueCycle * -1934618353; cycle < -123811959 * client.valueChangeCount; ++cycle) {
                                                    if (check == -1204529871)
                                                        throw new IllegalStateException();
                                                    int changedId = client.valueChanges[cycle & 31];

                                                    for (int k = 0; k < actor.valueWatchList.length; ++k) {
                                                        if (check == -1204529871)
                                                            return;
                                                        if (actor.valueWatchList[k] == changedId) {
                                                            if (check == -1204529871)
                                                                return;
                                                            frame = new Frame();
                                                            frame.actor = actor;
                                                            frame.script = actor.onValueChange;
                                                            client.frameQueue.addLast(frame);
                                                            break valueScan;
                                                        }
                                                    }
                                                }
                                                break valueCheck;
                                            }

                                            if (check == -1204529871)
                                                throw new IllegalStateException();
                                        }

                                        frame = new Frame();
                                        frame.actor = actor;
                                        frame.script = actor.onValueChange;
                                        client.frameQueue.addLast(frame);
                                    }

                                    actor.lastValueCycle = 298085863 * client.valueChangeCount;
                                }

                                // Each of the eight trigger scripts fires when its client cycle is
                                // newer than this entry's lastUpdateCycle. All eight compare
                                // against the old mark, which is replaced only after the last
                                // test, so several can fire in one pass.
                                if (client.lastChatCycle * -2092972535 > 925829199 * actor.lastUpdateCycle) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (actor.onFirstTrigger != null) {
                                        frame = new Frame();
                                        frame.actor = actor;
                                        frame.script = actor.onFirstTrigger;
                                        client.frameQueue.addLast(frame);
                                    }
                                }

                                if (162073353 * client.secondTriggerCycle > actor.lastUpdateCycle * 925829199) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (actor.onSecondTrigger != null) {
                                        if (check == -1204529871)
                                            return;
                                        frame = new Frame();
                                        frame.actor = actor;
                                        frame.script = actor.onSecondTrigger;
                                        client.frameQueue.addLast(frame);
                                    }
                                }

                                if (-2015004537 * client.thirdTriggerCycle > actor.lastUpdateCycle * 925829199) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (null != actor.onThirdTrigger) {
                                        if (check == -1204529871)
                                            return;
                                        frame = new Frame();
                                        frame.actor = actor;
                                        frame.script = actor.onThirdTrigger;
                                        client.frameQueue.addLast(frame);
                                    }
                                }

                                if (client.fourthTriggerCycle * 933606785 > actor.lastUpdateCycle * 925829199) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (actor.onFourthTrigger != null) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        frame = new Frame();
                                        frame.actor = actor;
                                        frame.script = actor.onFourthTrigger;
                                        client.frameQueue.addLast(frame);
                                    }
                                }

                                if (client.fifthTriggerCycle * -580604401 > 925829199 * actor.lastUpdateCycle) {
                                    if (check == -1204529871)
                                        return;
                                    if (null != actor.onFifthTrigger) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        frame = new Frame();
                                        frame.actor = actor;
                                        frame.script = actor.onFifthTrigger;
                                        client.frameQueue.addLast(frame);
                                    }
                                }

                                if (393370855 * client.sixthTriggerCycle > 925829199 * actor.lastUpdateCycle) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (actor.onSixthTrigger != null) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        frame = new Frame();
                                        frame.actor = actor;
                                        frame.script = actor.onSixthTrigger;
                                        client.frameQueue.addLast(frame);
                                    }
                                }

                                if (client.seventhTriggerCycle * 127385867 > 925829199 * actor.lastUpdateCycle) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (null != actor.onSeventhTrigger) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        frame = new Frame();
                                        frame.actor = actor;
                                        frame.script = actor.onSeventhTrigger;
                                        client.frameQueue.addLast(frame);
                                    }
                                }

                                if (1445910661 * client.eighthTriggerCycle > 925829199 * actor.lastUpdateCycle) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (actor.onEighthTrigger != null) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        frame = new Frame();
                                        frame.actor = actor;
                                        frame.script = actor.onEighthTrigger;
                                        client.frameQueue.addLast(frame);
                                    }
                                }

                                // The new mark is client.triggerCycle, not any of the eight cycles
                                // compared above.
                                actor.lastUpdateCycle = client.triggerCycle * -2025160333;
                                if (null != actor.onTypedInput) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();

                                    // Queues one frame per character typed this pass, with the
                                    // code in param and the character in param2, in the order they
                                    // appear in the client arrays.
                                    for (int k = 0; k < client.typedCount * 987699759; ++k) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        frame = new Frame();
                                        frame.actor = actor;
                                        frame.param = -668268013 * client.typedCodes[k];
                                        frame.param2 = client.typedChars[k] * 1263393167;
                                        frame.script = actor.onTypedInput;
                                        client.frameQueue.addLast(frame);
                                    }
                                }

                                int[] keys;
                                if (null != actor.onKeyPress) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    // Queues one frame per key code returned by getPressedKeys; an
                                    // empty array queues nothing. Release events below are handled
                                    // the same way with getReleasedKeys.
                                    keys = client.keyboard.getPressedKeys(1388395040);

                                    for (int k = 0; k < keys.length; ++k) {
                                        if (check == -1204529871)
                                            return;
                                        frame = new Frame();
                                        frame.actor = actor;
                                        frame.param = keys[k] * -668268013;
                                        frame.script = actor.onKeyPress;
                                        client.frameQueue.addLast(frame);
                                    }
                                }

                                if (actor.onKeyRelease != null) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    keys = client.keyboard.getReleasedKeys((byte) 7);

                                    for (int k = 0; k < keys.length; ++k) {
                                        if (check == -1204529871)
                                            return;
                                        frame = new Frame();
                                        frame.actor = actor;
                                        frame.param = keys[k] * -668268013;
                                        frame.script = actor.onKeyRelease;
                                        client.frameQueue.addLast(frame);
                                    }
                                }
                            }
                        }

                        // A non-interactive entry stops here while a hover actor or layout cache
                        // exists, or while the menu is open. The continue also skips the recursion into its
                        // children and any nested interface.
                        if (!actor.fixed) {
                            if (check == -1204529871)
                                throw new IllegalStateException();
                            if (client.hoverActor != null) {
                                continue;
                            }

                            if (check == -1204529871)
                                throw new IllegalStateException();
                            if (ModeType.sharedValue != null) {
                                continue;
                            }

                            if (check == -1204529871)
                                throw new IllegalStateException();
                            if (client.menuOpen) {
                                if (check == -1204529871)
                                    throw new IllegalStateException();
                                continue;
                            }

                            // An entry with a negative linkIndex and colorC 0 takes no part in
                            // hover tracking. A nonnegative linkIndex must be a valid index into
                            // this same array.
                            hoverCheck: {
                                if (2025203217 * actor.linkIndex < 0) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (actor.colorC * 1753359483 == 0) {
                                        break hoverCheck;
                                    }
                                }

                                if (ChatManager.mouseX * -625005879 >= left) {
                                    if (check == -1204529871)
                                        return;
                                    if (-1075873467 * ChatManager.mouseY >= top) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        if (-625005879 * ChatManager.mouseX < right) {
                                            if (check == -1204529871)
                                                return;
                                            if (ChatManager.mouseY * -1075873467 < bottom) {
                                                if (check == -1204529871)
                                                    throw new IllegalStateException();
                                                // A nonnegative linkIndex makes another entry of
                                                // this same array Interaction.hovered when the mouse
                                                // is over this one.
                                                if (actor.linkIndex * 2025203217 >= 0) {
                                                    if (check == -1204529871)
                                                        return;
                                                    Interaction.hovered = actors[2025203217 * actor.linkIndex];
                                                } else {
                                                    Interaction.hovered = actor;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // A type 8 entry under the live mouse becomes
                            // Interaction.tooltipWidget. An entry outside leaves any earlier value
                            // untouched.
                            if (8 == actor.type * -329832557) {
                                if (check == -1204529871)
                                    throw new IllegalStateException();
                                if (ChatManager.mouseX * -625005879 >= left) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    if (ChatManager.mouseY * -1075873467 >= top) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        if (ChatManager.mouseX * -625005879 < right) {
                                            if (check == -1204529871)
                                                return;
                                            if (-1075873467 * ChatManager.mouseY < bottom) {
                                                Interaction.tooltipWidget = actor;
                                            }
                                        }
                                    }
                                }
                            }

                            // A scrollbar is handled only when the content is taller than the box.
                            // It is placed at the right edge, x + width, with the box height and
                            // the content height.
                            if (1173980451 * actor.scrollHeight > actor.height * 1708008155) {
                                if (check == -1204529871)
                                    throw new IllegalStateException();
                                // The scrollbar handler also receives the live mouse, not the
                                // pending click, so a recorded click does not move the scrollbar.
                                InterfaceHandler.handleScrollbar(actor, x + actor.width * 1582083079, y, actor.height * 1708008155, actor.scrollHeight * 1173980451, ChatManager.mouseX * -625005879, ChatManager.mouseY * -1075873467, -1273062084);
                            }
                        }

                        // Only type 0 entries act as containers here. Other types never have their
                        // children visited or nested interfaces updated by this method.
                        if (0 == actor.type * -329832557) {
                            // The children's origin is moved back by the scroll offsets. For
                            // example, x = 100 and scrollX = 40 place the children's base at 60.
                            updateEntities(actors, actor.id * -1917711801, left, top, right, bottom, x - actor.scrollX * 1358065617, y - -140001103 * actor.scrollY, -158457526);
                            // Two recursions follow: first the same array filtered by this entry's
                            // id, then the entry's own children array. Both get the narrowed clip
                            // and the scrolled origin, so descendants in the array are visited
                            // before the children array.
                            if (null != actor.children) {
                                if (check == -1204529871)
                                    throw new IllegalStateException();
                                updateEntities(actor.children, actor.id * -1917711801, left, top, right, bottom, x - 1358065617 * actor.scrollX, y - actor.scrollY * -140001103, -738296741);
                            }

                            // client.interfaceParents is looked up by this entry's id. A null
                            // result means there is no nested interface, and processing of the
                            // entry ends here.
                            WidgetParent parent = (WidgetParent) client.interfaceParents.get(-1917711801 * actor.id);
                            if (parent != null) {
                                if (check == -1204529871)
                                    throw new IllegalStateException();
                                // A type 0 nested interface under the mouse drops the active
                                // frames, hover and selection in the same way an attackable entry
                                // does, but only when the menu is not open.
                                if (parent.modalMode * -2067999467 == 0) {
                                    if (check == -1204529871)
                                        throw new IllegalStateException();
                                    // Uses the live mouse. modalMode 0 is the only mode that
                                    // cancels frames here; every mode still reaches the nested
                                    // update below.
                                    if (-625005879 * ChatManager.mouseX >= left) {
                                        if (check == -1204529871)
                                            throw new IllegalStateException();
                                        if (-1075873467 * ChatManager.mouseY >= top) {
                                            if (check == -1204529871)
                                                throw new IllegalStateException();
                                            if (ChatManager.mouseX * -625005879 < right) {
                                                if (check == -1204529871)
                                                    throw new IllegalStateException();
                                                if (-1075873467 * ChatManager.mouseY < bottom) {
                                                    if (check == -1204529871)
                                                        throw new IllegalStateException();
                                                    if (!client.menuOpen) {
                                                        if (check == -1204529871)
                                                            throw new IllegalStateException();
                                                        Frame frame = (Frame) client.frameQueue.first();

                                                        while (null != frame) {
                                                            if (check == -1204529871)
                                                                throw new IllegalStateException();
                                                            if (frame.active) {
                                                                if (check == -1204529871)
                                                                    return;
                                                                frame.unlink();
                                                                frame.actor.hoverFlag = false;
                                                            }

                                                            frame = (Frame) client.frameQueue.next();
                                                        }

                                                        if (0 == ScriptState.dragState * 2134394913) {
                                                            if (check == -1204529871)
                                                                throw new IllegalStateException();
                                                            client.hoverActor = null;
                                                            client.selectedActor = null;
                                                        }

                                                        if (!client.menuOpen) {
                                                            if (check == -1204529871)
                                                                throw new IllegalStateException();
                                                            MusicPatchNode.resetMenuOptions(-1531073430);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // The nested interface receives this entry's clip and its
                                // unscrolled origin x, y, unlike the children above, which receive
                                // the origin minus the scroll offsets.
                                InterfaceUpdater.updateNested(parent.widgetId * 675621627, left, top, right, bottom, x, y, (byte) -124);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Wraps any RuntimeException raised during this call under a fixed label, including
            // null or index errors caused by entry data such as an out-of-range linkIndex.
            throw ExceptionWrapper.wrap(e, "dx.ko(" + ')');
        }
    }

}
