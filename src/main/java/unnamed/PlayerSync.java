/*
 * Decodes each cycle's player sync stream into the client.players table. A bit-packed stage walks
 * the active and inactive index lists built by initLocalPlayer or by the end of
 * processPlayerDeltas. In it, skip runs, movement records and add or region records are read, and
 * every index whose record carries an update bit is queued in newPlayerIndexes. A byte-aligned
 * stage, readPlayerUpdates, then reads one masked update block per queued index in queue order and
 * applies any move that was held back as pending. The static per-index arrays outlive a player's
 * removal, so a player who leaves view can later be recreated with the saved region, facing,
 * target and appearance.
 */
package unnamed;

import net.runelite.rs.api.RSPlayers;

/**
 * Construction always throws, so all state lives in the static fields below and every method reads
 * and writes the same shared arrays.
 */
public class PlayerSync implements RSPlayers {

    /**
     * Count of indexes queued in newPlayerIndexes for the current packet. Each readSyncedPlayers
     * variant resets it, and a movement or add record with its update bit set advances it.
     */
    static int newPlayerCount;
    /**
     * Same value as the flagBuffer bit that the four passes of processPlayerDeltas test to split
     * indexes.
     */
    static final int FLAG_SHORT_MASK = 1;
    static short[] shortCache;
    /**
     * Per-index default movement type. Mask bit 1024 in an update block sets it. An immediate step
     * passes it to move, and it is copied into pathTypes[0] when addNewPlayer recreates the
     * player.
     */
    static SpotAnim[] playerSpotAnims;
    /**
     * Last appearance block received for each index. It is kept after the player is removed, so
     * initLocalPlayer and addNewPlayer can reapply it when the same index is filled again.
     */
    static ByteBuffer[] appearanceBuffers;
    /**
     * Length of the used prefix of activeIndexes.
     */
    static int activeCount;
    /**
     * Indexes whose client.players slot held an object at the last rebuild, in ascending order;
     * initLocalPlayer starts the list with just the local index.
     */
    static int[] activeIndexes;
    /**
     * Holds the facing saved by readPlayerMovement when a player is removed, and addNewPlayer
     * copies it back into orientation; initLocalPlayer sets it to 0 for every other index.
     */
    static int[] moveEndDelays;
    /**
     * Indexes with an empty client.players slot at the last rebuild, scanned by the last two
     * passes of processPlayerDeltas for add and region records.
     */
    static int[] inactiveIndexes;
    /**
     * Coarse position per index: plane in bits 28-29, regionX in bits 14-21, regionY in bits 0-7,
     * where a region index is the absolute tile shifted right by 13. Example: plane 1, regionX 2,
     * regionY 3 packs to 268435456 + 32768 + 3 = 268468227.
     */
    static int[] packedPositions;
    /**
     * Length of the used prefix of inactiveIndexes.
     */
    static int inactiveCount;
    /**
     * Holds the targetIndex saved when a player is removed, restored by addNewPlayer;
     * initLocalPlayer sets it to -1 for every other index.
     */
    static int[] playerHitpoints;
    /**
     * Two-bit state per index used by processPlayerDeltas. Bit 1 is set during a cycle for an
     * index that was skipped or newly added. The closing right shift moves it into bit 0, which
     * decides which pass handles that index in the next cycle.
     */
    static byte[] flagBuffer = new byte[2048];
    /**
     * Indexes whose update block follows in the byte section, in the order their records were
     * read. readPlayerUpdates must consume blocks in exactly this order.
     */
    static int[] newPlayerIndexes;
    /**
     * Reused buffer for public chat bodies. Its offset is reset before the reversed copy and again
     * before decoding, so each message is decoded from position 0.
     */
    static ByteBuffer scratchBuffer;
    /**
     * Same value as the first-byte mask bit that makes readPlayerUpdates read a second mask byte.
     */
    public static final int FLAG_EXTENDED_ID = 4;
    /**
     * Same value as the flagBuffer bit that processPlayerDeltas sets for skipped or added indexes.
     */
    static final int FLAG_WALK_MASK = 2;
    /**
     * Same width as the short relative teleport record read in readPlayerMovement.
     */
    static final int SIZE_BITS_12 = 12;

    static {
        // Every per-index array has 2048 slots, matching the index loops in initLocalPlayer and
        // processPlayerDeltas, which run from 1 to 2047.
        playerSpotAnims = new SpotAnim[2048];
        appearanceBuffers = new ByteBuffer[2048];
        activeCount = 0;
        activeIndexes = new int[2048];
        inactiveCount = 0;
        inactiveIndexes = new int[2048];
        packedPositions = new int[2048];
        moveEndDelays = new int[2048];
        playerHitpoints = new int[2048];
        newPlayerCount = 0;
        newPlayerIndexes = new int[2048];
        // A single 5000-byte buffer shared by all chat decoding, so it is overwritten by each
        // message.
        scratchBuffer = new ByteBuffer(new byte[5000]);
    }

