package unnamed;

import net.runelite.rs.api.RSItemComposition;

/**
 * An item definition, decoded from config group 10. An item can be built from a template and a
 * source item: its noted form (linkTemplate, linkedId), its bought form (secondTemplate,
 * secondSource) and its placeholder (altTemplate, altLinkedId).
 *
 * Opcodes: 1 name, 2 cost, 3 stackable, 4 members, 5 weight, 6 category, 7 team, 8 tier,
 * 10-14 ground options, 15-19 inventory actions, 20/21 noted template and item, 22/23 bought
 * template and item, 24/25 placeholder template and item, 26 not tradable, 27 shift-click
 * action, 30 recolours, 31 retextures, 32 model, 33 params; 0 ends.
 */
public class ComponentDef extends DualNode implements RSItemComposition {

	/**
	 * Holds up to 64 decoded definitions.
	 */
	static final LruCache2 cache = new LruCache2(64);
	static Archive3 modelArchive;

	int id;
	String name = "null";
	int cost = 927469159;
	int kind;
	boolean members;
	int weight;
	int category = -1 * 1857108887;
	int team;
	int tier;
	/**
	 * Defaults: ground option index 2 is "Take" and inventory action index 4 is "Drop" until an
	 * opcode replaces them.
	 */
	String[] options = {null, null, "Take", null, null};
	String[] actions = {null, null, null, null, "Drop"};
	int linkTemplate = -1 * -1725165799;
	int linkedId = -1 * 718307519;
	int secondTemplate = -1 * -1053649227;
	int secondSource = -1 * 1059154955;
	int altTemplate = -1 * -1496629083;
	int altLinkedId = -1 * 252119067;
	boolean enabled = true;
	int groupCode = -1 * 702193431;
	short[] primaryValues;
	short[] secondaryValues;
	int modelId = -1;
	ByteArrayBuffer params;

	ComponentDef() {
	}

