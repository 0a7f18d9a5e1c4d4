/*
 * Holds one URL request (a final URL, a response byte array and a done flag) implementing
 * RSUrlRequest, and also carries three static client routines that work only on shared static
 * state. The many request getters each return one of those three values, and none of them waits
 * for the request to finish. rotateCameraTowards moves the camera pitch in CameraOffset.pitch and
 * the yaw in WorldMapSection.instanceCount part way toward a target, so reaching a distant target
 * takes repeated calls. drawLoginScreen paints one frame of the title and login screen from
 * client, ChatState and ConfigHolder state, chosen by client.gameState and ChatState.screenIndex.
 * resetCaches empties the three Caches tables, and each static method rethrows any
 * RuntimeException through ExceptionWrapper.wrap with a short tag.
 */
package unnamed;

import java.net.URL;

import net.runelite.rs.api.RSUrlRequest;

/**
 * Instances are built from a URL by the package-private constructor, with response and done
 * starting as null and false. All getters are plain reads of the fields below, so a response read
 * while done is still false may be null.
 */
public class Archive implements RSUrlRequest {
    /**
     * Response body bytes. The field is volatile, so a write made on any thread is seen by the
     * next read in getResponse, getData or getBytes on another thread.
     */
    volatile byte[] response;
    /**
     * Completion flag read by isComplete, isDone, isCompleted, isReady and isFinished. It is
     * volatile for the same cross-thread visibility, and the constructor leaves it false.
     */
    volatile boolean done;
    static final int retryLimit = 18;
    /**
     * Set once in the constructor and final. Every URL getter formats it with toString, so a null
     * URL here makes those getters throw NullPointerException.
     */
    final URL url;
    static int requestCount;
    static Archive3 configs;

    /**
     * Returns the full URL text from url.toString(). getUrlText, getUrlPath, getUrlHost and
     * getUrlQuery return this same string.
     */
    public String getUrl() {
        return url.toString();
    }