    /**
     * Reads one update block per index queued in newPlayerIndexes and writes the fields straight
     * onto the Actor3 in client.players, so each queued slot must hold a player. Every field is
     * read sequentially from buf. The mask checks below must stay in this order, because
     * reordering or dropping one misaligns every later field and every later player in the packet.
     */
    static final void readPlayerUpdates(ValueWriter buf) {
        for (int i = 0; i < 524130481 * newPlayerCount; i++) {
            int playerIndex = newPlayerIndexes[i];
            Actor3 player = client.players[playerIndex];
            // The first byte gives mask bits 0-7, and bit 4 announces a second byte that supplies
            // bits 8-15. Flags such as 4096 or 16384 can therefore only appear when bit 4 is set.
            // Example: bytes 0x14 then 0x10 give mask 0x1014, which selects the target, the extra
            // byte and the move type.
            int mask = buf.readUnsignedByte(669321646);
            if (0 != (mask & 4)) {
                mask += buf.readUnsignedByte(265656502) << 8;
            }
            // Movement type for the pending move applied at the end of the block. It stays at
            // SpotAnim.DEFAULT.id unless bit 4096 sends one, and in that case the final move falls
            // back to playerSpotAnims.
            byte moveType = SpotAnim.DEFAULT.id;
            // The target index is an unsigned short. When ScriptState.extendedIndices is set, a
            // third byte is added at bits 16-23. The all-ones value for the active width means no
            // target.
            if (0 != (mask & 16)) {
                player.targetIndex = (buf.readUnsignedShort(-1222972428) * -598525299);
                int noTarget;
                if (ScriptState.extendedIndices) {
                    player.targetIndex += (buf.readUnsignedByteAdd(277845144) << 16) * -193964294;
                    noTarget = 16777215;
                } else {
                    noTarget = 65535;
                }
                if (noTarget == -177989563 * player.targetIndex) {
                    player.targetIndex = 598525299;
                }
            }
            // Bit 2: forced overhead text. A leading '~' is stripped and the text is also posted
            // to chat as type 2. Without the '~', the text reaches chat only when this player is
            // the object initLocalPlayer stored in ClientSession.collisionMap.
            if (0 != (mask & 2)) {
                player.overheadText = buf.readString(409026339);
                if (player.overheadText.charAt(0) == '~') {
                    player.overheadText = player.overheadText.substring(1);
                    ChatManager.addMessage(2, player.username.getName(251857935), player.overheadText, -868318331);
                } else if (ClientSession.collisionMap == player) {
                    ChatManager.addMessage(2, player.username.getName(251857935), player.overheadText, -186063584);
                }
                // Forced text clears the auto-chat flag, colour and effect that an earlier public
                // chat block may have left on the player.
                player.isAutoChat = false;
                player.overheadTextColor = 0;
                player.overheadTextEffect = 0;
                player.overheadTextCycle = -779032116;
            }
            // Bit 64: appearance, as a length byte followed by that many bytes. The bytes are
            // copied into a fresh buffer and cached per index before being applied, so the block
            // can be replayed if this index is recreated later.
            if ((mask & 64) != 0) {
                int length = buf.readUnsignedByteNeg(-1452231384);
                byte[] bytes = new byte[length];
                ByteBuffer appearance = new ByteBuffer(bytes);
                buf.readBytes(bytes, 0, length, 1740545660);
                appearanceBuffers[playerIndex] = appearance;
                player.readAppearance(appearance, (byte) 93);
            }
            // Bit 4096: signed movement type for this cycle's pending move; the value 127 makes
            // the final step a path reset instead of a move.
            if ((mask & 4096) != 0) {
                moveType = buf.readByte(2053225991);
            }
            // Bit 8: an animation id and one more byte, both handed to
            // ObjectSpawner.playAnimation; an id of 65535 on the wire is passed on as -1.
            if (0 != (mask & 8)) {
                int animationId = buf.readUnsignedShortAdd((byte) 64);
                if (65535 == animationId) {
                    animationId = -1;
                }
                ObjectSpawner.playAnimation(player, animationId, buf.readUnsignedByteSub(1287081846), 779961976);
            }
            // Bit 2048: recolour. The two shorts are offsets added to client.cycle, so start and
            // end become absolute cycles. Hue, saturation, lightness and amount follow as single
            // bytes.
            if (0 != (mask & 2048)) {
                player.recolorStartCycle = ((client.cycle * 602500049 + buf.readUnsignedShortLE((byte) 7)) * 1283724953);
                player.recolorEndCycle = ((-1438055728 * client.cycle + buf.readUnsignedShort(1568761867)) * 1694197747);
                player.recolorHue = buf.readByte(2066755557);
                player.recolorSaturation = buf.readByteAdd(-196122195);
                player.recolorLightness = buf.readByte(2033197914);
                player.recolorAmount = (byte) buf.readUnsignedByteAdd(-501748323);
            }
            // Bit 1: facing. Depending on pathLength, the facing is either applied at once, with
            // the pending value cleared, or left pending for later.
            if ((mask & 1) != 0) {
                player.pendingOrientation = (buf.readUnsignedShortAddLE(-2095108483) * -398074114);
                if (0 == player.pathLength * -700330340) {
                    player.orientation = (player.pendingOrientation * 1370385896);
                    player.pendingOrientation = (-2077741117);
                }
            }
            // Bit 16384: exact movement. Four signed bytes give start and end tile offsets, two
            // shorts give start and end cycles relative to client.cycle, and a last short gives
            // the direction.
            if (0 != (mask & 16384)) {
                player.exactMoveStartX = buf.readByteSub((byte) 14) * 1117584769;
                player.exactMoveStartY = (buf.readByteAdd(227830188) * -183965153);
                player.exactMoveEndX = (buf.readByteAdd(355253018) * -482326193);
                player.exactMoveEndY = buf.readByteSub((byte) 14) * -602924839;
                player.exactMoveStartCycle = ((buf.readUnsignedShort(1120879702) + 571230266 * client.cycle) * 1969970835);
                player.exactMoveEndCycle = ((buf.readUnsignedShortLE((byte) 7) + client.cycle * -507931713) * -574783944);
                player.exactMoveDirection = buf.readUnsignedShortAddLE(-2116871954) * 1295135548;
                // With a move pending from the bit stream, the offsets are measured from the
                // pending tile and pathLength is cleared. Without one, they are measured from the
                // path head pathX[0], pathY[0].
                if (player.hasPendingMove) {
                    player.exactMoveStartX += -1884380432 * player.pendingTileX;
                    player.exactMoveStartY += -1177680431 * player.pendingTileY;
                    player.exactMoveEndX += player.pendingTileX * 831217741;
                    player.exactMoveEndY += -2043449987 * player.pendingTileY;
                    player.pathLength = 0;
                } else {
                    player.exactMoveStartX += 1117584769 * player.pathX[0];
                    player.exactMoveStartY += 250884169 * player.pathY[0];
                    player.exactMoveEndX += 406788709 * player.pathX[0];
                    player.exactMoveEndY += -718575979 * player.pathY[0];
                    player.pathLength = -1763966608;
                }
                // Step progress restarts so the new exact movement is tracked from its start.
                player.stepProgress = 0;
            }
            // Bit 32: a count of hit splats and their records, then a count of health bars and
            // theirs. The health bar count is read even when the splat count is zero.
            if (0 != (mask & 32)) {
                int hitSplatCount = buf.readUnsignedByteAdd(1100891845);
                if (hitSplatCount > 0) {
                    for (int hit = 0; hit < hitSplatCount; hit++) {
                        int secondaryType = -1;
                        int hitValue = -1;
                        int secondaryValue = -1;
                        // The hit type has two escape values. 32767 means a full record in which
                        // type, value, secondary type and secondary value all follow. 32766 gives
                        // a splat with type -1 and no value read. Any other type is followed by
                        // its value alone. Example: type 5 reads one value, and both secondary
                        // fields stay -1.
                        int hitType = buf.readShortSmart((byte) 126);
                        if (32767 == hitType) {
                            hitType = buf.readShortSmart((byte) 54);
                            hitValue = buf.readShortSmart((byte) 112);
                            secondaryType = buf.readShortSmart((byte) 96);
                            secondaryValue = buf.readShortSmart((byte) 125);
                        } else if (hitType != 32766) {
                            hitValue = buf.readShortSmart((byte) 25);
                        } else {
                            hitType = -1;
                        }
                        // Every splat ends with a delay that is read after whichever form above
                        // was used.
                        int delay = buf.readShortSmart((byte) 32);
                        // Each splat is stamped with the current client cycle together with its
                        // delay.
                        player.addHitSplat(hitType, hitValue, secondaryType, secondaryValue, client.cycle * 602500049, delay, -1854118366);
                    }
                }
                int healthBarCount = buf.readUnsignedByteAdd(1413837825);
                if (healthBarCount > 0) {
                    for (int bar = 0; bar < healthBarCount; bar++) {
                        int barId = buf.readShortSmart((byte) 52);
                        // The cycle offset decides the record's form and is read before anything
                        // else the bar needs.
                        int barCycleOffset = buf.readShortSmart((byte) 103);
                        // 32767 removes the bar
                        if (32767 != barCycleOffset) {
                            int barDelay = buf.readShortSmart((byte) 68);
                            int barHealth = buf.readUnsignedByteAdd(-453921225);
                            // End health is read only for a positive cycle offset. Otherwise the
                            // bar starts and ends at the same value. Example: offset 0 and health
                            // 120 give end health 120.
                            int barEndHealth = barCycleOffset > 0 ? buf.readUnsignedByte(1134691067) : barHealth;
                            player.addHealthBar(barId, 1724395873 * client.cycle, barCycleOffset, barDelay, barHealth, barEndHealth, 1218057171);
                        } else {
                            // A removal record has no further fields, so only the bar id and
                            // offset are consumed for it.
                            player.removeHealthBar(barId, -942384578);
                        }
                    }
                }
            }
            // Bit 8192: spot animation. A short id is followed by an int whose high 16 bits are
            // the height and whose low 16 bits are a delay added to client.cycle. Example:
            // 0x00640005 gives height 100 and a start five cycles from now.
            if (0 != (mask & 8192)) {
                player.spotAnimId = buf.readUnsignedShort(-1561434430) * -1634395524;
                int spotAnimInfo = buf.readIntLE(1359881556);
                player.spotAnimHeight = (spotAnimInfo >> 16) * -327136689;
                player.spotAnimCycle = ((spotAnimInfo & '\uffff') + (client.cycle * 602500049)) * 752635521;
                // Frame state is reset before the start-time check, so a new spot animation never
                // inherits the previous one's frame.
                player.spotAnimationFrame = 0;
                player.spotAnimationFrameCycle = 0;
                if (801618611 * player.spotAnimCycle > client.cycle * -1345502804) {
                    player.spotAnimationFrame = -916740173;
                }
                if (65535 == player.spotAnimId * 358038643) {
                    player.spotAnimId = -1736427707;
                }
            }
            // Bit 512: three action strings, read in order into slots 0 to 2 of actions.
            if ((mask & 512) != 0) {
                for (int action = 0; action < 3; action++) {
                    player.actions[action] = buf.readString(-1425518702);
                }
            }
            // Bit 128: public chat. The header (effects short, definition byte, auto-chat byte and
            // body length) is read in every case. The body is decoded only when the player has a
            // name and an appearance, is not ignored, passes the client.publicChatMode check and
            // is not hidden.
            if (0 != (mask & 128)) {
                int effects = buf.readUnsignedShortAdd((byte) 67);
                PlayerDefinition playerDefinition = (PlayerDefinition) ArrayHelper.findById(CacheConstants.getShapeTypes(2071835969), buf.readUnsignedByteSub(1051171921), 1850151815);
                boolean autoChat = buf.readUnsignedByteAdd(59283281) == 1;
                int length = buf.readUnsignedByteNeg(1564702098);
                // The body start is remembered so that buf can be moved past the body afterwards,
                // whether or not it was decoded.
                int start = buf.offset * 1786691926;
                if (player.username != null && null != player.appearance) {
                    boolean ignored = false;
                    // The ignore list is consulted only for definitions whose isUser flag is set.
                    if (playerDefinition.isUser && ArrayHelper.friendSystem.isIgnored(player.username, -189421984)) {
                        ignored = true;
                    }
                    if (!ignored && client.publicChatMode * -1045540475 == 0 && !player.hidden) {
                        scratchBuffer.offset = 0;
                        // Body bytes are copied in reverse order into scratchBuffer, decoded from
                        // offset 0, then escaped and formatted before display.
                        buf.readBytesReversed(scratchBuffer.data, 0, length, -1073876653);
                        scratchBuffer.offset = 0;
                        String message = TextUtil.formatText(FontMetrics.escape(ClientSession.decodeText(scratchBuffer, (byte) -37)));
                        // The overhead copy is trimmed, while the untrimmed message goes to chat
                        // and the filter test.
                        player.overheadText = message.trim();
                        // The high byte of effects becomes the overhead text colour.
                        player.overheadTextColor = (effects >> 8) * 736616982;
                        player.overheadTextEffect = (effects & 0x4e971ce4) * -1505418385;
                        player.overheadTextCycle = -1610501946;
                        player.isAutoChat = autoChat;
                        // Filtered is set only for another player's message from an isUser
                        // definition, when a filter string is set and the lowercased message does
                        // not contain it.
                        player.overheadTextFiltered = (player != ClientSession.collisionMap && playerDefinition.isUser && client.overheadFilter != "" && message.toLowerCase().indexOf(client.overheadFilter) == -1);
                        int chatType;
                        // Privileged definitions post as chat type 1 and others as type 2; an
                        // auto-chat message uses a separate type in each case.
                        if (playerDefinition.isPrivileged) {
                            chatType = autoChat ? -203416424 : 1;
                        } else {
                            chatType = autoChat ? 1895405174 : 2;
                        }
                        // When the definition has an icon, an image tag for that icon is prefixed
                        // to the sender name.
                        if (playerDefinition.iconId * 1781798041 != -1) {
                            ChatManager.addMessage(chatType, StringCodec.imgTag(playerDefinition.iconId * 1398686511, (short) -17962) + player.username.getName(251857935), message, -578024311);
                        } else {
                            ChatManager.addMessage(chatType, player.username.getName(251857935), message, -143230855);
                        }
                    }
                }
                // Jump to the end of the body, so a message that was not decoded still consumes
                // its bytes and the next field stays aligned.
                buf.offset = ((start + length) * -1537810691);
            }
            // Bit 1024: a new default movement type for this index, looked up by a signed byte id
            // and kept in playerSpotAnims for later steps.
            if ((mask & 1024) != 0) {
                playerSpotAnims[playerIndex] = (SpotAnim) ArrayHelper.findById(SpotAnim.getAll((byte) 5), buf.readByteNeg(1083324764), 720270596);
            }
            // The move that readPlayerMovement held back is applied only here, after this block's
            // movement type is known. Type 127 resets the path to the pending tile. Otherwise move
            // uses the type sent in this block or, if none was sent, the index's default from
            // playerSpotAnims.
            if (player.hasPendingMove) {
                if (moveType == 127) {
                    player.resetPath(630122695 * player.pendingTileX, -1044255256 * player.pendingTileY, 2146260463);
                } else {
                    SpotAnim type;
                    if (moveType != SpotAnim.DEFAULT.id) {
                        type = (SpotAnim) ArrayHelper.findById(SpotAnim.getAll((byte) 5), moveType, 1213735829);
                    } else {
                        type = playerSpotAnims[playerIndex];
                    }
                    player.move(-1058908824 * player.pendingTileX, 873216329 * player.pendingTileY, type, -1770199244);
                }
            }
        }
    }

