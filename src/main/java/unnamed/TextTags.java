/*
 * Builds the short markup strings used in client text and holds a few shared separator strings. It
 * also has two game-state helpers: smoothCamera, which steps three shared position values toward
 * targets on each call, and sendPlayerOption, which finds an active player by name and queues the
 * packet for a chosen menu option. All members are static and the class cannot be instantiated.
 */
package unnamed;

public class TextTags {
	static String pipe;
	static String openParen;
	static String closeParen;
	final static int MAX_ROWS = 8;
	static String comma;
	static String trueString;
	static Archive font;
	static String lineBreak;
	static String arrow;
	static String colorEnd;

	static {
		// Set at class load; the fields are not final, so other code can still reassign them.
		trueString = "true";
		comma = ",";
		pipe = "|";
		openParen = " (";
		closeParen = ")";
		arrow = "->";
		lineBreak = "<br>";
		colorEnd = "</col>";
	}

	/**
	 * The color is written as lowercase hex with no padding or prefix: 0xff0000 gives <col=ff0000>
	 * and 0xff gives <col=ff>.
	 */
	static String hexColorTag(int color) {
		return "<col=" + Integer.toHexString(color) + ">";
	}

	TextTags() throws Throwable {
		// Always throws, so no instance can be created.
		throw new Error();
	}

	static String colorTag(int color) {
		return "<col=" + Integer.toHexString(color) + ">";
	}

	/**
	 * The guard is ignored; the output matches colorTag(color).
	 */
	static String colorTag(int color, int guard) {
		return colorTag(color);
	}

	/**
	 * Example: 5 gives <img=5>; hexImgTag returns the same decimal form.
	 */
	static String imgTag(int id) {
		return "<img=" + id + ">";
	}

