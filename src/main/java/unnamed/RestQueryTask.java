/*
 * Runs a REST query as a Callable. call polls the RestClient until poll returns false, calling
 * WidgetKeyHandler.sendLongValue(10L) between rounds, and then returns the client's result; if
 * polling throws an IOException it returns an HttpResponse carrying the message instead. The class
 * also carries separate static client routines: clamping and applying a 0–255 setting stored
 * through getZoomLevel, repositioning title sprites, placing an actor into the scene for the
 * frame, showing a three-line message, queueing a keepalive packet and fetching a cached object
 * definition.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

public class RestQueryTask implements Callable {
	final RestService outer;
	final RestClient restClient;

	RestQueryTask(RestService outer, RestClient restClient) {
		this.outer = outer;
		this.restClient = restClient;
	}

	/**
	 * Same loop as call, without the RuntimeException wrapping.
	 */
	public Object pollRestQuery() throws Exception {
		try {
			while (this.restClient.poll(-1052186679)) {
				WidgetKeyHandler.sendLongValue(10L);
			}
		} catch (IOException exception) {
			// The error is returned as a value rather than thrown, so the caller receives it as a
			// response; a null message becomes the text null.
			return new HttpResponse("Error servicing REST query: " + exception.getMessage());
		}
		return this.restClient.getResult(1461670023);
	}

	@Override
	public Object call() throws Exception {
		try {
			try {
				while (this.restClient.poll(820553438)) {
					WidgetKeyHandler.sendLongValue(10L);
				}
			} catch (IOException exception) {
				return new HttpResponse("Error servicing REST query: " + exception.getMessage());
			}
			return this.restClient.getResult(1461670023);
		} catch (RuntimeException exception) {
			// RuntimeExceptions from polling or getResult are rewrapped with the tag q.call.
			throw ExceptionWrapper.wrap(exception, "q.call(" + ')');
		}
	}

	static final void applyZoomLevel(int level, byte guard) {
		try {
			// Clamps into 0..255, so -5 becomes 0 and 300 becomes 255; if the clamped value
			// matches the stored one, everything is skipped, including the store.
			int clamped = Math.min(Math.max(level, 0), 255);
			if (clamped != ConfigHolder.preferences.getZoomLevel((byte)-113)) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				boolean applyLocally;
				// When the stored value is 0 and the scaled activeId is not -1, the new value goes
				// to configureSession instead of the local path; every other case applies it
				// locally.
				if (ConfigHolder.preferences.getZoomLevel((byte)15) == 0) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					if (-1 != 2034935779 * client.activeId) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						EntryValueComparator.configureSession(ReflectionEntry.fieldCache, 2034935779 * client.activeId, 0, clamped, false, (byte)34);
						client.sessionPending = false;
						applyLocally = false;
					} else {
						applyLocally = true;
					}
				} else {
					applyLocally = true;
				}
				if (applyLocally) {
					// Applying 0 locally clears the MIDI stream and sample loader instead of
					// setting the volume (TimeSource.setMusicVolume).
					if (0 == clamped) {
						SessionState.midiPcmStream.clear(-1110522631);
						SessionState.musicPlayerStatus = -775963375;
						GameState.sampleLoader = null;
						client.sessionPending = false;
					} else {
						TimeSource.setMusicVolume(clamped, (byte)36);
					}
				}
				// Stored on both paths, so the next call compares against this value.
				ConfigHolder.preferences.setZoomLevel(clamped, 1795867144);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "q.ka(" + ')');
		}
	}

	static void resetViewport(int guard) {
		try {
			ChatState.visible = false;
			// The left sprite sits at the screen offset and the right one 382 to its right. The
			// logo is centred on the right sprite's left edge at y 18: offset 0 and a logo width
			// of 100 give x 332.
			ChatState.leftTitleSprite.setPosition(-45097143 * ChatState.screenOffsetX, 0);
			ChatState.rightTitleSprite.setPosition(382 + -45097143 * ChatState.screenOffsetX, 0);
			ChatState.logo.moveTo(382 + -45097143 * ChatState.screenOffsetX - ChatState.logo.widths / 2, 18);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "q.m(" + ')');
		}
	}

	/**
	 * Adds a ready, non-hidden actor to the scene for this frame, or returns without adding it; a
	 * null or unready entity does nothing.
	 */
	static void updateActorMovement(Actor3 entity, boolean simplifyIdle, int guard) {
		try {
			if (null != entity && entity.isReady(-1142939821)) {
				if (guard >= 1128968036) {
					throw new IllegalStateException();
				}
				if (!entity.hidden) {
					if (guard >= 1128968036) {
						throw new IllegalStateException();
					}
					entity.simplified = false;
					boolean crowded;
					// In low-detail mode more than 50 active players count as crowded, otherwise
					// more than 200; 120 players is crowded only in low-detail mode.
					if (client.lowDetailMode) {
						if (guard >= 1128968036) {
							throw new IllegalStateException();
						}
						if (PlayerSync.activeCount * -1172132713 > 50) {
							crowded = true;
						} else {
							if (guard >= 1128968036) {
								return;
							}
							crowded = PlayerSync.activeCount * -1172132713 > 200;
						}
					} else {
						crowded = PlayerSync.activeCount * -1172132713 > 200;
					}
					// When crowded and simplifyIdle is set, an actor whose movement sequence
					// equals its idle animation is flagged simplified.
					if (crowded && simplifyIdle) {
						if (guard >= 1128968036) {
							throw new IllegalStateException();
						}
						if (entity.movementSequence * 1935010867 == 2069657441 * entity.idleAnim) {
							if (guard >= 1128968036) {
								throw new IllegalStateException();
							}
							entity.simplified = true;
						}
					}
					// Positions use 128 units per tile. A scaled x of 6464 gives tile 50, and
					// since 6464 & 127 is 64 it is a tile centre. Actors outside tiles 0..103 on
					// either axis are not added.
					int tileX = 2082301251 * entity.x >> 7;
					int tileY = entity.y * 201162729 >> 7;
					if (tileX >= 0) {
						if (guard >= 1128968036) {
							throw new IllegalStateException();
						}
						if (tileX < 104) {
							if (guard >= 1128968036) {
								throw new IllegalStateException();
							}
							if (tileY >= 0) {
								if (guard >= 1128968036) {
									throw new IllegalStateException();
								}
								if (tileY < 104) {
									long tag = ViewportPicker.packCell(0, 0, 0, false, -2016345547 * entity.index);
									if (null != entity.attachedModel) {
										if (guard >= 1128968036) {
											throw new IllegalStateException();
										}
										// A model active in [attachedModelStartCycle, attachedModelEndCycle) is
										// added as animated with its bounds, and returns early,
										// skipping the per-tile check.
										if (client.cycle * 602500049 >= 129983789 * entity.attachedModelStartCycle) {
											if (guard >= 1128968036) {
												throw new IllegalStateException();
											}
											if (client.cycle * 602500049 < 216240057 * entity.attachedModelEndCycle) {
												if (guard >= 1128968036) {
													throw new IllegalStateException();
												}
												entity.simplified = false;
												entity.logicalHeight = -954876151 * CacheCleaner.interpolateHeight(entity.x * 2082301251, entity.y * 201162729, 1258940689 * ClientState.plane, -558415644);
												entity.lastUpdateCycle = client.cycle * 47286343;
												ClientState2.scene.addAnimatedEntity(ClientState.plane * 1258940689, 2082301251 * entity.x, entity.y * 201162729, entity.logicalHeight * -2062844103, 60, entity, entity.rotation * -843576201, tag, entity.attachedMinX * 2099943415, entity.attachedMinY * 706149609, entity.attachedMaxX * -1787519731, entity.attachedMaxY * -1894548591);
												return;
											}
										}
									}
									// Entities centred on a tile are added once per tile per frame
									if (64 == (entity.x * 2082301251 & 127)) {
										if (guard >= 1128968036) {
											throw new IllegalStateException();
										}
										if ((entity.y * 201162729 & 127) == 64) {
											if (guard >= 1128968036) {
												throw new IllegalStateException();
											}
											// tileLastDrawn stamps each tile with the draw count,
											// so a second centred actor on the same tile in the
											// same draw returns without being added.
											if (7304427 * client.viewportDrawCount == client.tileLastDrawn[tileX][tileY]) {
												if (guard >= 1128968036) {
													throw new IllegalStateException();
												}
												return;
											}
											client.tileLastDrawn[tileX][tileY] = client.viewportDrawCount * 7304427;
										}
									}
									// Height is looked up from the actor's position and current
									// plane before the actor is added.
									entity.logicalHeight = -954876151 * CacheCleaner.interpolateHeight(entity.x * 2082301251, entity.y * 201162729, 1258940689 * ClientState.plane, -558415644);
									entity.lastUpdateCycle = client.cycle * 47286343;
									ClientState2.scene.addEntity(ClientState.plane * 1258940689, 2082301251 * entity.x, entity.y * 201162729, entity.logicalHeight * -2062844103, 60, entity, entity.rotation * -843576201, tag, entity.isMoving);
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "q.hf(" + ')');
		}
	}

	static void sendReport(String line1, String line2, String line3, int guard) {
		try {
			// Sets the login state to 7 before showing the three lines.
			GrandExchangeOfferWorldComparator.setLoginState(7, 284225652);
			ChatState.showMessage(line1, line2, line3, (byte)-4);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "q.d(" + ')');
		}
	}

	static void flushOutbuffer(short guard) {
		try {
			// Builds a KEEPALIVE packet with the writer's cipher and queues it, then zeroes the
			// idle counter.
			client.packetWriter.add(PacketBuilder.create(PacketType.KEEPALIVE, client.packetWriter.cipher, 962720297), -219195349);
			client.idleCounter = 0;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "q.me(" + ')');
		}
	}

	static ObjectDefinition getCachedObject(int id, int guard) {
		try {
			// Whatever the queue holds under id is cast, so an entry of another type raises
			// ClassCastException, rewrapped with the tag q.h.
			return (ObjectDefinition)Definitions.messageQueue.get(id);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "q.h(" + ')');
		}
	}
}