    /**
     * Reads one movement record for an active index. A leading update bit queues the index for
     * readPlayerUpdates. The 2-bit type then selects no movement or removal (0), a one-tile step
     * (1), a two-tile step (2) or a teleport (3). When the update bit is set, the new tile is
     * stored as pending so readPlayerUpdates can apply it with that cycle's movement type.
     */
    static void readPlayerMovement(ValueWriter buf, int playerIndex) {
        int hasUpdate = buf.readBits(1, -1633127053) == 1 ? 1 : 0;
        if (hasUpdate != 0) {
            newPlayerIndexes[(newPlayerCount += 1263403811) * 761611403 - 1] = playerIndex;
        }
        int type = buf.readBits(2, -354088750);
        Actor3 player = client.players[playerIndex];
        // Type 0 with the update bit set means the player stays put but has an update block.
        // Without the bit, the player leaves view and its slot is freed.
        if (0 == type) {
            if (hasUpdate != 0) {
                player.hasPendingMove = false;
            } else {
                // Removing the local player is rejected with an exception.
                if (playerIndex == 465084021 * client.localPlayerIndex) {
                    throw new RuntimeException();
                }
                // plane and region coordinates packed into one int
                packedPositions[playerIndex] = ((player.pathX[0] + -221852981 * LocalOffsetX.baseX >> 13 << 14) + ((player.plane * -934524493 << 28)) + (player.pathY[0] + (LocalOffsetY.baseY * -624288385) >> 13));
                // The facing is saved for the day this index returns, preferring a pending facing
                // over the current one.
                if (1147619093 * player.pendingOrientation != (-1)) {
                    moveEndDelays[playerIndex] = 1147619093 * player.pendingOrientation;
                } else {
                    moveEndDelays[playerIndex] = 36455077 * player.orientation;
                }
                // The target is saved too, and then the slot is cleared so the rebuild in
                // processPlayerDeltas moves the index to the inactive list.
                playerHitpoints[playerIndex] = -177989563 * player.targetIndex;
                client.players[playerIndex] = null;
                // A set bit means an add record for the same index follows at once, so the freed
                // slot can be refilled within the same pass.
                if (buf.readBits(1, -324712387) != 0) {
                    addNewPlayer(buf, playerIndex);
                }
            }
        } else if (1 == type) {
            // Type 1: a 3-bit code picks one of the eight neighbouring tiles. Codes 0-2 move y by
            // -1 with x -1, 0 or +1. Codes 3 and 4 move x by -1 and +1. Codes 5-7 move y by +1
            // with x -1, 0 or +1.
            int direction = buf.readBits(3, 164533976);
            int tileX = player.pathX[0];
            int tileY = player.pathY[0];
            if (0 == direction) {
                tileX--;
                tileY--;
            } else if (1 == direction) {
                tileY--;
            } else if (2 == direction) {
                tileX++;
                tileY--;
            } else if (3 == direction) {
                tileX--;
            } else if (4 == direction) {
                tileX++;
            } else if (5 == direction) {
                tileX--;
                tileY++;
            } else if (6 == direction) {
                tileY++;
            } else if (7 == direction) {
                tileX++;
                tileY++;
            }
            // The local player is checked against fine bounds [1536, 11776). With 128 fine units
            // per tile, as initLocalPlayer computes x and y, that is roughly tiles 12 to 91.
            // Outside them the step is applied as a path reset and nothing is left pending.
            if (playerIndex == 465084021 * client.localPlayerIndex && (2082301251 * player.x < 1536 || 201162729 * player.y < 1536 || 2082301251 * player.x >= 11776 || 201162729 * player.y >= 11776)) {
                player.resetPath(tileX, tileY, 2102580888);
                player.hasPendingMove = false;
            } else if (hasUpdate != 0) {
                player.hasPendingMove = true;
                player.pendingTileX = 1225075621 * tileX;
                player.pendingTileY = -306050823 * tileY;
            } else {
                // No block follows for this player, so the step is taken at once with the index's
                // default movement type.
                player.hasPendingMove = false;
                player.move(tileX, tileY, playerSpotAnims[playerIndex], -1590695224);
            }
        } else if (type == 2) {
            // Type 2: a 4-bit code picks one of the 16 tiles on the ring two tiles away. They are
            // ordered row by row from y-2 up to y+2 and left to right within each row. Example:
            // code 12 moves x by -1 and y by +2.
            int direction = buf.readBits(4, -937812494);
            int tileX = player.pathX[0];
            int tileY = player.pathY[0];
            if (0 == direction) {
                tileX -= 2;
                tileY -= 2;
            } else if (direction == 1) {
                tileX--;
                tileY -= 2;
            } else if (2 == direction) {
                tileY -= 2;
            } else if (3 == direction) {
                tileX++;
                tileY -= 2;
            } else if (direction == 4) {
                tileX += 2;
                tileY -= 2;
            } else if (5 == direction) {
                tileX -= 2;
                tileY--;
            } else if (6 == direction) {
                tileX += 2;
                tileY--;
            } else if (7 == direction) {
                tileX -= 2;
            } else if (8 == direction) {
                tileX += 2;
            } else if (9 == direction) {
                tileX -= 2;
                tileY++;
            } else if (10 == direction) {
                tileX += 2;
                tileY++;
            } else if (11 == direction) {
                tileX -= 2;
                tileY += 2;
            } else if (12 == direction) {
                tileX--;
                tileY += 2;
            } else if (direction == 13) {
                tileY += 2;
            } else if (direction == 14) {
                tileX++;
                tileY += 2;
            } else if (direction == 15) {
                tileX += 2;
                tileY += 2;
            }
            // Same local-player bounds rule and pending-or-immediate choice as the one-tile step.
            if (465084021 * client.localPlayerIndex == playerIndex && (2082301251 * player.x < 1536 || 201162729 * player.y < 1536 || (2082301251 * player.x >= 11776 || 201162729 * player.y >= 11776))) {
                player.resetPath(tileX, tileY, 1988532440);
                player.hasPendingMove = false;
            } else if (hasUpdate != 0) {
                player.hasPendingMove = true;
                player.pendingTileX = 1225075621 * tileX;
                player.pendingTileY = -306050823 * tileY;
            } else {
                player.hasPendingMove = false;
                player.move(tileX, tileY, playerSpotAnims[playerIndex], -1866517354);
            }
        } else if (buf.readBits(1, -1801375745) == 0) {
            // Bits 10-11 are a plane delta. Bits 5-9 and 0-4 are dx and dy as 5-bit two's
            // complement values in -16..15. Example: 2018 gives plane delta 1, dx 31 - 32 = -1 and
            // dy 2.
            int delta = buf.readBits(12, 655400161);
            int planeDelta = delta >> 10;
            int dx = delta >> 5 & 31;
            if (dx > 15) {
                dx -= 32;
            }
            int dy = delta & 31;
            if (dy > 15) {
                dy -= 32;
            }
            int tileX = player.pathX[0] + dx;
            int tileY = player.pathY[0] + dy;
            // The same bounds and pending rules as the walking steps apply to a teleport.
            if (465084021 * client.localPlayerIndex == playerIndex && (2082301251 * player.x < 1536 || 201162729 * player.y < 1536 || player.x * 2082301251 >= 11776 || 201162729 * player.y >= 11776)) {
                player.resetPath(tileX, tileY, 2117401321);
                player.hasPendingMove = false;
            } else if (hasUpdate != 0) {
                player.hasPendingMove = true;
                player.pendingTileX = 1225075621 * tileX;
                player.pendingTileY = tileY * -306050823;
            } else {
                player.hasPendingMove = false;
                player.move(tileX, tileY, playerSpotAnims[playerIndex], -1372434006);
            }
            // Plane wraps within 0..3, so plane 3 plus delta 1 becomes 0. ClientState.plane follows
            // the local player's plane.
            player.plane = ((byte) (-934524493 * player.plane + planeDelta & 3) * -205812357);
            if (playerIndex == 465084021 * client.localPlayerIndex) {
                ClientState.plane = -1953913213 * player.plane;
            }
        } else {
            // Absolute form: a plane delta in bits 28-29, then 14-bit dx and dy. Each is added to
            // the absolute tile modulo 16384 and turned back into a local tile by subtracting the
            // base. Example: absolute 16380 plus 10 wraps to 6.
            int coords = buf.readBits(30, -2046789993);
            int planeDelta = coords >> 28;
            int dx = coords >> 14 & 16383;
            int dy = coords & 16383;
            int tileX = ((player.pathX[0] + -221852981 * LocalOffsetX.baseX + dx & 16383) - -221852981 * LocalOffsetX.baseX);
            int tileY = ((player.pathY[0] + -624288385 * LocalOffsetY.baseY + dy & 16383) - LocalOffsetY.baseY * -624288385);
            if (playerIndex == client.localPlayerIndex * 465084021 && (player.x * 2082301251 < 1536 || 201162729 * player.y < 1536 || player.x * 2082301251 >= 11776 || 201162729 * player.y >= 11776)) {
                player.resetPath(tileX, tileY, 2089278552);
                player.hasPendingMove = false;
            } else if (hasUpdate != 0) {
                player.hasPendingMove = true;
                player.pendingTileX = 1225075621 * tileX;
                player.pendingTileY = tileY * -306050823;
            } else {
                player.hasPendingMove = false;
                player.move(tileX, tileY, playerSpotAnims[playerIndex], -1521692547);
            }
            // The plane wraps within 0 to 3 in the same way as in the relative form.
            player.plane = (byte) (planeDelta + -934524493 * player.plane & 3) * -205812357;
            // Only the local player's plane is mirrored into ClientState.plane.
            if (465084021 * client.localPlayerIndex == playerIndex) {
                ClientState.plane = (-1953913213 * player.plane);
            }
        }
    }

    /**
     * Begins player sync from scratch within one bit-access block. It creates the local player's
     * Actor3 at a 30-bit absolute position, then reads an 18-bit region record for every other
     * index from 1 to 2047. The active list ends up holding only the local index and the inactive
     * list holds the rest, with all flags cleared. processPlayerDeltas depends on these lists, so
     * this must run first.
     */
    static final void initLocalPlayer(ValueWriter buf) {
        buf.startBitAccess(-1691266404);
        int localIndex = 465084021 * client.localPlayerIndex;
        Actor3[] players = client.players;
        Actor3 player = new Actor3();
        players[localIndex] = player;
        // ClientSession.collisionMap is set to the new local player, and readPlayerUpdates
        // compares against it to recognise the local player's text.
        ClientSession.collisionMap = player;
        Actor3 localPlayer = player;
        localPlayer.index = localIndex * 576700445;
        // The top 2 bits are the plane, then 14 bits each for absolute X and Y.
        int coords = buf.readBits(30, -1329002981);
        byte plane = (byte) (coords >> 28);
        int tileX = coords >> 14 & 16383;
        int tileY = coords & 16383;
        localPlayer.pathX[0] = tileX - -221852981 * LocalOffsetX.baseX;
        // Fine x is the tile times 128 plus the size times 64, which puts it at the centre of the
        // player's footprint. Example: local tile 50 and size 1 give 6400 + 64 = 6464.
        localPlayer.x = ((localPlayer.pathX[0] << 7) + (localPlayer.getSize((byte) 123) << 6)) * 1505578859;
        localPlayer.pathY[0] = tileY - LocalOffsetY.baseY * -624288385;
        localPlayer.y = ((localPlayer.pathY[0] << 7) + (localPlayer.getSize((byte) 123) << 6)) * -6469543;
        // The plane is stored on the player and mirrored into ClientState.plane in one assignment.
        ClientState.plane = (localPlayer.plane = -205812357 * plane) * -1953913213;
        // An appearance block cached from an earlier update for this index is reapplied at once.
        if (null != appearanceBuffers[localIndex]) {
            localPlayer.readAppearance(appearanceBuffers[localIndex], (byte) 41);
        }
        // The active list restarts with only the local index, and that index's flag is cleared.
        activeCount = 0;
        activeIndexes[(activeCount -= 1142189273) * -1172132713 - 1] = localIndex;
        flagBuffer[localIndex] = 0;
        inactiveCount = 0;
        for (int index = 1; index < 2048; index++) {
            if (localIndex != index) {
                // Each 18-bit record packs the plane in bits 16-17, regionX in bits 8-15 and
                // regionY in bits 0-7, and these are moved into the packedPositions layout.
                // Example: 0x10203 becomes plane 1, regionX 2, regionY 3.
                int region = buf.readBits(18, 798595012);
                packedPositions[index] = (((region >> 8 & 255) << 14) + (region >> 16 << 28) + (region & 255));
                // The saved facing and target are reset to 0 and -1, so a player later added at
                // this index starts from those values.
                moveEndDelays[index] = 0;
                playerHitpoints[index] = -1;
                inactiveIndexes[(inactiveCount -= 1560774571) * 1930478845 - 1] = index;
                flagBuffer[index] = 0;
            }
        }
        buf.endBitAccess(-1305419762);
    }

