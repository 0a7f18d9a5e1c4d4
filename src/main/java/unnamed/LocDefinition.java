package unnamed;

/**
 * An enum definition from config group 8: a key type, a value type, a default of each kind and
 * the key/value pairs.
 *
 * Opcodes: 1 key type, 2 value type, 3 default string, 4 default int, 5 string values,
 * 6 int values (each: a count, then key and value pairs); 0 ends.
 */
public class LocDefinition extends DualNode {

	static final LruCache2 cache = new LruCache2(64);
	static Archive3 archive;

	int inputType;
	int outputType;
	/**
	 * The default string starts as the four-letter text "null", not as a null reference.
	 */
	String defaultString = "null";
	int defaultInt;
	int outputCount;
	int[] keys;
	int[] intValues;
	String[] stringValues;

	LocDefinition() {
	}

	void decode(ByteBuffer buffer, byte guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode);
		}
	}

	/**
	 * An opcode not listed reads nothing, and the next byte is then taken as an opcode.
	 */
	void decodeOpcode(ByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.inputType = buffer.readUnsignedByte();
		} else if (opcode == 2) {
			this.outputType = buffer.readUnsignedByte();
		} else if (opcode == 3) {
			this.defaultString = buffer.readString();
		} else if (opcode == 4) {
			this.defaultInt = buffer.readInt() * 661816479;
		} else if (opcode == 5 || opcode == 6) {
			// Opcodes 5 and 6 share keys and outputCount. A later one replaces the keys of an
			// earlier one and leaves the other kind's value array as it was.
			int count = buffer.readUnsignedShort();
			this.outputCount = count * -463155505;
			this.keys = new int[count];
			if (opcode == 5) {
				this.stringValues = new String[count];
			} else {
				this.intValues = new int[count];
			}
			// Each entry is a 4-byte key followed by its value: a string for opcode 5, a 4-byte
			// int for opcode 6.
			for (int index = 0; index < count; ++index) {
				this.keys[index] = buffer.readInt();
				if (opcode == 5) {
					this.stringValues[index] = buffer.readString();
				} else {
					this.intValues[index] = buffer.readInt();
				}
			}
		}
	}

	int getOutputCount(byte guard) {
		return this.outputCount * 1642297391;
	}
}
