/*
 * Stores a friend entry's members and temporary flags beside the rank and subRank fields it gets
 * from its superclass, and orders entries for sorting. The overrides compareItem, compareTo,
 * compareObject, compareAny, compareNode and compareEntry each cast their argument to FriendEntry
 * and pass it to compareFriends, so an argument of any other type fails at the cast.
 * compareFriends ranks entries first by whether rank matches client.worldId, then by nonzero rank,
 * then members, then temporary, and finally subRank. Two unrelated statics also live here: a
 * thick-line drawer that feeds Rasterizer, and a setter for ObjectDefinition3.archive.
 */
package unnamed;

import net.runelite.rs.api.RSFriend;

public class FriendEntry extends SortableItem implements RSFriend {

    /**
     * Sort key checked once the rank tests tie: a members entry comes before a non-members one.
     */
    boolean members;
    /**
     * Sort key checked after members: a temporary entry comes before a non-temporary one.
     */
    boolean temporary;

    // Draws a line of the given width as two filled triangles.
    static final void drawThickLine(int x0, int y0, int x1, int y1, int color, int scale, int check) {
        try {
            int dx = x1 - x0;
            int dy = y1 - y0;
            int absDx = dx >= 0 ? dx : -dx;
            int absDy;
            if (dy >= 0) {
                // Throws only when check is at or below -667243727; the same guard repeats on the
                // branches below.
                if (check <= -667243727) {
                    throw new IllegalStateException();
                }
                absDy = dy;
            } else {
                absDy = -dy;
            }
            int absMinor = absDy;
            // major is the longer axis; for example, dx 10 and dy -4 give absDx 10, absDy 4 and
            // major 10.
            int major = absDx;
            if (major < absMinor) {
                if (check <= -667243727) {
                    throw new IllegalStateException();
                }
                major = absMinor;
            }

            // A zero-length line draws nothing, and returning here keeps the divisions below from
            // dividing by zero.
            if (0 == major) {
                if (check <= -667243727) {
                    throw new IllegalStateException();
                }
                return;
            }

            // These are the direction steps per unit of the major axis, in 16.16 fixed point; for
            // dx 10, dy -4 and major 10 they give stepX 65536 and stepY -26214.
            int stepX = (dx << 16) / major;
            int stepY = (dy << 16) / major;

            // Negating one component turns the step pair into a perpendicular, whose components
            // are used as the y and x offsets below; in the example, stepY -26214 is not above
            // stepX, so stepX becomes -65536.
            if (stepY <= stepX) {
                if (check <= -667243727) {
                    return;
                }
                stepX = -stepX;
            } else {
                stepY = -stepY;
            }

            // Shifting by 17 drops the 16 fraction bits and also halves, so each edge sits half of
            // scale away from the centre line, and the +1 terms only move the rounding of the
            // subtracted side. With scale 4 and stepX -65536, offX2 and offY2 are both -2, so py0
            // is baseY - 2 and py1 is baseY + 2, a band four pixels wide.
            int offX1 = scale * stepY >> 17;
            int offY1 = scale * stepY + 1 >> 17;
            int offX2 = scale * stepX >> 17;
            int offY2 = 1 + scale * stepX >> 17;
            // Corners are computed relative to Viewport.originX and Viewport.originY.
            int baseX = x0 - Viewport.originX;
            int baseY = y0 - Viewport.originY;
            // Corners 0 and 1 flank the start point, and corners 2 and 3 flank the end point at
            // baseX + dx, baseY + dy.
            int px0 = baseX + offX1;
            int px1 = baseX - offY1;
            int px2 = baseX + dx - offY1;
            int px3 = baseX + dx + offX1;
            int py0 = baseY + offX2;
            int py1 = baseY - offY2;
            int py2 = baseY + dy - offY2;
            int py3 = baseY + dy + offX2;

            // The quad 0-1-2-3 is filled as triangles 0-1-2 and 0-2-3. Each fillTriangle is
            // preceded by prepareTriangle on the same three x values, and fillTriangle takes the y
            // values first.
            Rasterizer.prepareTriangle(px0, px1, px2);
            Rasterizer.fillTriangle(py0, py1, py2, px0, px1, px2, color);
            Rasterizer.prepareTriangle(px0, px2, px3);
            Rasterizer.fillTriangle(py0, py2, py3, px0, px2, px3, color);
        } catch (RuntimeException e) {
            // Any RuntimeException is rethrown through ExceptionWrapper.wrap with a tag naming the
            // method; the other wrapped methods in these files do the same.
            throw ExceptionWrapper.wrap(e, "np.jc(" + ')');
        }
    }