    /**
     * Follows the same steps and bit layout as initLocalPlayer: the local player from a 30-bit
     * position, then an 18-bit region record for each other index from 1 to 2047.
     */
    static final void initLocalPlayerLegacy(ValueWriter buf) {
        buf.startBitAccess(-1736364368);
        int localIndex = 465084021 * client.localPlayerIndex;
        Actor3[] players = client.players;
        Actor3 player = new Actor3();
        players[localIndex] = player;
        ClientSession.collisionMap = player;
        Actor3 localPlayer = player;
        localPlayer.index = localIndex * 1646001721;
        int coords = buf.readBits(30, 216151470);
        byte plane = (byte) (coords >> 28);
        int tileX = coords >> 14 & 16383;
        int tileY = coords & 0x19110a16;
        localPlayer.pathX[0] = tileX - 872432999 * LocalOffsetX.baseX;
        localPlayer.x = ((localPlayer.pathX[0] << 7) + (localPlayer.getSize((byte) 123) << 6)) * -1438569279;
        localPlayer.pathY[0] = tileY - LocalOffsetY.baseY * 246850002;
        localPlayer.y = ((localPlayer.pathY[0] << 7) + (localPlayer.getSize((byte) 123) << 6)) * -1460287099;
        ClientState.plane = (localPlayer.plane = -205812357 * plane) * -1953913213;
        if (null != appearanceBuffers[localIndex]) {
            localPlayer.readAppearance(appearanceBuffers[localIndex], (byte) -7);
        }
        // As in initLocalPlayer, the active list restarts with only the local index.
        activeCount = 0;
        activeIndexes[(activeCount -= 1219677403) * -1172132713 - 1] = localIndex;
        flagBuffer[localIndex] = 0;
        inactiveCount = 0;
        for (int index = 1; index < 2048; index++) {
            if (localIndex != index) {
                // Region records here use the same 18-bit layout as in initLocalPlayer.
                int region = buf.readBits(18, 126624600);
                packedPositions[index] = (((region >> 8 & 255) << 14) + (region >> 16 << 28) + (region & 255));
                moveEndDelays[index] = 0;
                playerHitpoints[index] = -1;
                inactiveIndexes[(inactiveCount -= 1560774571) * 1930478845 - 1] = index;
                flagBuffer[index] = 0;
            }
        }
        buf.endBitAccess(-1305419762);
    }

    /**
     * Entry point for one player sync packet of expectedLength bytes. It clears the update queue,
     * calls HttpResponse.syncPlayerBits and then HttpResponse.readPlayerUpdates on buf, and checks
     * that exactly expectedLength bytes were consumed.
     */
    static final void readSyncedPlayers(ValueWriter buf, int expectedLength) {
        int start = 1327703424 * buf.offset;
        newPlayerCount = 0;
        HttpResponse.syncPlayerBits(buf, (byte) -5);
        HttpResponse.readPlayerUpdates(buf, -1802466822);
        // A length mismatch means the stream and this decoder disagree; the exception text gives
        // the consumed and expected byte counts, separated by a space.
        if (buf.offset * -781666918 - start != expectedLength) {
            throw new RuntimeException(891446433 * buf.offset - start + " " + expectedLength);
        }
    }

    /**
     * Same queue reset, call sequence and length check as readSyncedPlayers.
     */
    static final void readSyncedPlayersAlt(ValueWriter buf, int expectedLength) {
        int start = 2023837222 * buf.offset;
        newPlayerCount = 0;
        HttpResponse.syncPlayerBits(buf, (byte) 25);
        HttpResponse.readPlayerUpdates(buf, -1382731187);
        if (buf.offset * 891446433 - start != expectedLength) {
            throw new RuntimeException(891446433 * buf.offset - start + " " + expectedLength);
        }
    }

    /**
     * Runs the four bit-stream passes for one cycle, then rebuilds the index lists. Passes 1 and 2
     * read movement records for active indexes whose flag bit 0 is clear and set, in that order.
     * Passes 3 and 4 read add or region records for inactive indexes whose bit 0 is set and clear.
     * Each pass is its own bit-access block and must end with no skip left over.
     */
    static final void processPlayerDeltas(ValueWriter buf) {
        int skip = 0;
        buf.startBitAccess(-1054010651);
        for (int i = 0; i < activeCount * -1172132713; i++) {
            int index = activeIndexes[i];
            // Within a pass, runs of indexes with nothing to report cost few bits. A 0 bit reads a
            // skip count, and this index plus that many following eligible indexes are passed over
            // and marked with bit 1. A 1 bit means a record follows.
            if ((flagBuffer[index] & 0x1) == 0) {
                if (skip > 0) {
                    skip--;
                    flagBuffer[index] |= 0x2;
                } else if (buf.readBits(1, -1796320973) == 0) {
                    // Example: a 0 bit and then a count of 3 mark this index and the next three
                    // eligible indexes as skipped, with no further bits read for them.
                    skip = readPlayerSkipCount(buf);
                    flagBuffer[index] |= 0x2;
                } else {
                    // A 1 bit means this active player has a movement record, read by
                    // readPlayerMovement.
                    readPlayerMovement(buf, index);
                }
            }
        }
        buf.endBitAccess(-1305419762);
        // A skip count that runs past the last eligible index of a pass is rejected here.
        if (skip != 0) {
            throw new RuntimeException();
        }
        // Second pass: active indexes with bit 0 set, meaning they were skipped or added in the
        // previous cycle.
        buf.startBitAccess(-1726704064);
        for (int i = 0; i < -1172132713 * activeCount; i++) {
            int index = activeIndexes[i];
            if ((flagBuffer[index] & 0x1) != 0) {
                if (skip > 0) {
                    skip--;
                    flagBuffer[index] |= 0x2;
                } else if (0 == buf.readBits(1, 509230655)) {
                    skip = readPlayerSkipCount(buf);
                    flagBuffer[index] |= 0x2;
                } else {
                    readPlayerMovement(buf, index);
                }
            }
        }
        buf.endBitAccess(-1305419762);
        if (skip != 0) {
            throw new RuntimeException();
        }
        // Third pass: inactive indexes with bit 0 set. Their records go to addNewPlayer, and an
        // index for which a player is created is marked with bit 1 like a skipped one.
        buf.startBitAccess(-1194979531);
        for (int i = 0; i < 1930478845 * inactiveCount; i++) {
            int index = inactiveIndexes[i];
            if (0 != (flagBuffer[index] & 0x1)) {
                if (skip > 0) {
                    skip--;
                    flagBuffer[index] |= 0x2;
                } else if (0 == buf.readBits(1, 785208794)) {
                    skip = readPlayerSkipCount(buf);
                    flagBuffer[index] |= 0x2;
                } else if (addNewPlayer(buf, index)) {
                    flagBuffer[index] |= 0x2;
                }
            }
        }
        buf.endBitAccess(-1305419762);
        if (0 != skip) {
            throw new RuntimeException();
        }
        // Fourth pass: inactive indexes with bit 0 clear, handled in the same way as the third.
        buf.startBitAccess(-583340050);
        for (int i = 0; i < inactiveCount * 1930478845; i++) {
            int index = inactiveIndexes[i];
            if ((flagBuffer[index] & 0x1) == 0) {
                if (skip > 0) {
                    skip--;
                    flagBuffer[index] |= 0x2;
                } else if (buf.readBits(1, -1417813323) == 0) {
                    skip = readPlayerSkipCount(buf);
                    flagBuffer[index] |= 0x2;
                } else if (addNewPlayer(buf, index)) {
                    flagBuffer[index] |= 0x2;
                }
            }
        }
        buf.endBitAccess(-1305419762);
        if (0 != skip) {
            throw new RuntimeException();
        }
        // Rebuild: each flag is shifted right, so bit 1 from this cycle becomes bit 0 for the next
        // cycle and the old bit 0 is dropped. Indexes 1 to 2047 are then appended in ascending
        // order to the active or inactive list, depending on whether client.players holds an
        // object there.
        activeCount = 0;
        inactiveCount = 0;
        for (int i = 1; i < 2048; i++) {
            flagBuffer[i] >>= 1;
            if (client.players[i] != null) {
                activeIndexes[(activeCount -= 1142189273) * -1172132713 - 1] = i;
            } else {
                inactiveIndexes[(inactiveCount -= 1560774571) * 1930478845 - 1] = i;
            }
        }
    }

    /**
     * Runs the same four passes, per-pass skip checks and list rebuild as processPlayerDeltas,
     * reading records through readPlayerMovement and addNewPlayer.
     */
    static final void processPlayerDeltasAlt(ValueWriter buf) {
        int skip = 0;
        buf.startBitAccess(-2031745029);
        for (int i = 0; i < activeCount * -1172132713; i++) {
            int index = activeIndexes[i];
            if ((flagBuffer[index] & 0x1) == 0) {
                if (skip > 0) {
                    skip--;
                    flagBuffer[index] |= 0x2;
                } else if (buf.readBits(1, 329867243) == 0) {
                    skip = readPlayerSkipCount(buf);
                    flagBuffer[index] |= 0x2;
                } else {
                    readPlayerMovement(buf, index);
                }
            }
        }
        buf.endBitAccess(-1305419762);
        if (skip != 0) {
            throw new RuntimeException();
        }
        buf.startBitAccess(-1888674925);
        for (int i = 0; i < -1172132713 * activeCount; i++) {
            int index = activeIndexes[i];
            if ((flagBuffer[index] & 0x1) != 0) {
                if (skip > 0) {
                    skip--;
                    flagBuffer[index] |= 0x2;
                } else if (0 == buf.readBits(1, 185116581)) {
                    skip = readPlayerSkipCount(buf);
                    flagBuffer[index] |= 0x2;
                } else {
                    readPlayerMovement(buf, index);
                }
            }
        }
        buf.endBitAccess(-1305419762);
        if (skip != 0) {
            throw new RuntimeException();
        }
        // Inactive indexes with bit 0 set come third, as in processPlayerDeltas.
        buf.startBitAccess(-1052813024);
        for (int i = 0; i < 1930478845 * inactiveCount; i++) {
            int index = inactiveIndexes[i];
            if (0 != (flagBuffer[index] & 0x1)) {
                if (skip > 0) {
                    skip--;
                    flagBuffer[index] |= 0x2;
                } else if (0 == buf.readBits(1, 783060553)) {
                    skip = readPlayerSkipCount(buf);
                    flagBuffer[index] |= 0x2;
                } else if (addNewPlayer(buf, index)) {
                    flagBuffer[index] |= 0x2;
                }
            }
        }
        buf.endBitAccess(-1305419762);
        if (0 != skip) {
            throw new RuntimeException();
        }
        buf.startBitAccess(-1398450544);
        for (int i = 0; i < inactiveCount * 1930478845; i++) {
            int index = inactiveIndexes[i];
            if ((flagBuffer[index] & 0x1) == 0) {
                if (skip > 0) {
                    skip--;
                    flagBuffer[index] |= 0x2;
                } else if (buf.readBits(1, -1584765899) == 0) {
                    skip = readPlayerSkipCount(buf);
                    flagBuffer[index] |= 0x2;
                } else if (addNewPlayer(buf, index)) {
                    flagBuffer[index] |= 0x2;
                }
            }
        }
        buf.endBitAccess(-1305419762);
        if (0 != skip) {
            throw new RuntimeException();
        }
        // The closing shift and re-sort match processPlayerDeltas.
        activeCount = 0;
        inactiveCount = 0;
        for (int i = 1; i < 2048; i++) {
            flagBuffer[i] >>= 1;
            if (client.players[i] != null) {
                activeIndexes[(activeCount -= 1142189273) * -1172132713 - 1] = i;
            } else {
                inactiveIndexes[(inactiveCount -= 1560774571) * 1930478845 - 1] = i;
            }
        }
    }

