/*
 * Holds the status code and body text read from an HttpURLConnection, and also carries static
 * client routines. These routines read per-player update blocks from a ValueWriter, clear and
 * decode a 64x64 map region across four planes, draw one game viewport frame with camera shake,
 * and switch the client's game state. The HTTP constructor reads the body from the error stream
 * for codes of 300 or more and from the input stream otherwise. The static routines share state
 * through client, PlayerSync, ClientSession and camera holder classes rather than through this
 * object, and each wraps any RuntimeException through ExceptionWrapper with a short tag.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class HttpResponse {

	/**
	 * Body text with its line breaks removed. It is empty when built from the String constructor
	 * or when no stream was available.
	 */
	final String content;
	/**
	 * Written only by the two constructors and read only through getStatusCode and
	 * getResponseCode, which both apply the same factor before returning it.
	 */
	final int statusCode;

	static final int MAX_RETRIES = 3;
	public static short[] shortBuffer;
	public static final int LEVEL_TWO = 2;
	static final int MAX_PLAYERS = 5;

	/**
	 * Returns the same value as getResponseCode. The byte argument is not read, and any
	 * RuntimeException is rewrapped with the tag i.a.
	 */
	public int getStatusCode(byte ignored) {
		try {
			return -1217651977 * statusCode;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "i.a(" + ')');
		}
	}

	public String getContent(int ignored) {
		try {
			return content;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "i.f(" + ')');
		}
	}

	/**
	 * Hands the whole buffer to PlayerSync.processPlayerDeltas. The byte argument is not read.
	 */
	static final void syncPlayerBits(ValueWriter buffer, byte guard) {
		PlayerSync.processPlayerDeltas(buffer);
	}

	/**
	 * Reads one update block for each player listed in PlayerSync.newPlayerIndexes, in list order,
	 * and applies it to the matching client.players entry. Sections are read in the fixed order
	 * 16, 2, 64, 4096, 8, 2048, 1, 16384, 32, 8192, 512, 128, 1024, and each consumes bytes, so
	 * this order must match the writer. guard must be below -714630715; otherwise the first check
	 * reached throws, breaks or returns.
	 */
	static final void readPlayerUpdates(ValueWriter buffer, int guard) {
		try {
			for (int index = 0; index < 761611403 * PlayerSync.newPlayerCount; ++index) {
				if (guard >= -714630715) {
					throw new IllegalStateException();
				}

				int playerIndex = PlayerSync.newPlayerIndexes[index];
				Actor3 entity = client.players[playerIndex];
				// Bit 4 widens the mask with a second byte shifted left 8. For example, a first
				// byte 0x14 has bit 4 set, and a second byte 0x20 then gives mask 0x2014, enabling
				// sections 16 and 8192.
				int mask = buffer.readUnsignedByte(1940803844);
				if (0 != (mask & 4)) {
					if (guard >= -714630715) {
						break;
					}

					mask += buffer.readUnsignedByte(153705346) << 8;
				}

				// Starts as the default SpotAnim id. Section 4096 may replace it, and the
				// pending-move step at the end compares against that default.
				byte spotFlag = SpotAnim.DEFAULT.id;
				if (0 != (mask & 16)) {
					if (guard >= -714630715) {
						break;
					}

					// The target is a 16-bit value, extended to 24 bits by an extra byte shifted
					// left 16 when ScriptState.extendedIndices is set. interactingChanged is
					// signalled after every write.
					entity.targetIndex = buffer.readUnsignedShort(1735092530) * -598525299;
					((TextUtil) entity).interactingChanged(-1);
					int emptyIndex;
					if (ScriptState.extendedIndices) {
						if (guard >= -714630715) {
							break;
						}

						entity.targetIndex += (buffer.readUnsignedByteAdd(506022959) << 16) * -598525299;
						((TextUtil) entity).interactingChanged(-1);
						emptyIndex = 16777215;
					} else {
						emptyIndex = 65535;
					}

					// The all-ones value for the width in use (65535 or 16777215) means no target,
					// so it is replaced by a fixed stored value.
					if (emptyIndex == entity.targetIndex * -177989563) {
						if (guard >= -714630715) {
							throw new IllegalStateException();
						}

						entity.targetIndex = 598525299;
						((TextUtil) entity).interactingChanged(-1);
					}
				}

				if (0 != (mask & 2)) {
					if (guard >= -714630715) {
						throw new IllegalStateException();
					}

					// A leading '~' is stripped and the rest is also posted to chat as type 2.
					// Text without it is posted only when this entity is
					// ClientSession.collisionMap.
					entity.overheadText = buffer.readString(-1038941324);
					((TextUtil) entity).overheadTextChanged(-1);
					if (entity.overheadText.charAt(0) == '~') {
						entity.overheadText = entity.overheadText.substring(1);
						((TextUtil) entity).overheadTextChanged(-1);
						ChatManager.addMessage(2, entity.username.getName(251857935), entity.overheadText, -1842548833);
					} else if (ClientSession.collisionMap == entity) {
						if (guard >= -714630715) {
							throw new IllegalStateException();
						}

						ChatManager.addMessage(2, entity.username.getName(251857935), entity.overheadText, -108974353);
					}

					// Forced text always shows without colour or effect and with isAutoChat
					// cleared.
					entity.isAutoChat = false;
					entity.overheadTextColor = 0;
					entity.overheadTextEffect = 0;
					entity.overheadTextCycle = -1610501946;
				}

				if ((mask & 64) != 0) {
					// Copies the length-prefixed appearance bytes into a fresh ByteBuffer and
					// keeps it in PlayerSync.appearanceBuffers for this player. readAppearance
					// then parses it.
					int length = buffer.readUnsignedByteNeg(1583616529);
					byte[] bytes = new byte[length];
					ByteBuffer appearance = new ByteBuffer(bytes);
					buffer.readBytesRaw(bytes, 0, length, -26843167);
					PlayerSync.appearanceBuffers[playerIndex] = appearance;
					entity.readAppearance(appearance, (byte) -98);
				}

				// Only recorded here. It is applied after all sections are read, in the
				// hasPendingMove step at the end of the loop.
				if ((mask & 4096) != 0) {
					if (guard >= -714630715) {
						break;
					}

					spotFlag = buffer.readByte(2088938405);
				}

				if (0 != (mask & 8)) {
					if (guard >= -714630715) {
						throw new IllegalStateException();
					}

					// 65535 means no animation and becomes -1 before playAnimation. The following
					// short is passed through as the next argument.
					int definitionId = buffer.readUnsignedShortLE((byte) 67);
					if (65535 == definitionId) {
						if (guard >= -714630715) {
							throw new IllegalStateException();
						}

						definitionId = -1;
					}

					ObjectSpawner.playAnimation(entity, definitionId, buffer.readUnsignedShortAddLE(1767376718), 2015329443);
				}

				if (0 != (mask & 2048)) {
					if (guard >= -714630715) {
						throw new IllegalStateException();
					}

					// Start and end are offsets added to the current client.cycle, so they become
					// absolute cycles. Hue, saturation, lightness and amount follow as single
					// bytes.
					entity.recolorStartCycle = (buffer.readUnsignedShortAdd((byte) 7) + client.cycle * 602500049) * 1283724953;
					entity.recolorEndCycle = (buffer.readUnsignedShort(-341744936) + client.cycle * 602500049) * 1694197747;
					entity.recolorHue = buffer.readByte(2089523489);
					entity.recolorSaturation = buffer.readByteSub(-261162322);
					entity.recolorLightness = buffer.readByte(2016067304);
					entity.recolorAmount = (byte) buffer.readUnsignedByteAdd(1126696508);
				}

				if ((mask & 1) != 0) {
					entity.pendingOrientation = buffer.readUnsignedShortNeg(-1950369918) * 2077741117;
					// If no path is queued, the step takes effect at once and pendingOrientation is cleared
					// to -1.
					if (0 == entity.pathLength * 1973809325) {
						if (guard >= -714630715) {
							break;
						}

						entity.orientation = entity.pendingOrientation * 964753329;
						entity.pendingOrientation = -2077741117;
					}
				}

				if (0 != (mask & 16384)) {
					if (guard >= -714630715) {
						throw new IllegalStateException();
					}

					// Reads four signed byte offsets, then start and end cycles relative to
					// client.cycle, then a direction. The offsets are made absolute by adding
					// either the pending tile (when hasPendingMove) or the path head
					// pathX[0]/pathY[0]. pathLength is reset on both branches.
					entity.exactMoveStartX = buffer.readByteNeg((byte) 14) * 1117584769;
					entity.exactMoveStartY = buffer.readByteSub(-1505733260) * 250884169;
					entity.exactMoveEndX = buffer.readByteSub(-1742613781) * 780337313;
					entity.exactMoveEndY = buffer.readByteNeg((byte) 14) * -718575979;

					entity.exactMoveStartCycle = (buffer.readUnsignedShort(-296648484) + client.cycle * 602500049) * 587724329;
					entity.exactMoveEndCycle = (buffer.readUnsignedShortAdd((byte) 7) + client.cycle * 602500049) * 1447404969;

					entity.exactMoveDirection = buffer.readUnsignedShortNeg(-2073610039) * -2124332657;
					if (entity.hasPendingMove) {
						if (guard >= -714630715) {
							break;
						}

						entity.exactMoveStartX += -1751624787 * entity.pendingTileX;
						entity.exactMoveStartY += -1177680431 * entity.pendingTileY;
						entity.exactMoveEndX += entity.pendingTileX * 831217741;
						entity.exactMoveEndY += -2043449987 * entity.pendingTileY;
						entity.pathLength = 0;
					} else {
						entity.exactMoveStartX += 1117584769 * entity.pathX[0];
						entity.exactMoveStartY += 250884169 * entity.pathY[0];
						entity.exactMoveEndX += 780337313 * entity.pathX[0];
						entity.exactMoveEndY += -718575979 * entity.pathY[0];
						entity.pathLength = -1949240539;
					}

					// Restarts step progress so the forced move begins from its first step.
					entity.stepProgress = 0;
				}

				if (0 != (mask & 32)) {
					if (guard >= -714630715) {
						throw new IllegalStateException();
					}

					// Each hitsplat starts with a smart type. 32767 introduces an extended form
					// with type, damage, secondary type and secondary damage, while 32766 means no
					// type and no damage. Any other value is the type followed by one damage
					// smart, and a delay smart always follows. For example, type 5 reads damage
					// then delay and calls addHitSplat(5, damage, -1, -1, cycle, delay).
					int hitsplatCount = buffer.readUnsignedByteAdd(717453556);
					if (hitsplatCount > 0) {
						if (guard >= -714630715) {
							throw new IllegalStateException();
						}

						for (int hit = 0; hit < hitsplatCount; ++hit) {
							if (guard >= -714630715) {
								throw new IllegalStateException();
							}

							int secondaryType = -1;
							int damage = -1;
							int secondaryDamage = -1;
							int type = buffer.readSmart((byte) 105);
							if (32767 == type) {
								if (guard >= -714630715) {
									return;
								}

								type = buffer.readSmart((byte) 6);
								damage = buffer.readSmart((byte) 116);
								secondaryType = buffer.readSmart((byte) 107);
								secondaryDamage = buffer.readSmart((byte) 114);
							} else if (32766 != type) {
								if (guard >= -714630715) {
									throw new IllegalStateException();
								}

								damage = buffer.readSmart((byte) 60);
							} else {
								type = -1;
							}

							int delay = buffer.readSmart((byte) 71);
							entity.addHitSplat(type, damage, secondaryType, secondaryDamage, client.cycle * 602500049, delay, -1854118366);
						}
					}

					// Each bar reads an id and a duration, and a duration of 32767 removes that
					// bar. Otherwise delay and current health follow. A target health is read only
					// when duration is above 0; otherwise it equals the current health.
					int healthBarCount = buffer.readUnsignedByteAdd(473181972);
					if (healthBarCount > 0) {
						if (guard >= -714630715) {
							return;
						}

						for (int bar = 0; bar < healthBarCount; ++bar) {
							if (guard >= -714630715) {
								throw new IllegalStateException();
							}

							int barId = buffer.readSmart((byte) 52);
							int duration = buffer.readSmart((byte) 114);
							if (32767 != duration) {
								if (guard >= -714630715) {
									throw new IllegalStateException();
								}

								int delay = buffer.readSmart((byte) 91);
								int health = buffer.readUnsignedByteAdd(881963989);
								int targetHealth;
								if (duration > 0) {
									if (guard >= -714630715) {
										return;
									}

									targetHealth = buffer.readUnsignedByte(1607179983);
								} else {
									targetHealth = health;
								}

								entity.addHealthBar(barId, client.cycle * 602500049, duration, delay, health, targetHealth, 1020264414);
							} else {
								entity.removeHealthBar(barId, -376814180);
							}
						}
					}
				}

				if (0 != (mask & 8192)) {
					// The int packs a height in its upper 16 bits (signed shift) and a start delay
					// in its lower 16 bits, added to client.cycle. For example, 0x0064000A gives
					// height 100 and a start 10 cycles ahead.
					entity.spotAnimId = buffer.readUnsignedShort(1682513104) * 1736427707;
					((TextUtil) entity).spotAnimationChanged(-1);
					int packed = buffer.readInt(1359881556);
					entity.spotAnimHeight = (packed >> 16) * 1771206131;
					entity.spotAnimCycle = ((packed & 65535) + client.cycle * 602500049) * -1398307717;
					entity.spotAnimationFrame = 0;
					entity.spotAnimationFrameCycle = 0;
					// A start still in the future sets spotAnimationFrame to a fixed non-zero stored
					// value instead of 0.
					if (801618611 * entity.spotAnimCycle > client.cycle * 602500049) {
						if (guard >= -714630715) {
							throw new IllegalStateException();
						}

						entity.spotAnimationFrame = 120373259;
					}

					// 65535 means no spot animation and is replaced by a fixed stored value.
					if (65535 == entity.spotAnimId * 358038643) {
						entity.spotAnimId = -1736427707;
						((TextUtil) entity).spotAnimationChanged(-1);
					}
				}

				if ((mask & 512) != 0) {
					if (guard >= -714630715) {
						throw new IllegalStateException();
					}

					// Exactly three action strings are read, one per slot 0 to 2.
					for (int line = 0; line < 3; ++line) {
						if (guard >= -714630715) {
							throw new IllegalStateException();
						}

						entity.actions[line] = buffer.readString(1994762826);
					}
				}

				if (0 != (mask & 128)) {
					// Public chat: effects packs colour in the high byte and effect in the low
					// byte. A definition is looked up by id, then an auto-chat flag and the byte
					// length of the encoded text are read. start lets the offset be set past the
					// text at the end on every branch, including ignored, hidden or chat-off
					// cases.
					int effects = buffer.readUnsignedShortLE((byte) 57);
					PlayerDefinition definition = (PlayerDefinition) ArrayHelper.findById(CacheConstants.getShapeTypes(345297528), buffer.readUnsignedShortAddLE(1783927896), 1974457071);
					boolean autoChat = buffer.readUnsignedByteAdd(2103679474) == 1;
					int length = buffer.readUnsignedByteNeg(-522712402);
					int start = buffer.offset * 891446433;
					if (entity.username != null) {
						if (guard >= -714630715) {
							break;
						}

						if (null != entity.appearance) {
							if (guard >= -714630715) {
								throw new IllegalStateException();
							}

							boolean skip = false;
							// Messages whose definition has isUser are dropped when the sender is
							// on the friend system's ignore list.
							if (definition.isUser && ArrayHelper.friendSystem.isIgnored(entity.username, 1714699027)) {
								skip = true;
							}

							if (!skip) {
								if (guard >= -714630715) {
									throw new IllegalStateException();
								}

								if (client.publicChatMode * -1045540475 == 0) {
									if (guard >= -714630715) {
										break;
									}

									if (!entity.hidden) {
										if (guard >= -714630715) {
											break;
										}

										// The text is read reversed into the shared scratch buffer
										// from offset 0, then the offset is rewound so decodeText
										// starts at its beginning.
										PlayerSync.scratchBuffer.offset = 0;
										buffer.readBytesReversed(PlayerSync.scratchBuffer.data, 0, length, 751730837);
										PlayerSync.scratchBuffer.offset = 0;
										String text = TextUtil.formatText(ClientSession.decodeText(PlayerSync.scratchBuffer, (byte) -24));
										text = FontMetrics.escape(text);
										entity.overheadText = text.trim();
										((TextUtil) entity).overheadTextChanged(-1);
										entity.overheadTextColor = (effects >> 8) * 1543108413;
										entity.overheadTextEffect = (effects & 255) * -1505418385;
										entity.overheadTextCycle = -1610501946;
										entity.isAutoChat = autoChat;
										boolean filtered = false;
										// For other players' messages with isUser, a non-empty
										// client.usernameFilter marks the message filtered when
										// the lowercased text does not contain the filter.
										if (entity != ClientSession.collisionMap) {
											if (guard >= -714630715) {
												throw new IllegalStateException();
											}

											if (definition.isUser) {
												if (guard >= -714630715) {
													break;
												}

												if (client.usernameFilter != "") {
													if (guard >= -714630715) {
														break;
													}

													if (text.toLowerCase().indexOf(client.usernameFilter) == -1) {
														if (guard >= -714630715) {
															break;
														}

														filtered = true;
													}
												}
											}
										}

										entity.overheadTextFiltered = filtered;
										int chatType;
										// Chat type: isPrivileged gives 91 for auto chat and 1
										// otherwise. Without isPrivileged it gives 90 and 2.
										if (definition.isPrivileged) {
											if (autoChat) {
												if (guard >= -714630715) {
													break;
												}

												chatType = 91;
											} else {
												chatType = 1;
											}
										} else if (autoChat) {
											if (guard >= -714630715) {
												throw new IllegalStateException();
											}

											chatType = 90;
										} else {
											chatType = 2;
										}

										// When the definition has an icon, an image tag for it is
										// prefixed to the sender name in chat.
										if (definition.iconId * 1398686511 != -1) {
											if (guard >= -714630715) {
												throw new IllegalStateException();
											}

											ChatManager.addMessage(chatType, StringCodec.imgTag(definition.iconId * 1398686511, (short) -11417) + entity.username.getName(251857935), text, 1309120135);
										} else {
											ChatManager.addMessage(chatType, entity.username.getName(251857935), text, -293509932);
										}
									}
								}
							}
						}
					}

					// Skips exactly length bytes from where the text began, whether or not the
					// text was consumed.
					buffer.offset = (length + start) * 109870945;
				}

				if ((mask & 1024) != 0) {
					if (guard >= -714630715) {
						throw new IllegalStateException();
					}

					// Stores the SpotAnim found by id for this player; the pending-move step uses
					// it when spotFlag is the default.
					PlayerSync.playerSpotAnims[playerIndex] = (SpotAnim) ArrayHelper.findById(SpotAnim.getAll((byte) 5), buffer.readUnsignedShortNegLE(76880920), 1027251758);
				}

				// Applied last so that earlier sections see the old position. A spotFlag of 127
				// resets the path to the pending tile. Otherwise the entity moves there with the
				// SpotAnim named by spotFlag, or with the one stored for this player when spotFlag
				// is the default.
				if (entity.hasPendingMove) {
					if (spotFlag == 127) {
						if (guard >= -714630715) {
							throw new IllegalStateException();
						}

						entity.resetPath(-1234582483 * entity.pendingTileX, entity.pendingTileY * 873216329, 1977889478);
					} else {
						SpotAnim spotAnim;
						if (spotFlag != SpotAnim.DEFAULT.id) {
							spotAnim = (SpotAnim) ArrayHelper.findById(SpotAnim.getAll((byte) 5), spotFlag, 2118210007);
						} else {
							spotAnim = PlayerSync.playerSpotAnims[playerIndex];
						}

						entity.move(entity.pendingTileX * -1234582483, entity.pendingTileY * 873216329, spotAnim, -2010845157);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "i.y(" + ')');
		}
	}

	/**
	 * First clears bit 0x01000000 of the collision flags for the region's 64x64 block on all four
	 * planes, but only for tiles with coordinates 1 to 102 on both axes. It then decodes tile data
	 * in plane, x, y order from one shared stream over 16384 calls, so data must be written in
	 * that order. guard must equal -1820513040.
	 */
	static final void loadMapRegion(byte[] data, int baseX, int baseY, int regionX, int regionY, CollisionMap[] collisionMaps, int guard) {
		try {
			for (int plane = 0; plane < 4; ++plane) {
				for (int x = 0; x < 64; ++x) {
					if (guard != -1820513040) {
						throw new IllegalStateException();
					}

					for (int y = 0; y < 64; ++y) {
						if (guard != -1820513040) {
							throw new IllegalStateException();
						}

						// For example, with baseX 48, x runs 0 to 63, so tiles 48 to 102 are
						// cleared and x 55 to 63 (tiles 103 to 111) are skipped.
						if (x + baseX > 0) {
							if (guard != -1820513040) {
								throw new IllegalStateException();
							}

							if (x + baseX < 103) {
								if (guard != -1820513040) {
									throw new IllegalStateException();
								}

								if (baseY + y > 0) {
									if (guard != -1820513040) {
										throw new IllegalStateException();
									}

									if (baseY + y < 103) {
										collisionMaps[plane].flags[x + baseX][y + baseY] &= 0xfeffffff;
									}
								}
							}
						}
					}
				}
			}

			ByteBuffer stream = new ByteBuffer(data);

			for (int plane = 0; plane < 4; ++plane) {
				if (guard != -1820513040) {
					throw new IllegalStateException();
				}

				for (int x = 0; x < 64; ++x) {
					if (guard != -1820513040) {
						throw new IllegalStateException();
					}

					for (int y = 0; y < 64; ++y) {
						MapRegion.decodeTiles(stream, plane, baseX + x, baseY + y, regionX, regionY, 0, -970443379);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "i.x(" + ')');
		}
	}

	/**
	 * Same value as getStatusCode, without the exception wrapping.
	 */
	public int getResponseCode() {
		return -1217651977 * statusCode;
	}

	/**
	 * getText, getBody, getPayload, getResponseText and getContent all return the same body text.
	 */
	public String getText() {
		return content;
	}

	public String getBody() {
		return content;
	}

	/**
	 * Builds a placeholder response: errorMessage is not stored, content is empty and statusCode
	 * gets a fixed stored value.
	 */
	HttpResponse(String errorMessage) {
		statusCode = -1552509200;
		content = "";
	}

	public String getPayload() {
		return content;
	}

	public String getResponseText() {
		return content;
	}

	/**
	 * The status code is read first because it selects the stream. Response message and header
	 * fields are requested but their results are not kept.
	 */
	HttpResponse(HttpURLConnection connection) throws IOException {
		this.statusCode = connection.getResponseCode() * -540752185;
		connection.getResponseMessage();
		connection.getHeaderFields();
		StringBuilder builder = new StringBuilder();
		InputStream stream;
		if (-1217651977 * this.statusCode >= 300) {
			stream = connection.getErrorStream();
		} else {
			stream = connection.getInputStream();
		}

		// getErrorStream may return null when there is no body, which leaves content empty. Lines
		// are decoded with the platform default charset and joined with no separator, so a body
		// "a\nb" becomes "ab".
		if (stream != null) {
			InputStreamReader streamReader = new InputStreamReader(stream);
			BufferedReader reader = new BufferedReader(streamReader);

			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}

			stream.close();
		}

		this.content = builder.toString();
	}

	/**
	 * Draws one frame of the 3D viewport. It updates actor movement and adds actors, models and
	 * sprites to the scene, then sets the viewport and clip and derives pitch and yaw. It applies
	 * shake to the camera holders, records the cursor for picking, draws the scene and overlays,
	 * and restores the pre-shake camera values. guard must equal 1258940689.
	 */
	static final void renderGameFrame(int x, int y, int width, int height, int guard) {
		try {
			client.viewportDrawCount += 254120899;
			// When the walk destination equals the local player's tile (position shifted right 7,
			// so 128 units per tile), destX is cleared.
			if (1232216623 * client.destX == ClientSession.collisionMap.x * 2082301251 >> 7) {
				if (guard != 1258940689) {
					return;
				}

				if (client.destY * 1127045003 == 201162729 * ClientSession.collisionMap.y >> 7) {
					if (guard != 1258940689) {
						return;
					}

					client.destX = 0;
				}
			}

			RestQueryTask.updateActorMovement(ClientSession.collisionMap, false, 960632480);
			if (client.localIndex * -1327337301 >= 0) {
				if (guard != 1258940689) {
					throw new IllegalStateException();
				}

				if (null != client.players[client.localIndex * -1327337301]) {
					RestQueryTask.updateActorMovement(client.players[-1327337301 * client.localIndex], false, 960632480);
				}
			}

			// NPCs are added in two passes, with true before the other players and false after
			// them.
			Npc.addToScene(true);

			int activeCount = -1172132713 * PlayerSync.activeCount;
			int[] activeIndexes = PlayerSync.activeIndexes;

			// Updates every other active player, skipping the entries equal to client.localIndex
			// or client.localPlayerIndex.
			for (int index = 0; index < activeCount; ++index) {
				if (guard != 1258940689) {
					throw new IllegalStateException();
				}

				if (-1327337301 * client.localIndex != activeIndexes[index]) {
					if (guard != 1258940689) {
						return;
					}

					if (activeIndexes[index] == 465084021 * client.localPlayerIndex) {
						if (guard != 1258940689) {
							return;
						}
					} else {
						RestQueryTask.updateActorMovement(client.players[activeIndexes[index]], true, -1268674623);
					}
				}
			}

			Npc.addToScene(false);

			SceneModel.addToScene();
			SpriteObject.addToScene();

			ConstantsProvider.setViewport(x, y, width, height, true, -1668096410);

			int viewportX = client.viewportX * 2083770115;
			int viewportY = client.viewportY * 1090543081;
			int viewportWidth = -1010843293 * client.viewportW;
			int viewportHeight = 355500089 * client.viewportH;

			Rasterizer.setClip(viewportX, viewportY, viewportX + viewportWidth, viewportY + viewportHeight);
			TrigTables.init();

			// Pitch is raised to at least maxCameraY/256. When shake slot 4 is active, it is also
			// raised to at least 128 plus that slot's amplitude. For example, maxCameraY reading
			// 51200 gives a floor of 200.
			int pitch = -411143469 * client.cameraPitchTarget;
			if (185612375 * client.maxCameraY / 256 > pitch) {
				if (guard != 1258940689) {
					throw new IllegalStateException();
				}

				pitch = 185612375 * client.maxCameraY / 256;
			}

			if (client.shakeActive[4]) {
				if (guard != 1258940689) {
					return;
				}

				if (128 + client.shakeAmplitude[4] > pitch) {
					if (guard != 1258940689) {
						throw new IllegalStateException();
					}

					pitch = 128 + client.shakeAmplitude[4];
				}
			}

			// Masking with 2047 keeps yaw within 0 to 2047.
			int yaw = -1553995155 * client.cameraYawTarget & 2047;

			CameraController.updateCameraAngles(CameraJitter.focusX * -1710875137, -1108590841 * VarpDefinition.pendingCount, -218447275 * MapFlags.focusZ, pitch, yaw, CameraMath.computeZoom(pitch, -969804644), viewportHeight, -480256974);

			int plane;
			if (!client.brightnessEnabled) {
				if (guard != 1258940689) {
					return;
				}

				plane = client.renderPlane(-330790031);
			} else {
				plane = BrightnessMode.roofPlaneAtPlayer(2046467677);
			}

			// Saved before shaking so the camera values are restored after drawing; shake affects
			// only this frame.
			int savedX = TextureProviderImpl.instanceCount * -470749663;
			int savedY = -1913824329 * CameraJitter.cameraY;
			int savedZ = InterfaceUtils.cameraPositionZ * -84985137;
			int savedPitch = 1266786605 * CameraOffset.pitch;
			int savedYaw = 1991455261 * WorldMapSection.instanceCount;

			//For Shake Effect.
			for (int shake = 0; shake < 5; ++shake) {
				if (guard != 1258940689) {
					throw new IllegalStateException();
				}

				if (client.shakeActive[shake]) {
					if (guard != 1258940689) {
						throw new IllegalStateException();
					}

					// Random jitter in roughly -range to range, plus amplitude times
					// sin(phase/100*speed). For example, range 0, amplitude 10 and phase 0 give 0.
					int offset = (int) (Math.random() * (double) (1 + 2 * client.shakeRange[shake]) - (double) client.shakeRange[shake] + Math.sin((double) client.shakePhase[shake] / 100.0D * (double) client.shakeSpeed[shake]) * (double) client.shakeAmplitude[shake]);

					// Slot 0 shifts the value saved as savedX, 1 savedY, 2 savedZ and 3 yaw
					// wrapped by & 2047. Slot 4 changes pitch, then clamps it to 128 to 383,
					// signalling onCameraPitchChanged after each write.
					if (0 == shake) {
						if (guard != 1258940689) {
							throw new IllegalStateException();
						}

						TextureProviderImpl.instanceCount += -755624479 * offset;
					}

					if (1 == shake) {
						CameraJitter.cameraY += offset * 397242887;
					}

					if (2 == shake) {
						if (guard != 1258940689) {
							throw new IllegalStateException();
						}

						InterfaceUtils.cameraPositionZ += 1176865839 * offset;
					}

					if (shake == 3) {
						WorldMapSection.instanceCount = -1077993419 * (1991455261 * WorldMapSection.instanceCount + offset & 2047);
					}

					if (4 == shake) {
						if (guard != 1258940689) {
							throw new IllegalStateException();
						}

						CameraOffset.pitch += -213494107 * offset;
						client.onCameraPitchChanged(-1);
						if (CameraOffset.pitch * 1266786605 < 128) {
							if (guard != 1258940689) {
								throw new IllegalStateException();
							}

							CameraOffset.pitch = -1557441920;
							client.onCameraPitchChanged(-1);
						}

						if (CameraOffset.pitch * 1266786605 > 383) {
							CameraOffset.pitch = -163864357;
							client.onCameraPitchChanged(-1);
						}
					}
				}
			}

			int mouseX = ChatManager.mouseX * -625005879;
			int mouseY = ChatManager.mouseY * -1075873467;
			// While a click is in progress, its position is used for picking instead of the
			// current mouse position.
			if (0 != ChatManager.clickState * 505065843) {
				if (guard != 1258940689) {
					return;
				}

				mouseX = 1216657077 * ChatManager.clickX;
				mouseY = -556288967 * ChatManager.clickY;
			}

			// Picking is enabled only for a point inside the viewport, storing the cursor relative
			// to the viewport's top-left corner. Every branch resets scrollOffset.
			if (mouseX >= viewportX && mouseX < viewportWidth + viewportX) {
				if (guard != 1258940689) {
					throw new IllegalStateException();
				}

				if (mouseY >= viewportY) {
					if (guard != 1258940689) {
						return;
					}

					if (mouseY < viewportHeight + viewportY) {
						int relativeX = mouseX - viewportX;
						int relativeY = mouseY - viewportY;
						ViewportPicker.cursorX = relativeX * 1549591617;
						ViewportPicker.cursorY = relativeY * 1909783911;
						ViewportPicker.enabled = true;
						ViewportPicker.scrollOffset = 0;
						ViewportPicker.initialized = false;
					} else {
						ViewportPicker.enabled = false;
						ViewportPicker.scrollOffset = 0;
					}
				} else {
					ViewportPicker.enabled = false;
					ViewportPicker.scrollOffset = 0;
				}
			} else {
				ViewportPicker.enabled = false;
				ViewportPicker.scrollOffset = 0;
			}

			SafeChars.refillPcmPlayers((byte) -71);

			client.clearColorBuffer(viewportX, viewportY, viewportWidth, viewportHeight, 0);

			SafeChars.refillPcmPlayers((byte) 7);

			// The background colour occupies TrigTables.savedState only during drawScene and is
			// put back straight after.
			int savedState = TrigTables.savedState;
			TrigTables.savedState = client.backgroundColor * -1734567293;

			// Actual Rendering.
			ClientState2.scene.drawScene(TextureProviderImpl.instanceCount * -470749663, -1913824329 * CameraJitter.cameraY, -84985137 * InterfaceUtils.cameraPositionZ, CameraOffset.pitch * 1266786605, 1991455261 * WorldMapSection.instanceCount, plane);

			TrigTables.savedState = savedState;

			SafeChars.refillPcmPlayers((byte) -13);

			ClientState2.scene.flush();

			OverlayRenderer.drawOverlays(viewportX, viewportY, viewportWidth, viewportHeight, 2015445151);

			// Only in map state 2 is a point projected from the camera position relative to the
			// region base (tiles shifted left 7, plus fine offsets). The marker blinks, drawn in
			// the first 10 of every 20 cycles, 12 left and 28 up from the hitmark position.
			if (2 != client.mapState * -374191823) {
				if (guard != 1258940689) {
					throw new IllegalStateException();
				}
			} else {
				HitmarkRenderer.projectPoint((client.cameraX * -1976921097 - -221852981 * LocalOffsetX.baseX << 7) + client.cameraOffsetX * -1935178203,
						client.cameraY * 719211063 + (-1954664197 * client.cameraOffsetY - -624288385 * LocalOffsetY.baseY << 7),
						client.cameraZ * -701150334, 1488956825);

				if (client.hitmarkCount * 16204475 > -1) {
					if (guard != 1258940689) {
						return;
					}

					if (602500049 * client.cycle % 20 < 10) {
						if (guard != 1258940689) {
							throw new IllegalStateException();
						}

						CampaignData.stateHandlers[0].update(viewportX + 16204475 * client.hitmarkCount - 12, viewportY + -1063867163 * client.hitmarkY - 28);
					}
				}
			}

			((TextureProviderImpl) TrigTables.hueMapper).processTextures(client.scrollSpeed * -685292213, 729315189);
			ParticleRenderer.finishFrame(-1244279489);
			// Restores the pre-shake camera values, so shake never accumulates across frames.
			TextureProviderImpl.instanceCount = savedX * -755624479;
			CameraJitter.cameraY = savedY * 397242887;
			InterfaceUtils.cameraPositionZ = savedZ * 1176865839;
			CameraOffset.pitch = savedPitch * -213494107;
			client.onCameraPitchChanged(-1);
			WorldMapSection.instanceCount = savedYaw * -1077993419;
			// pendingRedraw is cleared once no cache requests are pending or queued. While it
			// stays set, the viewport is blanked and a loading box is drawn over the frame just
			// rendered.
			if (client.pendingRedraw) {
				if (guard != 1258940689) {
					throw new IllegalStateException();
				}

				if (0 == 0 + (NetCache.pendingRequests * -422823653 + 774779403 * NetCache.urgentQueuedCount)) {
					if (guard != 1258940689) {
						return;
					}

					client.pendingRedraw = false;
				}
			}

			if (client.pendingRedraw) {
				if (guard != 1258940689) {
					return;
				}

				client.clearColorBuffer(viewportX, viewportY, viewportWidth, viewportHeight, 0);
				ReflectEntry.drawTextBox(Strings.LOADING, false, (byte) 118);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "i.hm(" + ')');
		}

	}

	/**
	 * Switches client.gameState to newState and returns at once when it is already there. Leaving
	 * state 30 resets the menu handler, and leaving state 0 shuts down the client instance. Each
	 * target then picks a title-screen load stage, and every completing path stores the state and
	 * calls gameStateChanged. guard must equal 2028812630.
	 */
	static void setGameState(int newState, int guard) {
		try {
			if (client.gameState * -1954783269 == newState) {
				if (guard != 2028812630) {
					throw new IllegalStateException();
				}

				return;
			}

			if (30 == client.gameState * -1954783269) {
				if (guard != 2028812630) {
					throw new IllegalStateException();
				}

				client.menuHandler.reset((byte) 0);
			}

			if (-1954783269 * client.gameState == 0) {
				if (guard != 2028812630) {
					throw new IllegalStateException();
				}

				client.instance.shutdown((byte) 30);
			}

			// States 20, 40, 45 and 50 reset the connection state.
			stateReset: {
				// States 20, 40, 45 and 50 reset the timers and notify stateHandler. Every one of
				// them except 20 also closes the world select.
				if (20 != newState) {
					if (guard != 2028812630) {
						throw new IllegalStateException();
					}

					if (40 != newState) {
						if (guard != 2028812630) {
							throw new IllegalStateException();
						}

						if (45 != newState) {
							if (newState != 50) {
								break stateReset;
							}

							if (guard != 2028812630) {
								return;
							}
						}
					}
				}

				ReflectionEntry.setTrackedValue(0, (byte) -79);

				client.stateTimer = 0;
				client.stateCounter = 0;
				client.stateHandler.onStateChange(newState, (short) -18816);
				if (20 != newState) {
					if (guard != 2028812630) {
						throw new IllegalStateException();
					}

					ConstantsProvider.setLoginBusy(false, (byte) 0);
				}
			}

			if (20 != newState) {
				if (guard != 2028812630) {
					return;
				}

				// Moving to any state other than 20 or 40 closes and clears the kept lost connection.
				if (newState != 40 && null != SessionCache.lastSyncState) {
					if (guard != 2028812630) {
						throw new IllegalStateException();
					}

					SessionCache.lastSyncState.close((byte) 52);
					SessionCache.lastSyncState = null;
				}
			}

			// gameState still holds the old state here, so leaving state 25 resets the loading
			// counters.
			if (client.gameState * -1954783269 == 25) {
				if (guard != 2028812630) {
					throw new IllegalStateException();
				}

				client.loadingStage = 0;
				client.loadingCount = 0;
				client.loadingTotal = 364869917;
				client.loadingTimer = 0;
				client.loadingStep = 220578275;
			}

			if (newState != 5) {
				if (guard != 2028812630) {
					throw new IllegalStateException();
				}

				if (newState != 10) {
					if (20 == newState) {
						if (guard != 2028812630) {
							throw new IllegalStateException();
						}

						int stage;
						// Coming from state 11 starts the load at stage 4 instead of 0.
						if (11 == -1954783269 * client.gameState) {
							if (guard != 2028812630) {
								return;
							}

							stage = 4;
						} else {
							stage = 0;
						}

						UserNodeList.load(MapRegion.sharedHandle, ByteFlagSetting.lxCache, false, stage, -1000783075);
						client.gameState = -1816099757 * newState;
						client.gameStateChanged(-1);
						return;
					}

					if (newState == 11) {
						if (guard != 2028812630) {
							return;
						}

						UserNodeList.load(MapRegion.sharedHandle, ByteFlagSetting.lxCache, false, 4, -1554088554);
						client.gameState = -1816099757 * newState;
						client.gameStateChanged(-1);
						return;
					}

					if (50 == newState) {
						if (guard != 2028812630) {
							throw new IllegalStateException();
						}

						// State 50 shows an update message and loads at stage 7.
						ChatState.showMessage("", "Updating date of birth...", "", (byte) 13);
						UserNodeList.load(MapRegion.sharedHandle, ByteFlagSetting.lxCache, false, 7, -1820432016);
						client.gameState = -1816099757 * newState;
						client.gameStateChanged(-1);
						return;
					}

					// States with no special handling only call PlayerDefinition.unloadTitleScreen
					// before switching.
					PlayerDefinition.unloadTitleScreen(-1845544647);
					client.gameState = newState * -1816099757;
					client.gameStateChanged(-1);
					return;
				}
			}

			// Only targets 5 and 10 reach here. They load with the flag true and stage 0 when the
			// preference value is at least client.baseCount, and with stage 12 otherwise.
			boolean ready;
			if (ConfigHolder.preferences.getValue((byte) 104) >= client.baseCount * -243147255) {
				if (guard != 2028812630) {
					throw new IllegalStateException();
				}

				ready = true;
			} else {
				ready = false;
			}

			int stage = ready ? 0 : 12;

			UserNodeList.load(MapRegion.sharedHandle, ByteFlagSetting.lxCache, true, stage, -2066181658);

			client.gameState = -1816099757 * newState;
			client.gameStateChanged(-1);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "i.fn(" + ')');
		}
	}
}