	void decode(ByteBuffer buffer, int guard) {
		while (true) {
			// An opcode with no branch reads nothing further.
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(ByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.name = buffer.readString();
		} else if (opcode == 2) {
			this.cost = buffer.readInt() * 927469159;
		} else if (opcode == 3) {
			this.kind = buffer.readUnsignedByte() * 183668817;
		} else if (opcode == 4) {
			this.members = true;
		} else if (opcode == 5) {
			this.weight = buffer.readShort() * -1507569603;
		} else if (opcode == 6) {
			this.category = buffer.readUnsignedShort() * 1857108887;
		} else if (opcode == 7) {
			this.team = buffer.readUnsignedByte() * 34628115;
		} else if (opcode == 8) {
			this.tier = buffer.readUnsignedShort() * -999920081;
		} else if (opcode >= 10 && opcode < 15) {
			// Opcodes 10 to 14 fill ground options 0 to 4, and 15 to 19 fill actions 0 to 4; a
			// string here replaces a default.
			this.options[opcode - 10] = buffer.readString();
		} else if (opcode >= 15 && opcode < 20) {
			this.actions[opcode - 15] = buffer.readString();
		} else if (opcode == 20) {
			this.linkTemplate = buffer.readUnsignedShort() * -1725165799;
		} else if (opcode == 21) {
			this.linkedId = buffer.readUnsignedShort() * 718307519;
		} else if (opcode == 22) {
			this.secondTemplate = buffer.readUnsignedShort() * -1053649227;
		} else if (opcode == 23) {
			this.secondSource = buffer.readUnsignedShort() * 1059154955;
		} else if (opcode == 24) {
			this.altTemplate = buffer.readUnsignedShort() * -1496629083;
		} else if (opcode == 25) {
			this.altLinkedId = buffer.readUnsignedShort() * 252119067;
		} else if (opcode == 26) {
			this.enabled = false;
		} else if (opcode == 27) {
			// A signed byte: -1, or any index without an action, means no shift-click action.
			this.groupCode = buffer.readByte() * 702193431;
		} else if (opcode == 30) {
			this.primaryValues = readShorts(buffer);
		} else if (opcode == 31) {
			this.secondaryValues = readShorts(buffer);
		} else if (opcode == 32) {
			this.modelId = buffer.readUnsignedShort();
		} else if (opcode == 33) {
			// Per entry: a type flag (1 string, anything else int), a 2-byte key, then the value.
			int count = buffer.readUnsignedByte();
			// The table is made anew, so a second opcode 33 drops the params of the first.
			this.params = new ByteArrayBuffer(16);
			for (int index = 0; index < count; ++index) {
				boolean text = buffer.readUnsignedByte() == 1;
				int key = buffer.readUnsignedShort();
				if (text) {
					this.params.put(new WrappedObjectNode(buffer.readString(), 1), key);
				} else {
					this.params.put(new IntegerNode2(buffer.readInt()), key);
				}
			}
		}
	}

	static short[] readShorts(ByteBuffer buffer) {
		// A count of 0 gives an empty array, not null, so hasPrimaryValues or hasSecondaryValues
		// still returns true.
		short[] values = new short[buffer.readUnsignedByte()];
		for (int index = 0; index < values.length; ++index) {
			// Values above 32767 wrap to negative shorts.
			values[index] = (short) buffer.readUnsignedShort();
		}
		return values;
	}

	/**
	 * A stackable item weighs nothing.
	 */
	void postDecode(byte guard) {
		// Only once every opcode is read are both the stackable flag and the weight known,
		// whatever their order.
		if (this.kind * 428914865 == 1) {
			this.weight = 0;
		}
	}

	/**
	 * The noted form: the template's look, the source's name, value and membership, stacking.
	 */
	void inheritFirst(ComponentDef template, ComponentDef source, int guard) {
		// Actions, options and params stay this item's own; only stacking is forced on.
		this.modelId = template.modelId;
		this.name = source.name;
		this.cost = source.cost;
		this.members = source.members;
		this.category = source.category;
		this.kind = 183668817;
	}

	/**
	 * The bought form: the source's name, value, membership and actions, the template's look.
	 */
	void inheritSecond(ComponentDef template, ComponentDef source, int guard) {
		this.modelId = template.modelId;
		this.name = source.name;
		this.cost = source.cost;
		this.members = source.members;
		this.category = source.category;
		this.kind = source.kind;
		this.team = source.team;
		this.weight = source.weight;
		// Cloned, so later changes to this item's actions or options leave the source's as they
		// are; params are shared.
		this.actions = source.actions.clone();
		this.options = source.options.clone();
		this.params = source.params;
	}

	/**
	 * The placeholder: the source's name and membership, the template's look, no value.
	 */
	void inheritThird(ComponentDef template, ComponentDef source, byte guard) {
		this.modelId = template.modelId;
		this.name = source.name;
		this.members = source.members;
		this.category = source.category;
		this.kind = source.kind;
		this.cost = 0;
		// A placeholder is never tradable, whatever the source says.
		this.enabled = false;
	}

	boolean hasPrimaryValues(int guard) {
		return this.primaryValues != null;
	}

	boolean hasSecondaryValues(short guard) {
		return this.secondaryValues != null;
	}

	/**
	 * The action used on a shift-click, or -1 for none.
	 */
	int getOptionIndex(int guard) {
		// Example: with actions {null, null, null, null, "Drop"}, index 4 gives 4 and index 0
		// gives -1.
		int index = this.groupCode * 2077395111;
		return index >= 0 && index < this.actions.length && this.actions[index] != null ? index : -1;
	}

	int getInt(int key, int defaultValue, int guard) {
		if (this.params != null) {
			LinkedNode node = this.params.findNode(key);
			// A key stored as a string gives the default here, and an int key gives the default in
			// getString.
			if (node instanceof IntegerNode2) {
				return ((IntegerNode2) node).value;
			}
		}
		return defaultValue;
	}

	String getString(int key, String defaultValue, int guard) {
		if (this.params != null) {
			LinkedNode node = this.params.findNode(key);
			if (node instanceof WrappedObjectNode) {
				return (String) ((WrappedObjectNode) node).getObject();
			}
		}
		return defaultValue;
	}

	/**
	 * The item's model, or null when it has none.
	 */
	ModelGroup getLayer(int variant, int guard) {
		// No model id, or no archive set, gives null.
		if (this.modelId == -1 || modelArchive == null) {
			return null;
		}
		return ModelGroup.load(modelArchive, this.modelId, 0);
	}

	@Override
	public String[] getInventoryActions() {
		return this.actions;
	}
}