    /**
     * Same queue reset, call sequence and length check as readSyncedPlayers.
     */
    static final void readSyncedPlayersShort(ValueWriter buf, int expectedLength) {
        int start = 891446433 * buf.offset;
        newPlayerCount = 0;
        HttpResponse.syncPlayerBits(buf, (byte) -12);
        HttpResponse.readPlayerUpdates(buf, -1400341235);
        if (buf.offset * 891446433 - start != expectedLength) {
            throw new RuntimeException(891446433 * buf.offset - start + " " + expectedLength);
        }
    }

    /**
     * Reads a skip count whose width is chosen by a 2-bit prefix. 0 means no extra indexes, 1 a
     * 5-bit count (0-31), 2 an 8-bit count (0-255) and 3 an 11-bit count (0-2047). Example: prefix
     * 2 followed by 00001010 returns 10. A short run costs 7 bits, and a run covering the whole
     * index range still fits.
     */
    static int readPlayerSkipCount(ValueWriter buf) {
        int type = buf.readBits(2, -744228888);
        int count;
        if (type == 0) {
            count = 0;
        } else if (1 == type) {
            count = buf.readBits(5, -932107331);
        } else if (type == 2) {
            count = buf.readBits(8, -320068435);
        } else {
            count = buf.readBits(11, 106490915);
        }
        return count;
    }

    /**
     * Reads a movement record with the same layout as readPlayerMovement: an update bit, a 2-bit
     * type, then removal, one-tile, two-tile or teleport data, with the same pending-or-immediate
     * rule.
     */
    static void readPlayerMovementAlt(ValueWriter buf, int playerIndex) {
        int hasUpdate = buf.readBits(1, 869368925) == 1 ? 1 : 0;
        if (hasUpdate != 0) {
            newPlayerIndexes[(newPlayerCount += 1576283745) * -717346836 - 1] = playerIndex;
        }
        int type = buf.readBits(2, 691225863);
        Actor3 player = client.players[playerIndex];
        if (0 == type) {
            if (hasUpdate != 0) {
                player.hasPendingMove = false;
            } else {
                // As in readPlayerMovement, the local player cannot be removed.
                if (playerIndex == -1787040806 * client.localPlayerIndex) {
                    throw new RuntimeException();
                }
                packedPositions[playerIndex] = ((player.pathX[0] + -419585949 * LocalOffsetX.baseX >> 13 << 14) + ((player.plane * -2146451454 << 28)) + (player.pathY[0] + (LocalOffsetY.baseY * -624288385) >> 13));
                if (1147619093 * player.pendingOrientation != (-1)) {
                    moveEndDelays[playerIndex] = -931843039 * player.pendingOrientation;
                } else {
                    moveEndDelays[playerIndex] = 36455077 * player.orientation;
                }
                playerHitpoints[playerIndex] = -177989563 * player.targetIndex;
                client.players[playerIndex] = null;
                // A set bit reads an add record for the freed slot at once.
                if (buf.readBits(1, -234441560) != 0) {
                    addNewPlayer(buf, playerIndex);
                }
            }
        } else if (1 == type) {
            // The one-tile direction table is the same as in readPlayerMovement.
            int direction = buf.readBits(3, -2041366849);
            int tileX = player.pathX[0];
            int tileY = player.pathY[0];
            if (0 == direction) {
                tileX--;
                tileY--;
            } else if (1 == direction) {
                tileY--;
            } else if (2 == direction) {
                tileX++;
                tileY--;
            } else if (3 == direction) {
                tileX--;
            } else if (4 == direction) {
                tileX++;
            } else if (5 == direction) {
                tileX--;
                tileY++;
            } else if (6 == direction) {
                tileY++;
            } else if (7 == direction) {
                tileX++;
                tileY++;
            }
            if (playerIndex == 465084021 * client.localPlayerIndex && (2082301251 * player.x < 1536 || (201162729 * player.y < -573200619 || -1088459241 * player.x >= 11776 || 201162729 * player.y >= -1707158000))) {
                player.resetPath(tileX, tileY, 2117872989);
                player.hasPendingMove = false;
            } else if (hasUpdate != 0) {
                player.hasPendingMove = true;
                player.pendingTileX = 1254609737 * tileX;
                player.pendingTileY = -306050823 * tileY;
            } else {
                player.hasPendingMove = false;
                player.move(tileX, tileY, playerSpotAnims[playerIndex], -1616928338);
            }
        } else if (type == 2) {
            // The two-tile ring table is the same as in readPlayerMovement.
            int direction = buf.readBits(4, -1803705077);
            int tileX = player.pathX[0];
            int tileY = player.pathY[0];
            if (0 == direction) {
                tileX -= 2;
                tileY -= 2;
            } else if (direction == 1) {
                tileX--;
                tileY -= 2;
            } else if (2 == direction) {
                tileY -= 2;
            } else if (3 == direction) {
                tileX++;
                tileY -= 2;
            } else if (direction == 4) {
                tileX += 2;
                tileY -= 2;
            } else if (5 == direction) {
                tileX -= 2;
                tileY--;
            } else if (6 == direction) {
                tileX += 2;
                tileY--;
            } else if (7 == direction) {
                tileX -= 2;
            } else if (8 == direction) {
                tileX += 2;
            } else if (9 == direction) {
                tileX -= 2;
                tileY++;
            } else if (10 == direction) {
                tileX += 2;
                tileY++;
            } else if (11 == direction) {
                tileX -= 2;
                tileY += 2;
            } else if (12 == direction) {
                tileX--;
                tileY += 2;
            } else if (direction == 13) {
                tileY += 2;
            } else if (direction == 14) {
                tileX++;
                tileY += 2;
            } else if (direction == 15) {
                tileX += 2;
                tileY += 2;
            }
            if (-587785585 * client.localPlayerIndex == playerIndex && (2082301251 * player.x < 1536 || (201162729 * player.y < 1603261108 || player.x * 2082301251 >= 11776 || player.y * -1679339511 >= 11776))) {
                player.resetPath(tileX, tileY, 2029254253);
                player.hasPendingMove = false;
            } else if (hasUpdate != 0) {
                player.hasPendingMove = true;
                player.pendingTileX = 2009453990 * tileX;
                player.pendingTileY = 1724349093 * tileY;
            } else {
                player.hasPendingMove = false;
                player.move(tileX, tileY, playerSpotAnims[playerIndex], -1655871446);
            }
        } else if (buf.readBits(1, -1415279032) == 0) {
            // Relative teleport record: a plane delta and two 5-bit signed tile deltas.
            int delta = buf.readBits(12, -1604649647);
            int planeDelta = delta >> 10;
            int dx = delta >> 5 & 0xecd12e02;
            if (dx > 15) {
                dx -= 32;
            }
            int dy = delta & 0xb58a0c5b;
            if (dy > 15) {
                dy -= 32;
            }
            int tileX = player.pathX[0] + dx;
            int tileY = player.pathY[0] + dy;
            if (-1459407920 * client.localPlayerIndex == playerIndex && (1507480502 * player.x < 242240086 || 201162729 * player.y < -244552141 || player.x * 1246140314 >= 704724421 || 201162729 * player.y >= -2022331003)) {
                player.resetPath(tileX, tileY, 2102612212);
                player.hasPendingMove = false;
            } else if (hasUpdate != 0) {
                player.hasPendingMove = true;
                player.pendingTileX = 2068471282 * tileX;
                player.pendingTileY = tileY * -1335789926;
            } else {
                player.hasPendingMove = false;
                player.move(tileX, tileY, playerSpotAnims[playerIndex], -1246801365);
            }
            player.plane = ((byte) (1310208596 * player.plane + planeDelta & 3) * -2067824647);
            if (playerIndex == 465084021 * client.localPlayerIndex) {
                ClientState.plane = -1953913213 * player.plane;
            }
        } else {
            // Absolute teleport record: a plane delta and two 14-bit deltas applied to the
            // absolute tile.
            int coords = buf.readBits(30, -1544758631);
            int planeDelta = coords >> 28;
            int dx = coords >> 14 & 16383;
            int dy = coords & 0x8c7c7786;
            int tileX = ((player.pathX[0] + -221852981 * LocalOffsetX.baseX + dx & 16383) - -221852981 * LocalOffsetX.baseX);
            int tileY = ((player.pathY[0] + -624288385 * LocalOffsetY.baseY + dy & 16383) - LocalOffsetY.baseY * -855077874);
            if (playerIndex == client.localPlayerIndex * 465084021 && (player.x * 1422156776 < 1536 || (201162729 * player.y < -1136186723 || player.x * 2082301251 >= 11776 || -1029696389 * player.y >= -423929831))) {
                player.resetPath(tileX, tileY, 1992557526);
                player.hasPendingMove = false;
            } else if (hasUpdate != 0) {
                player.hasPendingMove = true;
                player.pendingTileX = 1707107574 * tileX;
                player.pendingTileY = -306050823 * tileY;
            } else {
                player.hasPendingMove = false;
                player.move(tileX, tileY, playerSpotAnims[playerIndex], -1356252890);
            }
            player.plane = ((byte) (planeDelta + -2109346729 * player.plane & 3) * -1984983758);
            if (465084021 * client.localPlayerIndex == playerIndex) {
                ClientState.plane = -1210101692 * player.plane;
            }
        }
    }

