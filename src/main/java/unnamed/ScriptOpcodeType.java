/*
 * Runs script instructions against shared client state. Each handler pops its arguments from the
 * ScriptStack int and string stacks, whose top positions are kept in encoded form in
 * ScriptCounter.counter and LocalCounter.counter. It then changes client settings, sends an
 * outgoing packet or pushes a result back onto a stack. executeOpcode covers opcodes between 3100
 * and 3189, and executeLayoutOpcode covers 6200 to 6205 and 6220 to 6223; each returns 1 once it
 * has handled an opcode and 2 when the opcode is not one of its own. queueSoundEffect appends to
 * the client's fixed-size sound effect arrays, and the getGroups methods hand out the fourteen
 * static instances in one fixed order.
 */
package unnamed;

/**
 * Fourteen shared constants are built once when the class initialises; several of them are created
 * with the same number, four with 5 and three with 4.
 */
public class ScriptOpcodeType {

    public static final ScriptOpcodeType GROUP_FOURTEEN = new ScriptOpcodeType(14);
    public static final ScriptOpcodeType GROUP_FOUR = new ScriptOpcodeType(4);
    public static final ScriptOpcodeType GROUP_FIVE = new ScriptOpcodeType(5);
    public static final ScriptOpcodeType GROUP_FIVE_PRIMARY = new ScriptOpcodeType(5);
    public static final ScriptOpcodeType GROUP_FIVE_SECONDARY = new ScriptOpcodeType(5);
    public static final ScriptOpcodeType GROUP_FIFTEEN = new ScriptOpcodeType(15);
    public static final ScriptOpcodeType GROUP_SIXTEEN = new ScriptOpcodeType(16);
    public static final ScriptOpcodeType GROUP_TWO = new ScriptOpcodeType(2);
    public static final ScriptOpcodeType GROUP_SIX = new ScriptOpcodeType(6);
    public static final int CAPACITY = 112;
    public static final ScriptOpcodeType GROUP_SEVEN = new ScriptOpcodeType(7);
    public static final ScriptOpcodeType GROUP_FOUR_SECONDARY = new ScriptOpcodeType(4);
    public static final ScriptOpcodeType GROUP_FIVE_TERTIARY = new ScriptOpcodeType(5);
    public static final ScriptOpcodeType GROUP_FOUR_TERTIARY = new ScriptOpcodeType(4);
    static String statusMessage;
    public static final ScriptOpcodeType GROUP_EIGHT = new ScriptOpcodeType(8);

    /**
     * The id argument is discarded, so instances carry no state, and constants built with the same
     * number are told apart only by reference.
     */
    ScriptOpcodeType(int id) {
    }