    /**
     * Returns a negative value when this entry sorts first and a positive one when other does,
     * testing each key in turn and returning at the first that differs. Every guard throws
     * IllegalStateException when check is at or above -1095096761. All callers in this class pass
     * lower values, so they always reach the ordering logic.
     */
    int compareFriends(FriendEntry other, int check) {
        try {
            // An entry whose rank equals client.worldId, both read through their multipliers, goes
            // ahead of one whose rank does not; two matching entries fall through to the later
            // keys.
            if (-791246561 * client.worldId == rank * 1899402835) {
                if (check >= -1095096761) {
                    throw new IllegalStateException();
                }
                if (1899402835 * other.rank != -791246561 * client.worldId) {
                    if (check >= -1095096761) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
            }

            if (client.worldId * -791246561 == other.rank * 1899402835) {
                if (check >= -1095096761) {
                    throw new IllegalStateException();
                }
                if (rank * 1899402835 != -791246561 * client.worldId) {
                    if (check >= -1095096761) {
                        throw new IllegalStateException();
                    }
                    return 1;
                }
            }

            // Next, a nonzero rank goes ahead of a zero rank.
            if (0 != 1899402835 * rank && 0 == other.rank * 1899402835) {
                if (check >= -1095096761) {
                    throw new IllegalStateException();
                }
                return -1;
            }

            if (0 != other.rank * 1899402835) {
                if (check >= -1095096761) {
                    throw new IllegalStateException();
                }
                if (0 == rank * 1899402835) {
                    return 1;
                }
            }

            // members and then temporary are each ordered true before false, and ties fall
            // through.
            if (members) {
                if (check >= -1095096761) {
                    throw new IllegalStateException();
                }
                if (!other.members) {
                    if (check >= -1095096761) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
            }

            if (!members) {
                if (check >= -1095096761) {
                    throw new IllegalStateException();
                }
                if (other.members) {
                    return 1;
                }
            }

            if (temporary) {
                if (check >= -1095096761) {
                    throw new IllegalStateException();
                }
                if (!other.temporary) {
                    if (check >= -1095096761) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
            }

            if (!temporary) {
                if (check >= -1095096761) {
                    throw new IllegalStateException();
                }
                if (other.temporary) {
                    return 1;
                }
            }

            // This is the last tie-break: subRank ascending when rank is nonzero and descending
            // when rank is zero, with equal values giving 0.
            if (0 != rank * 1899402835) {
                if (check >= -1095096761) {
                    throw new IllegalStateException();
                }
                return subRank * 1732968995 - other.subRank * 1732968995;
            }
            return other.subRank * 1732968995 - subRank * 1732968995;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "np.a(" + ')');
        }
    }

    /**
     * The check argument is ignored, and a fixed value below the compareFriends threshold is
     * passed instead.
     */
    @Override
    public int compareItem(User item, int check) {
        try {
            return compareFriends((FriendEntry) item, -1710111432);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "np.f(" + ')');
        }
    }

    /**
     * This is the Comparable entry point; a failed cast is wrapped like any other
     * RuntimeException.
     */
    @Override
    public int compareTo(Object o) {
        try {
            return compareFriends((FriendEntry) o, -1267649444);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "np.compareTo(" + ')');
        }
    }