    /**
     * Same 2-bit width prefix and 0, 5, 8 or 11-bit counts as readPlayerSkipCount.
     */
    static int readPlayerSkipCountAlt(ValueWriter buf) {
        int type = buf.readBits(2, -870009398);
        int count;
        if (type == 0) {
            count = 0;
        } else if (1 == type) {
            count = buf.readBits(5, -234298839);
        } else if (type == 2) {
            count = buf.readBits(8, -603780797);
        } else {
            count = buf.readBits(11, -1048732198);
        }
        return count;
    }

    /**
     * Construction always fails with an Error, so the class is used only through its static
     * members.
     */
    PlayerSync() throws Throwable {
        throw new Error();
    }

    /**
     * Same 2-bit width prefix and 0, 5, 8 or 11-bit counts as readPlayerSkipCount.
     */
    static int readPlayerSkipCountB(ValueWriter buf) {
        int type = buf.readBits(2, -388536689);
        int count;
        if (type == 0) {
            count = 0;
        } else if (1 == type) {
            count = buf.readBits(5, -860709108);
        } else if (type == 2) {
            count = buf.readBits(8, 8464640);
        } else {
            count = buf.readBits(11, -898432277);
        }
        return count;
    }

    /**
     * Reads a movement record with the same layout as readPlayerMovement; a set update bit queues
     * the index in newPlayerIndexes.
     */
    static void readPlayerMovementB(ValueWriter buf, int playerIndex) {
        int hasUpdate = buf.readBits(1, -2066499898) == 1 ? 1 : 0;
        if (hasUpdate != 0) {
            newPlayerIndexes[(newPlayerCount += 1263403811) * 1661736610 - 1] = playerIndex;
        }
        int type = buf.readBits(2, -1720075589);
        Actor3 player = client.players[playerIndex];
        if (0 == type) {
            if (hasUpdate != 0) {
                player.hasPendingMove = false;
            } else {
                if (playerIndex == 465084021 * client.localPlayerIndex) {
                    throw new RuntimeException();
                }
                packedPositions[playerIndex] = ((player.pathX[0] + -221852981 * LocalOffsetX.baseX >> 13 << 14) + ((player.plane * -1836782463 << 28)) + (player.pathY[0] + (LocalOffsetY.baseY * -774307727) >> 13));
                if (-348942425 * player.pendingOrientation != (-1)) {
                    moveEndDelays[playerIndex] = 1147619093 * player.pendingOrientation;
                } else {
                    moveEndDelays[playerIndex] = 36455077 * player.orientation;
                }
                playerHitpoints[playerIndex] = -317180642 * player.targetIndex;
                client.players[playerIndex] = null;
                // A set bit reads an add record for the freed slot at once.
                if (buf.readBits(1, -1599025430) != 0) {
                    addNewPlayer(buf, playerIndex);
                }
            }
        } else if (1 == type) {
            // One-tile step using the same eight-neighbour table as readPlayerMovement.
            int direction = buf.readBits(3, 670462022);
            int tileX = player.pathX[0];
            int tileY = player.pathY[0];
            if (0 == direction) {
                tileX--;
                tileY--;
            } else if (1 == direction) {
                tileY--;
            } else if (2 == direction) {
                tileX++;
                tileY--;
            } else if (3 == direction) {
                tileX--;
            } else if (4 == direction) {
                tileX++;
            } else if (5 == direction) {
                tileX--;
                tileY++;
            } else if (6 == direction) {
                tileY++;
            } else if (7 == direction) {
                tileX++;
                tileY++;
            }
            if (playerIndex == 465084021 * client.localPlayerIndex && (2082301251 * player.x < 1536 || (201162729 * player.y < 1536 || 2082301251 * player.x >= 903885962 || 201162729 * player.y >= 11776))) {
                player.resetPath(tileX, tileY, 2068514581);
                player.hasPendingMove = false;
            } else if (hasUpdate != 0) {
                player.hasPendingMove = true;
                player.pendingTileX = 4410697 * tileX;
                player.pendingTileY = 479277686 * tileY;
            } else {
                player.hasPendingMove = false;
                player.move(tileX, tileY, playerSpotAnims[playerIndex], -1955796730);
            }
        } else if (type == 2) {
            // Two-tile step using the same sixteen-tile ring as readPlayerMovement.
            int direction = buf.readBits(4, -636101685);
            int tileX = player.pathX[0];
            int tileY = player.pathY[0];
            if (0 == direction) {
                tileX -= 2;
                tileY -= 2;
            } else if (direction == 1) {
                tileX--;
                tileY -= 2;
            } else if (2 == direction) {
                tileY -= 2;
            } else if (3 == direction) {
                tileX++;
                tileY -= 2;
            } else if (direction == 4) {
                tileX += 2;
                tileY -= 2;
            } else if (5 == direction) {
                tileX -= 2;
                tileY--;
            } else if (6 == direction) {
                tileX += 2;
                tileY--;
            } else if (7 == direction) {
                tileX -= 2;
            } else if (8 == direction) {
                tileX += 2;
            } else if (9 == direction) {
                tileX -= 2;
                tileY++;
            } else if (10 == direction) {
                tileX += 2;
                tileY++;
            } else if (11 == direction) {
                tileX -= 2;
                tileY += 2;
            } else if (12 == direction) {
                tileX--;
                tileY += 2;
            } else if (direction == 13) {
                tileY += 2;
            } else if (direction == 14) {
                tileX++;
                tileY += 2;
            } else if (direction == 15) {
                tileX += 2;
                tileY += 2;
            }
            if (465084021 * client.localPlayerIndex == playerIndex && (2082301251 * player.x < -965459227 || -910641389 * player.y < 1066443627 || (player.x * 953875484 >= 11776 || player.y * 439418326 >= 11776))) {
                player.resetPath(tileX, tileY, 2056837595);
                player.hasPendingMove = false;
            } else if (hasUpdate != 0) {
                player.hasPendingMove = true;
                player.pendingTileX = -644519577 * tileX;
                player.pendingTileY = -306050823 * tileY;
            } else {
                player.hasPendingMove = false;
                player.move(tileX, tileY, playerSpotAnims[playerIndex], -1250272795);
            }
        } else if (buf.readBits(1, -1963454233) == 0) {
            // Relative teleport: bits 10-11 carry the plane delta, followed by two 5-bit signed
            // deltas.
            int delta = buf.readBits(12, -510582100);
            int planeDelta = delta >> 10;
            int dx = delta >> 5 & 31;
            if (dx > 15) {
                dx -= 32;
            }
            int dy = delta & 0x811341a8;
            if (dy > 15) {
                dy -= 32;
            }
            int tileX = player.pathX[0] + dx;
            int tileY = player.pathY[0] + dy;
            if (-250429658 * client.localPlayerIndex == playerIndex && (2082301251 * player.x < -1117234371 || player.y * 958468228 < 1536 || player.x * 2082301251 >= 2116698701 || player.y * -1836965143 >= 11776)) {
                player.resetPath(tileX, tileY, 2002429160);
                player.hasPendingMove = false;
            } else if (hasUpdate != 0) {
                player.hasPendingMove = true;
                player.pendingTileX = 1225075621 * tileX;
                player.pendingTileY = tileY * -306050823;
            } else {
                player.hasPendingMove = false;
                player.move(tileX, tileY, playerSpotAnims[playerIndex], -1433964803);
            }
            player.plane = ((byte) (-1105878366 * player.plane + planeDelta & 3) * -1557737364);
            if (playerIndex == 465084021 * client.localPlayerIndex) {
                ClientState.plane = 603198415 * player.plane;
            }
        } else {
            // Absolute teleport: the plane delta in the top bits, then 14-bit deltas.
            int coords = buf.readBits(30, -40722521);
            int planeDelta = coords >> 28;
            int dx = coords >> 14 & 0xabec4259;
            int dy = coords & 16383;
            int tileX = ((player.pathX[0] + -221852981 * LocalOffsetX.baseX + dx & 0x32c9a6db) - 497531292 * LocalOffsetX.baseX);
            int tileY = ((player.pathY[0] + -624288385 * LocalOffsetY.baseY + dy & 16383) - LocalOffsetY.baseY * -624288385);
            if (playerIndex == client.localPlayerIndex * 465084021 && (player.x * 1396175063 < 1536 || 2138775524 * player.y < 1536 || player.x * 223483908 >= 11776 || -649732134 * player.y >= 11776)) {
                player.resetPath(tileX, tileY, 2015227952);
                player.hasPendingMove = false;
            } else if (hasUpdate != 0) {
                player.hasPendingMove = true;
                player.pendingTileX = 1225075621 * tileX;
                player.pendingTileY = 1885099077 * tileY;
            } else {
                player.hasPendingMove = false;
                player.move(tileX, tileY, playerSpotAnims[playerIndex], -1202146856);
            }
            player.plane = ((byte) (planeDelta + -1051036662 * player.plane & 3) * -1327171802);
            if (playerIndex == 465084021 * client.localPlayerIndex) {
                ClientState.plane = (-1953913213 * player.plane);
            }
        }
    }

