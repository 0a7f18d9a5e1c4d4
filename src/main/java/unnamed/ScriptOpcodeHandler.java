/*
 * Runs script opcodes in the 5000 to 5031 range that read and set chat modes, send chat, report
 * and private-message packets, look up definitions and hold a filter string. Arguments and results
 * go through the shared int and string stacks in ScriptStack. The int stack position lives in
 * ScriptCounter.counter and the string stack position in LocalCounter.counter, and each branch
 * moves these before or after indexing, so the order of reads and writes fixes the stack layout
 * scripts see. Packet-sending branches build an OutgoingPacket and queue it on
 * client.packetWriter. The constructor copies two short arrays from a preset loaded by id.
 */
package unnamed;

public class ScriptOpcodeHandler {

	public static final String POPULATE_WARNING = "Please ensure all characters are populated.";

	static GraphicsDefaultsDecoder fileStore;

	/**
	 * Stays null unless the preset loaded in the constructor reports primary values.
	 */
	public short[] primaryValues;
	/**
	 * Stays null unless the preset reports secondary values.
	 */
	public short[] secondaryValues;

	public static final int FLAG_A = 2;
	public static final int FLAG_B = 1;
	static int modCount;

	static byte[][][] tileFlags;

	/**
	 * Returns true straight away when client.bypassKeyCheck is set, and otherwise only while the
	 * keyboard reports key code 81 held down. A check of -1849783910 or lower throws
	 * IllegalStateException, which the catch wraps through ExceptionWrapper with a fixed tag.
	 */
	static boolean isClientReady(int check) {
		try {
			if (!client.bypassKeyCheck) {
				if (check <= -1849783910)
					throw new IllegalStateException();

				if (!client.keyboard.isKeyDown(81, -1370224795)) {
					return false;
				}

				if (check <= -1849783910)
					throw new IllegalStateException();
			}

			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fw.kg(" + ')');
		}
	}

	/**
	 * Returns 1 when opCode is one of the handled codes and 2 otherwise. Most branches throw
	 * IllegalStateException when check is 1 or less, so callers must pass a larger byte. Codes
	 * 5008, 5010, 5020 and 5022 never test check, and 5004 and 5031 test it only once a definition
	 * is found. Any RuntimeException is wrapped with a fixed tag before it is rethrown.
	 */
	static int executeOpcode(int opCode, ScriptState scriptState, boolean flag, byte check) {
		try {
			if (opCode == 5000) {
				if (check <= 1)
					throw new IllegalStateException();

				// The counter is raised before the write and the index takes away 1, so the value
				// lands in the slot just below the new counter position.
				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = client.primaryChatMode * 1632968345;
				return 1;
			} else if (opCode == 5001) {
				if (check <= 1)
					throw new IllegalStateException();

				// Lowers the int counter once, then reads three arguments from consecutive slots
				// at and above that position: primary mode, private chat mode id and secondary
				// mode.
				ScriptCounter.counter -= 937622537;
				// The client fields are set before the packet is built because the packet bytes
				// below are read back from these same fields.
				client.primaryChatMode = ScriptStack.intStack[568981163 * ScriptCounter.counter] * -1097443927;
				InputField.privateChatMode = PrivateChatMode.forId(ScriptStack.intStack[1 + 568981163 * ScriptCounter.counter]);
				// An id that PrivateChatMode.forId does not resolve falls back to the default
				// setting. This keeps the id written to the packet below from reading a null.
				if (null == InputField.privateChatMode) {
					if (check <= 1)
						throw new IllegalStateException();

					InputField.privateChatMode = PrivateChatMode.PUBLIC;
				}

				client.secondaryChatMode = ScriptStack.intStack[2 + 568981163 * ScriptCounter.counter] * 443236435;
				// The three bytes are written in a fixed order: primary mode, private chat mode id, secondary
				// mode. The receiver reads the packet by position.
				OutgoingPacket packet = PacketBuilder.create(PacketType.CHAT_MODES, client.packetWriter.cipher, -1841122091);
				packet.buffer.writeByte(1632968345 * client.primaryChatMode, (byte) 17);
				packet.buffer.writeByte(InputField.privateChatMode.id * 201638827, (byte) -50);
				packet.buffer.writeByte(-1247476773 * client.secondaryChatMode, (byte) -77);
				client.packetWriter.addPacket(packet, -1946659841);
				return 1;
			} else if (5002 == opCode) {
				if (check <= 1)
					throw new IllegalStateException();

				// Takes the name from the string stack and two ints from consecutive int slots,
				// and sends all three in a REPORT packet.
				String name = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
				ScriptCounter.counter -= -806574074;
				int firstValue = ScriptStack.intStack[568981163 * ScriptCounter.counter];
				int secondValue = ScriptStack.intStack[ScriptCounter.counter * 568981163 + 1];
				OutgoingPacket packet = PacketBuilder.create(PacketType.REPORT, client.packetWriter.cipher, -295697016);
				// The leading byte counts the encoded name length plus 2, which covers the two
				// single-byte values written after the name.
				packet.buffer.writeByte(TextUtil.encodedLength(name, -395471427) + 2, (byte) 9);
				packet.buffer.writeString(name, (byte) -91);
				// firstValue goes out one less than the script gave, so a script value of 1 is
				// sent as 0.
				packet.buffer.writeByte(firstValue - 1, (byte) -25);
				packet.buffer.writeByte(secondValue, (byte) 11);
				client.packetWriter.addPacket(packet, -1117842099);
				return 1;
			} else if (opCode == 5003) {
				if (check <= 1)
					throw new IllegalStateException();

				// Reads two ints from consecutive slots as the arguments to Definitions.find. On a
				// hit, it pushes id, value, three texts with null texts turned into empty strings,
				// and a flag code. On a miss, it pushes -1, 0, three empty strings and 0, so
				// scripts get the same count of results either way.
				ScriptCounter.counter -= -806574074;
				ObjectDefinition definition = Definitions.find(ScriptStack.intStack[568981163 * ScriptCounter.counter],
						ScriptStack.intStack[1 + ScriptCounter.counter * 568981163], 866437887);
				if (null != definition) {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163
							- 1] = 1275956487 * definition.id;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611)
							* 568981163 - 1] = 582496861 * definition.value;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = null != definition.firstText
							? definition.firstText
							: "";
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = null != definition.secondText
							? definition.secondText
							: "";
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = null != definition.thirdText
							? definition.thirdText
							: "";
					// The flag code is 1 when hasPrimaryFlag holds, else 2 when hasSecondaryFlag
					// holds, else 0, so primary wins when both are set.
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = definition
							.hasPrimaryFlag(1626696256) ? 1 : (definition.hasSecondaryFlag((byte) -51) ? 2 : 0);
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
				}

				return 1;
			} else if (5004 == opCode) {
				// Pops one int key and looks up the definition by that key. Unlike 5003, this
				// pushes secondaryId rather than id.
				ObjectDefinition definition = Definitions.find(
						ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], -1428844357);
				if (definition != null) {
					if (check <= 1)
						throw new IllegalStateException();

					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163
							- 1] = -1600395461 * definition.secondaryId;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163
							- 1] = definition.value * 582496861;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479)
							* 2107763657 - 1] = null != definition.firstText ? definition.firstText : "";
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479)
							* 2107763657 - 1] = null != definition.secondText ? definition.secondText : "";
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479)
							* 2107763657 - 1] = null != definition.thirdText ? definition.thirdText : "";
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = definition.hasPrimaryFlag(-705227286) ? 1 : (definition.hasSecondaryFlag((byte) 7)
							? 2 : 0);
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
				}

				return 1;
			} else if (5005 == opCode) {
				if (check <= 1)
					throw new IllegalStateException();

				// Pushes -1 when no private chat mode is set, so the id field is never read
				// through a null.
				if (InputField.privateChatMode == null) {
					if (check <= 1)
						throw new IllegalStateException();

					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163
							- 1] = -1;
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163
							- 1] = 201638827 * InputField.privateChatMode.id;
				}

				return 1;
			} else if (5008 == opCode) {
				// Takes one string and one int from the stacks and passes -1 in the argument that
				// 5010 fills from the stack instead.
				String text = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
				OutgoingPacket packet = Crypto.createPacket(
						ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], text,
						PacketSender.clientLanguage, -1, (byte) -37);
				client.packetWriter.addPacket(packet, -1051501535);
				return 1;
			} else if (5009 == opCode) {
				if (check <= 1)
					throw new IllegalStateException();

				// Recipient and message are read from two consecutive string slots at the lowered
				// counter.
				LocalCounter.counter -= -95666958;
				String recipient = ScriptStack.stringStack[LocalCounter.counter * 2107763657];
				String message = ScriptStack.stringStack[1 + 2107763657 * LocalCounter.counter];
				OutgoingPacket packet = PacketBuilder.create(PacketType.PRIVATE_MESSAGE, client.packetWriter.cipher, -43842034);
				// A size placeholder is written first and the offset after it is recorded in
				// start. Once the recipient and encoded message are written, writeSize fills in
				// the number of bytes written since start.
				packet.buffer.writeSizePlaceholder(0, 317171827);
				int start = 891446433 * packet.buffer.offset;
				packet.buffer.writeString(recipient, (byte) 122);
				BitMath.writeEncoded(packet.buffer, message, 1134938260);
				packet.buffer.writeSize(packet.buffer.offset * 891446433 - start, (byte) -35);
				client.packetWriter.addPacket(packet, 873810551);
				return 1;
			} else if (opCode == 5010) {
				// Like 5008, but the value passed where 5008 passes -1 comes from the second of
				// two consecutive int slots.
				String text = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
				ScriptCounter.counter -= -806574074;
				int firstValue = ScriptStack.intStack[ScriptCounter.counter * 568981163];
				int secondValue = ScriptStack.intStack[1 + ScriptCounter.counter * 568981163];
				OutgoingPacket packet = Crypto.createPacket(firstValue, text, PacketSender.clientLanguage, secondValue, (byte) -76);
				client.packetWriter.addPacket(packet, 786791272);
				return 1;
			} else if (5015 == opCode) {
				if (check <= 1)
					throw new IllegalStateException();

				String name;
				// Pushes the username from ClientSession.collisionMap, or an empty string when
				// either the map or its username is null.
				if (ClientSession.collisionMap != null) {
					if (check <= 1)
						throw new IllegalStateException();

					if (null != ClientSession.collisionMap.username) {
						if (check <= 1)
							throw new IllegalStateException();

						name = ClientSession.collisionMap.username.getName(251857935);
					} else {
						name = "";
					}
				} else {
					name = "";
				}

				ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = name;
				return 1;
			} else if (opCode == 5016) {
				if (check <= 1)
					throw new IllegalStateException();

				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1247476773
						* client.secondaryChatMode;
				return 1;
			} else if (opCode == 5017) {
				if (check <= 1)
					throw new IllegalStateException();

				// The counter is lowered and raised by the same amount, so WidgetLookup.lookup's
				// result replaces the argument in the same slot.
				int value = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = WidgetLookup.lookup(value, -442640510);
				return 1;
			} else if (5018 == opCode) {
				if (check <= 1)
					throw new IllegalStateException();

				// Same in-place replacement as 5017, using Definitions.nextMessageId.
				int value = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = Definitions.nextMessageId(value);
				return 1;
			} else if (5019 == opCode) {
				if (check <= 1)
					throw new IllegalStateException();

				// Same in-place replacement, using BitMath.previousMessageId.
				int value = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
				ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = BitMath.previousMessageId(value, (short) -11481);
				return 1;
			} else if (opCode == 5020) {
				String text = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
				CommandProcessor.process(text, -1701204332);
				return 1;
			} else if (5021 == opCode) {
				if (check <= 1)
					throw new IllegalStateException();

				String text = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
				// Stored lower-cased and trimmed, so 5022 returns the normalized form; for example
				// "  Foo " comes back as "foo".
				client.filterText = text.toLowerCase().trim();
				return 1;
			} else if (5022 == opCode) {
				ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = client.filterText;
				return 1;
			} else if (5023 == opCode) {
				if (check <= 1)
					throw new IllegalStateException();

				String text = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
				// Writes the script string to standard output.
				System.out.println(text);
				return 1;
			} else if (opCode == 5030) {
				if (check <= 1)
					throw new IllegalStateException();

				// Same lookup and results as 5003, but both branches then push one more empty
				// string and one more 0. A script using 5030 must therefore take one extra string
				// and one extra int.
				ScriptCounter.counter -= -806574074;
				ObjectDefinition definition = Definitions.find(ScriptStack.intStack[568981163 * ScriptCounter.counter],
						ScriptStack.intStack[568981163 * ScriptCounter.counter + 1], 2143278182);
				if (definition != null) {
					if (check <= 1)
						throw new IllegalStateException();

					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 1275956487 * definition.id;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 582496861 * definition.value;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = null != definition.firstText
							? definition.firstText
							: "";
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = null != definition.secondText
							? definition.secondText
							: "";
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = null != definition.thirdText
							? definition.thirdText
							: "";
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = definition.hasPrimaryFlag(2921682) ? 1
							: (definition.hasSecondaryFlag((byte) -37) ? 2 : 0);
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
				}

				return 1;
			} else if (5031 == opCode) {
				// Same single-key lookup as 5004, with the extra trailing empty string and 0 that
				// 5030 adds.
				ObjectDefinition definition = Definitions.find(
						ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], -1428844357);
				if (definition != null) {
					if (check <= 1)
						throw new IllegalStateException();

					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163
							- 1] = -1600395461 * definition.secondaryId;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163
							- 1] = 582496861 * definition.value;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479)
							* 2107763657 - 1] = definition.firstText != null ? definition.firstText : "";
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479)
							* 2107763657 - 1] = null != definition.secondText ? definition.secondText : "";
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479)
							* 2107763657 - 1] = null != definition.thirdText ? definition.thirdText : "";
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = definition.hasPrimaryFlag(-1638976254) ? 1 : (definition.hasSecondaryFlag((byte) 15)
							? 2 : 0);
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
				} else {
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
					ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
					ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
				}

				return 1;
			} else {
				// Any other code leaves both stacks and counters untouched.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fw.ae(" + ')');
		}
	}

	/**
	 * Loads a preset by id and copies each of its two arrays into a new array of the same length,
	 * but only when the preset reports having it. System.arraycopy copies the elements, so later
	 * writes to these fields do not change the preset's arrays.
	 */
	public ScriptOpcodeHandler(int id) {
		ComponentDef preset = MidiPcmStream.loadPreset(id, 969870638);
		if (preset.hasPrimaryValues(1847249504)) {
			this.primaryValues = new short[preset.primaryValues.length];
			System.arraycopy(preset.primaryValues, 0, this.primaryValues, 0, this.primaryValues.length);
		}

		if (preset.hasSecondaryValues((short) -8699)) {
			this.secondaryValues = new short[preset.secondaryValues.length];
			System.arraycopy(preset.secondaryValues, 0, this.secondaryValues, 0, this.secondaryValues.length);
		}

	}
}