    // Stack counters are stored in an encoded form; multiplying by the paired constant decodes them.
    static int executeOpcode(int opcode, ScriptState script, boolean usePending, int guard) {
        // Any RuntimeException is caught below and rethrown through ExceptionWrapper.wrap with a
        // fixed label. That includes the IllegalStateException thrown when guard equals
        // -622951905.
        try {
            if (3100 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                // Pops one string and adds it as a chat message of type 0 with an empty name; the
                // int stack is not touched.
                ChatManager.addMessage(0, "", ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657], 197408219);
                return 1;
            } else if (opcode == 3101) {
                if (guard == -622951905) throw new IllegalStateException();
                // Pops two ints with one counter step; the first argument then sits at the new top
                // and the second one slot above it.
                ScriptCounter.counter -= -806574074;
                // The two popped ints go to playAnimation together with
                // ClientSession.collisionMap.
                ObjectSpawner.playAnimation(ClientSession.collisionMap, ScriptStack.intStack[568981163 * ScriptCounter.counter], ScriptStack.intStack[1 + ScriptCounter.counter * 568981163], 580723226);
                return 1;
            } else if (opcode == 3103) {
                if (guard == -622951905) throw new IllegalStateException();
                // Sets suspended to true only while the stack is not active; when it is active,
                // the opcode changes nothing but still reports success.
                if (!ScriptStack.active) {
                    if (guard == -622951905) throw new IllegalStateException();
                    ScriptStack.suspended = true;
                }
                return 1;
            } else if (3104 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                String input = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
                int index = 0;
                // Input that fails the numeric test is sent as 0: "42" sends 42, while "abc" sends
                // 0.
                if (TextUtil.isNumericString(input, -1276753199)) {
                    if (guard == -622951905) throw new IllegalStateException();
                    index = ActionPacketSender.parseDecimal(input, -784697867);
                }
                OutgoingPacket packet = PacketBuilder.build(PacketType.NUMBER_INPUT, client.packetWriter.cipher, 372711941);
                // The parsed value goes out as a single int in a NUMBER_INPUT packet.
                packet.buffer.writeInt(index, -1042253985);
                client.packetWriter.send(packet, 699519933);
                return 1;
            } else if (3105 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                String text = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
                OutgoingPacket packet = PacketBuilder.build(PacketType.STRING_INPUT, client.packetWriter.cipher, 105924873);
                // The length prefix is the string length plus one, so "hi" is announced as 3
                // before the string itself is written.
                packet.buffer.writeShort(text.length() + 1, (byte) -73);
                packet.buffer.writeString(text, (byte) 39);
                client.packetWriter.send(packet, -2010676283);
                return 1;
            } else if (3106 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                String text = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
                // Same layout as 3105, a short length-plus-one prefix and then the string; only
                // the packet type differs.
                OutgoingPacket packet = PacketBuilder.build(PacketType.ALT_STRING_INPUT, client.packetWriter.cipher, 1034778861);
                packet.buffer.writeShort(text.length() + 1, (byte) -105);
                packet.buffer.writeString(text, (byte) 45);
                client.packetWriter.send(packet, -545404794);
                return 1;
            } else if (3107 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                // The int and the string come from separate stacks, so each pop moves only its own
                // counter, and the order of the two pops does not matter.
                int index = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                String name = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];

                TextTags.sendPlayerOption(index, name, (byte) 64);

                return 1;
            } else if (3108 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                // Pops three ints at once: x at the new top, y one above it, and the widget source
                // two above.
                ScriptCounter.counter -= 937622537;
                int x = ScriptStack.intStack[ScriptCounter.counter * 568981163];
                int y = ScriptStack.intStack[1 + ScriptCounter.counter * 568981163];
                // The third int is turned into a widget through BitMath.getCachedNode before the
                // drag starts.
                HuffmanCoder.beginWidgetDrag(BitMath.getCachedNode(ScriptStack.intStack[2 + 568981163 * ScriptCounter.counter], 361559239), x, y, -1440794408);
                return 1;
            } else if (3109 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                // Pops only x and y; unlike 3108, the widget comes from usePending and not from
                // the stack.
                ScriptCounter.counter -= -806574074;
                int x = ScriptStack.intStack[ScriptCounter.counter * 568981163];
                int y = ScriptStack.intStack[568981163 * ScriptCounter.counter + 1];
                CacheNode widget;
                if (usePending) {
                    if (guard == -622951905) throw new IllegalStateException();
                    widget = RectStateCodec.pendingTarget;
                } else widget = IntBoolSetting.cachedWidget;
                HuffmanCoder.beginWidgetDrag(widget, x, y, -1805158817);
                return 1;
            } else if (opcode == 3110) {
                if (guard == -622951905) throw new IllegalStateException();
                // Only an exact 1 sets the flag; 0, 2 or -1 all clear it. The later opcodes that
                // turn an int into a boolean follow the same exact-1 rule.
                TextUtils.initialized = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1 ? (guard == -622951905 ? !(true) : true) : false;
                return 1;
            } else if (opcode == 3111) {
                if (guard == -622951905) throw new IllegalStateException();
                int[] stack = ScriptStack.intStack;
                // Push pattern: the counter is raised one step, and the value is written to the
                // slot just below the new top.
                int index = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                int value;
                // Pushes 1 when the roof preference reports hidden, and 0 otherwise.
                if (ConfigHolder.preferences.isHidingRoofsEncoded(2135615375)) {
                    if (guard == -622951905) throw new IllegalStateException();
                    value = 1;
                } else {
                    value = 0;
                }
                stack[index] = value;
                return 1;
            } else if (3112 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                // The popped int becomes a boolean by the exact-1 rule and is handed straight to
                // the preference object.
                ConfigHolder.preferences.setHidingRoofsSilently(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1 ? (guard == -622951905 ? !(true) : true) : false, (byte) -14);
                return 1;
            } else if (opcode == 3113) {
                if (guard == -622951905) throw new IllegalStateException();
                // Pops the link string, then an int flag; the third argument to dispatch is fixed
                // at false.
                String link = ScriptStack.stringStack[(LocalCounter.counter -= -47833479) * 2107763657];
                boolean softname = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1 ? (guard == -622951905 ? !(true) : true) : false;
                ActionDispatcher.dispatch(link, softname, false, (byte) 11);
                return 1;
            } else if (3115 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                int value = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                // Sends the popped int unchanged in an INT_INPUT packet.
                OutgoingPacket packet = PacketBuilder.build(PacketType.INT_INPUT, client.packetWriter.cipher, 1395492945);
                packet.buffer.writeInt(value, 345609660);
                client.packetWriter.send(packet, -2030536957);
                return 1;
            } else if (opcode == 3116) {
                if (guard == -622951905) throw new IllegalStateException();
                int value = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163];
                // Pops two strings with one step: the message at the new top and the color one
                // slot above it.
                LocalCounter.counter -= -95666958;
                String message = ScriptStack.stringStack[LocalCounter.counter * 2107763657];
                String color = ScriptStack.stringStack[1 + LocalCounter.counter * 2107763657];
                // Oversized text ends the opcode without sending anything. The int and both
                // strings have already been popped, so the stack stays balanced either way. A
                // 501-character message is dropped, while one of exactly 500 is sent.
                if (message.length() > 500) {
                    if (guard == -622951905) throw new IllegalStateException();
                    return 1;
                }
                if (color.length() > 500) {
                    if (guard == -622951905) throw new IllegalStateException();
                    return 1;
                }
                OutgoingPacket packet = PacketBuilder.build(PacketType.MESSAGE, client.packetWriter.cipher, -1589016900);
                // The leading int is one plus the encoded lengths of both strings. The fields then
                // follow in the order color, value, message, which differs from the pop order.
                packet.buffer.writeInt(1 + StringCodec.encodedLength(message, 1562146413) + StringCodec.encodedLength(color, 490372242), 391748728);
                packet.buffer.writeString(color, (byte) 22);
                // The int value is written with the alternate int writer rather than writeInt.
                packet.buffer.writeIntAlt(value, -418313575);
                packet.buffer.writeString(message, (byte) 57);
                client.packetWriter.send(packet, 210557499);
                return 1;
            } else if (3117 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                // 3117 to 3119 each pop one int and set a client boolean: chat, sound and mouse
                // respectively, true only for an exact 1.
                client.chatEnabled = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1 ? (guard == -622951905 ? !(true) : true) : false;
                return 1;
            } else if (opcode == 3118) {
                if (guard == -622951905) throw new IllegalStateException();
                client.soundEnabled = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1 ? (guard == -622951905 ? !(true) : true) : false;
                return 1;
            } else if (opcode == 3119) {
                if (guard == -622951905) throw new IllegalStateException();
                client.mouseEnabled = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1 ? (guard == -622951905 ? !(true) : true) : false;
                return 1;
            } else if (opcode == 3120) {
                if (guard == -622951905) throw new IllegalStateException();
                if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
                    if (guard == -622951905) throw new IllegalStateException();
                    // modeFlags is stored encoded. It is decoded by multiplying with 957209615,
                    // bit 1 is set or cleared, and the result is encoded again with -8285457 so
                    // later decodes see the change. 3121 to 3123 repeat this for bits 2, 4 and 8
                    // and leave the other bits untouched.
                    client.modeFlags = (client.modeFlags * 957209615 | 1) * -8285457;
                } else {
                    client.modeFlags = (client.modeFlags * 957209615 & ~1) * -8285457;
                }
                return 1;
            } else if (3121 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
                    if (guard == -622951905) throw new IllegalStateException();
                    client.modeFlags = (client.modeFlags * 957209615 | 2) * -8285457;
                } else {
                    client.modeFlags = (client.modeFlags * 957209615 & ~2) * -8285457;
                }
                return 1;
            } else if (3122 == opcode) {
                if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
                    if (guard == -622951905) throw new IllegalStateException();
                    client.modeFlags = (client.modeFlags * 957209615 | 4) * -8285457;
                } else {
                    client.modeFlags = (client.modeFlags * 957209615 & ~4) * -8285457;
                }
                return 1;
            } else if (3123 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
                    client.modeFlags = (client.modeFlags * 957209615 | 8) * -8285457;
                } else {
                    client.modeFlags = (client.modeFlags * 957209615 & ~8) * -8285457;
                }
                return 1;
            } else if (3124 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                // Writing a literal 0 clears every bit at once; zero stays zero under
                // multiplication, so no encoding step is needed.
                client.modeFlags = 0;
                return 1;
            } else if (3125 == opcode) {
                boolean fixedLayout;
                // Any value other than 1 selects false for fixedLayout.
                if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
                    if (guard == -622951905) throw new IllegalStateException();
                    fixedLayout = true;
                } else {
                    fixedLayout = false;
                }
                client.fixedLayout = fixedLayout;
                return 1;
            } else if (opcode == 3126) {
                if (guard == -622951905) throw new IllegalStateException();
                client.linkLocked = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1 ? (guard == -622951905 ? !(true) : true) : false;
                return 1;
            } else if (opcode == 3127) {
                if (guard == -622951905) throw new IllegalStateException();
                // The flag is passed to setClientFlag instead of being written to a field; 3128
                // pushes isClientFlag as 1 or 0.
                client.setClientFlag(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1 ? (guard == -622951905 ? !(true) : true) : false, -1545529756);
                return 1;
            } else if (opcode == 3128) {
                if (guard == -622951905) throw new IllegalStateException();
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = client.isClientFlag((byte) -17) ? 1 : 0;
                return 1;
            } else if (3129 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                // Pops two ints and stores them as mouse X and Y, each multiplied by its own
                // constant so the fields stay in encoded form.
                ScriptCounter.counter -= -806574074;
                client.mouseX = ScriptStack.intStack[568981163 * ScriptCounter.counter] * 27643045;
                client.mouseY = ScriptStack.intStack[ScriptCounter.counter * 568981163 + 1] * -337602501;
                return 1;
            } else if (opcode == 3130) {
                if (guard == -622951905) throw new IllegalStateException();
                // Discards two ints without using them, with the same step 3101 uses for its two
                // arguments; 3131 and 3133 discard one.
                ScriptCounter.counter -= -806574074;
                return 1;
            } else if (3131 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                ScriptCounter.counter -= 1744196611;
                return 1;
            } else if (3132 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                // Pushes two ints, client.canvasWidth first, so client.canvasHeight ends on top.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = client.canvasWidth * 2111337141;
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1116853935 * client.canvasHeight;
                return 1;
            } else if (3133 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                ScriptCounter.counter -= 1744196611;
                return 1;
            } else if (3134 == opcode) {
                // Does nothing and touches neither stack.
                return 1;
            } else if (opcode == 3135) {
                if (guard == -622951905) throw new IllegalStateException();
                ScriptCounter.counter -= -806574074;
                return 1;
            } else if (3136 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                // 3136 and 3140 set the same overlay id and differ only in where the value comes
                // from.
                client.overlayId = 326664423;
                // The popped value is stored multiplied by 1507281329, the same factor that 3137
                // and 3140 apply.
                client.overlayValue = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] * 1507281329;
                return 1;
            } else if (opcode == 3137) {
                if (guard == -622951905) throw new IllegalStateException();
                client.overlayId = 217776282;
                client.overlayValue = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] * 1507281329;
                return 1;
            } else if (opcode == 3138) {
                if (guard == -622951905) throw new IllegalStateException();
                // 0 clears the overlay id; 3139 sets yet another id and leaves overlayValue as it
                // was.
                client.overlayId = 0;
                return 1;
            } else if (opcode == 3139) {
                if (guard == -622951905) throw new IllegalStateException();
                client.overlayId = 108888141;
                return 1;
            } else if (3140 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                client.overlayId = 326664423;
                // The chosen widget's id is multiplied by -1917711801 and then by 1507281329. If
                // the chosen widget is null, reading .id throws, and the exception is wrapped
                // below.
                client.overlayValue = (usePending ? -1917711801 * RectStateCodec.pendingTarget.id : IntBoolSetting.cachedWidget.id * -1917711801) * 1507281329;
                return 1;
            } else if (opcode == 3141) {
                if (guard == -622951905) throw new IllegalStateException();
                // Pops a flag by the exact-1 rule and hands it to the preference object; 3142
                // pushes the stored value back as 1 or 0.
                boolean hideUsername = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1 ? (guard == -622951905 ? !(true) : true) : false;
                ConfigHolder.preferences.applyHideUsername(hideUsername, -676179164);
                return 1;
            } else if (3142 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = ConfigHolder.preferences.isHideUsername(-754489591) ? 1 : 0;
                return 1;
            } else if (3143 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                client.gameFocus = ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1 ? (guard == -622951905 ? !(true) : true) : false;
                // Turning focus off also clears the remembered username by applying an empty
                // string; turning it on leaves the username alone.
                if (!(client.gameFocus)) {
                    if (guard == -622951905) throw new IllegalStateException();
                    ConfigHolder.preferences.applyRememberedUsername("", 1142786560);
                }
                return 1;
            } else if (3144 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                int[] stack = ScriptStack.intStack;
                int index = (ScriptCounter.counter += 1744196611) * 568981163 - 1;
                int value;
                // Pushes 1 when gameFocus is set, else 0.
                if (client.gameFocus) {
                    if (guard == -622951905) throw new IllegalStateException();
                    value = 1;
                } else {
                    value = 0;
                }
                stack[index] = value;
                return 1;
            } else if (opcode == 3145) {
                if (guard == -622951905) throw new IllegalStateException();
                return 1;
            } else if (3146 == opcode) {
                int musicOn;
                // The popped value is inverted for storage: 1 means music on and stores disabled
                // as false, while 0 or any other value stores disabled as true.
                if (ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163] == 1) {
                    if (guard == -622951905) throw new IllegalStateException();
                    musicOn = 1;
                } else {
                    musicOn = 0;
                }
                boolean musicDisabled;
                if (musicOn == 0) {
                    if (guard == -622951905) throw new IllegalStateException();
                    musicDisabled = true;
                } else {
                    musicDisabled = false;
                }
                ConfigHolder.preferences.applyTitleMusicDisabled(musicDisabled, 1270589210);
                return 1;
            } else if (opcode == 3147) {
                if (guard == -622951905) throw new IllegalStateException();
                // Pushes 0 when title music is reported off and 1 when it is on, the reverse of
                // the stored flag.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = ConfigHolder.preferences.isTitleMusicOff(-1531111171) ? (guard == -622951905 ? !(true) : true) ? 0 : 1 : 1;
                return 1;
            } else if (3148 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                return 1;
            } else if (3149 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                // 3149 to 3152 push a constant 0, giving scripts a defined result that has no
                // state behind it.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (3150 == opcode) {
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (3151 == opcode) {
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (3152 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (opcode == 3153) {
                // Pushes ChatState.value after decoding it by multiplication.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = ChatState.value * -457094687;
                return 1;
            } else if (opcode == 3154) {
                // Pushes the loading progress as returned, with no decoding.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = PcmPlayer.getLoadingProgress((byte) 115);
                return 1;
            } else if (3155 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                // Drops one string and leaves the int stack alone.
                LocalCounter.counter -= -47833479;
                return 1;
            } else if (opcode == 3156) {
                if (guard == -622951905) throw new IllegalStateException();
                return 1;
            } else if (opcode == 3157) {
                if (guard == -622951905) throw new IllegalStateException();
                // Drops two ints.
                ScriptCounter.counter -= -806574074;
                return 1;
            } else if (opcode == 3158) {
                if (guard == -622951905) throw new IllegalStateException();
                // 3158 to 3160 push a constant 0.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (opcode == 3159) {
                if (guard == -622951905) throw new IllegalStateException();
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (opcode == 3160) {
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (3161 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                // Pops one int and pushes 0 in its place, so the depth is unchanged and the
                // argument is ignored; 3162, 3165 and 3173 do the same.
                ScriptCounter.counter -= 1744196611;
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (3162 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                ScriptCounter.counter -= 1744196611;
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (opcode == 3163) {
                if (guard == -622951905) throw new IllegalStateException();
                // Takes a string and leaves an int 0, so each stack's depth changes by one in
                // opposite directions.
                LocalCounter.counter -= -47833479;
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (opcode == 3164) {
                if (guard == -622951905) throw new IllegalStateException();
                ScriptCounter.counter -= 1744196611;
                // Subtracting 47833479 reverses the string pop step, so this line pushes rather
                // than pops. One int is dropped, and an empty string is pushed into the slot below
                // the new top, just as with int pushes.
                ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
                return 1;
            } else if (3165 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                ScriptCounter.counter -= 1744196611;
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (3166 == opcode) {
                ScriptCounter.counter -= -806574074;
                // Drops two ints and pushes 0, a net loss of one int.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (opcode == 3167) {
                if (guard == -622951905) throw new IllegalStateException();
                ScriptCounter.counter -= -806574074;
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (opcode == 3168) {
                if (guard == -622951905) throw new IllegalStateException();
                // Drops two ints, then pushes nine empty strings one at a time; each line advances
                // the string counter before writing.
                ScriptCounter.counter -= -806574074;
                ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
                ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
                ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
                ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
                ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
                ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
                ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
                ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
                ScriptStack.stringStack[(LocalCounter.counter -= 47833479) * 2107763657 - 1] = "";
                return 1;
            } else if (3169 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                return 1;
            } else if (3170 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                // 3170, 3171 and 3175 push a constant 0.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (3171 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (opcode == 3172) {
                if (guard == -622951905) throw new IllegalStateException();
                // 3172 and 3174 drop one int.
                ScriptCounter.counter -= 1744196611;
                return 1;
            } else if (3173 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                ScriptCounter.counter -= 1744196611;
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (3174 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                ScriptCounter.counter -= 1744196611;
                return 1;
            } else if (3175 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (3176 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                return 1;
            } else if (opcode == 3177) {
                if (guard == -622951905) throw new IllegalStateException();
                return 1;
            } else if (opcode == 3178) {
                if (guard == -622951905) throw new IllegalStateException();
                // 3178 and 3180 drop one string.
                LocalCounter.counter -= -47833479;
                return 1;
            } else if (3179 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                return 1;
            } else if (3180 == opcode) {
                if (guard == -622951905) throw new IllegalStateException();
                LocalCounter.counter -= -47833479;
                return 1;
            } else if (opcode == 3181) {
                if (guard == -622951905) throw new IllegalStateException();
                // Loads the map chosen by the popped int.
                MapSource.loadMap(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], 131998521);
                return 1;
            } else if (opcode == 3182) {
                // Pushes the value returned by Base64Alphabets.randomOffset.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = Base64Alphabets.randomOffset(-2110467950);
                return 1;
            } else if (opcode == 3189) {
                if (guard == -622951905) throw new IllegalStateException();
                // Looks up the cache entry for the popped id. Eviction happens only when that
                // entry reports loaded, and it uses the entry's id decoded by multiplication.
                Caches caches = SequenceCache.lookup(ScriptStack.intStack[(ScriptCounter.counter -= 1744196611) * 568981163], -45896361);
                if (caches.isLoaded(-1237957113)) {
                    if (guard == -622951905) throw new IllegalStateException();
                    ObjectDefinition2.evict(caches.id * 676867587, -440582000);
                }
                return 1;
            } else {
                // 2 reports that this opcode is not handled here; on this path no stack change has
                // been made.
                return 2;
            }
        } catch (RuntimeException e) {
            // The caught exception is wrapped with a fixed label and rethrown, never swallowed.
            throw ExceptionWrapper.wrap(e, "jk.g(" + ')');
        }
    }

    /**
     * Appends one sound effect to the client's parallel arrays. The first argument goes to
     * soundEffectIds, the second to soundEffectLoops and the third to soundEffectDelays, with no
     * sound object and location 0. Nothing is queued when the sound effect volume setting is 0 or
     * when the second argument is 0.
     */
    static void queueSoundEffect(int id, int delay, int volume, byte guard) {
        try {
            int soundId = id;
            int soundDelay = delay;
            int soundVolume = volume;
            if (ConfigHolder.preferences.getSoundEffectVolumeEncoded(-14621432) != 0 && soundDelay != 0) {
                // A guard of 3 or more throws here, but only once both conditions above hold.
                if (guard >= 3) throw new IllegalStateException();
                // At most 50 entries are queued; a request made while the queue is full is dropped
                // without notice. The decoded count serves both as the bound check and as the slot
                // index.
                if ((1205447809 * client.soundEffectCount) < 50) {
                    client.soundEffectIds[1205447809 * client.soundEffectCount] = soundId;
                    client.soundEffectLoops[client.soundEffectCount * 1205447809] = soundDelay;
                    client.soundEffectDelays[client.soundEffectCount * 1205447809] = soundVolume;
                    // Resets the slot's sound object and location so they carry no values left in
                    // that slot into this entry.
                    client.soundEffects[client.soundEffectCount * 1205447809] = null;
                    client.soundEffectLocations[client.soundEffectCount * 1205447809] = 0;
                    // soundEffectCount is stored encoded, so it advances by its encoded step rather than
                    // by 1. The change hook runs only after all five arrays are filled.
                    client.soundEffectCount += 1413649281;
                    client.queuedSoundEffectCountChanged(-1);
                }
            }
        } catch (RuntimeException e) {
            // Wraps and rethrows with this method's own fixed label.
            throw ExceptionWrapper.wrap(e, "jk.gk(" + ')');
        }
    }

    /**
     * Builds a new 14-element array in a fixed order that does not follow declaration order: index
     * 0 is GROUP_FIVE_PRIMARY and index 13 is GROUP_EIGHT. Any caller that indexes into the result
     * depends on this order.
     */
    public static ScriptOpcodeType[] getGroups() {
        ScriptOpcodeType[] groups = new ScriptOpcodeType[14];
        groups[0] = GROUP_FIVE_PRIMARY;
        groups[1] = GROUP_FOUR;
        groups[2] = GROUP_FIVE;
        groups[3] = GROUP_SEVEN;
        groups[4] = GROUP_FIVE_SECONDARY;
        groups[5] = GROUP_FIFTEEN;
        groups[6] = GROUP_FOURTEEN;
        groups[7] = GROUP_FOUR_TERTIARY;
        groups[8] = GROUP_SIX;
        groups[9] = GROUP_TWO;
        groups[10] = GROUP_SIXTEEN;
        groups[11] = GROUP_FOUR_SECONDARY;
        groups[12] = GROUP_FIVE_TERTIARY;
        groups[13] = GROUP_EIGHT;
        return groups;
    }

    /**
     * Returns the same 14 constants in the same order as getGroups. Each call makes a new array,
     * so a caller that writes into it does not change what later calls return.
     */
    public static ScriptOpcodeType[] getGroupsCopy() {
        return new ScriptOpcodeType[]{GROUP_FIVE_PRIMARY, GROUP_FOUR, GROUP_FIVE, GROUP_SEVEN, GROUP_FIVE_SECONDARY, GROUP_FIFTEEN, GROUP_FOURTEEN, GROUP_FOUR_TERTIARY, GROUP_SIX, GROUP_TWO, GROUP_SIXTEEN, GROUP_FOUR_SECONDARY, GROUP_FIVE_TERTIARY, GROUP_EIGHT};
    }

    /**
     * Handles the layout opcodes with the same stack conventions as executeOpcode. Here the guard
     * checks throw when guard differs from 469376671, and those exceptions are wrapped below like
     * any other.
     */
    static int executeLayoutOpcode(int opcode, ScriptState script, boolean usePending, int guard) {
        try {
            if (6200 == opcode) {
                // Pops two ints; each is decoded through InterfaceState.decodeScale and narrowed
                // to short.
                ScriptCounter.counter -= -806574074;
                client.scaleX = (short) InterfaceState.decodeScale(ScriptStack.intStack[ScriptCounter.counter * 568981163], (byte) -39);
                // A decoded X scale of 0 or below falls back to 256, and the Y scale below gets
                // the same treatment.
                if (client.scaleX <= 0) {
                    client.scaleX = 256;
                }
                client.scaleY = (short) InterfaceState.decodeScale(ScriptStack.intStack[1 + ScriptCounter.counter * 568981163], (byte) -63);
                if (client.scaleY <= 0) {
                    if (guard != 469376671) {
                        throw new IllegalStateException();
                    }
                    client.scaleY = 256;
                }
                return 1;
            } else if (6201 == opcode) {
                if (guard != 469376671) {
                    throw new IllegalStateException();
                }
                ScriptCounter.counter -= -806574074;
                // Narrowing to short keeps only the low 16 bits: 70000 becomes 4464, and 40000
                // becomes -25536, which the check below then replaces with 256.
                client.minWidth = (short) ScriptStack.intStack[568981163 * ScriptCounter.counter];
                if (client.minWidth <= 0) {
                    if (guard != 469376671) {
                        throw new IllegalStateException();
                    }
                    client.minWidth = 256;
                }
                // The height falls back to 320, not 256, when it is not positive.
                client.minHeight = (short) ScriptStack.intStack[ScriptCounter.counter * 568981163 + 1];
                if (client.minHeight <= 0) {
                    if (guard != 469376671) {
                        throw new IllegalStateException();
                    }
                    client.minHeight = 320;
                }
                return 1;
            } else if (opcode == 6202) {
                if (guard != 469376671) {
                    throw new IllegalStateException();
                }
                // Pops four ints in one step: zoom min and max at top and top+1, pitch min and max
                // at top+2 and top+3.
                ScriptCounter.counter -= -1613148148;
                client.zoomMin = (short) ScriptStack.intStack[ScriptCounter.counter * 568981163];
                if (client.zoomMin <= 0) {
                    if (guard != 469376671) {
                        throw new IllegalStateException();
                    }
                    client.zoomMin = 1;
                }
                client.zoomMax = (short) ScriptStack.intStack[1 + ScriptCounter.counter * 568981163];
                // A non-positive max becomes 32767, the largest short, and a max below the min is
                // raised to the min. Inputs 10 and 4 give a zoom range of 10 to 10; inputs 0 and 0
                // give 1 to 32767.
                if (client.zoomMax <= 0) {
                    if (guard != 469376671) {
                        throw new IllegalStateException();
                    }
                    client.zoomMax = 32767;
                } else if (client.zoomMax < client.zoomMin) {
                    if (guard != 469376671) {
                        throw new IllegalStateException();
                    }
                    client.zoomMax = client.zoomMin;
                }
                // Pitch follows the same rules as zoom: a non-positive min becomes 1, and the max
                // is checked afterwards against the corrected min.
                client.pitchMin = (short) ScriptStack.intStack[2 + 568981163 * ScriptCounter.counter];
                if (client.pitchMin <= 0) {
                    if (guard != 469376671) {
                        throw new IllegalStateException();
                    }
                    client.pitchMin = 1;
                }
                client.pitchMax = (short) ScriptStack.intStack[568981163 * ScriptCounter.counter + 3];
                if (client.pitchMax <= 0) {
                    if (guard != 469376671) {
                        throw new IllegalStateException();
                    }
                    client.pitchMax = 32767;
                } else if (client.pitchMax < client.pitchMin) {
                    if (guard != 469376671) {
                        throw new IllegalStateException();
                    }
                    client.pitchMax = client.pitchMin;
                }
                return 1;
            } else if (opcode == 6203) {
                if (guard != 469376671) {
                    throw new IllegalStateException();
                }
                // With a map widget, the viewport is recomputed from the widget's decoded size
                // before it is read. Without one, the script still receives two values, both -1.
                if (client.mapWidget != null) {
                    if (guard != 469376671) {
                        throw new IllegalStateException();
                    }
                    ConstantsProvider.setViewport(0, 0, client.mapWidget.width * 1582083079, client.mapWidget.height * 1708008155, false, -2061208113);
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1010843293 * client.viewportW;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 355500089 * client.viewportH;
                } else {
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                    ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = -1;
                }
                return 1;
            } else if (6204 == opcode) {
                if (guard != 469376671) {
                    throw new IllegalStateException();
                }
                // Pushes minWidth then minHeight as stored, with no decoding, so the height ends
                // on top.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = client.minWidth;
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = client.minHeight;
                return 1;
            } else if (opcode == 6205) {
                if (guard != 469376671) {
                    throw new IllegalStateException();
                }
                // Each scale goes through FileSystem.scaleValue before being pushed, X first.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = FileSystem.scaleValue(client.scaleX, (byte) 52);
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = FileSystem.scaleValue(client.scaleY, (byte) 118);
                return 1;
            } else if (opcode == 6220) {
                if (guard != 469376671) {
                    throw new IllegalStateException();
                }
                // 6220 and 6221 push a constant 0.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (opcode == 6221) {
                if (guard != 469376671) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = 0;
                return 1;
            } else if (opcode == 6222) {
                if (guard != 469376671) {
                    throw new IllegalStateException();
                }
                // 6222 and 6223 push the decoded canvas width and height separately, using the
                // same factors as 3132.
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = client.canvasWidth * 2111337141;
                return 1;
            } else if (6223 == opcode) {
                ScriptStack.intStack[(ScriptCounter.counter += 1744196611) * 568981163 - 1] = client.canvasHeight * -1116853935;
                return 1;
            } else {
                // 2 reports that this is not one of the layout opcodes; no stack change has been
                // made.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "jk.am(" + ')');
        }
    }

    /**
     * Another new array with the same order as getGroups; all five builders must be changed
     * together if the order changes.
     */
    public static ScriptOpcodeType[] getGroupsArray() {
        return new ScriptOpcodeType[]{GROUP_FIVE_PRIMARY, GROUP_FOUR, GROUP_FIVE, GROUP_SEVEN, GROUP_FIVE_SECONDARY, GROUP_FIFTEEN, GROUP_FOURTEEN, GROUP_FOUR_TERTIARY, GROUP_SIX, GROUP_TWO, GROUP_SIXTEEN, GROUP_FOUR_SECONDARY, GROUP_FIVE_TERTIARY, GROUP_EIGHT};
    }

    /**
     * Same contents and order as getGroups, in a new array on each call.
     */
    public static ScriptOpcodeType[] getGroupsSnapshot() {
        return new ScriptOpcodeType[]{GROUP_FIVE_PRIMARY, GROUP_FOUR, GROUP_FIVE, GROUP_SEVEN, GROUP_FIVE_SECONDARY, GROUP_FIFTEEN, GROUP_FOURTEEN, GROUP_FOUR_TERTIARY, GROUP_SIX, GROUP_TWO, GROUP_SIXTEEN, GROUP_FOUR_SECONDARY, GROUP_FIVE_TERTIARY, GROUP_EIGHT};
    }

    /**
     * Same contents and order as getGroups, in a new array on each call.
     */
    public static ScriptOpcodeType[] getGroupsList() {
        return new ScriptOpcodeType[]{GROUP_FIVE_PRIMARY, GROUP_FOUR, GROUP_FIVE, GROUP_SEVEN, GROUP_FIVE_SECONDARY, GROUP_FIFTEEN, GROUP_FOURTEEN, GROUP_FOUR_TERTIARY, GROUP_SIX, GROUP_TWO, GROUP_SIXTEEN, GROUP_FOUR_SECONDARY, GROUP_FIVE_TERTIARY, GROUP_EIGHT};
    }

}