    /**
     * Reads one record for an inactive index. Type 0 creates the player. Types 1 to 3 only adjust
     * its coarse position in packedPositions while it stays out of view, as a plane delta, a
     * one-region step with a plane delta, or an 18-bit region delta. Returns true only when a
     * player was created, which processPlayerDeltas uses to mark the index.
     */
    static boolean addNewPlayer(ValueWriter buf, int playerIndex) {
        int type = buf.readBits(2, -1144163639);
        if (0 == type) {
            // A set bit means a nested record for the same index comes first, so a plane or region
            // change in it is applied before the region is read below.
            if (buf.readBits(1, -1183978765) != 0) {
                addNewPlayer(buf, playerIndex);
            }
            // 13-bit coordinates inside the region, which are combined below with regionX and
            // regionY shifted left by 13 to give absolute tiles.
            int localX = buf.readBits(13, -1240067688);
            int localY = buf.readBits(13, 585710744);
            // A new player's update block is queued in the same way as a moving player's.
            boolean hasUpdate = buf.readBits(1, -1350778504) == 1;
            if (hasUpdate) {
                newPlayerIndexes[(newPlayerCount += 1263403811) * 761611403 - 1] = playerIndex;
            }
            // Adding into an occupied slot is rejected with an exception.
            if (client.players[playerIndex] != null) {
                throw new RuntimeException();
            }
            Actor3 player = client.players[playerIndex] = new Actor3();
            player.index = playerIndex * 576700445;
            // State saved when this index was last removed is restored: the cached appearance,
            // then the facing and the target.
            if (null != appearanceBuffers[playerIndex]) {
                player.readAppearance(appearanceBuffers[playerIndex], (byte) -24);
            }
            player.orientation = moveEndDelays[playerIndex] * -1918773971;
            player.targetIndex = playerHitpoints[playerIndex] * -598525299;
            int region = packedPositions[playerIndex];
            int plane = region >> 28;
            int regionX = region >> 14 & 255;
            int regionY = region & 255;
            // The first path step takes this index's default movement type.
            player.pathTypes[0] = playerSpotAnims[playerIndex];
            player.plane = -205812357 * (byte) plane;
            // The absolute tile is (region << 13) plus the local coordinate, and the map base is
            // then subtracted to get the local path position. Example: regionX 1 and localX 100
            // give absolute X 8292.
            player.resetPath(localX + (regionX << 13) - LocalOffsetX.baseX * -221852981, (regionY << 13) + localY - LocalOffsetY.baseY * -624288385, 1977325029);
            // A new player starts with no pending move, so readPlayerUpdates will not move it
            // again this cycle.
            player.hasPendingMove = false;
            return true;
        }
        if (1 == type) {
            // Type 1: only the plane changes, wrapping within 0 to 3, and the low 28 bits keep
            // both regions. Example: plane 3 with delta 2 becomes plane 1.
            int planeDelta = buf.readBits(2, -304429681);
            int region = packedPositions[playerIndex];
            packedPositions[playerIndex] = (((region >> 28) + planeDelta & 3) << 28) + (region & 268435455);
            return false;
        }
        if (2 == type) {
            // Type 2: bits 3-4 are a plane delta and bits 0-2 a direction. It uses the same
            // eight-neighbour table as a one-tile step but moves whole regions.
            int value = buf.readBits(5, -1982234692);
            int planeDelta = value >> 3;
            int direction = value & 7;
            int region = packedPositions[playerIndex];
            int plane = (region >> 28) + planeDelta & 3;
            int regionX = region >> 14 & 255;
            int regionY = region & 255;
            if (0 == direction) {
                regionX--;
                regionY--;
            }
            if (direction == 1) {
                regionY--;
            }
            if (direction == 2) {
                regionX++;
                regionY--;
            }
            if (direction == 3) {
                regionX--;
            }
            if (4 == direction) {
                regionX++;
            }
            if (direction == 5) {
                regionX--;
                regionY++;
            }
            if (direction == 6) {
                regionY++;
            }
            if (direction == 7) {
                regionX++;
                regionY++;
            }
            // The three fields are repacked into the packedPositions layout.
            packedPositions[playerIndex] = regionY + (plane << 28) + (regionX << 14);
            return false;
        }
        // Type 3: a plane delta in bits 16-17, then 8-bit dx and dy added modulo 256 to regionX
        // and regionY, so 255 acts as -1. Example: regionX 10 with dx 255 becomes 9.
        int value = buf.readBits(18, 857832579);
        int planeDelta = value >> 16;
        int dx = value >> 8 & 255;
        int dy = value & 255;
        int region = packedPositions[playerIndex];
        packedPositions[playerIndex] = (((region >> 28) + planeDelta & 3) << 28) + ((dx + (region >> 14) & 255) << 14) + (dy + region & 255);
        return false;
    }

    /**
     * Same record types, layout and return value as addNewPlayer; a nested record before a
     * creation is read through addNewPlayer.
     */
    static boolean addNewPlayerAlt(ValueWriter buf, int playerIndex) {
        int type = buf.readBits(2, 870537361);
        if (0 == type) {
            if (buf.readBits(1, -252604061) != 0) {
                addNewPlayer(buf, playerIndex);
            }
            int localX = buf.readBits(13, -151498337);
            int localY = buf.readBits(13, -1504478566);
            boolean hasUpdate = buf.readBits(1, -43372737) == 1;
            if (hasUpdate) {
                newPlayerIndexes[(newPlayerCount += 1263403811) * 761611403 - 1] = playerIndex;
            }
            if (client.players[playerIndex] != null) {
                throw new RuntimeException();
            }
            Actor3 player = client.players[playerIndex] = new Actor3();
            player.index = playerIndex * 576700445;
            if (null != appearanceBuffers[playerIndex]) {
                player.readAppearance(appearanceBuffers[playerIndex], (byte) 6);
            }
            player.orientation = moveEndDelays[playerIndex] * -1918773971;
            player.targetIndex = playerHitpoints[playerIndex] * -598525299;
            int region = packedPositions[playerIndex];
            int plane = region >> 28;
            int regionX = region >> 14 & 255;
            int regionY = region & 255;
            player.pathTypes[0] = playerSpotAnims[playerIndex];
            player.plane = -205812357 * (byte) plane;
            player.resetPath(localX + (regionX << 13) - LocalOffsetX.baseX * -221852981, (regionY << 13) + localY - LocalOffsetY.baseY * -624288385, 2004417785);
            player.hasPendingMove = false;
            return true;
        }
        // Type 1 changes only the plane, keeping the low 28 bits.
        if (1 == type) {
            int planeDelta = buf.readBits(2, -663103901);
            int region = packedPositions[playerIndex];
            packedPositions[playerIndex] = (((region >> 28) + planeDelta & 3) << 28) + (region & 268435455);
            return false;
        }
        if (2 == type) {
            int value = buf.readBits(5, -1139642304);
            int planeDelta = value >> 3;
            int direction = value & 7;
            int region = packedPositions[playerIndex];
            int plane = (region >> 28) + planeDelta & 3;
            int regionX = region >> 14 & 255;
            int regionY = region & 255;
            if (0 == direction) {
                regionX--;
                regionY--;
            }
            if (direction == 1) {
                regionY--;
            }
            if (direction == 2) {
                regionX++;
                regionY--;
            }
            if (direction == 3) {
                regionX--;
            }
            if (4 == direction) {
                regionX++;
            }
            if (direction == 5) {
                regionX--;
                regionY++;
            }
            if (direction == 6) {
                regionY++;
            }
            if (direction == 7) {
                regionX++;
                regionY++;
            }
            packedPositions[playerIndex] = regionY + (plane << 28) + (regionX << 14);
            return false;
        }
        // Type 3 adds 8-bit region deltas modulo 256, as in addNewPlayer.
        int value = buf.readBits(18, 422398074);
        int planeDelta = value >> 16;
        int dx = value >> 8 & 255;
        int dy = value & 255;
        int region = packedPositions[playerIndex];
        packedPositions[playerIndex] = (((region >> 28) + planeDelta & 3) << 28) + ((dx + (region >> 14) & 255) << 14) + (dy + region & 255);
        return false;
    }

    /**
     * Same record types, layout and return value as addNewPlayer; a nested record before a
     * creation is read through addNewPlayer.
     */
    static boolean addNewPlayerB(ValueWriter buf, int playerIndex) {
        int type = buf.readBits(2, 122834208);
        if (0 == type) {
            if (buf.readBits(1, -1115296666) != 0) {
                addNewPlayer(buf, playerIndex);
            }
            int localX = buf.readBits(13, -1890415401);
            int localY = buf.readBits(13, 192940085);
            boolean hasUpdate = buf.readBits(1, 68101528) == 1;
            if (hasUpdate) {
                newPlayerIndexes[(newPlayerCount += 1263403811) * 761611403 - 1] = playerIndex;
            }
            if (client.players[playerIndex] != null) {
                throw new RuntimeException();
            }
            Actor3 player = client.players[playerIndex] = new Actor3();
            player.index = playerIndex * 576700445;
            if (null != appearanceBuffers[playerIndex]) {
                player.readAppearance(appearanceBuffers[playerIndex], (byte) 58);
            }
            player.orientation = moveEndDelays[playerIndex] * -1918773971;
            player.targetIndex = playerHitpoints[playerIndex] * -598525299;
            int region = packedPositions[playerIndex];
            int plane = region >> 28;
            int regionX = region >> 14 & 255;
            int regionY = region & 255;
            player.pathTypes[0] = playerSpotAnims[playerIndex];
            player.plane = -205812357 * (byte) plane;
            player.resetPath(localX + (regionX << 13) - LocalOffsetX.baseX * -221852981, (regionY << 13) + localY - LocalOffsetY.baseY * -624288385, 2093374499);
            player.hasPendingMove = false;
            return true;
        }
        // Type 1 changes only the plane, keeping the low 28 bits.
        if (1 == type) {
            int planeDelta = buf.readBits(2, -1295063287);
            int region = packedPositions[playerIndex];
            packedPositions[playerIndex] = (((region >> 28) + planeDelta & 3) << 28) + (region & 268435455);
            return false;
        }
        if (2 == type) {
            int value = buf.readBits(5, -1192739905);
            int planeDelta = value >> 3;
            int direction = value & 7;
            int region = packedPositions[playerIndex];
            int plane = (region >> 28) + planeDelta & 3;
            int regionX = region >> 14 & 255;
            int regionY = region & 255;
            if (0 == direction) {
                regionX--;
                regionY--;
            }
            if (direction == 1) {
                regionY--;
            }
            if (direction == 2) {
                regionX++;
                regionY--;
            }
            if (direction == 3) {
                regionX--;
            }
            if (4 == direction) {
                regionX++;
            }
            if (direction == 5) {
                regionX--;
                regionY++;
            }
            if (direction == 6) {
                regionY++;
            }
            if (direction == 7) {
                regionX++;
                regionY++;
            }
            packedPositions[playerIndex] = regionY + (plane << 28) + (regionX << 14);
            return false;
        }
        // Type 3 adds 8-bit region deltas modulo 256, as in addNewPlayer.
        int value = buf.readBits(18, -1545726183);
        int planeDelta = value >> 16;
        int dx = value >> 8 & 255;
        int dy = value & 255;
        int region = packedPositions[playerIndex];
        packedPositions[playerIndex] = (((region >> 28) + planeDelta & 3) << 28) + ((dx + (region >> 14) & 255) << 14) + (dy + region & 255);
        return false;
    }