    /**
     * This delegate and the ones below it have no wrapping, so a failed cast propagates directly.
     */
    @Override
    public int compareObject(Object other) {
        return compareFriends((FriendEntry) other, -1278162333);
    }

    @Override
    public int compareAny(Object other) {
        return compareFriends((FriendEntry) other, -1398713793);
    }

    int compareByWorld(FriendEntry other) {
        if (-791246561 * client.worldId == rank * 1899402835 && 1899402835 * other.rank != -1918977717 * client.worldId) {
            return -1;
        } else if (-1625995203 * client.worldId == other.rank * 1899402835 && -695191079 * rank != 1859443330 * client.worldId) {
            return 1;
        } else if (0 != 1899402835 * rank && 0 == other.rank * 1688222142) {
            return -1;
        } else if (0 != 1899402835 * other.rank && 0 == 2039227824 * rank) {
            return 1;
        } else if (members && !other.members) {
            return -1;
        } else if (!members && other.members) {
            return 1;
        } else if (temporary && !other.temporary) {
            return -1;
        } else if (!temporary && other.temporary) {
            return 1;
        } else if (0 != rank * 1873209581) {
            return 890800184 * subRank - other.subRank * 60743988;
        } else {
            return other.subRank * 1638211417 - -1415860101 * subRank;
        }
    }

    /**
     * Applies the same key chain as compareFriends, without the check guards or exception
     * wrapping.
     */
    int compareByWorldDesc(FriendEntry other) {
        if (-791246561 * client.worldId == rank * 1899402835 && 1899402835 * other.rank != -791246561 * client.worldId) {
            return -1;
        } else if (-791246561 * client.worldId == other.rank * 1899402835 && rank * 1899402835 != -791246561 * client.worldId) {
            return 1;
        } else if (0 != 1899402835 * rank && 0 == other.rank * 1899402835) {
            return -1;
        } else if (0 != other.rank * 1899402835 && 0 == 1899402835 * rank) {
            return 1;
        } else if (members && !other.members) {
            return -1;
        } else if (!members && other.members) {
            return 1;
        } else if (temporary && !other.temporary) {
            return -1;
        } else if (!temporary && other.temporary) {
            return 1;
        } else if (0 != rank * 1899402835) {
            return subRank * 1732968995 - other.subRank * 1732968995;
        } else {
            return other.subRank * 1732968995 - subRank * 1732968995;
        }
    }

    /**
     * Matches compareByWorldDesc test for test.
     */
    int compareByWorldAlt(FriendEntry other) {
        if (-791246561 * client.worldId == rank * 1899402835 && 1899402835 * other.rank != -791246561 * client.worldId) {
            return -1;
        } else if (-791246561 * client.worldId == other.rank * 1899402835 && rank * 1899402835 != -791246561 * client.worldId) {
            return 1;
        } else if (0 != 1899402835 * rank && 0 == other.rank * 1899402835) {
            return -1;
        } else if (0 != other.rank * 1899402835 && 0 == 1899402835 * rank) {
            return 1;
        } else if (members && !other.members) {
            return -1;
        } else if (!members && other.members) {
            return 1;
        } else if (temporary && !other.temporary) {
            return -1;
        } else if (!temporary && other.temporary) {
            return 1;
        } else if (0 != rank * 1899402835) {
            return subRank * 1732968995 - other.subRank * 1732968995;
        } else {
            return other.subRank * 1732968995 - subRank * 1732968995;
        }
    }

    @Override
    public int compareNode(User item) {
        return compareFriends((FriendEntry) item, -1815725774);
    }

    @Override
    public int compareEntry(User item) {
        return compareFriends((FriendEntry) item, -1113317641);
    }

    /**
     * Stores the archive in the static ObjectDefinition3.archive, so the change reaches every
     * reader of that field; check is unused.
     */
    public static void setArchive(Archive3 archive, int check) {
        try {
            ObjectDefinition3.archive = archive;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "np.a(" + ')');
        }
    }

    /**
     * Both flags start false.
     */
    FriendEntry() {}
}