    /**
     * Reads the volatile done flag, giving the same answer as the other completion getters in this
     * class.
     */
    public boolean isComplete(int dummy) {
        try {
            return done;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "de.a(" + ')');
        }
    }

    /**
     * Yields the whole URL string, identical to getUrl.
     */
    public String getUrlText(int dummy) {
        try {
            return url.toString();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "de.c(" + ')');
        }
    }

    // Moves the camera pitch and yaw one step toward the target values.
    static final void rotateCameraTowards(int targetPitch, int targetYaw, int check) {
        // Each call moves pitch and yaw by at most one step: a base speed plus the remaining gap
        // scaled by speedScale per thousand. Several branches return or throw
        // IllegalStateException when check is -47833479 or less, so callers pass a larger value
        // for the camera to move as described.
        try {
            // The pitch target is clamped into 128..383 before any step is computed, so targets
            // such as 100 or 500 become 128 or 383.
            if (targetPitch < 128) {
                if (check <= -47833479) {
                    throw new IllegalStateException();
                }
                targetPitch = 128;
            }

            if (targetPitch > 383) {
                if (check <= -47833479) {
                    return;
                }
                targetPitch = 383;
            }

            // CameraOffset.pitch is read here only as pitch * 1266786605 and written only as a
            // value times -213494107. New arithmetic on it should use the same two factors as the
            // existing lines so the comparisons keep seeing consistent values.
            if (CameraOffset.pitch * 1266786605 < targetPitch) {
                if (check <= -47833479) {
                    throw new IllegalStateException();
                }
                // Step = base + gap * scale / 1000, with integer division. With base 2 and scale
                // 12 (the values after their factors), pitch 200 and target 300 give 2 +
                // 100*12/1000 = 2 + 1 = 3, so the pitch becomes 203. Small gaps fall back to the
                // base step, since 50*12/1000 is 0.
                CameraOffset.pitch += (1772865743 * CameraSpeed.baseSpeed + (targetPitch - 1266786605 * CameraOffset.pitch) * (1380668207 * CameraScale.speedScale) / 1000) * -213494107;
                // Every pitch write in this method is followed by this callback, so listeners see
                // each intermediate value, including the snap below.
                client.onCameraPitchChanged(-1);
                // Overshoot check. With the same numbers, pitch 382 and target 383 step by 2 to
                // 384, which exceeds 383, so the pitch is set exactly to the target.
                if (CameraOffset.pitch * 1266786605 > targetPitch) {
                    if (check <= -47833479) {
                        throw new IllegalStateException();
                    }
                    CameraOffset.pitch = -213494107 * targetPitch;
                    client.onCameraPitchChanged(-1);
                }
            }

            // Downward mirror of the branch above. It cannot also fire in the same call after an
            // upward step, because that step leaves the pitch at or below the target.
            if (CameraOffset.pitch * 1266786605 > targetPitch) {
                if (check <= -47833479) {
                    return;
                }
                CameraOffset.pitch -= (1772865743 * CameraSpeed.baseSpeed + CameraScale.speedScale * 1380668207 * (1266786605 * CameraOffset.pitch - targetPitch) / 1000) * -213494107;
                client.onCameraPitchChanged(-1);
                if (CameraOffset.pitch * 1266786605 < targetPitch) {
                    if (check <= -47833479) {
                        throw new IllegalStateException();
                    }
                    CameraOffset.pitch = targetPitch * -213494107;
                    client.onCameraPitchChanged(-1);
                }
            }

            // The yaw in WorldMapSection.instanceCount is read as a value times 1991455261 and
            // written times -1077993419. The raw difference is folded into -1024..1024 on a
            // 2048-unit circle, so the camera turns the short way. For example, yaw 2000 and
            // target 100 give -1900, which becomes 148, so the yaw increases and wraps past 2047.
            int yawDelta = targetYaw - WorldMapSection.instanceCount * 1991455261;
            // A difference of exactly 1024 stays positive and exactly -1024 stays negative, so a
            // half-turn target turns in the direction of its raw sign.
            if (yawDelta > 1024) {
                if (check <= -47833479) {
                    return;
                }
                yawDelta -= 2048;
            }

            if (yawDelta < -1024) {
                yawDelta += 2048;
            }

            if (yawDelta > 0) {
                // The step uses the pitch formula with the folded gap. The & 2047 on the next line
                // brings the sum back into 0..2047, so 2000 plus a step of 60 (2060) is stored as
                // 12.
                WorldMapSection.instanceCount += (yawDelta * (CameraScale.speedScale * 1380668207) / 1000 + 1772865743 * CameraSpeed.baseSpeed) * -1077993419;
                // Masking after each step keeps the yaw in 0..2047, so for a target also in that
                // range the difference below needs at most one ±2048 fold.
                WorldMapSection.instanceCount = -1077993419 * (WorldMapSection.instanceCount * 1991455261 & 2047);
            }

            if (yawDelta < 0) {
                if (check <= -47833479) {
                    return;
                }
                // For a negative gap, its magnitude -yawDelta feeds the same formula. The mask
                // then wraps results below zero, so 10 minus a step of 30 gives -20, stored as
                // 2028.
                WorldMapSection.instanceCount -= (-yawDelta * (CameraScale.speedScale * 1380668207) / 1000 + CameraSpeed.baseSpeed * 1772865743) * -1077993419;
                WorldMapSection.instanceCount = -1077993419 * (WorldMapSection.instanceCount * 1991455261 & 2047);
            }

            // The difference left after the step is folded the same way. Comparing its sign with
            // the direction of the step shows whether the step went past the target.
            int remainingDelta = targetYaw - WorldMapSection.instanceCount * 1991455261;
            if (remainingDelta > 1024) {
                if (check <= -47833479) {
                    throw new IllegalStateException();
                }
                remainingDelta -= 2048;
            }

            if (remainingDelta < -1024) {
                if (check <= -47833479) {
                    throw new IllegalStateException();
                }
                remainingDelta += 2048;
            }

            // snap to the target once the step overshoots it
            if (remainingDelta < 0) {
                if (check <= -47833479) {
                    return;
                }
                // Only an upward step followed by a negative remainder counts as an overshoot
                // here. For example, yaw 95, target 100 and a step of 8 give 103, a remainder of
                // -3, so the yaw is set to 100.
                if (yawDelta > 0) {
                    WorldMapSection.instanceCount = targetYaw * -1077993419;
                    return;
                }
                if (check <= -47833479) {
                    throw new IllegalStateException();
                }
            }

            // A zero or negative remainder that was not an overshoot leaves the yaw where the step
            // put it.
            if (remainingDelta <= 0) {
                return;
            }
            if (check <= -47833479) {
                throw new IllegalStateException();
            }
            // Returning here when the step went upward, or did not move, keeps the yaw short of
            // the target. Only a downward step with a positive remainder falls through to the snap
            // below.
            if (yawDelta >= 0) {
                return;
            }
            if (check <= -47833479) {
                throw new IllegalStateException();
            }
            // Mirror snap. Yaw 105, target 100 and a step of 8 give 97, a remainder of 3, so the
            // yaw is set to 100.
            WorldMapSection.instanceCount = targetYaw * -1077993419;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "de.gh(" + ')');
        }
    }

    /**
     * Draws back to front: the title sprites and logo, the loading bar, the gameState 20 status
     * panel, the screen chosen by screenIndex, the fire, the icon chosen by isMuted, and the world
     * button. At many branch points a check of 160 or less throws IllegalStateException or returns
     * before the frame is complete, so callers pass a larger value.
     */
    static void drawLoginScreen(ActionCache boldFont, ActionCache plainFont, ActionCache smallFont, short check) {
        try {
            // Horizontal layout is set first and in this order, because loginBoxX is derived from
            // screenOffsetX, centerX from loginBoxX, and every later draw reads them. The value
            // stored is (2111337141 * canvasWidth - 765) / 2 times the field's factor. For a
            // product of 1025 that half is 130 before the factor is applied.
            ChatState.screenOffsetX = -725138695 * ((2111337141 * client.canvasWidth - 765) / 2);
            ChatState.loginBoxX = 198221282 + -868199227 * ChatState.screenOffsetX;
            ChatState.centerX = -239674740 + ChatState.loginBoxX * 1288154779;
            // The alternate screen replaces the whole frame. It is drawn with the bold and plain
            // fonts and the method returns, so nothing below, including the fire and the world
            // button, is drawn.
            if (ChatState.alternateScreen) {
                if (check <= 160) {
                    throw new IllegalStateException();
                }
                client.drawAlternateScreen(boldFont, plainFont, -1063867163);
                return;
            }
            // Two title sprites sit side by side, the second 382 pixels right of the first. The
            // logo is centred on x = offset + 382 by subtracting half its widths, 18 pixels from
            // the top.
            ChatState.leftTitleSprite.blit(ChatState.screenOffsetX * -45097143, 0);
            ChatState.rightTitleSprite.blit(ChatState.screenOffsetX * -45097143 + 382, 0);
            ChatState.logo.drawAt(-45097143 * ChatState.screenOffsetX + 382 - ChatState.logo.widths / 2, 18);
            // loading progress bar
            loading: {
                // The nested tests let only gameState 0 or 5 through. Any other state breaks out
                // of the labelled block and skips the bar.
                if (0 != -1954783269 * client.gameState) {
                    if (check <= 160) {
                        throw new IllegalStateException();
                    }
                    if (-1954783269 * client.gameState != 5) {
                        break loading;
                    }
                    if (check <= 160) {
                        return;
                    }
                }
                // Every y in this block is moved up by this 20-pixel offset: the title at 225, the
                // frame at 233 and the status text at 256. The x centre here, and for most panels
                // below, is loginBoxX * 153301173 + 180.
                int offset = 20;
                boldFont.drawCentered(Strings.loadingTitle, 180 + ChatState.loginBoxX * 153301173, 245 - offset, 16777215, -1);
                int barY = 253 - offset;
                // Frame and track nest one pixel inside each other: the 304x34 box at centre -
                // 152, the 302x32 box at centre - 151, then the 300x30 bar area at centre - 150,
                // starting two pixels below barY.
                Rasterizer.drawBox(153301173 * ChatState.loginBoxX + 180 - 152, barY, 304, 34, 9179409);
                Rasterizer.drawBox(180 + ChatState.loginBoxX * 153301173 - 151, barY + 1, 302, 32, 0);
                // The filled width is three times the loadingPercent value in pixels, and the
                // black remainder takes 300 minus that. Together the two always span the
                // 300-pixel track.
                Rasterizer.drawBar(153301173 * ChatState.loginBoxX + 180 - 150, 2 + barY, -1371284061 * ChatState.loadingPercent * 3, 30, 9179409);
                // For example, a loadingPercent of 40 (after its factor) fills 120 pixels from
                // centre - 150 and paints the other 180 starting at centre - 30.
                Rasterizer.drawBar(180 + ChatState.loginBoxX * 153301173 - 150 + ChatState.loadingPercent * -1371284061 * 3, barY + 2, 300 - ChatState.loadingPercent * -1371284061 * 3, 30, 0);
                boldFont.drawCentered(ChatState.loadingStatus, 153301173 * ChatState.loginBoxX + 180, 276 - offset, 16777215, -1);
            }

            if (client.gameState * -1954783269 == 20) {
                if (check <= 160) {
                    throw new IllegalStateException();
                }
                // The title box is centred on the panel centre at y 271 by subtracting half its
                // widths and heights.
                ChatState.titleBox.drawAt(ChatState.loginBoxX * 153301173 + 180 - ChatState.titleBox.widths / 2, 271 - ChatState.titleBox.heights / 2);
                int y = 201;
                boldFont.drawCentered(ChatState.statusLine1, 153301173 * ChatState.loginBoxX + 180, y, 16776960, 0);
                y += 15;
                boldFont.drawCentered(ChatState.statusLine2, 180 + 153301173 * ChatState.loginBoxX, y, 16776960, 0);
                y += 15;
                boldFont.drawCentered(ChatState.statusLine3, ChatState.loginBoxX * 153301173 + 180, y, 16776960, 0);
                y += 15;
                y += 7;
                if (ChatState.screenIndex * -1476990491 != 4) {
                    if (check <= 160) {
                        throw new IllegalStateException();
                    }
                    if (ChatState.screenIndex * -1476990491 != 10) {
                        if (check <= 160) {
                            throw new IllegalStateException();
                        }
                        boldFont.draw(Strings.usernameLabel, 180 + 153301173 * ChatState.loginBoxX - 110, y, 16777215, 0);
                        int maxWidth = 200;
                        String username;
                        // When hideUsername is true the username is masked before measuring, so
                        // the trimming below works on the masked width.
                        if (ConfigHolder.preferences.hideUsername(1441911217)) {
                            if (check <= 160) {
                                return;
                            }
                            username = ChatState.mask(ChatState.username, 1140833544);
                        } else {
                            username = ChatState.username;
                        }

                        // Trims characters from the end until the text fits in 200 pixels, keeping
                        // the start of the username visible. The screen 2 form trims from the
                        // front instead.
                        for (; boldFont.stringWidth(username) > maxWidth; username = username.substring(0, username.length() - 1)) {
                        }

                        // Escaping is applied only after trimming, so the width test above
                        // measures the unescaped text.
                        boldFont.draw(FontMetrics.escape(username), 180 + ChatState.loginBoxX * 153301173 - 70, y, 16777215, 0);
                        y += 15;
                        String password;
                        // The masked password is trimmed from the front, so its last characters
                        // stay visible.
                        for (password = ChatState.mask(ChatState.password, 1491750650); boldFont.stringWidth(password) > maxWidth; password = password.substring(1)) {
                            if (check <= 160) {
                                throw new IllegalStateException();
                            }
                        }

                        boldFont.draw(Strings.passwordLabel + password, 180 + 153301173 * ChatState.loginBoxX - 108, y, 16777215, 0);
                        y += 15;
                    }
                }
            }

            // Screens are drawn only for gameState 10, 11 or 50. The nested tests break out of the
            // labelled block for any other state.
            screens: {
                if (10 != client.gameState * -1954783269) {
                    if (check <= 160) {
                        throw new IllegalStateException();
                    }
                    if (11 != -1954783269 * client.gameState) {
                        if (check <= 160) {
                            throw new IllegalStateException();
                        }
                        if (50 != -1954783269 * client.gameState) {
                            break screens;
                        }
                        if (check <= 160) {
                            throw new IllegalStateException();
                        }
                    }
                }
                // The title box at loginBoxX, y 171, sits behind whichever screen screenIndex
                // selects below. An index with no branch shows only this box.
                ChatState.titleBox.drawAt(153301173 * ChatState.loginBoxX, 171);
                // Screen 0 draws a welcome line at 251 and two choice buttons 80 pixels either
                // side of the centre at y 291. Buttons here are placed with the titleButton sprite
                // at (x - 73, y - 20). drawLines lays each label into a 144 by 40 area starting at
                // the same corner.
                if (0 == -1476990491 * ChatState.screenIndex) {
                    if (check <= 160) {
                        throw new IllegalStateException();
                    }
                    int y = 251;
                    boldFont.drawCentered(Strings.welcomeText, ChatState.loginBoxX * 153301173 + 180, y, 16776960, 0);
                    y += 30;
                    int leftX = 153301173 * ChatState.loginBoxX + 180 - 80;
                    int buttonY = 291;
                    ContextCloser.titleButton.drawAt(leftX - 73, buttonY - 20);
                    boldFont.drawLines(Strings.leftChoiceText, leftX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
                    int rightX = 80 + (180 + 153301173 * ChatState.loginBoxX);
                    ContextCloser.titleButton.drawAt(rightX - 73, buttonY - 20);
                    boldFont.drawLines(Strings.rightChoiceText, rightX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
                } else if (1 == ChatState.screenIndex * -1476990491) {
                    if (check <= 160) {
                        throw new IllegalStateException();
                    }
                    boldFont.drawCentered(ChatState.statusTitle, 180 + 153301173 * ChatState.loginBoxX, 201, 16776960, 0);
                    int y = 236;
                    boldFont.drawCentered(ChatState.statusLine1, 180 + 153301173 * ChatState.loginBoxX, y, 16777215, 0);
                    y += 15;
                    boldFont.drawCentered(ChatState.statusLine2, 180 + 153301173 * ChatState.loginBoxX, y, 16777215, 0);
                    y += 15;
                    boldFont.drawCentered(ChatState.statusLine3, 153301173 * ChatState.loginBoxX + 180, y, 16777215, 0);
                    y += 15;
                    int leftX = ChatState.loginBoxX * 153301173 + 180 - 80;
                    int buttonY = 321;
                    ContextCloser.titleButton.drawAt(leftX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.acceptText, leftX, 5 + buttonY, 16777215, 0);
                    int rightX = 180 + ChatState.loginBoxX * 153301173 + 80;
                    ContextCloser.titleButton.drawAt(rightX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.cancelText, rightX, 5 + buttonY, 16777215, 0);
                } else if (2 == ChatState.screenIndex * -1476990491) {
                    if (check <= 160) {
                        throw new IllegalStateException();
                    }
                    int y = 201;
                    boldFont.drawCentered(ChatState.statusLine1, 1852926703 * ChatState.centerX, y, 16776960, 0);
                    y += 15;
                    boldFont.drawCentered(ChatState.statusLine2, 1852926703 * ChatState.centerX, y, 16776960, 0);
                    y += 15;
                    boldFont.drawCentered(ChatState.statusLine3, 1852926703 * ChatState.centerX, y, 16776960, 0);
                    y += 15;
                    y += 7;
                    boldFont.draw(Strings.usernameLabel, ChatState.centerX * 1852926703 - 110, y, 16777215, 0);
                    int maxWidth = 200;
                    String username;
                    if (ConfigHolder.preferences.hideUsername(892172241)) {
                        if (check <= 160) {
                            throw new IllegalStateException();
                        }
                        username = ChatState.mask(ChatState.username, 1432383694);
                    } else {
                        username = ChatState.username;
                    }

                    // Trims from the front until 200 pixels fit, so the end of a long username,
                    // where the cursor is appended, stays visible.
                    for (; boldFont.stringWidth(username) > maxWidth; username = username.substring(1)) {
                        if (check <= 160) {
                            return;
                        }
                    }

                    StringBuilder usernameText = new StringBuilder().append(FontMetrics.escape(username));
                    int usernameFocused;
                    // focusedField 0 marks the username field and 1 the password field. Each test
                    // yields 1 or 0 so the cursor test below can combine them with bitwise &.
                    if (ChatState.focusedField * 1294473831 == 0) {
                        if (check <= 160) {
                            throw new IllegalStateException();
                        }
                        usernameFocused = 1;
                    } else {
                        usernameFocused = 0;
                    }
                    String usernameCursor;
                    // The cursor blinks on a 40-cycle period, shown while cycle % 40 is below 20.
                    // For example, cycle 57 gives 17 and the cursor is shown, while cycle 65 gives
                    // 25 and it is hidden. It is appended only when this and the focus flag are
                    // both 1.
                    if ((usernameFocused & (client.cycle * 602500049 % 40 < 20 ? 1 : 0)) != 0) {
                        if (check <= 160) {
                            return;
                        }
                        usernameCursor = TextTags.colorTag(16776960, 2067332128) + TextTags.pipe;
                    } else {
                        usernameCursor = "";
                    }
                    boldFont.draw(usernameText.append(usernameCursor).toString(), ChatState.centerX * 1852926703 - 70, y, 16777215, 0);
                    y += 15;
                    String password;
                    // The password is masked before measuring, then trimmed from the front like
                    // the username.
                    for (password = ChatState.mask(ChatState.password, 2003349230); boldFont.stringWidth(password) > maxWidth; password = password.substring(1)) {
                        if (check <= 160) {
                            throw new IllegalStateException();
                        }
                    }

                    StringBuilder passwordText = new StringBuilder().append(Strings.passwordLabel).append(password);
                    int passwordFocused;
                    if (1294473831 * ChatState.focusedField == 1) {
                        if (check <= 160) {
                            throw new IllegalStateException();
                        }
                        passwordFocused = 1;
                    } else {
                        passwordFocused = 0;
                    }
                    int cursorVisible;
                    if (client.cycle * 602500049 % 40 < 20) {
                        if (check <= 160) {
                            throw new IllegalStateException();
                        }
                        cursorVisible = 1;
                    } else {
                        cursorVisible = 0;
                    }
                    String passwordCursor;
                    if ((passwordFocused & cursorVisible) != 0) {
                        if (check <= 160) {
                            throw new IllegalStateException();
                        }
                        passwordCursor = TextTags.colorTag(16776960, 2067332128) + TextTags.pipe;
                    } else {
                        passwordCursor = "";
                    }
                    boldFont.draw(passwordText.append(passwordCursor).toString(), ChatState.centerX * 1852926703 - 108, y, 16777215, 0);
                    y += 15;
                    // The first checkbox sits at centerX - 117, y 277. Its sprite is one of four,
                    // picked by client.firstCheckboxChecked and the hover flag. Its label starts 5
                    // pixels past the sprite's widths and 13 pixels lower.
                    int checkboxY = 277;
                    int checkboxX = 1852926703 * ChatState.centerX - 117;
                    boolean checked = client.firstCheckboxChecked;
                    boolean hovered = ChatState.firstCheckboxHovered;
                    Model checkbox;
                    if (checked) {
                        if (check <= 160) {
                            throw new IllegalStateException();
                        }
                        if (hovered) {
                            if (check <= 160) {
                                throw new IllegalStateException();
                            }
                            checkbox = ChatState.checkedHoveredSprite;
                        } else {
                            checkbox = ChatState.checkedSprite;
                        }
                    } else if (hovered) {
                        if (check <= 160) {
                            throw new IllegalStateException();
                        }
                        checkbox = ChatState.uncheckedHoveredSprite;
                    } else {
                        checkbox = ChatState.uncheckedSprite;
                    }

                    checkbox.drawAt(checkboxX, checkboxY);
                    int labelX = checkboxX + (5 + checkbox.widths);
                    plainFont.draw(Strings.firstCheckboxLabel, labelX, checkboxY + 13, 16776960, 0);
                    // The second checkbox at centerX + 24 shows the hideUsername preference
                    // itself, so its state matches the masking used for the username row.
                    int secondCheckboxX = 24 + 1852926703 * ChatState.centerX;
                    boolean usernameHidden = ConfigHolder.preferences.hideUsername(-317647164);
                    boolean secondHovered = ChatState.secondCheckboxHovered;
                    Model secondCheckbox;
                    if (usernameHidden) {
                        if (check <= 160) {
                            return;
                        }
                        if (secondHovered) {
                            if (check <= 160) {
                                throw new IllegalStateException();
                            }
                            secondCheckbox = ChatState.checkedHoveredSprite;
                        } else {
                            secondCheckbox = ChatState.checkedSprite;
                        }
                    } else {
                        secondCheckbox = secondHovered ? ChatState.uncheckedHoveredSprite : ChatState.uncheckedSprite;
                    }

                    secondCheckbox.drawAt(secondCheckboxX, checkboxY);
                    int secondLabelX = secondCheckboxX + (5 + secondCheckbox.widths);
                    plainFont.draw(Strings.secondCheckboxLabel, secondLabelX, checkboxY + 13, 16776960, 0);
                    checkboxY += 15;
                    int leftX = ChatState.centerX * 1852926703 - 80;
                    int buttonY = 321;
                    ContextCloser.titleButton.drawAt(leftX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.loginText, leftX, buttonY + 5, 16777215, 0);
                    int rightX = ChatState.centerX * 1852926703 + 80;
                    ContextCloser.titleButton.drawAt(rightX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.cancelText, rightX, 5 + buttonY, 16777215, 0);
                    int linkY = 357;
                    // linkMode 2 selects the alternate link text. Every other value falls to the
                    // default, and the choice is written back into ChatState.linkText on every
                    // frame that draws this screen.
                    switch (ChatState.linkMode * 1067270543) {
                        case 2:
                            ChatState.linkText = Strings.alternateLinkText;
                            break;
                        default:
                            ChatState.linkText = Strings.defaultLinkText;
                            break;
                    }

                    // Two Rects are rebuilt on each frame, both at x centerX, y 357 with height
                    // 11. One is sized to the current link text's width and the other to
                    // secondaryLinkText's width.
                    BitMasks.cacheTable = new Rect(ChatState.centerX * 1852926703, linkY, plainFont.stringWidth(ChatState.linkText), 11);
                    WorldMapId.scriptCache = new Rect(1852926703 * ChatState.centerX, linkY, plainFont.stringWidth(Strings.secondaryLinkText), 11);
                    plainFont.drawCentered(ChatState.linkText, ChatState.centerX * 1852926703, linkY, 16777215, 0);
                } else if (3 == ChatState.screenIndex * -1476990491) {
                    if (check <= 160) {
                        return;
                    }
                    int y = 201;
                    boldFont.drawCentered(Strings.noticeTitle, 180 + 153301173 * ChatState.loginBoxX, y, 16776960, 0);
                    y += 20;
                    plainFont.drawCentered(Strings.noticeLine1, 180 + 153301173 * ChatState.loginBoxX, y, 16776960, 0);
                    y += 15;
                    plainFont.drawCentered(Strings.noticeLine2, 153301173 * ChatState.loginBoxX + 180, y, 16776960, 0);
                    y += 15;
                    int buttonX = 180 + 153301173 * ChatState.loginBoxX;
                    int buttonY = 276;
                    ContextCloser.titleButton.drawAt(buttonX - 73, buttonY - 20);
                    smallFont.drawCentered(Strings.primaryButtonText, buttonX, buttonY + 5, 16777215, 0);
                    int secondButtonX = ChatState.loginBoxX * 153301173 + 180;
                    int secondButtonY = 326;
                    ContextCloser.titleButton.drawAt(secondButtonX - 73, secondButtonY - 20);
                    smallFont.drawCentered(Strings.secondaryButtonText, secondButtonX, 5 + secondButtonY, 16777215, 0);
                } else if (4 == ChatState.screenIndex * -1476990491) {
                    boldFont.drawCentered(Strings.authTitle, 180 + ChatState.loginBoxX * 153301173, 201, 16776960, 0);
                    int y = 236;
                    boldFont.drawCentered(ChatState.statusLine1, 180 + ChatState.loginBoxX * 153301173, y, 16777215, 0);
                    y += 15;
                    boldFont.drawCentered(ChatState.statusLine2, ChatState.loginBoxX * 153301173 + 180, y, 16777215, 0);
                    y += 15;
                    boldFont.drawCentered(ChatState.statusLine3, 180 + ChatState.loginBoxX * 153301173, y, 16777215, 0);
                    y += 15;
                    StringBuilder codeText = new StringBuilder().append(Strings.codeLabel).append(ChatState.mask(SafeChars.text, 2022373231));
                    String cursor;
                    if (client.cycle * 602500049 % 40 < 20) {
                        if (check <= 160) {
                            return;
                        }
                        cursor = TextTags.colorTag(16776960, 2067332128) + TextTags.pipe;
                    } else {
                        cursor = "";
                    }
                    boldFont.draw(codeText.append(cursor).toString(), 153301173 * ChatState.loginBoxX + 180 - 108, y, 16777215, 0);
                    y -= 8;
                    boldFont.draw(Strings.optionTextTop, 180 + ChatState.loginBoxX * 153301173 - 9, y, 16776960, 0);
                    y += 15;
                    boldFont.draw(Strings.optionText, 153301173 * ChatState.loginBoxX + 180 - 9, y, 16776960, 0);
                    // The checkbox goes 15 pixels past the measured width of the option text. It
                    // is raised by the font's ascent from the text's y so it lines up with the
                    // text.
                    int checkboxX = 180 + 153301173 * ChatState.loginBoxX - 9 + boldFont.stringWidth(Strings.optionText) + 15;
                    int checkboxY = y - boldFont.ascent;
                    Model checkbox;
                    if (ChatState.optionChecked) {
                        checkbox = ChatState.checkedSprite;
                    } else {
                        checkbox = ChatState.uncheckedSprite;
                    }

                    checkbox.drawAt(checkboxX, checkboxY);
                    y += 15;
                    int leftX = 180 + 153301173 * ChatState.loginBoxX - 80;
                    int buttonY = 321;
                    ContextCloser.titleButton.drawAt(leftX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.acceptText, leftX, 5 + buttonY, 16777215, 0);
                    int rightX = 80 + (180 + 153301173 * ChatState.loginBoxX);
                    ContextCloser.titleButton.drawAt(rightX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.cancelText, rightX, 5 + buttonY, 16777215, 0);
                    // The help link goes 36 pixels below the button row, at y 357.
                    plainFont.drawCentered(Strings.helpLinkText, 153301173 * ChatState.loginBoxX + 180, buttonY + 36, 255, 0);
                } else if (5 == ChatState.screenIndex * -1476990491) {
                    if (check <= 160) {
                        throw new IllegalStateException();
                    }
                    boldFont.drawCentered(Strings.recoveryTitle, 180 + 153301173 * ChatState.loginBoxX, 201, 16776960, 0);
                    int y = 221;
                    smallFont.drawCentered(ChatState.statusLine1, 180 + ChatState.loginBoxX * 153301173, y, 16776960, 0);
                    y += 15;
                    smallFont.drawCentered(ChatState.statusLine2, 180 + 153301173 * ChatState.loginBoxX, y, 16776960, 0);
                    y += 15;
                    smallFont.drawCentered(ChatState.statusLine3, 153301173 * ChatState.loginBoxX + 180, y, 16776960, 0);
                    y += 15;
                    y += 14;
                    boldFont.draw(Strings.recoveryLabel, 153301173 * ChatState.loginBoxX + 180 - 145, y, 16777215, 0);
                    int maxWidth = 174;
                    String username;
                    // The username is masked first when hideUsername is set, then trimmed from the
                    // front until it fits the narrower 174-pixel limit.
                    for (username = ConfigHolder.preferences.hideUsername(-986749357) ? ChatState.mask(ChatState.username, 2054079963) : ChatState.username; boldFont.stringWidth(username) > maxWidth; username = username.substring(1)) {
                    }

                    StringBuilder usernameText = new StringBuilder().append(FontMetrics.escape(username));
                    String cursor;
                    if (602500049 * client.cycle % 40 < 20) {
                        if (check <= 160) {
                            return;
                        }
                        cursor = TextTags.colorTag(16776960, 2067332128) + TextTags.pipe;
                    } else {
                        cursor = "";
                    }
                    boldFont.draw(usernameText.append(cursor).toString(), ChatState.loginBoxX * 153301173 + 180 - 34, y, 16777215, 0);
                    y += 15;
                    int leftX = 180 + ChatState.loginBoxX * 153301173 - 80;
                    int buttonY = 321;
                    ContextCloser.titleButton.drawAt(leftX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.recoverText, leftX, buttonY + 5, 16777215, 0);
                    int rightX = 180 + 153301173 * ChatState.loginBoxX + 80;
                    ContextCloser.titleButton.drawAt(rightX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.backText, rightX, buttonY + 5, 16777215, 0);
                    // This link is centred on centerX rather than the panel centre, at y 356.
                    plainFont.drawCentered(Strings.secondaryLinkText, 1852926703 * ChatState.centerX, 356, 268435455, 0);
                } else if (6 == -1476990491 * ChatState.screenIndex) {
                    int y = 201;
                    boldFont.drawCentered(ChatState.statusLine1, ChatState.loginBoxX * 153301173 + 180, y, 16776960, 0);
                    y += 15;
                    boldFont.drawCentered(ChatState.statusLine2, 153301173 * ChatState.loginBoxX + 180, y, 16776960, 0);
                    y += 15;
                    boldFont.drawCentered(ChatState.statusLine3, 153301173 * ChatState.loginBoxX + 180, y, 16776960, 0);
                    y += 15;
                    int buttonX = ChatState.loginBoxX * 153301173 + 180;
                    int buttonY = 321;
                    ContextCloser.titleButton.drawAt(buttonX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.backText, buttonX, 5 + buttonY, 16777215, 0);
                } else if (7 == ChatState.screenIndex * -1476990491) {
                    if (CacheEntry.dateInputEnabled) {
                        if (check <= 160) {
                            throw new IllegalStateException();
                        }
                        if (!client.dateInputHidden) {
                            if (check <= 160) {
                                throw new IllegalStateException();
                            }
                            int y = 201;
                            boldFont.drawCentered(ChatState.statusLine1, ChatState.centerX * 1852926703, y, 16776960, 0);
                            y += 15;
                            boldFont.drawCentered(ChatState.statusLine2, ChatState.centerX * 1852926703, y, 16776960, 0);
                            y += 15;
                            boldFont.drawCentered(ChatState.statusLine3, ChatState.centerX * 1852926703, y, 16776960, 0);
                            int fieldX = 1852926703 * ChatState.centerX - 150;
                            y += 10;
                            // Fields advance 35 pixels, or 50 after fields 1 and 3. Relative to
                            // centerX the eight 30x40 boxes start at -150, -115, -65, -30, 20, 55,
                            // 90 and 125, giving groups of 2, 2 and 4.
                            for (int field = 0; field < 8; field++) {
                                if (check <= 160) {
                                    throw new IllegalStateException();
                                }
                                ContextCloser.titleButton.drawStretched(fieldX, y, 30, 40);
                                int selected;
                                // Only the field at ChatState.dateFieldIndex gets the blinking
                                // cursor.
                                if (field == -1701376131 * ChatState.dateFieldIndex) {
                                    if (check <= 160) {
                                        throw new IllegalStateException();
                                    }
                                    selected = 1;
                                } else {
                                    selected = 0;
                                }
                                int cursorVisible;
                                if (client.cycle * 602500049 % 40 < 20) {
                                    if (check <= 160) {
                                        return;
                                    }
                                    cursorVisible = 1;
                                } else {
                                    cursorVisible = 0;
                                }
                                int showCursor = selected & cursorVisible;
                                StringBuilder fieldText = new StringBuilder();
                                String value;
                                // A null entry in dateFields is drawn as an empty field.
                                if (ChatState.dateFields[field] == null) {
                                    if (check <= 160) {
                                        throw new IllegalStateException();
                                    }
                                    value = "";
                                } else {
                                    value = ChatState.dateFields[field];
                                }
                                boldFont.draw(fieldText.append(value).append(showCursor != 0 ? TextTags.colorTag(16776960, 2067332128) + TextTags.pipe : "")
                                        .toString(), 10 + fieldX, 27 + y, 16777215, 0);
                                // a separator follows the second and the fourth field
                                if (1 != field) {
                                    if (check <= 160) {
                                        throw new IllegalStateException();
                                    }
                                    if (field != 3) {
                                        fieldX += 35;
                                        continue;
                                    }
                                    if (check <= 160) {
                                        throw new IllegalStateException();
                                    }
                                }
                                // The slash goes 13 pixels left of the next field, which is 7
                                // pixels into the 20-pixel gap after the previous 30-wide box.
                                fieldX += 50;
                                boldFont.draw(FontMetrics.escape("/"), fieldX - 13, y + 27, 16777215, 0);
                            }

                            int leftX = ChatState.centerX * 1852926703 - 80;
                            int buttonY = 321;
                            ContextCloser.titleButton.drawAt(leftX - 73, buttonY - 20);
                            boldFont.drawCentered("Submit", leftX, 5 + buttonY, 16777215, 0);
                            int rightX = 80 + ChatState.centerX * 1852926703;
                            ContextCloser.titleButton.drawAt(rightX - 73, buttonY - 20);
                            boldFont.drawCentered(Strings.cancelText, rightX, 5 + buttonY, 16777215, 0);
                            // Leaving the labelled block here keeps the info text below from being
                            // drawn over the date form.
                            break screens;
                        }
                    }
                    // Fallback content for screen 7 when the date form is not shown.
                    int y = 216;
                    boldFont.drawCentered(Strings.infoTitle, ChatState.loginBoxX * 153301173 + 180, y, 16776960, 0);
                    y += 15;
                    smallFont.drawCentered(Strings.infoLine1, ChatState.loginBoxX * 153301173 + 180, y, 16776960, 0);
                    y += 15;
                    smallFont.drawCentered(Strings.infoLine2, 180 + 153301173 * ChatState.loginBoxX, y, 16776960, 0);
                    y += 15;
                    int leftX = 180 + 153301173 * ChatState.loginBoxX - 80;
                    int buttonY = 321;
                    ContextCloser.titleButton.drawAt(leftX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.infoButton, leftX, 5 + buttonY, 16777215, 0);
                    int rightX = 80 + (153301173 * ChatState.loginBoxX + 180);
                    ContextCloser.titleButton.drawAt(rightX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.backText, rightX, buttonY + 5, 16777215, 0);
                } else if (8 == ChatState.screenIndex * -1476990491) {
                    if (check <= 160) {
                        throw new IllegalStateException();
                    }
                    int y = 216;
                    boldFont.drawCentered(Strings.warningTitle, 180 + ChatState.loginBoxX * 153301173, y, 16776960, 0);
                    y += 15;
                    smallFont.drawCentered(Strings.warningLine1, 153301173 * ChatState.loginBoxX + 180, y, 16776960, 0);
                    y += 15;
                    smallFont.drawCentered(Strings.warningLine2, 153301173 * ChatState.loginBoxX + 180, y, 16776960, 0);
                    y += 15;
                    int leftX = 180 + 153301173 * ChatState.loginBoxX - 80;
                    int buttonY = 321;
                    ContextCloser.titleButton.drawAt(leftX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.warningButton, leftX, 5 + buttonY, 16777215, 0);
                    int rightX = ChatState.loginBoxX * 153301173 + 180 + 80;
                    ContextCloser.titleButton.drawAt(rightX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.backText, rightX, 5 + buttonY, 16777215, 0);
                } else if (9 == ChatState.screenIndex * -1476990491) {
                    if (check <= 160) {
                        throw new IllegalStateException();
                    }
                    int y = 221;
                    boldFont.drawCentered(ChatState.statusLine1, 180 + 153301173 * ChatState.loginBoxX, y, 16776960, 0);
                    y += 25;
                    boldFont.drawCentered(ChatState.statusLine2, 153301173 * ChatState.loginBoxX + 180, y, 16776960, 0);
                    y += 25;
                    boldFont.drawCentered(ChatState.statusLine3, 153301173 * ChatState.loginBoxX + 180, y, 16776960, 0);
                    int buttonX = 180 + ChatState.loginBoxX * 153301173;
                    int buttonY = 311;
                    ContextCloser.titleButton.drawAt(buttonX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.primaryButtonText, buttonX, buttonY + 5, 16777215, 0);
                } else if (ChatState.screenIndex * -1476990491 == 10) {
                    int x = 180 + ChatState.loginBoxX * 153301173;
                    int y = 209;
                    boldFont.drawCentered(Strings.welcomeText, 180 + ChatState.loginBoxX * 153301173, y, 16776960, 0);
                    y += 20;
                    HashTableIterator.largeTitleButton.drawAt(x - 109, y);
                    EntryContainer.playNowText.drawAt(x - 48, y + 18);
                } else if (12 == ChatState.screenIndex * -1476990491) {
                    if (check <= 160) {
                        throw new IllegalStateException();
                    }
                    int x = ChatState.centerX * 1852926703;
                    int y = 216;
                    smallFont.drawCentered(Strings.messageLine1, x, y, 16777215, 0);
                    y += 17;
                    smallFont.drawCentered(Strings.messageLine2, x, y, 16777215, 0);
                    y += 17;
                    smallFont.drawCentered(Strings.messageLine3, x, y, 16777215, 0);
                    y += 17;
                    smallFont.drawCentered(Strings.messageLine4, x, y, 16777215, 0);
                    int leftX = 1852926703 * ChatState.centerX - 80;
                    int buttonY = 311;
                    ContextCloser.titleButton.drawAt(leftX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.messageAcceptText, leftX, buttonY + 5, 16777215, 0);
                    int rightX = 80 + ChatState.centerX * 1852926703;
                    ContextCloser.titleButton.drawAt(rightX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.messageDeclineText, rightX, 5 + buttonY, 16777215, 0);
                } else if (13 == ChatState.screenIndex * -1476990491) {
                    if (check <= 160) {
                        return;
                    }
                    int y = 231;
                    smallFont.drawCentered(Strings.closedLine1, 180 + 153301173 * ChatState.loginBoxX, y, 16777215, 0);
                    y += 20;
                    smallFont.drawCentered(Strings.closedLine2, 153301173 * ChatState.loginBoxX + 180, y, 16777215, 0);
                    int buttonX = 180 + ChatState.loginBoxX * 153301173;
                    int buttonY = 311;
                    ContextCloser.titleButton.drawAt(buttonX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.backText, buttonX, 5 + buttonY, 16777215, 0);
                } else if (ChatState.screenIndex * -1476990491 == 14) {
                    if (check <= 160) {
                        throw new IllegalStateException();
                    }
                    int y = 201;
                    String line1 = "";
                    String line2 = "";
                    String line3 = "";
                    switch (-672921453 * ChatState.reasonIndex) {
                        case 0:
                            line1 = Strings.firstReasonLine1;
                            line2 = Strings.firstReasonLine2;
                            line3 = Strings.firstReasonLine3;
                            break;
                        case 1:
                            line1 = Strings.secondReasonLine1;
                            line2 = Strings.secondReasonLine2;
                            line3 = Strings.secondReasonLine3;
                            break;
                        case 2:
                            line1 = Strings.thirdReasonLine1;
                            line2 = Strings.thirdReasonLine2;
                            line3 = Strings.thirdReasonLine3;
                            break;
                        // Any other reasonIndex calls LoginFlow.restart(false, ...), and this
                        // frame still draws the three lines as empty strings along with both
                        // buttons.
                        default:
                            LoginFlow.restart(false, 726355528);
                            break;
                    }

                    boldFont.drawCentered(line1, 180 + ChatState.loginBoxX * 153301173, y, 16776960, 0);
                    y += 20;
                    boldFont.drawCentered(line2, 180 + ChatState.loginBoxX * 153301173, y, 16776960, 0);
                    y += 20;
                    boldFont.drawCentered(line3, 153301173 * ChatState.loginBoxX + 180, y, 16776960, 0);
                    int buttonX = ChatState.loginBoxX * 153301173 + 180;
                    int buttonY = 276;
                    ContextCloser.titleButton.drawAt(buttonX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.reasonButton, buttonX, 5 + buttonY, 16777215, 0);
                    int secondButtonX = ChatState.loginBoxX * 153301173 + 180;
                    int secondButtonY = 326;
                    ContextCloser.titleButton.drawAt(secondButtonX - 73, secondButtonY - 20);
                    boldFont.drawCentered(Strings.backText, secondButtonX, 5 + secondButtonY, 16777215, 0);
                } else if (-1476990491 * ChatState.screenIndex == 24) {
                    if (check <= 160) {
                        throw new IllegalStateException();
                    }
                    int y = 221;
                    boldFont.drawCentered(ChatState.statusLine1, 153301173 * ChatState.loginBoxX + 180, y, 16777215, 0);
                    y += 15;
                    boldFont.drawCentered(ChatState.statusLine2, 153301173 * ChatState.loginBoxX + 180, y, 16777215, 0);
                    y += 15;
                    boldFont.drawCentered(ChatState.statusLine3, 180 + 153301173 * ChatState.loginBoxX, y, 16777215, 0);
                    y += 15;
                    int buttonX = 153301173 * ChatState.loginBoxX + 180;
                    int buttonY = 301;
                    ContextCloser.titleButton.drawAt(buttonX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.dismissText, buttonX, 5 + buttonY, 16777215, 0);
                } else if (-1476990491 * ChatState.screenIndex == 26) {
                    if (check <= 160) {
                        throw new IllegalStateException();
                    }
                    int y = 216;
                    boldFont.drawCentered(Strings.infoTitle, 180 + 153301173 * ChatState.loginBoxX, y, 16776960, 0);
                    y += 15;
                    smallFont.drawCentered(Strings.infoLine1, 180 + 153301173 * ChatState.loginBoxX, y, 16776960, 0);
                    y += 15;
                    smallFont.drawCentered(Strings.infoLine2, 153301173 * ChatState.loginBoxX + 180, y, 16776960, 0);
                    y += 15;
                    int leftX = 153301173 * ChatState.loginBoxX + 180 - 80;
                    int buttonY = 321;
                    ContextCloser.titleButton.drawAt(leftX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.infoButton, leftX, 5 + buttonY, 16777215, 0);
                    int rightX = 153301173 * ChatState.loginBoxX + 180 + 80;
                    ContextCloser.titleButton.drawAt(rightX - 73, buttonY - 20);
                    boldFont.drawCentered(Strings.backText, rightX, 5 + buttonY, 16777215, 0);
                }
            }

            // Fire is drawn for gameState 10 and above. The current clip is saved into the
            // four-int array, narrowed to the 765-pixel span starting at screenOffsetX for the
            // canvas height, and restored afterwards, so drawing after this block is not limited
            // to that span.
            if (client.gameState * -1954783269 >= 10) {
                if (check <= 160) {
                    throw new IllegalStateException();
                }
                int[] clip = new int[4];
                Rasterizer.saveClip(clip);
                Rasterizer.setClip(-45097143 * ChatState.screenOffsetX, 0, 765 + -45097143 * ChatState.screenOffsetX, -1116853935 * client.canvasHeight);
                // There are two fire instances, driven by client.cycle: one 22 pixels left of
                // screenOffsetX and one at screenOffsetX + 659 (765 + 22 - 128). The clip hides
                // any part past the span's edges.
                ChatState.fire.draw(-45097143 * ChatState.screenOffsetX - 22, client.cycle * 602500049, (byte) -98);
                ChatState.fire.draw(765 + -45097143 * ChatState.screenOffsetX + 22 - 128, client.cycle * 602500049, (byte) 93);
                Rasterizer.restoreClip(clip);
            }

            // The icon at index 1 of PacketSender3.toggleIcons when isMuted is true, else index 0,
            // is drawn 40 pixels in from the span's right edge at y 463, whatever the gameState.
            Model[] toggleIcons = PacketSender3.toggleIcons;
            int iconIndex;
            if (ConfigHolder.preferences.isMuted(-1613632942)) {
                if (check <= 160) {
                    throw new IllegalStateException();
                }
                iconIndex = 1;
            } else {
                iconIndex = 0;
            }
            toggleIcons[iconIndex].drawAt(765 + ChatState.screenOffsetX * -45097143 - 40, 463);
            // The world button needs gameState above 5 and clientLanguage to be the same object as
            // Fonts.DEFAULT.
            if (-1954783269 * client.gameState > 5) {
                if (check <= 160) {
                    throw new IllegalStateException();
                }
                if (PacketSender.clientLanguage == Fonts.DEFAULT) {
                    if (check <= 160) {
                        throw new IllegalStateException();
                    }
                    // The sprite is loaded on first need. A frame that finds worldButton null
                    // loads "sl_button" through ComparatorBase.loadIndexedSprite and draws no
                    // button, and later frames draw it.
                    if (ChatState.worldButton != null) {
                        if (check <= 160) {
                            throw new IllegalStateException();
                        }
                        int buttonX = -45097143 * ChatState.screenOffsetX + 5;
                        int buttonY = 463;
                        int buttonWidth = 100;
                        int buttonHeight = 35;
                        ChatState.worldButton.drawAt(buttonX, buttonY);
                        // The 100x35 button at offset + 5, y 463 gets its label centred at
                        // (buttonX + 50, 478) and a second line at y 492. That line is
                        // worldTextReady when TextTags.font is non-null, otherwise
                        // worldTextPending.
                        boldFont.drawCentered(Strings.worldLabel + " " + client.worldId * -791246561, buttonX + buttonWidth / 2, buttonY + buttonHeight / 2 - 2, 16777215, 0);
                        if (TextTags.font != null) {
                            if (check <= 160) {
                                return;
                            }
                            plainFont.drawCentered(Strings.worldTextReady, buttonX + buttonWidth / 2, 12 + (buttonY + buttonHeight / 2), 16777215, 0);
                        } else {
                            plainFont.drawCentered(Strings.worldTextPending, buttonX + buttonWidth / 2, buttonY + buttonHeight / 2 + 12, 16777215, 0);
                        }
                    } else {
                        ChatState.worldButton = ComparatorBase.loadIndexedSprite(ByteFlagSetting.lxCache, "sl_button", "", 76179728);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "de.u(" + ')');
        }
    }

    /**
     * Plain read of done. isDone(int) delegates here, so both overloads agree.
     */
    public boolean isDone() {
        return done;
    }

    /**
     * Delegates to isDone().
     */
    public boolean isDone(int guard) {
        return isDone();
    }

    /**
     * Another direct read of done, matching isReady and isFinished.
     */
    public boolean isCompleted(int guard) {
        return done;
    }

    /**
     * Reads done directly.
     */
    public boolean isReady() {
        return done;
    }

    /**
     * Stores only the URL. response stays null and done stays false until something assigns them.
     */
    Archive(URL url) {
        this.url = url;
    }

    /**
     * Returns the response array itself, not a copy, so a caller that changes its bytes also
     * changes what getData and getBytes return. It is null until a response is stored.
     */
    public byte[] getResponse() {
        return response;
    }

    /**
     * Gives the full url.toString(), the same text as getUrl.
     */
    public String getUrlPath() {
        return url.toString();
    }

    /**
     * Gives the full url.toString(), the same text as getUrl.
     */
    public String getUrlHost() {
        return url.toString();
    }

    /**
     * Gives the full url.toString(), the same text as getUrl.
     */
    public String getUrlQuery() {
        return url.toString();
    }

    /**
     * Reads done directly, like the other completion getters.
     */
    public boolean isFinished() {
        return done;
    }

    /**
     * Clears Caches.primary, secondary and tertiary in that order. If one clear throws, the later
     * ones are left as they were and the exception is rethrown through ExceptionWrapper.wrap.
     */
    public static void resetCaches(byte dummy) {
        try {
            Caches.primary.clear();
            Caches.secondary.clear();
            Caches.tertiary.clear();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "de.u(" + ')');
        }
    }

    /**
     * Returns the same response array object as getResponse, or null before one is stored.
     */
    public byte[] getData() {
        return response;
    }

    /**
     * Delegates to getData().
     */
    public byte[] getData(int guard) {
        return getData();
    }

    /**
     * Returns the response field directly, the same array object as getData.
     */
    public byte[] getBytes(int dummy) {
        try {
            return response;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "de.f(" + ')');
        }
    }
}