    /**
     * Reads the same mask bits in the same order as readPlayerUpdates and applies them to each
     * queued player. The reads must keep this order for buf to stay aligned across players.
     */
    static final void readPlayerUpdatesAlt(ValueWriter buf) {
        for (int i = 0; i < 761611403 * newPlayerCount; i++) {
            int playerIndex = newPlayerIndexes[i];
            Actor3 player = client.players[playerIndex];
            // The second mask byte is read only when bit 4 of the first byte is set, and it
            // supplies bits 8-15.
            int mask = buf.readUnsignedByte(1302968155);
            if (0 != (mask & 4)) {
                mask += buf.readUnsignedByte(378167294) << 8;
            }
            byte moveType = SpotAnim.DEFAULT.id;
            if (0 != (mask & 16)) {
                player.targetIndex = (buf.readUnsignedShort(-287746951) * -598525299);
                int noTarget;
                if (ScriptState.extendedIndices) {
                    player.targetIndex += (buf.readUnsignedByteAdd(1456216630) << 16) * -598525299;
                    noTarget = 16777215;
                } else {
                    noTarget = 65535;
                }
                if (noTarget == -177989563 * player.targetIndex) {
                    player.targetIndex = 598525299;
                }
            }
            // Bit 2: forced overhead text, with the same '~' handling and chat posting as
            // readPlayerUpdates.
            if (0 != (mask & 2)) {
                player.overheadText = buf.readString(1185429879);
                if (player.overheadText.charAt(0) == '~') {
                    player.overheadText = player.overheadText.substring(1);
                    ChatManager.addMessage(2, player.username.getName(251857935), player.overheadText, -2058664802);
                } else if (ClientSession.collisionMap == player) {
                    ChatManager.addMessage(2, player.username.getName(251857935), player.overheadText, -1204631906);
                }
                player.isAutoChat = false;
                player.overheadTextColor = 0;
                player.overheadTextEffect = 0;
                player.overheadTextCycle = -1610501946;
            }
            // Bit 64: the appearance block is cached per index before it is applied.
            if ((mask & 64) != 0) {
                int length = buf.readUnsignedByteNeg(1057863892);
                byte[] bytes = new byte[length];
                ByteBuffer appearance = new ByteBuffer(bytes);
                buf.readBytes(bytes, 0, length, 1957380872);
                appearanceBuffers[playerIndex] = appearance;
                player.readAppearance(appearance, (byte) -16);
            }
            if ((mask & 4096) != 0) {
                moveType = buf.readByte(2142890482);
            }
            if (0 != (mask & 8)) {
                int animationId = buf.readUnsignedShortAdd((byte) 56);
                if (65535 == animationId) {
                    animationId = -1;
                }
                ObjectSpawner.playAnimation(player, animationId, buf.readUnsignedByteSub(1005777549), 682481816);
            }
            if (0 != (mask & 2048)) {
                player.recolorStartCycle = ((client.cycle * 602500049 + buf.readUnsignedShortLE((byte) 7)) * 1283724953);
                player.recolorEndCycle = ((602500049 * client.cycle + buf.readUnsignedShort(-97594881)) * 1694197747);
                player.recolorHue = buf.readByte(2058549408);
                player.recolorSaturation = buf.readByteAdd(-597671626);
                player.recolorLightness = buf.readByte(2008688529);
                player.recolorAmount = (byte) buf.readUnsignedByteAdd(-436556898);
            }
            if ((mask & 1) != 0) {
                player.pendingOrientation = (buf.readUnsignedShortAddLE(-2111888828) * 2077741117);
                if (0 == player.pathLength * 1973809325) {
                    player.orientation = (player.pendingOrientation * 964753329);
                    player.pendingOrientation = (-2077741117);
                }
            }
            if (0 != (mask & 16384)) {
                player.exactMoveStartX = buf.readByteSub((byte) 14) * 1117584769;
                player.exactMoveStartY = (buf.readByteAdd(339649037) * 250884169);
                player.exactMoveEndX = (buf.readByteAdd(2381511) * 780337313);
                player.exactMoveEndY = buf.readByteSub((byte) 14) * -718575979;
                player.exactMoveStartCycle = ((buf.readUnsignedShort(1620359170) + 602500049 * client.cycle) * 587724329);
                player.exactMoveEndCycle = ((buf.readUnsignedShortLE((byte) 7) + client.cycle * 602500049) * 1447404969);
                player.exactMoveDirection = buf.readUnsignedShortAddLE(-2017225398) * -2124332657;
                if (player.hasPendingMove) {
                    player.exactMoveStartX += -1751624787 * player.pendingTileX;
                    player.exactMoveStartY += -1177680431 * player.pendingTileY;
                    player.exactMoveEndX += player.pendingTileX * 831217741;
                    player.exactMoveEndY += -2043449987 * player.pendingTileY;
                    player.pathLength = 0;
                } else {
                    player.exactMoveStartX += 1117584769 * player.pathX[0];
                    player.exactMoveStartY += 250884169 * player.pathY[0];
                    player.exactMoveEndX += 780337313 * player.pathX[0];
                    player.exactMoveEndY += -718575979 * player.pathY[0];
                    player.pathLength = -1949240539;
                }
                player.stepProgress = 0;
            }
            // Bit 32: hit splats with the 32767 and 32766 escape values, then health bars for
            // which 32767 means removal.
            if (0 != (mask & 32)) {
                int hitSplatCount = buf.readUnsignedByteAdd(139222089);
                if (hitSplatCount > 0) {
                    for (int hit = 0; hit < hitSplatCount; hit++) {
                        int secondaryType = -1;
                        int hitValue = -1;
                        int secondaryValue = -1;
                        int hitType = buf.readShortSmart((byte) 79);
                        if (32767 == hitType) {
                            hitType = buf.readShortSmart((byte) 13);
                            hitValue = buf.readShortSmart((byte) 110);
                            secondaryType = buf.readShortSmart((byte) 75);
                            secondaryValue = buf.readShortSmart((byte) 122);
                        } else if (hitType != 32766) {
                            hitValue = buf.readShortSmart((byte) 116);
                        } else {
                            hitType = -1;
                        }
                        int delay = buf.readShortSmart((byte) 66);
                        player.addHitSplat(hitType, hitValue, secondaryType, secondaryValue, client.cycle * 602500049, delay, -1854118366);
                    }
                }
                int healthBarCount = buf.readUnsignedByteAdd(-292505596);
                if (healthBarCount > 0) {
                    for (int bar = 0; bar < healthBarCount; bar++) {
                        int barId = buf.readShortSmart((byte) 59);
                        int barCycleOffset = buf.readShortSmart((byte) 54);
                        // 32767 removes the bar
                        if (32767 != barCycleOffset) {
                            int barDelay = buf.readShortSmart((byte) 92);
                            int barHealth = buf.readUnsignedByteAdd(1840759691);
                            int barEndHealth = barCycleOffset > 0 ? buf.readUnsignedByte(309258557) : barHealth;
                            player.addHealthBar(barId, 602500049 * client.cycle, barCycleOffset, barDelay, barHealth, barEndHealth, -1535317849);
                        } else {
                            player.removeHealthBar(barId, -1234035388);
                        }
                    }
                }
            }
            if (0 != (mask & 8192)) {
                player.spotAnimId = buf.readUnsignedShort(-2028982738) * 1736427707;
                int spotAnimInfo = buf.readIntLE(1359881556);
                player.spotAnimHeight = (spotAnimInfo >> 16) * 1771206131;
                player.spotAnimCycle = ((spotAnimInfo & '\uffff') + (client.cycle * 602500049)) * -1398307717;
                player.spotAnimationFrame = 0;
                player.spotAnimationFrameCycle = 0;
                if (801618611 * player.spotAnimCycle > client.cycle * 602500049) {
                    player.spotAnimationFrame = 120373259;
                }
                if (65535 == player.spotAnimId * 358038643) {
                    player.spotAnimId = -1736427707;
                }
            }
            if ((mask & 512) != 0) {
                for (int action = 0; action < 3; action++) {
                    player.actions[action] = buf.readString(1999219449);
                }
            }
            // Bit 128: public chat. The header is read in every case, and the body only under the
            // name, appearance, ignore, chat mode and hidden checks.
            if (0 != (mask & 128)) {
                int effects = buf.readUnsignedShortAdd((byte) 47);
                PlayerDefinition playerDefinition = (PlayerDefinition) ArrayHelper.findById(CacheConstants.getShapeTypes(-1517961909), buf.readUnsignedByteSub(1185129632), 1963298694);
                boolean autoChat = buf.readUnsignedByteAdd(105122598) == 1;
                int length = buf.readUnsignedByteNeg(1131932803);
                int start = buf.offset * 891446433;
                if (player.username != null && null != player.appearance) {
                    boolean ignored = false;
                    if (playerDefinition.isUser && ArrayHelper.friendSystem.isIgnored(player.username, 1714827102)) {
                        ignored = true;
                    }
                    if (!ignored && client.publicChatMode * -1045540475 == 0 && !player.hidden) {
                        scratchBuffer.offset = 0;
                        buf.readBytesReversed(scratchBuffer.data, 0, length, -657670958);
                        scratchBuffer.offset = 0;
                        String message = TextUtil.formatText(FontMetrics.escape(ClientSession.decodeText(scratchBuffer, (byte) 5)));
                        player.overheadText = message.trim();
                        // The high byte of effects becomes the colour and the low byte the text
                        // effect.
                        player.overheadTextColor = (effects >> 8) * 1543108413;
                        player.overheadTextEffect = (effects & 255) * -1505418385;
                        player.overheadTextCycle = -1610501946;
                        player.isAutoChat = autoChat;
                        player.overheadTextFiltered = (player != ClientSession.collisionMap && playerDefinition.isUser && client.overheadFilter != "" && message.toLowerCase().indexOf(client.overheadFilter) == -1);
                        int chatType;
                        if (playerDefinition.isPrivileged) {
                            chatType = autoChat ? 91 : 1;
                        } else {
                            chatType = autoChat ? 90 : 2;
                        }
                        if (playerDefinition.iconId * 1398686511 != -1) {
                            ChatManager.addMessage(chatType, StringCodec.imgTag(playerDefinition.iconId * 1398686511, (short) -31075) + player.username.getName(251857935), message, -642430240);
                        } else {
                            ChatManager.addMessage(chatType, player.username.getName(251857935), message, 106654085);
                        }
                    }
                }
                // The offset is moved past the body whether or not it was decoded.
                buf.offset = ((start + length) * 109870945);
            }
            if ((mask & 1024) != 0) {
                playerSpotAnims[playerIndex] = (SpotAnim) ArrayHelper.findById(SpotAnim.getAll((byte) 5), buf.readByteNeg(312148802), 792209898);
            }
            // A pending move from the bit stream is applied last, as a path reset for type 127 and
            // otherwise as a move.
            if (player.hasPendingMove) {
                if (moveType == 127) {
                    player.resetPath(-1234582483 * player.pendingTileX, 873216329 * player.pendingTileY, 1990259790);
                } else {
                    SpotAnim type;
                    if (moveType != SpotAnim.DEFAULT.id) {
                        type = (SpotAnim) ArrayHelper.findById(SpotAnim.getAll((byte) 5), moveType, 606637369);
                    } else {
                        type = playerSpotAnims[playerIndex];
                    }
                    player.move(-1234582483 * player.pendingTileX, 873216329 * player.pendingTileY, type, -1544547823);
                }
            }
        }
    }

    /**
     * Same 2-bit width prefix and 0, 5, 8 or 11-bit counts as readPlayerSkipCount.
     */
    static int readPlayerSkipCountC(ValueWriter buf) {
        int type = buf.readBits(2, -877019387);
        int count;
        if (type == 0) {
            count = 0;
        } else if (1 == type) {
            count = buf.readBits(5, -1788132636);
        } else if (type == 2) {
            count = buf.readBits(8, -301435796);
        } else {
            count = buf.readBits(11, 862273319);
        }
        return count;
    }

    /**
     * Stores the archive in ArchiveHolder. Any RuntimeException is rethrown wrapped by
     * ExceptionWrapper with a fixed tag.
     */
    public static void setPlayerLoader(Archive3 archive, byte check) {
        try {
            ArchiveHolder.archive = archive;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "cx.a(" + ')');
        }
    }
}