	/**
	 * Moves three values toward their targets: TextureProviderImpl.instanceCount,
	 * CameraJitter.cameraY and InterfaceUtils.cameraPositionZ. Each step is distance *
	 * Archive.requestCount / 1000, truncated, plus SocketState.tickCounter. Example: distance 400
	 * with rate 250 gives 100 plus the tick term. Each value is clamped so it never passes its
	 * target.
	 */
	static final void smoothCamera(int targetX, int targetY, int targetZ, int flag) {
		try {
			if (-470749663 * TextureProviderImpl.instanceCount < targetX) {
				if (flag != -1862516219) {
					throw new IllegalStateException();
				}

				// The step shrinks with the remaining distance, so motion eases in; for a distance
				// of 3 at rate 250 the product truncates to 0 and only the tick term moves the
				// value.
				TextureProviderImpl.instanceCount += ((targetX - -470749663 * TextureProviderImpl.instanceCount) * (Archive.requestCount * -178026771) / 1000 + 1507802483 * SocketState.tickCounter) * -755624479;
				if (TextureProviderImpl.instanceCount * -470749663 > targetX) {
					if (flag != -1862516219) {
						throw new IllegalStateException();
					}

					// Clamp: a step larger than the gap would overshoot, so the value lands
					// exactly on the target.
					TextureProviderImpl.instanceCount = targetX * -755624479;
				}
			}

			// Mirror case with the gap measured downward; after the upward clamp the value is at
			// or below the target, so at most one branch moves each value per call.
			if (-470749663 * TextureProviderImpl.instanceCount > targetX) {
				if (flag != -1862516219) {
					throw new IllegalStateException();
				}

				TextureProviderImpl.instanceCount -= (1507802483 * SocketState.tickCounter + (TextureProviderImpl.instanceCount * -470749663 - targetX) * (Archive.requestCount * -178026771) / 1000) * -755624479;
				if (TextureProviderImpl.instanceCount * -470749663 < targetX) {
					if (flag != -1862516219) {
						throw new IllegalStateException();
					}

					TextureProviderImpl.instanceCount = targetX * -755624479;
				}
			}

			if (-1913824329 * CameraJitter.cameraY < targetY) {
				if (flag != -1862516219) {
					return;
				}

				CameraJitter.cameraY += (-178026771 * Archive.requestCount * (targetY - CameraJitter.cameraY * -1913824329) / 1000 + 1507802483 * SocketState.tickCounter) * 397242887;
				if (-1913824329 * CameraJitter.cameraY > targetY) {
					if (flag != -1862516219) {
						throw new IllegalStateException();
					}

					CameraJitter.cameraY = 397242887 * targetY;
				}
			}

			if (CameraJitter.cameraY * -1913824329 > targetY) {
				if (flag != -1862516219) {
					throw new IllegalStateException();
				}

				CameraJitter.cameraY -= (1507802483 * SocketState.tickCounter + (CameraJitter.cameraY * -1913824329 - targetY) * (-178026771 * Archive.requestCount) / 1000) * 397242887;
				if (-1913824329 * CameraJitter.cameraY < targetY) {
					if (flag != -1862516219) {
						throw new IllegalStateException();
					}

					CameraJitter.cameraY = 397242887 * targetY;
				}
			}

			// The third axis also uses the same rule, with cameraPositionZ tracking targetZ.
			if (InterfaceUtils.cameraPositionZ * -84985137 < targetZ) {
				if (flag != -1862516219) {
					throw new IllegalStateException();
				}

				InterfaceUtils.cameraPositionZ += 1176865839 * ((targetZ - InterfaceUtils.cameraPositionZ * -84985137) * (-178026771 * Archive.requestCount) / 1000 + SocketState.tickCounter * 1507802483);
				if (-84985137 * InterfaceUtils.cameraPositionZ > targetZ) {
					InterfaceUtils.cameraPositionZ = targetZ * 1176865839;
				}
			}

			if (-84985137 * InterfaceUtils.cameraPositionZ > targetZ) {
				InterfaceUtils.cameraPositionZ -= (1507802483 * SocketState.tickCounter + (-84985137 * InterfaceUtils.cameraPositionZ - targetZ) * (Archive.requestCount * -178026771) / 1000) * 1176865839;
				if (-84985137 * InterfaceUtils.cameraPositionZ < targetZ) {
					if (flag != -1862516219) {
						return;
					}

					InterfaceUtils.cameraPositionZ = 1176865839 * targetZ;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cr.gg(" + ')');
		}
	}

	static void sendPlayerOption(int option, String name, byte check) {
		try {
			// Snapshot of the active count and index array taken before the scan.
			int count = -1172132713 * PlayerSync.activeCount;
			int[] indexes = PlayerSync.activeIndexes;
			boolean found = false;
			// Names are compared as Username objects built with client.loginType, not as raw
			// strings.
			Username username = new Username(name, client.loginType);

			for (int index = 0; index < count; ++index) {
				if (check != 64) {
					return;
				}

				int playerIndex = indexes[index];
				Actor3 player = client.players[playerIndex];
				if (null != player) {
					if (check != 64) {
						throw new IllegalStateException();
					}

					// Skips the player held in ClientSession.collisionMap and any player without a
					// username.
					if (ClientSession.collisionMap != player && player.username != null && player.username.equals(username)) {
						if (check != 64) {
							throw new IllegalStateException();
						}

						// Each option has its own packet type and field layout: option 1 writes
						// the byte first and the index with writeShortAdd, option 4 the byte then
						// a little-endian index, option 6 the index first, and option 7 a
						// little-endian added index then writeByteNeg.
						if (option == 1) {
							OutgoingPacket packet = PacketBuilder.create(PacketType.PLAYER_OPTION_1, client.packetWriter.cipher, 43278614);
							packet.buffer.writeByteSub(0, (byte) 5);
							packet.buffer.writeShortAdd(playerIndex, 1553173431);
							client.packetWriter.addPacket(packet, -641982284);
						} else if (4 == option) {
							if (check != 64) {
								throw new IllegalStateException();
							}

							OutgoingPacket packet = PacketBuilder.create(PacketType.PLAYER_OPTION_4, client.packetWriter.cipher, 1091799672);
							packet.buffer.writeByteSub(0, (byte) 5);
							packet.buffer.writeShortLe(playerIndex, (byte) 16);
							client.packetWriter.addPacket(packet, -806337639);
						} else if (option == 6) {
							if (check != 64) {
								throw new IllegalStateException();
							}

							OutgoingPacket packet = PacketBuilder.create(PacketType.PLAYER_OPTION_6, client.packetWriter.cipher, -1420416420);
							packet.buffer.writeShortAdd(playerIndex, 401358020);
							packet.buffer.writeByteSub(0, (byte) 5);
							client.packetWriter.addPacket(packet, -1632461930);
						} else if (7 == option) {
							if (check != 64) {
								return;
							}

							OutgoingPacket packet = PacketBuilder.create(PacketType.PLAYER_OPTION_7, client.packetWriter.cipher, 1582904440);
							packet.buffer.writeShortLeAdd(playerIndex, -1705043324);
							packet.buffer.writeByteNeg(0, (byte) -28);
							client.packetWriter.addPacket(packet, -1608816740);
						}

						// Any other option sends nothing yet still counts as found, so no message
						// appears; the scan stops at the first match.
						found = true;
						break;
					}
				}
			}

			if (!found) {
				// Message type 4 with an empty sender; the text is Strings.notFoundPrefix followed
				// by the name as given.
				ChatManager.addMessage(4, "", Strings.notFoundPrefix + name, 1750938605);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cr.iy(" + ')');
		}
	}

	static String hexImgTag(int id) {
		return "<img=" + id + ">";
	}
}
