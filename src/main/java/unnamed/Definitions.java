/*
 * Keeps a static, process-wide store of message records and a colour table. Each add method looks
 * up or lazily creates the MessageGroup for a group id, has it build the record, files the record
 * in messageQueue under a key derived from its id, appends it to messageIndex, and sets
 * client.lastChatCycle from client.triggerCycle. The lookup methods read back from the same
 * structures: by key in messageQueue, by neighbour links in messageIndex, or by position inside a
 * group. buildColorTable separately fills Palette.recentIds with 2000 RGB values.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.runelite.rs.api.RSMessages;

public class Definitions implements RSMessages
{

	/**
	 * Keyed store of every added record; its iterator drives both tick methods, and the id-based
	 * lookups read from it.
	 */
	static final ByteArrayBuffer messageQueue;
	/**
	 * Records in append order; its sentinel marks both ends of the previous2/next2 chain that the
	 * neighbour lookups follow.
	 */
	static final NodeQueue messageIndex;

	/**
	 * Shared by all three nextSequence methods, so a call to any of them changes what the others
	 * return next.
	 */
	static int idCounter;

	public static final int MAX_GROUPS = 20;
	static final int HEADER_SIZE = 4;
	static final int FLAG_SHIFT = 2;
	/**
	 * Maps an Integer group id to its MessageGroup; the add methods create entries on first use
	 * and no method here removes them.
	 */
	static final Map groups = new HashMap();
	public static ByteBuffer sharedBuffer;
	public static int pendingCount;

	static {
		messageQueue = new ByteArrayBuffer(1024);
		messageIndex = new NodeQueue();
		idCounter = 0;
	}

	/**
	 * The group is created before the record so the first message for a new id has a home; the
	 * record then goes into both messageQueue and messageIndex, which the neighbour lookups need
	 * to hold the same records.
	 */
	static void addMessage(int groupId, String name, String text, String extra) {
		MessageGroup group = (MessageGroup) groups.get(groupId);
		if (null == group) {
			group = new MessageGroup();
			groups.put(groupId, group);
		}

		ObjectDefinition message = group.createMessage(groupId, name, text, extra, -1985922825);
		messageQueue.put(message, 1275956487 * message.id);
		messageIndex.append(message);
		client.lastChatCycle = 1650056661 * client.triggerCycle;
	}

	static int nextSequenceA() {
		// Adds a fixed step to idCounter and derives the result from the new value; int overflow
		// wraps without error, so results can be negative.
		return (idCounter += 1149346034) * 363375459 - 1;
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	Definitions() throws Throwable {
		throw new Error();
	}

	static int nextSequenceB() {
		return (idCounter += 290600095) * 824043359 - 1;
	}

	/**
	 * Same steps as addMessage; only the last argument to createMessage differs.
	 */
	static void addMessageAlt(int groupId, String name, String text, String extra) {
		MessageGroup group = (MessageGroup) groups.get(groupId);
		if (null == group) {
			group = new MessageGroup();
			groups.put(groupId, group);
		}

		ObjectDefinition message = group.createMessage(groupId, name, text, extra, 1215679691);
		messageQueue.put(message, 1275956487 * message.id);
		messageIndex.append(message);
		client.lastChatCycle = 1650056661 * client.triggerCycle;
	}

	static void tickMessages() {
		Iterator iterator = messageQueue.iterator();

		while (iterator.hasNext()) {
			ObjectDefinition message = (ObjectDefinition) iterator.next();
			message.tick(-2052906266);
		}

	}

	/**
	 * Same as addMessage except for the multiple of the id used as the messageQueue key, so
	 * getMessage finds these records under different keys.
	 */
	static void addMessageTagged(int groupId, String name, String text, String extra) {
		MessageGroup group = (MessageGroup) groups.get(groupId);
		if (null == group) {
			group = new MessageGroup();
			groups.put(groupId, group);
		}

		ObjectDefinition message = group.createMessage(groupId, name, text, extra, -703523690);
		messageQueue.put(message, 1346438872 * message.id);
		messageIndex.append(message);
		client.lastChatCycle = 1650056661 * client.triggerCycle;
	}

	/**
	 * Uses its own multiples both for the messageQueue key and for the value written to
	 * lastChatCycle.
	 */
	static void addMessageSized(int groupId, String name, String text, String extra) {
		MessageGroup group = (MessageGroup) groups.get(groupId);
		if (null == group) {
			group = new MessageGroup();
			groups.put(groupId, group);
		}

		ObjectDefinition message = group.createMessage(groupId, name, text, extra, -752831382);
		messageQueue.put(message, -166741926 * message.id);
		messageIndex.append(message);
		client.lastChatCycle = 31542559 * client.triggerCycle;
	}

	static ObjectDefinition getGroupMessage(int groupId, int index) {
		// No null check: an unknown group id raises NullPointerException, whereas find returns
		// null.
		return ((MessageGroup) groups.get(groupId)).findMessage(index, 1173279769);
	}

	static int nextSequenceC() {
		return (idCounter += 1498901208) * 737482860 - 1;
	}

	static ObjectDefinition getGroupMessageAlt(int groupId, int index)	{
		return ((MessageGroup) groups.get(groupId)).findMessage(index, 595283271);
	}

	/**
	 * Returns -1 when nothing is stored under id or the record is first in messageIndex; otherwise
	 * returns a multiple of the preceding record's id.
	 */
	static int getParentId(int id) {
		ObjectDefinition message = (ObjectDefinition) messageQueue.get(id);
		if (message == null) {
			return -1;
		} else if (message.previous2 == messageIndex.sentinel) {
			return -1;
		} else {
			ObjectDefinition previous = (ObjectDefinition) message.previous2;
			return -1819674952 * previous.id;
		}
	}

	/**
	 * Mirror of getParentId in the other direction: -1 for an unknown id or the last record,
	 * otherwise a multiple of the following record's id.
	 */
	static int nextMessageId(int id) {
		ObjectDefinition message = (ObjectDefinition) messageQueue.get(id);
		if (null == message) {
			return -1;
		} else if (messageIndex.sentinel == message.next2) {
			return -1;
		} else {
			ObjectDefinition next = (ObjectDefinition) message.next2;
			return 1767200243 * next.id;
		}
	}

	/**
	 * A group that was never added counts as 0 rather than failing.
	 */
	static int countGroup(int groupId) {
		MessageGroup group = (MessageGroup) groups.get(groupId);
		if (null == group) {
			return 0;
		} else {
			return group.count((byte) -101);
		}
	}

	static int getLinkedParentId(int id) {
		ObjectDefinition message = (ObjectDefinition) messageQueue.get(id);
		if (message == null) {
			return -1;
		} else if (message.previous2 == messageIndex.sentinel) {
			return -1;
		} else {
			ObjectDefinition previous = (ObjectDefinition) message.previous2;
			return 1275956487 * previous.id;
		}
	}

	static void buildColorTable(byte guard) {
		try {
			// A fresh 2000-entry array replaces any earlier table before filling begins.
			Palette.recentIds = new int[2000];
			int index = 0;
			int hue = 240;
			int hueStep = 12;

			// First 16 entries: hue falls by 12 per entry from 240 to 60, while lightness rises
			// from 0.075 at index 0 to about 0.473 at index 15.
			while (index < 16) {
				// A guard of 3 returns at once, leaving the new array wholly or partly zero.
				if (guard == 3) {
					return;
				}

				int color = ColorConverter.hslToRgb(hue / 360.0F, 0.9998999834060669, 0.425F * index / 16.0F + 0.075F);
				Palette.recentIds[index] = color;
				hue -= hueStep;
				++index;
			}

			// The rest is filled in bands that double in length, with hue dropping by 8 per band:
			// 16..31 at hue 48, 32..63 at 40, 64..127 at 32, continuing until the band from 1024
			// is cut off at the array end with hue 0.
			hue = 48;
			hueStep = hue / 6;

			while (index < Palette.recentIds.length) {
				int end = index * 2;
				int color = ColorConverter.hslToRgb(hue / 360.0F, 0.9998999834060669, 0.5);

				while (index < end) {
					if (guard == 3) {
						return;
					}

					// Ends the last band at 2000 rather than its nominal end of 2048.
					if (index >= Palette.recentIds.length) {
						break;
					}

					Palette.recentIds[index] = color;
					++index;
				}

				hue -= hueStep;
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.f(ex, "df.a(" + ')');
		}
	}

	/**
	 * Null-safe lookup: an unknown group gives null instead of an exception.
	 */
	static ObjectDefinition find(int groupId, int index, int guard) {
		MessageGroup group = (MessageGroup) groups.get(groupId);
		return group == null ? null : group.findMessage(index, guard);
	}

	/**
	 * guard is ignored; the result is the same as getMessage.
	 */
	static ObjectDefinition find(int id, int guard) {
		return getMessage(id);
	}

	static void init(byte guard) {
		buildColorTable(guard);
	}

	static void tickMessagesAlt() {
		Iterator iterator = messageQueue.iterator();

		while (iterator.hasNext()) {
			ObjectDefinition message = (ObjectDefinition) iterator.next();
			message.tick(-1827799200);
		}

	}

	static int countGroupAlt(int groupId)	{
		MessageGroup group = (MessageGroup) groups.get(groupId);
		if (null == group) {
			return 0;
		} else {
			return group.count((byte) -13);
		}
	}

	static ObjectDefinition getGroupMessageB(int groupId, int index)	{
		return ((MessageGroup) groups.get(groupId)).findMessage(index, 1987329166);
	}

	static int getParentIdB(int id)	{
		ObjectDefinition message = (ObjectDefinition) messageQueue.get(id);
		if (message == null) {
			return -1;
		} else if (message.previous2 == messageIndex.sentinel) {
			return -1;
		} else {
			ObjectDefinition previous = (ObjectDefinition) message.previous2;
			return -2022794446 * previous.id;
		}
	}

	static int countGroupOld(int groupId) {
		MessageGroup group = (MessageGroup) groups.get(groupId);
		if (null == group) {
			return 0;
		} else {
			return group.count((byte) -67);
		}
	}

	/**
	 * Returns null when nothing is stored under id; the key is used exactly as passed.
	 */
	static ObjectDefinition getMessage(int id) {
		return (ObjectDefinition) messageQueue.get(id);
	}

}
